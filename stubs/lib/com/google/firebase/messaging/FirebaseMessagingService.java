// Stands in for Firebase Cloud Messaging's FirebaseMessagingService: the push service needs Google's
// servers and the project's keys, so here a plain service whose onMessageReceived a run or test calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
