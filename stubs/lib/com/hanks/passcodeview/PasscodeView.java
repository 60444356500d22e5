// Stands in for PasscodeView of the library com.hanks.passcodeview (not served by any registry):
// digit buttons 1..9, 0 and DEL build a passcode of the set length and report each change to the
// PasscodeViewListener. With a local passcode set, only a matching entry completes; a wrong one is cleared.
package com.hanks.passcodeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

public class PasscodeView extends GridLayout {
    public String passcode = "", localPasscode = "";
    public int passcodeLength = 4;
    public PasscodeViewListener listener;

    public interface PasscodeViewListener {
        void passcodeInitializeView();

        void passcodeDeleted(int length, String passcodeValue);

        void passcodeInputIncomplete(int length, String passcodeValue);

        void passcodeInputComplete(int length, String passcodeValue);
    }

    public PasscodeView(Context context) {
        this(context, null);
    }

    public PasscodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (final String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "DEL"}) {
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            addView(button);
        }
    }

    private void press(String key) {
        if (key.equals("DEL")) {
            if (passcode.isEmpty())
                return;
            passcode = passcode.substring(0, passcode.length() - 1);
            if (listener != null)
                listener.passcodeDeleted(passcode.length(), passcode);
        } else if (passcode.length() < passcodeLength) {
            passcode += key;
            if (listener == null)
                return;
            if (passcode.length() < passcodeLength)
                listener.passcodeInputIncomplete(passcode.length(), passcode);
            else if (!localPasscode.isEmpty() && !passcode.equals(localPasscode))
                passcode = "";
            else
                listener.passcodeInputComplete(passcode.length(), passcode);
        }
    }

    public void setPasscodeLength(int length) {
        passcodeLength = length;
    }

    public void setLocalPasscode(String localPasscode) {
        this.localPasscode = localPasscode;
    }

    public void setListener(PasscodeViewListener passcodeViewListener) {
        listener = passcodeViewListener;
    }
}
