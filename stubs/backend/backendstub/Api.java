// Stand-in for the app's web backend (which can't be had here): the answers of its calls,
// computed from the data files in stubs/backend/data and from earlier requests (kept in memory).
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The calls and the state behind them. */
class Api {
    /** Retrofit calls: always HTTP 200, a refusal only in "status" (their callers check it). */
    static final List<String> BODY_STATUS = Arrays.asList("notification/list", "about/get", "faq/get",
            "album/list", "quiz/get", "quiz/set", "gallery/upload", "user/profile_image", "rating/set");

    final String media;
    /**
     * Parsed once in the constructor; nextGame works on deep copies, so these arrays keep their
     * relative media paths.
     */
    final JsonArray games, quiz, faq;
    final JsonObject about;
    /**
     * Kept in registration order, since register derives user_id from the list's size.
     */
    final List<User> users = new ArrayList<>();
    /**
     * Shared by all users, newest first: uploads are inserted at index 0.
     */
    final List<Map<String, Object>> album = new LinkedList<>();
    /** Uploaded files by their path under /data/. */
    final Map<String, byte[]> uploads = new HashMap<>();

    static class User {
        /**
         * userkey and auth_key are 32 hex digits (a random UUID without dashes); ref is "SG" plus
         * user_id.
         */
        String user_id, userkey, auth_key, ref, name, mobile, dl_no, referral;
        /**
         * Printed by user() with %04d, so 5 points reads "0005" and 12345 stays "12345".
         */
        int points;
        /**
         * Ids of games whose points have been counted; setGame adds to points only when an id is
         * new here.
         */
        final Set<String> done = new HashSet<>();
        /** game id -> {game_data, data} as last sent. */
        final Map<String, String[]> played = new HashMap<>();
        /**
         * quiz maps question id to the last answer sent; ratings maps item id to the rating as a
         * double string.
         */
        final Map<String, String> quiz = new HashMap<>(), ratings = new HashMap<>();
        /**
         * Newest first, as note() adds at the head.
         */
        final LinkedList<Map<String, Object>> notes = new LinkedList<>();

        void note(String title, String msg) {
            notes.addFirst(obj("title", title, "msg", msg));
        }
    }

    /** base: the backend's own address, e.g. http://127.0.0.1:18765/ */
    Api(File dir, String base) throws IOException {
        media = base + "data/";
        // A missing file throws IOException, and a file whose top level is not an array (an object
        // for about.json) throws IllegalStateException.
        games = read(dir, "games.json").getAsJsonArray();
        quiz = read(dir, "quiz.json").getAsJsonArray();
        faq = read(dir, "faq.json").getAsJsonArray();
        about = read(dir, "about.json").getAsJsonObject();
    }

    static JsonElement read(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Keys and values alternate; LinkedHashMap keeps the given order in the JSON output, and a
        // repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        // status is the string "200", which BackendStub.call compares and parses.
        return obj("status", "200", "msg", "success", "data", data);
    }

    static Map<String, Object> refuse(String status, String msg) {
        return obj("status", status, "msg", msg);
    }

