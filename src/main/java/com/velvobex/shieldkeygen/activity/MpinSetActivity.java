/*
 * Gates entry to MainActivity behind a four-digit MPIN kept in preferences. When a PIN is known,
 * from preferences or from the "Mpin" intent extra, the passcode view is given it as the local
 * passcode and the screen asks for verification. When no PIN is known, the first complete entry is
 * saved under "MPIN". Both paths start MainActivity and finish this screen.
 */
package com.velvobex.shieldkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.shieldkeygen.util.PreferenceHelper;

import com.velvobex.shieldkeygen.R;
import com.hanks.passcodeview.PasscodeView;

import java.util.regex.Pattern;

public class MpinSetActivity extends AppCompatActivity {

    public PasscodeView passcodeView;
    public TextView tvTitle, tvMessage;
    public LinearLayout progressLayout;
    public String strMpin = "", strAccountID = "", strAuthToken = "";
    public boolean isMpinChange = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_set);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        strMpin = PreferenceHelper.getString("MPIN", getApplicationContext());
        strAccountID = PreferenceHelper.getString("AccountID", getApplicationContext());
        strAuthToken = PreferenceHelper.getString("AuthToken", getApplicationContext());

        Intent i = getIntent();
        isMpinChange = i.getBooleanExtra("ChangeMpin", false);
        // An explicit "Mpin" extra overrides the stored value for this screen, but it is not
        // written back to preferences.
        if (getIntent().hasExtra("Mpin"))
            strMpin = getIntent().getStringExtra("Mpin");

        progressLayout = findViewById(R.id.progressLayout);
        tvMessage = findViewById(R.id.Message);
        tvTitle = findViewById(R.id.Title);

        passcodeView = findViewById(R.id.passcodeview);
        // Four digits is the length at which passcodeInputComplete fires.
        passcodeView.setPasscodeLength(4);
        // Chooses the mode once, from whether a PIN was found at creation.
        if (!strMpin.isEmpty()) {
            passcodeView.setLocalPasscode(strMpin);
            tvTitle.setText(getString(R.string.VerifyMPIN));
        } else {
            tvTitle.setText(getString(R.string.SetMPIN));
        }

        Pattern patEmail = Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

        passcodeView.setListener(new PasscodeView.PasscodeViewListener() {
            @Override
            public void passcodeInitializeView() {

            }

            @Override
            public void passcodeDeleted(int length, String passcodeValue) {

            }

            @Override
            public void passcodeInputIncomplete(int length, String passcodeValue) {

            }

            @Override
            public void passcodeInputComplete(int length, String passcodeValue) {
                // Verify mode: show the progress panel once, then move on to the main screen.
                if (!strMpin.isEmpty()) {
                        if (!progressLayout.isShown()) {

                            progressLayout.setVisibility(View.VISIBLE);
                        }
                        // the passcode view completes only an entry that matches the local passcode
                        startActivity(new Intent(MpinSetActivity.this, MainActivity.class));
                        finish();
                } else {
                    // Set mode: the first complete four-digit entry is saved under "MPIN" with no
                    // second confirming entry.
                    strMpin = passcodeValue;
                    PreferenceHelper.set("MPIN", strMpin, getApplicationContext());
                    startActivity(new Intent(MpinSetActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
