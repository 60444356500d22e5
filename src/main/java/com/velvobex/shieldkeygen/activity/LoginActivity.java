/*
 * Handles retailer sign-in and the device check that follows it. The login button checks
 * connectivity and non-empty fields, hides itself behind a progress panel and hands the login
 * request to LoginCallback. The static validateDevice reads this activity's views and
 * deviceHelper, so it needs an instance whose onCreate has run. It sends the device's Google
 * Services Framework ID, the OS release, the device ID, the brand and the model for validation
 * through DeviceValidateCallback. getGsfAndroidId reads that ID from the Google services content
 * provider.
 */
package com.velvobex.shieldkeygen.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;

import app.keygen.core.callback.DeviceValidateCallback;
import app.keygen.core.callback.LoginCallback;
import com.velvobex.shieldkeygen.util.NetworkUtil;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.RetrofitClient;

public class LoginActivity extends AppCompatActivity {

    public EditText userNameInput, passwordInput;
    public AppCompatButton loginButton;
    public LinearLayout progressLayout;
    public TextView messageView;
    /**
     * Instance used only for getDeviceId in validateDevice. The connectivity check is called
     * statically.
     */
    public NetworkUtil deviceHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        userNameInput = findViewById(R.id.UserName);
        passwordInput = findViewById(R.id.Password);
        loginButton = findViewById(R.id.Login);
        progressLayout = findViewById(R.id.progressLayout);
        messageView = findViewById(R.id.Message);
        deviceHelper = new NetworkUtil();

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkUtil.isNetworkAvailable(LoginActivity.this)) {

                    // equalsIgnoreCase("") is just an emptiness test, so input made only of spaces
                    // passes and is sent as is.
                    if (userNameInput.getText().toString().equalsIgnoreCase(""))
                        Toast.makeText(LoginActivity.this, getString(R.string.EnterUserName), Toast.LENGTH_SHORT).show();
                    else if (passwordInput.getText().toString().equalsIgnoreCase(""))
                        Toast.makeText(LoginActivity.this, getString(R.string.EnterPassword), Toast.LENGTH_SHORT).show();
                    else {
                        String strUserName = userNameInput.getText().toString(),
                                strPassword = passwordInput.getText().toString();
                        try {
                            messageView.setText(getString(R.string.PleaseWaitLogging));
                            progressLayout.setVisibility(View.VISIBLE);
                            // The button stays hidden while the request is in flight, which stops
                            // double submission. It is shown again only on a failure path.
                            loginButton.setVisibility(View.GONE);
                            RetrofitClient.getApiService().loginRetailer("", strUserName, strPassword, "YOUR_UNIQUE_KEY").enqueue(new LoginCallback(LoginActivity.this));
                        } catch (Exception e) {
                            progressLayout.setVisibility(View.GONE);
                            loginButton.setVisibility(View.VISIBLE);
                            Toast.makeText(LoginActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Static, and it works through the activity passed in rather than through this. That
     * activity's messageView, progressLayout, loginButton and deviceHelper must already be
     * initialised. Any exception while building the request restores the login button.
     */
    public static void validateDevice(LoginActivity loginActivity, String strAccountID) {
        try {
            loginActivity.messageView.setText(loginActivity.getString(R.string.PleaseWaitValidating));

            // May be null when the provider is unavailable or its value cannot be read. The null
            // is logged and sent as is.
            String strGsfAndroidId = loginActivity.getGsfAndroidId();
            Log.e("GsfAndroidId", String.valueOf(strGsfAndroidId));

            String strAppID = "";
            // Sends the OS release with an "Android " prefix, for example "Android 13", not this
            // app's version.
            String strAppVersion = "Android " + Build.VERSION.RELEASE;
            String strDeviceID = loginActivity.deviceHelper.getDeviceId();
            String strDeviceName = Build.BRAND;
            String strModelNumber = Build.MODEL;

            RetrofitClient.getApiService().retailerDeviceValidate("", strAccountID, strGsfAndroidId,
                    strAppID, strAppVersion, strDeviceID, strDeviceName, strModelNumber, "YOUR_UNIQUE_KEY").enqueue(new DeviceValidateCallback(loginActivity, strAccountID, strGsfAndroidId));

        } catch (Exception e) {
            loginActivity.progressLayout.setVisibility(View.GONE);
            loginActivity.loginButton.setVisibility(View.VISIBLE);
            Toast.makeText(loginActivity, loginActivity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Queries the Google services content provider with "android_id" as the only selection
     * argument. It returns the value from column 1 as lowercase hex, or null on any failure.
     */
    public final String getGsfAndroidId() {
        Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
        String ID_KEY = "android_id";
        String[] params = {ID_KEY};
        Cursor c = getContentResolver().query(URI, null, null, params, null);

        // No row, or fewer than two columns (so column 1 is missing): close the cursor and report
        // no ID.
        if (c != null && (!c.moveToFirst() || c.getColumnCount() < 2)) {
            if (!c.isClosed())
                c.close();
            return null;
        }
        if (c != null) {
            try {
                // The column holds a decimal number that is re-encoded as hex, for example "255"
                // becomes "ff". A non-numeric or null value throws and yields null after closing
                // the cursor.
                String gsfId = Long.toHexString(Long.parseLong(c.getString(1)));
                if (!c.isClosed())
                    c.close();
                return gsfId;
            } catch (Exception e) {
                if (!c.isClosed())
                    c.close();
                return null;
            }
        }
        // Reached only when the resolver returned no cursor at all.
        return null;
    }
}
