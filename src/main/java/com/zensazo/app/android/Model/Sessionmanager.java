/*
 * Wraps the "game_session" preferences file: the user fields are written in one batch and read
 * back as a map, and the current game's heading, id and two help texts each have a getter and
 * setter. Writes use apply, so they reach disk in the background but reads in the same process see
 * them at once.
 */
package com.zensazo.app.android.Model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The games' store: the registered user (USERID holds the auth key) and the current game's
 * heading, id and help texts.
 */
public class Sessionmanager {
    SharedPreferences pref;

    public Sessionmanager(Context context) {
        pref = context.getSharedPreferences("game_session", Context.MODE_PRIVATE);
    }

    public void saveUserDetails(String name, String mobile, String auth_key, String userkey, String referral, String points, String dl_no) {
        // The auth key is stored under USERID, so getUserDetails().get("USERID") returns it.
        pref.edit().putString("NAME", name).putString("MOBILE", mobile).putString("USERID", auth_key)
                .putString("USERKEY", userkey).putString("REFERAL", referral).putString("POINTS", points)
                .putString("DL_NO", dl_no).apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (String key : new String[]{"NAME", "MOBILE", "USERID", "USERKEY", "REFERAL", "POINTS", "DL_NO"}) {
            // Keys never written come back as null, so the map always has all seven keys.
            user.put(key, pref.getString(key, null));
        }
        return user;
    }

    /**
     * The game fields default to an empty string rather than null, so before a game is set game3
     * shows an empty help page and submits an empty game id.
     */
    public String getHeading() { return pref.getString("HEADING", ""); }
    public void setHeading(String heading) { pref.edit().putString("HEADING", heading).apply(); }
    public String getGameid() { return pref.getString("GAMEID", ""); }
    public void setGameid(String gameid) { pref.edit().putString("GAMEID", gameid).apply(); }
    public String getContent_help() { return pref.getString("CONTENT_HELP", ""); }
    public void setContent_help(String content) { pref.edit().putString("CONTENT_HELP", content).apply(); }
    public String getContent_help2() { return pref.getString("CONTENT_HELP2", ""); }
    public void setContent_help2(String content) { pref.edit().putString("CONTENT_HELP2", content).apply(); }
}
