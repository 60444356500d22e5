package app.shared.core.database;

import android.content.Context;

import androidx.room.Room;

public class NotificationDatabase {
    private static NotificationDatabase instance;
    public AppDatabase appDatabase;

    private NotificationDatabase(Context context) {
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "notification.db")
                .allowMainThreadQueries()
                .build();
    }

    public static synchronized NotificationDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationDatabase(context);
        }
        return instance;
    }
}
