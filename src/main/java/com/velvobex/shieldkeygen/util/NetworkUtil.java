package com.velvobex.shieldkeygen.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvobex.shieldkeygen.activity.EmiDetailsActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Network, permission, device and e-mail checks that the screens share. */
public class NetworkUtil {
    public final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");
    public Matcher emailMatcher = emailPattern.matcher("");

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean hasPermissions(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when every permission is granted; otherwise asks for them under requestCode. */
    public boolean checkPermissions(Activity activity, int requestCode) {
        if (hasPermissions(permissions, activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }

    public String getDeviceId() {
        return Build.FINGERPRINT;
    }

    public void openCustomerDetails(Context context, String customerId) {
        Intent intent = new Intent(context, EmiDetailsActivity.class);
        intent.putExtra("CustomerID", customerId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
