/*
 * Gson fills status and the data list by field name, each Datum carrying one notification's title
 * and message text.
 */
package com.zensazo.app.android.Model;

import java.util.List;

/**
 * Answer of notification/list: the user's notifications, newest first.
 */
public class NotificationData {
    String status;
    List<Datum> data;

    public String getStatus() { return status; }
    public List<Datum> getData() { return data; }

    public static class Datum {
        String title, msg;

        public String getTitle() { return title; }
        public String getMsg() { return msg; }
    }
}
