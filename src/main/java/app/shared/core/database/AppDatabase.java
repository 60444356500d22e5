package app.shared.core.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.shared.core.database.notification.NotificationItem;
import app.shared.core.database.notification.NotificationQuery;

@Database(entities = NotificationItem.class, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract NotificationQuery notificationQuery();
}
