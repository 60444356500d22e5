package com.velvobex.shieldkeygen.util;

import app.shared.core.database.NotificationDatabase;
import app.shared.core.database.notification.NotificationItem;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationItem item = new NotificationItem();
        item.title = remoteMessage.getData().get("title");
        item.message = remoteMessage.getData().get("message");
        item.date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        NotificationDatabase.getInstance(getApplicationContext()).appDatabase.notificationQuery().insert(item);
    }
}
