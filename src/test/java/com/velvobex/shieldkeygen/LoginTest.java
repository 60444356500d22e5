package com.velvobex.shieldkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvobex.shieldkeygen.activity.EXPUI;
import com.velvobex.shieldkeygen.activity.LoginActivity;
import com.velvobex.shieldkeygen.activity.MainActivity;
import com.velvobex.shieldkeygen.activity.MpinSetActivity;
import com.velvobex.shieldkeygen.standin.BackendServer;
import com.velvobex.shieldkeygen.standin.BackendStore;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendStore store;
    private Context context;

    @Before
    public void setUp() {
        store = BackendServer.start().store();
        store.reset();
        context = RuntimeEnvironment.getApplication();
    }

    private LoginActivity login(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.UserName)).setText(user);
        ((EditText) activity.findViewById(R.id.Password)).setText(password);
        activity.findViewById(R.id.Login).performClick();
        return activity;
    }

    private static void press(Activity activity, int padId, String digits) {
        ViewGroup pad = activity.findViewById(padId);
        for (char digit : digits.toCharArray()) {
            View key = null;
            for (int i = 0; i < pad.getChildCount(); i++)
                if (((TextView) pad.getChildAt(i)).getText().toString().equals(String.valueOf(digit)))
                    key = pad.getChildAt(i);
            key.performClick();
        }
    }

    private EXPUI expui(boolean changeMpin) {
        Intent intent = new Intent(context, EXPUI.class).putExtra("ChangeMpin", changeMpin);
        return Robolectric.buildActivity(EXPUI.class, intent).setup().get();
    }

    private static void assertOpened(Activity activity, Class<?> screen) {
        TestSupport.await(activity::isFinishing);
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginSavesAccountAndTokenAndOpensExpui() {
        LoginActivity activity = login("retailer", "retailer@123");
        assertOpened(activity, EXPUI.class);
        assertEquals(Arrays.asList("api/loginRetailer", "api/retailerDeviceValidate"), store.calls);
        assertEquals("1", PreferenceHelper.getString("AccountID", context));
        assertEquals(store.token, PreferenceHelper.getString("AuthToken", context));
        assertEquals("City Mobiles", PreferenceHelper.getString("Fullname", context));
    }

    @Test
    public void refusedPasswordShowsMessageAndBringsLoginBack() {
        LoginActivity activity = login("retailer", "wrong");
        TestSupport.await(() -> activity.loginButton.getVisibility() == View.VISIBLE);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertEquals(Collections.singletonList("api/loginRetailer"), store.calls);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyUserNameSendsNothing() {
        login("", "retailer@123");
        assertEquals(context.getString(R.string.EnterUserName), ShadowToast.getTextOfLatestToast());
        assertTrue(store.calls.isEmpty());
    }

    @Test
    public void expuiWithoutMpinSetsItAndOpensMain() {
        PreferenceHelper.set("AccountID", "1", context);
        PreferenceHelper.set("AuthToken", store.token, context);
        EXPUI activity = expui(false);
        press(activity, R.id.passcodeView, "5678");
        assertOpened(activity, MainActivity.class);
        assertEquals(Collections.singletonList("api/setRetailerDeviceMpin"), store.calls);
        assertEquals("5678", store.lastForm.get("mpin"));
        assertEquals(store.token, store.lastForm.get("auth_token"));
        assertEquals("5678", PreferenceHelper.getString("MPIN", context));
        assertEquals("MPIN set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expuiRightMpinOpensMain() {
        TestSupport.login();
        EXPUI activity = expui(false);
        press(activity, R.id.passcodeView, "1234");
        assertOpened(activity, MainActivity.class);
        assertTrue(store.calls.isEmpty());
    }

    @Test
    public void expuiWrongMpinShowsMismatchAndSendsNothing() {
        TestSupport.login();
        EXPUI activity = expui(false);
        press(activity, R.id.passcodeView, "9999");
        assertEquals(context.getString(R.string.MPINMismatch), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(store.calls.isEmpty());
    }

    @Test
    public void changeMpinChecksOldThenSetsNew() {
        TestSupport.login();
        EXPUI activity = expui(true);
        press(activity, R.id.passcodeView, "1234");
        assertEquals(context.getString(R.string.SetMPIN), activity.titleView.getText().toString());
        assertTrue(store.calls.isEmpty());
        press(activity, R.id.passcodeView, "4321");
        assertOpened(activity, MainActivity.class);
        assertEquals("4321", store.lastForm.get("mpin"));
        assertEquals("4321", PreferenceHelper.getString("MPIN", context));
    }

    @Test
    public void mpinSetActivitySavesPasscodeAndOpensMain() {
        MpinSetActivity activity = Robolectric.buildActivity(MpinSetActivity.class).setup().get();
        press(activity, R.id.passcodeview, "2468");
        assertOpened(activity, MainActivity.class);
        assertEquals("2468", PreferenceHelper.getString("MPIN", context));
    }

    @Test
    public void mpinSetActivityVerifyModeCompletesOnlyForTheRightMpin() {
        Intent intent = new Intent(context, MpinSetActivity.class).putExtra("Mpin", "1357");
        MpinSetActivity activity = Robolectric.buildActivity(MpinSetActivity.class, intent).setup().get();
        press(activity, R.id.passcodeview, "2468");
        assertFalse(activity.progressLayout.isShown());
        assertFalse(activity.isFinishing());
        press(activity, R.id.passcodeview, "1357");
        assertTrue(activity.progressLayout.isShown());
        assertOpened(activity, MainActivity.class);
    }
}
