package com.zensazo.app.android.fetchdata;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts params to url with Volley. The callback gets {"value":"Volley Success","data": the
 * server's "data"} on success, or {"value":"Volley Error","error": message} on any error.
 */
public class fetch {

    String url;
    HashMap<String, String> params;
    Context context;

    public fetch(String url, HashMap<String, String> params, Context context) {
        this.url = url;
        this.params = params;
        this.context = context;
    }

    public void startfetch(final responsedata callback) {
        // A queue per call, as homepage does; it is stopped once the answer is delivered.
        final RequestQueue queue = Volley.newRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        try {
                            JSONObject result = new JSONObject().put("value", "Volley Success");
                            callback.response(result.put("data", new JSONObject(response).opt("data")));
                        } catch (JSONException e) {
                            callback.response(error(e.toString()));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        queue.stop();
                        callback.response(error(volleyError.toString()));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Each post reaches the server, never Volley's cache.
        request.setShouldCache(false);
        queue.add(request);
    }

    private static JSONObject error(String message) {
        JSONObject result = new JSONObject();
        try {
            result.put("value", "Volley Error").put("error", message);
        } catch (JSONException ignored) {
            // put only throws for a null key or a non-finite number.
        }
        return result;
    }
}
