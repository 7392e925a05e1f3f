package com.zensazo.app.android.Model;

/**
 * Answer of user/profile_image: status "200" and the stored picture's name.
 */
public class ProfileUpdateData {
    String status;
    Data data;

    public String getStatus() { return status; }
    public Data getData() { return data; }

    public static class Data {
        String image;

        public String getImage() { return image; }
    }
}
