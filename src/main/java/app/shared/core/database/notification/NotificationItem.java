package app.shared.core.database.notification;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "notification")
public class NotificationItem {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String message;
    public String date;
    public boolean seen;
}
