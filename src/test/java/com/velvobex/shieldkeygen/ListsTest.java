package com.velvobex.shieldkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvobex.shieldkeygen.activity.HelpActivity;
import com.velvobex.shieldkeygen.activity.InstallationListActivity;
import com.velvobex.shieldkeygen.activity.MultipleLockUnlockList;
import com.velvobex.shieldkeygen.activity.PrivacyPolicyActivity;
import com.velvobex.shieldkeygen.activity.SchemeListActivity;
import com.velvobex.shieldkeygen.activity.TopUpHistoryActivity;
import com.velvobex.shieldkeygen.standin.BackendServer;
import com.velvobex.shieldkeygen.standin.BackendStore;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private BackendStore store;

    @Before
    public void setUp() {
        store = BackendServer.start().store();
        store.reset();
        TestSupport.login();
    }

    private static RecyclerView loaded(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        TestSupport.await(() -> rv.getAdapter() != null);
        return rv;
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertOpens(Activity a, String address) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    @Test
    public void schemesAreListedAndATapOpensTheDocument() {
        SchemeListActivity a = Robolectric.buildActivity(SchemeListActivity.class).setup().get();
        RecyclerView rv = loaded(a, R.id.SchemeRV);
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = row(rv, 1);
        assertEquals("Six Month Plan", text(row, R.id.SchemeName));
        assertEquals("Six monthly EMIs at 10%", text(row, R.id.Description));
        row.performClick();
        assertOpens(a, "https://docs.example.com/six-month.pdf");
    }

    @Test
    public void videosAreListedAndATapOpensTheAddress() {
        InstallationListActivity a = Robolectric.buildActivity(InstallationListActivity.class).setup().get();
        RecyclerView rv = loaded(a, R.id.InstallVideoRV);
        assertEquals(2, rv.getAdapter().getItemCount());
        View row = row(rv, 0);
        assertEquals("Installing the app", text(row, R.id.Title));
        row.performClick();
        assertOpens(a, "https://videos.example.com/install.mp4");
    }

    @Test
    public void topUpHistoryShowsCreditAndDebit() {
        TopUpHistoryActivity a = Robolectric.buildActivity(TopUpHistoryActivity.class).setup().get();
        RecyclerView rv = loaded(a, R.id.TopUpHistoryRV);
        assertEquals(store.token, store.lastForm.get("auth_token"));
        assertEquals("TXN1001", text(row(rv, 0), R.id.transaction_number));
        assertEquals("50 " + a.getString(R.string.Cr), text(row(rv, 0), R.id.transfer_points));
        assertEquals("1 " + a.getString(R.string.Dr), text(row(rv, 1), R.id.transfer_points));
        assertEquals(View.GONE, a.findViewById(R.id.NoList).getVisibility());
    }

    @Test
    public void emptyTopUpHistoryShowsNoList() {
        store.transactions.clear();
        TopUpHistoryActivity a = Robolectric.buildActivity(TopUpHistoryActivity.class).setup().get();
        TestSupport.await(() -> a.findViewById(R.id.NoList).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.TopUpHistoryRV).getVisibility());
        assertEquals("Transaction history", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkedCustomersAreLockedInOneCall() {
        TestSupport.copies(store, 1, 10);
        MultipleLockUnlockList a = Robolectric.buildActivity(MultipleLockUnlockList.class).setup().get();
        RecyclerView rv = loaded(a, R.id.CustomerRV);
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("1", store.lastForm.get("status"));
        View ravi = row(rv, 1);
        assertEquals("Ravi Kumar", ((CheckBox) ravi.findViewById(R.id.CustomerCheck)).getText().toString());
        assertEquals(a.getString(R.string.Unlocked), text(ravi, R.id.LockStatusTV));

        a.findViewById(R.id.LockButton).performClick();
        assertEquals(a.getString(R.string.SelectCustomerFirst), ShadowToast.getTextOfLatestToast());
        assertEquals(2, store.calls.size());

        ravi.findViewById(R.id.CustomerCheck).performClick();
        row(rv, 11).findViewById(R.id.CustomerCheck).performClick();
        RecyclerView.Adapter before = rv.getAdapter();
        a.findViewById(R.id.LockButton).performClick();
        TestSupport.await(() -> rv.getAdapter() != before && rv.getAdapter().getItemCount() == 12);
        assertEquals("Customers locked", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.calls.stream().filter("api/multiple_lock_unlock"::equals).count());
        assertTrue(PreferenceHelper.getBoolean(a, "Refresh"));
        for (int i : new int[]{1, store.customers.size() - 1}) {
            String policy = store.customers.get(i).getAsJsonArray("device").get(0).getAsJsonObject().get("policy_name").getAsString();
            assertEquals("punonlock", policy);
        }
        assertEquals(a.getString(R.string.Locked), text(row(rv, 11), R.id.LockStatusTV));
    }

    @Test
    public void helpAndPrivacyShowTheirPage() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(help.getString(R.string.HelpPageText), text(help.getWindow().getDecorView(), R.id.PageText));
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(privacy.getString(R.string.PrivacyPolicyPageText), text(privacy.getWindow().getDecorView(), R.id.PageText));
        shadowOf(privacy).clickMenuItem(android.R.id.home);
        assertTrue(privacy.isFinishing());
        assertTrue(store.calls.isEmpty());
    }
}
