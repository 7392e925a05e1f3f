package com.zensazo.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.URL.SessionManager;
import com.zensazo.app.android.contants.API;

import backendstub.BackendStub;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

/**
 * Tests' side of the backend stand-in (stubs/backend): start it, register and log in a user, skip
 * games, and idle the paused main looper until network callbacks arrive.
 */
public class TestBackend {

    public static void start() {
        BackendStub.start();
    }

    /** A new user (a unique mobile each call); the "data" object of user/register. */
    public static JSONObject register(String name) {
        String mobile = String.valueOf(System.nanoTime());
        try {
            return new JSONObject(post("user/register", "name", name, "mobile_no", mobile, "dl_no", "DL" + mobile,
                    "referral_key", "")).getJSONObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Saves the user into both session stores, as SetProfile does after registering. */
    public static void login(Context ctx, JSONObject user) {
        try {
            new Sessionmanager(ctx).saveUserDetails(user.getString("name"), user.getString("mobile"), user.getString("auth_key"),
                    user.getString("userkey"), user.getString("user_referral_key"), user.getString("points"), user.getString("dl_no"));
            new SessionManager(ctx).saveUserDetails(user.getString("name"), user.getString("mobile"), user.getString("user_id"),
                    user.getString("userkey"), user.getString("user_referral_key"), user.getString("points"), user.getString("dl_no"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Finishes the user's games with game_data "[]" until the next game has gameIndex. */
    public static void skipTo(JSONObject user, int gameIndex) {
        try {
            String key = user.getString("userkey");
            while (true) {
                JSONObject game = new JSONObject(post("game/get", "userkey", key)).getJSONObject("data").getJSONObject("game");
                if (game.getInt("game_index") == gameIndex) return;
                post("game/set", "userkey", key, "game_id", game.getString("id"), "game_data", "[]");
            }
        } catch (Exception e) {
            throw new IllegalStateException("no game " + gameIndex + " ahead", e);
        }
    }

    /** Idles the main looper until cond holds; fails after about 10 s. */
    public static void idleUntil(BooleanSupplier cond) {
        for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Posts the form fields (name, value, ...) to API.url + call; the body, or an exception on an HTTP error. */
    public static String post(String call, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2)
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(API.url + call).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) body.write(b);
            return body.toString("UTF-8");
        }
    }
}
