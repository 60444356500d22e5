package com.velvobex.shieldkeygen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.velvobex.shieldkeygen.util.PreferenceHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

class TestSupport {
    /** Idles the main looper until the condition holds; fails after 10 s. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met within 10 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void login() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper.set("AccountID", "1", context);
        PreferenceHelper.set("AuthToken", "token-1", context);
        PreferenceHelper.set("MPIN", "1234", context);
    }
}
