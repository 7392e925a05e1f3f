package com.zensazo.app.android.Model;

/**
 * Asks for the notification list.
 */
public interface ShowNotification {
    void showNotification();
}
