package com.zensazo.app.android.Model;

/**
 * Answer of quiz/set; status "200" when it was stored.
 */
public class SetQuizData {
    String status;

    public String getStatus() { return status; }
}
