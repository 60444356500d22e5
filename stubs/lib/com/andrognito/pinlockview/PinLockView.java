// Stands in for PinLockView of the pin-pad library com.andrognito.pinlockview (not served by any registry):
// digit buttons 1..9, 0 and DEL build a pin of the set length and report it to the PinLockListener.
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

public class PinLockView extends GridLayout {
    public String pin = "";
    public int pinLength = 4;
    public IndicatorDots indicatorDots;
    public PinLockListener listener;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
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
            if (pin.isEmpty())
                return;
            pin = pin.substring(0, pin.length() - 1);
        } else if (pin.length() < pinLength) {
            pin += key;
        } else {
            return;
        }
        showDots();
        if (listener == null)
            return;
        if (pin.isEmpty()) {
            listener.onEmpty();
            return;
        }
        listener.onPinChange(pin.length(), pin);
        if (!key.equals("DEL") && pin.length() == pinLength)
            listener.onComplete(pin);
    }

    private void showDots() {
        if (indicatorDots != null)
            indicatorDots.update(pin.length(), pinLength);
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        indicatorDots = dots;
        showDots();
    }

    public void setPinLength(int length) {
        pinLength = length;
        showDots();
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        listener = pinLockListener;
    }

    public void resetPinLockView() {
        pin = "";
        showDots();
    }
}
