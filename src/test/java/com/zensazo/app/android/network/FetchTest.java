package com.zensazo.app.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensazo.app.android.TestBackend;
import com.zensazo.app.android.contants.API;
import com.zensazo.app.android.fetchdata.fetch;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** fetchdata.fetch against the backend stand-in: user/register, game/get, game/set. */
@RunWith(RobolectricTestRunner.class)
public class FetchTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Runs fetch on url with the fields (name, value, ...) and waits for its callback. */
    static JSONObject fetch(String url, String... fields) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) params.put(fields[i], fields[i + 1]);
        JSONObject[] answer = new JSONObject[1];
        new fetch(url, params, RuntimeEnvironment.getApplication()).startfetch(o -> answer[0] = o);
        TestBackend.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void registerThenGameGetGivesThatUsersFirstGame() throws Exception {
        JSONObject reg = fetch(API.register, "name", "Ravi", "mobile_no", "" + System.nanoTime(), "dl_no", "DL-7", "referral_key", "");
        assertEquals("Volley Success", reg.getString("value"));
        JSONObject user = reg.getJSONObject("data");
        assertEquals("Ravi", user.getString("name"));
        assertEquals("DL-7", user.getString("dl_no"));
        assertEquals("0000", user.getString("points"));
        assertEquals("SG" + user.getString("user_id"), user.getString("user_referral_key"));

        JSONObject game = fetch(API.game_url, "userkey", user.getString("userkey")).getJSONObject("data").getJSONObject("game");
        assertEquals("1", game.getString("game_index"));
        assertEquals("1", game.getString("type"));
        assertTrue(game.getJSONArray("sub_game").getJSONObject(0).getString("image1").startsWith("http://127.0.0.1:"));
    }

    @Test
    public void gameGetFindsTheUserByTheApiKeyHeader() throws Exception {
        JSONObject user = TestBackend.register("Header");
        HttpURLConnection c = (HttpURLConnection) new URL(API.game_url).openConnection();
        c.setRequestProperty("x-api-key", user.getString("auth_key"));
        c.setDoOutput(true);
        c.getOutputStream().close();
        String body = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertEquals("1", new JSONObject(body).getJSONObject("data").getJSONObject("game").getString("game_index"));
    }

    @Test
    public void gameSetScoresAndMovesOnToTheNextGame() throws Exception {
        String key = TestBackend.register("Mira").getString("userkey");
        JSONObject rating = fetch(API.url + "game/set", "userkey", key, "game_id", "1",
                "game_data", "[{\"sub_game_id\":\"11\",\"points\":\"10\"},{\"sub_game_id\":\"12\",\"points\":\"10\"}]");
        assertEquals("Volley Success", rating.getString("value"));
        assertEquals("5", rating.getJSONObject("data").getString("rating_star"));
        assertEquals("true", rating.getJSONObject("data").getString("rating_share"));
        assertEquals("true", rating.getJSONObject("data").getString("rating_option"));
        assertEquals("2", fetch(API.game_url, "userkey", key).getJSONObject("data").getJSONObject("game").getString("game_index"));

        JSONObject nothing = fetch(API.url + "game/set", "userkey", key, "game_id", "2", "game_data", "[]");
        assertEquals("false", nothing.getJSONObject("data").getString("rating_option"));
        assertEquals("3", fetch(API.game_url, "userkey", key).getJSONObject("data").getJSONObject("game").getString("game_index"));
    }

    @Test
    public void noGameLeftIsAnHttpError() throws Exception {
        JSONObject user = TestBackend.register("Last");
        TestBackend.skipTo(user, 20);
        String id = fetch(API.game_url, "userkey", user.getString("userkey")).getJSONObject("data").getJSONObject("game").getString("id");
        fetch(API.url + "game/set", "userkey", user.getString("userkey"), "game_id", id, "game_data", "[]");
        assertEquals("Volley Error", fetch(API.game_url, "userkey", user.getString("userkey")).getString("value"));
    }

    @Test
    public void unknownUserkeyIsRefused() throws Exception {
        assertEquals("Volley Error", fetch(API.game_url, "userkey", "nobody").getString("value"));
        assertEquals("Volley Error", fetch(API.url + "game/set", "userkey", "nobody", "game_id", "1", "game_data", "[]").getString("value"));
        assertEquals("Volley Error", fetch(API.register, "name", "", "mobile_no", "1", "dl_no", "2", "referral_key", "").getString("value"));
    }

    @Test
    public void errorPathReportsVolleyError() throws Exception {
        JSONObject refused = fetch("http://127.0.0.1:1/nothing", "a", "b");
        assertEquals("Volley Error", refused.getString("value"));
        assertTrue(refused.has("error"));
        assertEquals("Volley Error", fetch(API.url + "no/such", "a", "b").getString("value"));
    }
}
