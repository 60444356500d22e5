/*
 * Lock screen that takes a four-digit MPIN. With no MPIN stored, it sends the entry to the server
 * to set it. With one stored, it compares the entry and then either opens MainActivity or, when
 * the ChangeMpin extra is true, clears the in-memory MPIN so the next entry is set as the new one.
 * The MPIN, account ID and auth token are read from preferences once in onCreate. The server reply
 * is handled by MpinCallback, which gets this activity and the entered MPIN.
 */
package com.velvobex.shieldkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.velvobex.shieldkeygen.callback.MpinCallback;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import java.util.regex.Pattern;

public class EXPUI extends AppCompatActivity {
    public PinLockView pinLockView;
    public IndicatorDots indicatorDots;
    /**
     * An empty mpin puts the screen in "set" mode; the other two values are sent with the set
     * request.
     */
    public String mpin = "", accountId = "", authToken = "";
    /**
     * From the "ChangeMpin" extra; when true, a correct entry starts setting a new MPIN instead of
     * opening MainActivity.
     */
    public boolean changeMpin = false;
    public LinearLayout progressLayout;
    public TextView messageView, titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expui);
        // FLAG_SECURE keeps the PIN screen out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        pinLockView     = (PinLockView) findViewById(R.id.passcodeView);
        indicatorDots   = (IndicatorDots) findViewById(R.id.indicator_dots);

        mpin        = PreferenceHelper.getString("MPIN",getApplicationContext());
        accountId   = PreferenceHelper.getString("AccountID",getApplicationContext());
        authToken   = PreferenceHelper.getString("AuthToken",getApplicationContext());
        changeMpin  = getIntent().getBooleanExtra("ChangeMpin", false);

        progressLayout  = (LinearLayout) findViewById(R.id.progressLayout);
        messageView     = (TextView) findViewById(R.id.Message);
        titleView       = (TextView) findViewById(R.id.Title);

        // The title follows whether an MPIN is already stored: verify when one exists, set when it
        // is empty.
        if(!mpin.isEmpty()) {
            titleView.setText(getString(R.string.VerifyMPIN));

        } else {
            titleView.setText(getString(R.string.SetMPIN));

        }

        Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLength(4);
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override public void onComplete(String mp) {

                // Entries shorter than four characters are rejected with a toast and never reach
                // the comparison or the server.
                if (mp.length() >= 4) {
                    Log.d("", "lock code entered");

                    // Tests the field, not the stored preference, so after a change-mode
                    // verification empties it, the next entry goes to ChangeMpin.
                    if(mpin.isEmpty()) {
                        ChangeMpin(mp);

                    } else {

                        if (mp.equals(mpin)) {

                            Toast.makeText(EXPUI.this, getString(R.string.Success), Toast.LENGTH_SHORT).show();

                            if(changeMpin) {
                                // Only the in-memory copy is cleared here; the stored preference
                                // is untouched until the server call succeeds via the callback.
                                mpin = "";
                                titleView.setText(getString(R.string.SetMPIN));
                                // Clears the entered digits so the new MPIN can be typed from
                                // scratch.
                                pinLockView.resetPinLockView();

                            } else {
                                Intent intent  = new Intent(EXPUI.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing keeps Back from returning to the lock screen.
                                finish();
                            }

                        } else {

                            Toast.makeText(EXPUI.this, getString(R.string.MPINMismatch), Toast.LENGTH_SHORT).show();
                        }
                   }


                } else {
                    Toast.makeText(EXPUI.this, getString(R.string.MPINWrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onPinChange(int s, String im) {
                Log.d("", "Pin changed, new length " + s);
            }

            @Override
            public void onEmpty() {
                Log.d("", "lock code is empty!");
            }
        });
    }

    /**
     * Shows the progress overlay and sends the new MPIN asynchronously; the outcome is handled in
     * MpinCallback.
     */
    private void ChangeMpin(final String mp) {

        try {
            progressLayout.setVisibility(View.VISIBLE);
            messageView.setText(getString(R.string.PleaseWaitValidating));

            // enqueue returns at once, so the catch below covers only exceptions thrown while
            // building or queuing the call; network failures are delivered to the callback
            // instead.
            RetrofitClient.getApiService().setRetailerDeviceMpin("", accountId, authToken, mp, "YOUR_DEVICE_ID")
                    .enqueue(new MpinCallback(EXPUI.this, mp));

        } catch(Exception e) {
            progressLayout.setVisibility(View.GONE);
            Toast.makeText(EXPUI.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();

        }



    }

}
