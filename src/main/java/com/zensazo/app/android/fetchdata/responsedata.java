/*
 * Callback type whose single method receives a JSON object result.
 */
package com.zensazo.app.android.fetchdata;

import org.json.JSONObject;

public interface responsedata {
    public void response(JSONObject object);
}
