package com.zensazo.app.android.Model;

/**
 * Host callback: the quiz needs a registered user.
 */
public interface UpdateQuestion {
    void updateQuiz();
}
