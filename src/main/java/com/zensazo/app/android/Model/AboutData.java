package com.zensazo.app.android.Model;

import java.util.List;

/**
 * Answer of about/get: the about text and a video link.
 */
public class AboutData {
    List<Datum> data;

    public List<Datum> getData() { return data; }

    public static class Datum {
        String content, video;

        public String getContent() { return content; }
        public String getVideo() { return video; }
    }
}
