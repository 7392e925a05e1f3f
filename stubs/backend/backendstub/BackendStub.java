// Stand-in for the app's web backend (which can't be had here): serves the app's calls under the
// path of the api.url setting on 127.0.0.1, and the placeholder media and the uploads under /data/.
package backendstub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The HTTP side: requests in, JSON and files out. State lives in Api, in memory. */
public class BackendStub {
    static final File DATA = new File("stubs/backend/data");
    static HttpServer server;

    /** Starts the server once per class loader; a no-op when it runs already. */
    public static synchronized void start() {
        if (server != null) return;
        URI api = URI.create(System.getProperty("api.url", "http://127.0.0.1:18765/api/"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", api.getPort()), 0);
        } catch (BindException e) {
            return; // served already in this JVM, from another class loader (a Robolectric sandbox)
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            Api calls = new Api(DATA, "http://127.0.0.1:" + api.getPort() + "/");
            server.createContext(api.getPath(), ex -> call(ex, calls, ex.getRequestURI().getPath().substring(api.getPath().length())));
            server.createContext("/data/", ex -> file(ex, calls, ex.getRequestURI().getPath().substring(6)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.start();
    }

    static void call(HttpExchange ex, Api calls, String call) throws IOException {
        Map<String, Object> reply;
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) multipart(body, type, params, files);
            else form(new String(body, StandardCharsets.UTF_8), params);
            reply = calls.answer(call, params, files, ex.getRequestHeaders().getFirst("x-api-key"));
        } catch (RuntimeException e) {
            reply = Api.refuse("400", String.valueOf(e));
        }
        // The Volley calls (user/register, game/*) are refused with an HTTP error status.
        String status = (String) reply.get("status");
        int code = Api.BODY_STATUS.contains(call) || status.equals("200") ? 200 : Integer.parseInt(status);
        System.out.println("backend stand-in: " + call + " -> " + code + " " + status);
        send(ex, code, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Uploads (pictures) from memory, the placeholder PNGs and WAV from stubs/backend/data/media. */
    static void file(HttpExchange ex, Api calls, String path) throws IOException {
        readAll(ex.getRequestBody());
        byte[] bytes = calls.uploads.get(path);
        File f = new File(DATA, path);
        if (bytes == null && path.startsWith("media/") && !path.contains("..") && f.isFile()) bytes = Files.readAllBytes(f.toPath());
        if (bytes == null) send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
        else send(ex, 200, bytes, path.endsWith(".wav") ? "audio/wav" : "image/png");
    }

    static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2 (URL-encoded) into params. */
    static void form(String s, Map<String, String> params) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: a text part into params; a file part's name into params, its bytes into files. */
    static void multipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        byte[] boundary = ("\r\n--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // A leading CRLF makes the first boundary look like the others.
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        int at = indexOf(all, boundary, 0);
        while (at >= 0) {
            int head = at + boundary.length + 2, next = indexOf(all, boundary, head);
            int headEnd = indexOf(all, crlf2, head);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String headers = new String(all, head, headEnd - head, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(all, headEnd + 4, next);
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (filename != null) files.put(name, content);
            params.put(name, filename != null ? filename : new String(content, StandardCharsets.UTF_8));
            at = next;
        }
    }

    static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
