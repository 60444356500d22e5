package com.velvobex.shieldkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.shared.core.util.WelcomeDialog;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.velvobex.shieldkeygen.activity.*;
import com.velvobex.shieldkeygen.standin.BackendServer;
import com.velvobex.shieldkeygen.standin.BackendStore;
import com.velvobex.shieldkeygen.util.AppMessagingService;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private BackendStore store;
    private Application app;

    @Before
    public void setUp() {
        store = BackendServer.start().store();
        store.reset();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login();
    }

    private ActivityController<MainActivity> start(boolean welcomed) {
        PreferenceHelper.setBoolean(app, "IsFirst", welcomed);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(text((TextView) view))) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void balanceFiguresLoadOnStartRefreshResumeAndAddedCustomer() {
        ActivityController<MainActivity> c = start(true);
        MainActivity a = c.get();
        TestSupport.await(() -> text(a.balanceText).equals("100"));
        assertEquals("1 2 1 1 1 1", String.join(" ", text(a.inactiveText), text(a.installText), text(a.lockedText),
                text(a.unlockedText), text(a.deactivatedText), text(a.uninstallText)));

        store.customers.get(2).addProperty("status", "1");
        a.findViewById(R.id.refresh).performClick();
        TestSupport.await(() -> text(a.installText).equals("3"));
        assertEquals("0", text(a.inactiveText));

        store.retailer.addProperty("wallet_point", "90");
        PreferenceHelper.setBoolean(app, "Refresh", true);
        c.pause().resume();
        TestSupport.await(() -> text(a.balanceText).equals("90"));
        assertFalse(PreferenceHelper.getBoolean(app, "Refresh"));

        store.retailer.addProperty("wallet_point", "80");
        a.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("Flag", true));
        TestSupport.await(() -> text(a.balanceText).equals("80"));

        store.retailer.addProperty("account_id", "2");
        a.findViewById(R.id.refresh).performClick();
        TestSupport.await(() -> ShadowToast.showedToast("Invalid account"));
        assertEquals("80", text(a.balanceText));
    }

    @Test
    public void topUpHistoryFillsListOrShowsNone() {
        MainActivity a = start(true).get();
        TestSupport.await(() -> a.topUpAdapter != null);
        assertEquals(2, a.topUpHistoryRecycler.getAdapter().getItemCount());
        assertEquals(View.GONE, a.noTopUpHistoryText.getVisibility());

        store.transactions.clear();
        a.loadTopUpHistory();
        TestSupport.await(() -> a.noTopUpHistoryText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.topUpHistoryRecycler.getVisibility());
    }

    @Test
    public void welcomeOnFirstStartThenAdvertAndServerBanners() {
        String url = System.getProperty("shieldkeygen.api.url");
        JsonObject ad = new JsonObject();
        ad.addProperty("popup_image", url + "popup.png");
        ad.addProperty("banner_1", url + "b1.png");
        ad.addProperty("banner_2", url + "b2.png");
        store.adverts.add(ad);
        MainActivity a = start(false).get();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome instanceof WelcomeDialog && welcome.isShowing());
        assertFalse(store.calls.contains("api/advertisement_show"));

        welcome.findViewById(R.id.close_welcome).performClick();
        assertTrue(PreferenceHelper.getBoolean(app, "IsFirst"));
        TestSupport.await(() -> a.advertisementDialog != null && a.advertisementDialog.isShowing());
        assertEquals(2, a.imageSlider.adapter.getCount());
        assertEquals(1, a.imageSlider.getChildCount());

        a.advertisementDialog.findViewById(R.id.close_advertisement).performClick();
        assertFalse(a.advertisementDialog.isShowing());

        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> b.advertisementDialog != null);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WelcomeDialog).count());
    }

    @Test
    public void withoutAdvertTheDefaultBannersShow() {
        MainActivity a = start(true).get();
        TestSupport.await(() -> a.imageSlider != null);
        assertEquals(3, a.imageSlider.adapter.getCount());
        assertNull(a.advertisementDialog);
    }

    @Test
    public void receivedMessageIsStoredCountedListedAndSeen() {
        AppMessagingService service = Robolectric.setupService(AppMessagingService.class);
        service.onMessageReceived(new RemoteMessage(Map.of("title", "EMI due", "message", "Collect today")));
        ActivityController<MainActivity> c = start(true);
        MainActivity a = c.get();
        TestSupport.await(() -> PreferenceHelper.getBoolean(app, "SUBSCRIBED"));
        assertEquals("1", text(a.notificationBagText));

        a.notificationKeygenButton.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        NotificationActivity n = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        ListView list = n.findViewById(R.id.NotificationList);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("EMI due\nCollect today\n"));

        c.pause().resume();
        assertEquals("0", text(a.notificationBagText));
    }

    @Test
    public void flexibleUpdateIsOfferedAndInstalled() {
        MainActivity a = start(true).get();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(a);
        fake.setUpdateAvailable(2);
        fake.registerListener(a.installStateListener);
        a.appUpdateManager = fake;
        a.appUpdateInfoTask = fake.getAppUpdateInfo();
        a.startAppUpdate();
        TestSupport.await(fake::isConfirmationDialogVisible);
        assertEquals(AppUpdateType.FLEXIBLE, (int) fake.getTypeForUpdateInProgress());

        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        View decor = a.getWindow().getDecorView();
        TestSupport.await(() -> withText(decor, "Install") != null);
        withText(decor, "Install").performClick();
        assertTrue(fake.isInstallSplashScreenVisible());
    }

    @Test
    public void everyControlOpensItsScreen() {
        MainActivity a = start(true).get();
        a.findViewById(R.id.add_customer).performClick();
        ShadowActivity.IntentForResult add = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10, add.requestCode);
        assertEquals(AddCustomerActivity.class.getName(), add.intent.getComponent().getClassName());
        assertFalse(add.intent.getBooleanExtra("EDIT", true));

        Object[][] cases = {
                {R.id.customer_list, CustomerListActivity.class, null, null},
                {R.id.inactive, CustomerListActivity.class, "index", 0},
                {R.id.install, CustomerListActivity.class, "index", 1},
                {R.id.deactivated, CustomerListActivity.class, "index", 2},
                {R.id.uninstall, CustomerListActivity.class, "index", 3},
                {R.id.locked, CustomerListActivity.class, "lockindex", 1},
                {R.id.unlocked, CustomerListActivity.class, "lockindex", 0},
                {R.id.multiple_lock_unlock_list, MultipleLockUnlockList.class, null, null},
                {R.id.top_up, TopUpHistoryActivity.class, null, null},
                {R.id.SendAdvertisement, AdvertisementActivity.class, null, null},
                {R.id.m_pin, EXPUI.class, "ChangeMpin", true},
                {R.id.help, HelpActivity.class, "index", 1},
                {R.id.privacy, PrivacyPolicyActivity.class, "index", 1},
                {R.id.QRCodes, QrCodeSecondActivity.class, null, null},
                {R.id.install_video, InstallationListActivity.class, "index", 2},
                {R.id.loan_detail, LoanListActivity.class, "index", 2},
                {R.id.scheme, SchemeListActivity.class, null, null},
                {R.id.notification, EmiDueListActivity.class, null, null},
                {R.id.notification_keygen, NotificationActivity.class, null, null},
        };
        for (Object[] c : cases) {
            a.findViewById((int) c[0]).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) c[1]).getName(), started.getComponent().getClassName());
            if (c[2] != null) assertEquals(c[3], started.getExtras().get((String) c[2]));
        }

        a.findViewById(R.id.navigation_drawer).performClick();
        TestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            a.drawerLayout.computeScroll();
            return a.drawerLayout.isDrawerOpen(Gravity.LEFT);
        });
    }
}
