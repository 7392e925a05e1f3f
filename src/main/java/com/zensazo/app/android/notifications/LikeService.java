/*
 * Android service that declines binding and names two intent extra keys.
 */
package com.zensazo.app.android.notifications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LikeService extends Service {

    private static final String IMAGE_URL_EXTRA = "imageUrl";
    private static final String NOTIFICATION_ID_EXTRA = "notificationId";

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind to it.
        return null;
    }
}
