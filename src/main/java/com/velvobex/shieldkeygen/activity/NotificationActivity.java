package com.velvobex.shieldkeygen.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.shared.core.database.NotificationDatabase;
import app.shared.core.database.notification.NotificationItem;
import app.shared.core.database.notification.NotificationQuery;

import com.velvobex.shieldkeygen.R;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.NotificationsTitle));

        NotificationQuery notifications = NotificationDatabase.getInstance(getApplicationContext()).appDatabase.notificationQuery();
        ArrayList<String> rows = new ArrayList<>();
        for (NotificationItem item : notifications.getAll()) {
            rows.add(item.title + "\n" + item.message + "\n" + item.date);
        }
        ListView list = findViewById(R.id.NotificationList);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        findViewById(R.id.NoList).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        notifications.markAllSeen();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
