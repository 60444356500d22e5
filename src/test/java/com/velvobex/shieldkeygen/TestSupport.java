package com.velvobex.shieldkeygen;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.velvobex.shieldkeygen.standin.BackendServer;
import com.velvobex.shieldkeygen.standin.BackendStore;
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

    /** Adds count copies of the store's customer at index, with new ids. */
    static void copies(BackendStore store, int index, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject copy = store.customers.get(index).deepCopy();
            copy.addProperty("id", String.valueOf(store.customers.size() + 1));
            store.customers.add(copy);
        }
    }

    static void login() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceHelper.set("AccountID", "1", context);
        PreferenceHelper.set("AuthToken", BackendServer.start().store().token, context);
        PreferenceHelper.set("MPIN", "1234", context);
    }
}
