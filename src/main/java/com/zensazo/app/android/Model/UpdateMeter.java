package com.zensazo.app.android.Model;

/**
 * Host callback: show the user's id and points.
 */
public interface UpdateMeter {
    void updateData(String userId, String points);
}
