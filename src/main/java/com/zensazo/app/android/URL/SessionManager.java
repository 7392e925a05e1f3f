/*
 * Wraps the "user_session" preferences file that MainActivity reads: saving the user also sets
 * IS_LOGIN, which isLoggedIn checks, and points and quiz position can be updated on their own.
 */
package com.zensazo.app.android.URL;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The tabs' store: login state, the user, points and the quiz position.
 */
public class SessionManager {
    SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public void saveUserDetails(String name, String mobile, String user_id, String userkey, String referral, String points, String dl_no) {
        // IS_LOGIN goes in the same batch as the user fields, so a saved user always counts as
        // logged in.
        pref.edit().putBoolean("IS_LOGIN", true).putString("NAME", name).putString("MOBILE", mobile)
                .putString("USERID", user_id).putString("USERKEY", userkey).putString("REFERAL", referral)
                .putString("POINTS", points).putString("DL_NO", dl_no).apply();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean("IS_LOGIN", false);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // POINTS is left out of this map; it is read through getPoint, which defaults to "0".
        for (String key : new String[]{"NAME", "MOBILE", "USERID", "USERKEY", "REFERAL", "DL_NO"}) {
            user.put(key, pref.getString(key, null));
        }
        return user;
    }

    public String getPoint() { return pref.getString("POINTS", "0"); }
    public void setPoint(String points) { pref.edit().putString("POINTS", points).apply(); }

    public String getQuizNo1() { return pref.getString("QUIZ_NO1", "0"); }
    /**
     * Before any setQuizData call the pair reads as "0" and "1".
     */
    public String getQuizNo2() { return pref.getString("QUIZ_NO2", "1"); }
    public void setQuizData(String no1, String no2) {
        pref.edit().putString("QUIZ_NO1", no1).putString("QUIZ_NO2", no2).apply();
    }

    /**
     * QNO is kept apart from the QUIZ_NO pair and defaults to an empty string.
     */
    public String getQno() { return pref.getString("QNO", ""); }
    public void setQuestionNumber(String qno) { pref.edit().putString("QNO", qno).apply(); }
}
