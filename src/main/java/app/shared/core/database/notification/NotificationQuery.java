package app.shared.core.database.notification;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface NotificationQuery {
    @Insert
    void insert(NotificationItem item);

    @Query("SELECT * FROM notification WHERE seen = :seen")
    List<NotificationItem> getNotifications(boolean seen);

    @Query("SELECT * FROM notification ORDER BY id DESC")
    List<NotificationItem> getAll();

    @Query("UPDATE notification SET seen = 1")
    void markAllSeen();
}
