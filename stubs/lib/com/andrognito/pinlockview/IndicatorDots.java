// Stands in for IndicatorDots of the pin-pad library com.andrognito.pinlockview (not served by any registry):
// shows how many digits of the pin are entered, e.g. "●●○○".
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IndicatorDots extends TextView {

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(int filled, int length) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < length; i++)
            dots.append(i < filled ? '●' : '○');
        setText(dots);
    }
}
