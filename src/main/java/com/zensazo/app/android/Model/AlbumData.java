package com.zensazo.app.android.Model;

import java.util.List;

/**
 * Answer of album/list: the uploaded gallery pictures with their uploader and caption.
 */
public class AlbumData {
    List<Datum> data;

    public List<Datum> getData() { return data; }

    public static class Datum {
        String user_name, caption;

        public String getUserName() { return user_name; }
        public String getCaption() { return caption; }
    }
}