    static JsonObject byId(JsonArray list, String id) {
        // Linear scan; an element without an "id" field throws NullPointerException.
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** A user by userkey, auth_key or user_id. */
    User find(String key) {
        // All three keys of each user are compared; registration always sets them, so a null key
        // finds no one.
        for (User u : users) if (Arrays.asList(u.userkey, u.auth_key, u.user_id).contains(key)) return u;
        return null;
    }

    static Map<String, Object> user(User u) {
        return obj("user_id", u.user_id, "userkey", u.userkey, "auth_key", u.auth_key, "user_referral_key", u.ref,
                "points", String.format("%04d", u.points), "name", u.name, "mobile", u.mobile, "dl_no", u.dl_no);
    }

    /** p: the form fields (a file part gives its file name here, its bytes in files). */
    Map<String, Object> answer(String call, Map<String, String> p, Map<String, byte[]> files, String apiKey) {
        // These calls need no user and are answered before the lookup.
        switch (call) {
            case "user/register": return register(p);
            case "about/get": return ok(Arrays.asList(about));
            case "faq/get": return ok(faq);
            case "album/list": return ok(album);
            case "quiz/get": return ok(quiz);
        }
        // A "userkey" field wins over "key"; the x-api-key header is the fallback.
        User u = find(p.containsKey("userkey") ? p.get("userkey") : p.get("key"));
        if (u == null) u = find(apiKey);
        // game/get is a Volley call, so BackendStub turns its 404 into the HTTP status; the others
        // keep 401 only in the body.
        if (u == null) return refuse(call.equals("game/get") ? "404" : "401", "unknown user");
        switch (call) {
            case "game/get": return nextGame(u);
            case "game/set": return setGame(u, p);
            case "notification/list": return ok(u.notes);
            case "quiz/set": {
                JsonObject q = byId(quiz, p.get("id"));
                if (q == null) return refuse("404", "unknown question");
                // Exact string comparison: "b" against an answer "B" is wrong.
                boolean right = q.get("answer").getAsString().equals(p.get("data"));
                // put returns the earlier answer, so points come only for a right first answer:
                // wrong then right earns 0, and changing an answer never takes points away.
                if (u.quiz.put(p.get("id"), p.get("data")) == null && right) u.points += 5;
                u.note("Quiz answered", "Question " + p.get("id") + ": " + (right ? "right, 5 points." : "wrong."));
                return ok(obj("id", p.get("id"), "answer", p.get("data"), "right", String.valueOf(right)));
            }
            case "gallery/upload":
            case "user/profile_image": {
                // The image field must come from a file part; a plain text field named image still
                // fails here.
                if (files.get("image") == null) return refuse("400", "no image part");
                boolean gallery = call.equals("gallery/upload");
                // User 1001 uploading "my pic.png" when two uploads exist gets "1001_3_my pic.png"
                // with the space made "_". The counter spans all users' uploads.
                String name = u.user_id + "_" + (uploads.size() + 1) + "_" + p.get("image").replaceAll("[^A-Za-z0-9._-]", "_");
                uploads.put((gallery ? "gallery/" : "profile/") + name, files.get("image"));
                if (gallery) {
                    String caption = p.containsKey("description") ? p.get("description") : "";
                    // The URL points at /data/gallery/, which BackendStub.file serves from
                    // uploads.
                    album.add(0, obj("user_name", u.name, "caption", caption, "image", media + "gallery/" + name));
                    u.note("Picture uploaded", "\"" + caption + "\" is in the album now.");
                } else {
                    u.note("Profile picture", "Your new profile picture is saved.");
                }
                return ok(obj("image", name));
            }
            case "rating/set": {
                // Ratings without an id are filed under "0".
                String id = p.containsKey("id") ? p.get("id") : "0";
                // "4" is stored as "4.0"; a missing or non-numeric rating throws, and BackendStub
                // answers that with a 400 refusal.
                u.ratings.put(id, String.valueOf(Double.parseDouble(p.get("rating"))));
                double sum = 0;
                int n = 0;
                // Averages every user's rating for the same id, this one included, so n is at
                // least 1: 4.0 and 5.0 give "4.5".
                for (User x : users) if (x.ratings.containsKey(id)) { sum += Double.parseDouble(x.ratings.get(id)); n++; }
                u.note("Thanks for rating", "You rated " + p.get("rating") + " stars.");
                return ok(obj("rating", u.ratings.get(id), "average", String.valueOf(sum / n)));
            }
        }
        // Reached by a known user with a call name not handled above.
        return refuse("404", "no such call");
    }

    Map<String, Object> register(Map<String, String> p) {
        String name = p.get("name"), mobile = p.get("mobile_no"), dl = p.get("dl_no");
        // Each of the three fields must be present and non-empty.
        if (name == null || name.isEmpty() || mobile == null || mobile.isEmpty() || dl == null || dl.isEmpty())
            return refuse("400", "name, mobile_no and dl_no are needed");
        // A known mobile number gets its account back.
        for (User x : users) if (x.mobile.equals(mobile)) return ok(user(x));
        User u = new User();
        // The first user gets 1001, the second 1002, and so on.
        u.user_id = String.valueOf(1001 + users.size());
        u.userkey = UUID.randomUUID().toString().replace("-", "");
        u.auth_key = UUID.randomUUID().toString().replace("-", "");
        u.ref = "SG" + u.user_id;
        u.name = name;
        u.mobile = mobile;
        u.dl_no = dl;
        u.referral = p.containsKey("referral_key") ? p.get("referral_key") : "";
        // Tells every user whose ref equals the given key; refs start with "SG", so an empty
        // referral matches no one.
        for (User x : users) if (x.ref.equals(u.referral)) x.note("New referral", name + " joined with your referral key.");
        users.add(u);
        u.note("Welcome", "Hello " + name + ", your user id is " + u.user_id + ".");
        return ok(user(u));
    }

    /** The first game of games.json the user has not finished, its media paths made URLs. */
    Map<String, Object> nextGame(User u) {
        for (JsonElement e : games) {
            // Copied so the URL prefix below is not stacked onto the loaded games on each call.
            JsonObject g = e.getAsJsonObject().deepCopy();
            if (u.done.contains(g.get("id").getAsString())) continue;
            // Only image1, image2 and file1 of each sub_game item are rewritten: a value such as
            // media/x.png becomes the media URL plus that path.
            if (g.has("sub_game")) for (JsonElement item : g.getAsJsonArray("sub_game"))
                for (String k : new String[]{"image1", "image2", "file1"}) {
                    JsonObject o = item.getAsJsonObject();
                    if (o.has(k)) o.addProperty(k, media + o.get(k).getAsString());
                }
            return ok(obj("game", g));
        }
        // The user has finished every game in games.json, or the file lists none.
        return refuse("404", "all games are finished");
    }

    Map<String, Object> setGame(User u, Map<String, String> p) {
        String id = p.get("game_id");
        JsonObject g = byId(games, id);
        if (g == null) return refuse("404", "unknown game_id");
        // entries counts only the elements that carry "points".
        int score = 0, entries = 0;
        // Without game_data the score is 0 and no stars are given; malformed JSON or a non-object
        // element throws, and BackendStub refuses it with 400.
        String data = p.containsKey("game_data") ? p.get("game_data") : "[]";
        for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
            JsonElement points = e.getAsJsonObject().get("points");
            if (points != null) { score += points.getAsInt(); entries++; }
        }
        // A replay overwrites the data of the last play.
        u.played.put(id, new String[]{data, p.get("data")});
        // Points count once per game.
        if (u.done.add(id)) u.points += score;
        u.note("Game finished: " + g.get("caption").getAsString(), "You earned " + score + " points; total " + u.points + ".");
        // Rating rule: stars = 5 * score / (10 * entries with points), rounded, at most 5 (0 without
        // entries); rating_share "true" from 4 stars; rating_option "true" (show the rate-us screen)
        // when the game scored anything, else "false" (straight back to the hub).
        int stars = entries == 0 ? 0 : Math.min(5, Math.round(5f * score / (10f * entries)));
        // Score 30 over 4 entries gives 5*30/40 = 3.75, which rounds to 4 stars, so rating_share
        // is "true". On a replay score is this play's, while the total stays unchanged.
        return ok(obj("rating_star", String.valueOf(stars), "rating_content", "You earned " + score + " points; total " + u.points + ".",
                "rating_share", String.valueOf(stars >= 4), "rating_option", String.valueOf(score > 0)));
    }
}
