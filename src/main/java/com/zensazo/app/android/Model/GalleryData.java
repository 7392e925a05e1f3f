package com.zensazo.app.android.Model;

/**
 * Answer of gallery/upload; status "200" when it was stored.
 */
public class GalleryData {
    String status;

    public String getStatus() { return status; }
}
