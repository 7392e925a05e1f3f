/*
 * Checks the error path of fetchdata.fetch: a request that fails must reach the callback as a JSON
 * object whose value is "Volley Error". The helper turns name/value pairs into parameters, starts
 * the fetch and waits for the callback. setUp starts TestBackend before each test.
 */
package com.zensazo.app.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensazo.app.android.TestBackend;
import com.zensazo.app.android.contants.API;
import com.zensazo.app.android.fetchdata.fetch;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** fetchdata.fetch's error path. */
@RunWith(RobolectricTestRunner.class)
public class FetchTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Runs fetch on url with the fields (name, value, ...) and waits for its callback. */
    static JSONObject fetch(String url, String... fields) {
        HashMap<String, String> params = new HashMap<>();
        // Fields are read in pairs, e.g. ("a", "b") gives {a=b}; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) params.put(fields[i], fields[i + 1]);
        // A one-element array lets the callback lambda store its result.
        JSONObject[] answer = new JSONObject[1];
        new fetch(url, params, RuntimeEnvironment.getApplication()).startfetch(o -> answer[0] = o);
        TestBackend.idleUntil(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void errorPathReportsVolleyError() throws Exception {
        // Port 1 on loopback refuses the connection.
        JSONObject refused = fetch("http://127.0.0.1:1/nothing", "a", "b");
        assertEquals("Volley Error", refused.getString("value"));
        assertTrue(refused.has("error"));
        // An unknown path on the real API base fails the same way.
        assertEquals("Volley Error", fetch(API.url + "no/such", "a", "b").getString("value"));
    }
}
