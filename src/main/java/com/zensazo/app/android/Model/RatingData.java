package com.zensazo.app.android.Model;

/**
 * Answer of rating/set; status "200" when it was stored.
 */
public class RatingData {
    String status;

    public String getStatus() { return status; }
}
