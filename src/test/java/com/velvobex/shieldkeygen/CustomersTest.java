package com.velvobex.shieldkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.customer.CustomerProfile;
import app.ui.list.CustomerAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velvobex.shieldkeygen.activity.AddCustomerActivity;
import com.velvobex.shieldkeygen.activity.CustomerDetailsActivity;
import com.velvobex.shieldkeygen.activity.CustomerListActivity;
import com.velvobex.shieldkeygen.activity.DownloadDocumentActivity;
import com.velvobex.shieldkeygen.activity.EmiDetailsActivity;
import com.velvobex.shieldkeygen.activity.EmiDueListActivity;
import com.velvobex.shieldkeygen.activity.LoanListActivity;
import com.velvobex.shieldkeygen.activity.ScanEmiActivity;
import com.velvobex.shieldkeygen.activity.UpdateCustomerActivity;
import com.velvobex.shieldkeygen.standin.BackendServer;
import com.velvobex.shieldkeygen.standin.BackendStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest {
    private BackendStore store;
    private Application app;

    @Before
    public void setUp() {
        store = BackendServer.start().store();
        store.reset();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login();
    }

    private static void fill(Activity a, String... values) {
        int[] ids = {R.id.Fullname, R.id.Mobile, R.id.Email, R.id.ScanIMEI, R.id.ScanIMEI2};
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    private static void assertFlagResult(Activity a) {
        TestSupport.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("Flag", false));
    }

    private CustomerProfile profile(int index) {
        return new Gson().fromJson(store.customers.get(index), CustomerProfile.class);
    }

    private static List<String> names(List<CustomerProfile> list) {
        List<String> names = new ArrayList<>();
        for (CustomerProfile c : list) names.add(c.getFullname());
        return names;
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static View card(RecyclerView rv, int position) {
        return ((CustomerAdapter.CustomerViewHolder) laidOut(rv).findViewHolderForAdapterPosition(position)).card;
    }

    @Test
    public void validFormRegistersCustomerAndReturnsFlag() {
        AddCustomerActivity a = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        fill(a, "Nina Roy", "9123456780", "nina@example.com", "111111111111111", "222222222222222");
        store.retailer.addProperty("account_id", "9");
        a.Submit.performClick();
        TestSupport.await(() -> a.Submit.getVisibility() == View.VISIBLE);
        assertEquals("Invalid account", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.progressLayout.getVisibility());
        store.retailer.addProperty("account_id", "1");
        a.Submit.performClick();
        assertFlagResult(a);
        JsonObject added = store.customers.get(store.customers.size() - 1);
        assertEquals("Nina Roy", added.get("fullname").getAsString());
        assertEquals("222222222222222", added.get("imei_slot2").getAsString());
    }

    @Test
    public void invalidFormsShowTheirToastInOrderAndSendNothing() {
        AddCustomerActivity a = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        String[][] forms = {
                {"Nina", "9123456780", "n@example.com", "1", "2"},
                {"", "9123456780", "n@example.com", "1", "2"},
                {"Nina", "", "n@example.com", "1", "2"},
                {"Nina", "91234", "n@example.com", "1", "2"},
                {"Nina", "9123456780", "not-an-email", "1", "2"},
                {"Nina", "9123456780", "n@example.com", "1", ""},
                {"Nina", "9123456780", "n@example.com", "1", "1"}};
        int[] toasts = {R.string.NoInternetConnection, R.string.EnterFullName, R.string.EnterMobileNumber,
                R.string.EnterCorrectMobileNumber, R.string.EnterValidEmailAddress, R.string.ScanIMEINumberBarcode,
                R.string.IMEINumberDifferent};
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        for (int i = 0; i < forms.length; i++) {
            shadowOf(cm).setActiveNetworkInfo(i == 0 ? null : network);
            fill(a, forms[i]);
            a.Submit.performClick();
            assertEquals(app.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        TestSupport.await(() -> true);
        assertTrue(store.calls.isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void editModePrefillsAndUpdatesTheCustomer() {
        Intent intent = new Intent(app, AddCustomerActivity.class).putExtra("EDIT", true).putExtra("CustomerDetails", profile(1));
        AddCustomerActivity a = Robolectric.buildActivity(AddCustomerActivity.class, intent).setup().get();
        assertEquals("Ravi Kumar", a.Fullname.getText().toString());
        assertEquals("356789065432102", a.ScanIMEI2.getText().toString());
        a.mobile.setText("9988776655");
        a.Submit.performClick();
        assertFlagResult(a);
        assertEquals(Arrays.asList("api/customerRegistrationByKegenUpdate"), store.calls);
        assertEquals("2", store.lastForm.get("customer_id"));
        assertEquals("9988776655", store.customers.get(1).get("mobile").getAsString());
    }

    @Test
    public void scannedImeiComesBackIntoItsField() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AddCustomerActivity a = Robolectric.buildActivity(AddCustomerActivity.class).setup().get();
        View[] buttons = {a.Scan, a.Scan2};
        EditText[] fields = {a.ScanIMEI, a.ScanIMEI2};
        for (int i = 0; i < 2; i++) {
            buttons[i].performClick();
            ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(10 + i, started.requestCode);
            assertEquals(ScanEmiActivity.class.getName(), started.intent.getComponent().getClassName());
            ScanEmiActivity scan = Robolectric.buildActivity(ScanEmiActivity.class, started.intent).setup().get();
            scan.codeScanner.decode(new Result("35000000000000" + i, null, null, BarcodeFormat.CODE_128));
            assertTrue(scan.isFinishing());
            shadowOf(a).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
            assertEquals("35000000000000" + i, fields[i].getText().toString());
        }
    }

    private CustomerListActivity list(String extra, int value) {
        Intent intent = new Intent(app, CustomerListActivity.class).putExtra(extra, value);
        CustomerListActivity a = Robolectric.buildActivity(CustomerListActivity.class, intent).setup().get();
        TestSupport.await(() -> a.progressLayout.getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void customerListsByStatusAndLockStateAndReloadsOnFlag() {
        assertEquals(Arrays.asList("Meena Shah"), names(list("index", 0).adapter.customers));
        assertEquals(Arrays.asList("Sunil Das"), names(list("index", 3).adapter.customers));
        assertEquals(Arrays.asList("Asha Verma"), names(list("lockindex", 1).adapter.customers));
        CustomerListActivity unlocked = list("lockindex", 0);
        assertEquals("1", store.lastForm.get("status"));
        assertEquals(Arrays.asList("Ravi Kumar"), names(unlocked.adapter.customers));
        store.customers.get(0).getAsJsonArray("device").get(0).getAsJsonObject().addProperty("policy_name", "punonRegister");
        unlocked.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("Flag", true));
        TestSupport.await(() -> unlocked.adapter.customers.size() == 2);
        assertEquals(Arrays.asList("Asha Verma", "Ravi Kumar"), names(unlocked.adapter.customers));
    }

    @Test
    public void lockedListFetchesPagesThatHoldNoneOfItsState() {
        TestSupport.copies(store, 1, 11);
        store.customers.add(store.customers.remove(0));
        assertEquals(Arrays.asList("Asha Verma"), names(list("lockindex", 1).adapter.customers));
        assertEquals("2", store.lastForm.get("page"));
    }

    @Test
    public void detailsShowCustomerAndDeviceAndOpenAgreement() {
        CustomerListActivity list = list("index", 1);
        card(list.CustomerRV, 0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerDetailsActivity.class.getName(), intent.getComponent().getClassName());
        CustomerDetailsActivity a = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < a.Details.getChildCount(); i++) shown.append(((TextView) a.Details.getChildAt(i)).getText()).append('\n');
        for (String s : new String[]{"Asha Verma", "9000000001", "Pune", "REG1001", "356789012345601", "12000", "A15", "Phoneco", "punonlock"})
            assertTrue(s, shown.toString().contains(s));
        a.Agreement.performClick();
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(DownloadDocumentActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("356789012345601", agreement.getStringExtra("IMEI"));
        assertEquals("1", agreement.getStringExtra("CustomerID"));
    }

    @Test
    public void updateWorksOutThePlanAndSavesIt() {
        Intent intent = new Intent(app, UpdateCustomerActivity.class).putExtra("CustomerDetails", profile(1))
                .putExtra("IMEI", "356789012345602").putExtra("Flag", true);
        UpdateCustomerActivity a = Robolectric.buildActivity(UpdateCustomerActivity.class, intent).setup().get();
        TestSupport.await(() -> a.NorledorName.getCount() == 2);
        a.NorledorName.setSelection(1);
        a.ProductPrice.setText("12000");
        a.DownPayment.setText("2000");
        a.InterestRate.setText("10");
        a.Months.setText("6");
        a.EmiDate.setText("2025-02-01");
        assertTrue(a.Balance.getText().toString().endsWith("10000.00"));
        assertTrue(a.TotalAmount.getText().toString().endsWith("11000.00"));
        assertTrue(a.EmiAmount.getText().toString().endsWith("1833.33"));
        a.Submit.performClick();
        assertFlagResult(a);
        JsonObject ravi = store.customers.get(1);
        assertEquals("12000", ravi.get("product_price").getAsString());
        assertEquals("Easy Credit", ravi.get("norledor_name").getAsString());
        assertEquals(6, ravi.getAsJsonArray("emidetails").size());
    }

    @Test
    public void loanAndDueListsLoadPageSearchAndOpenDetails() {
        LoanListActivity loans = Robolectric.buildActivity(LoanListActivity.class).setup().get();
        TestSupport.await(() -> loans.customerAdapter != null);
        assertEquals(Arrays.asList("Asha Verma", "Ravi Kumar"), names(loans.customerAdapter.customers));
        loans.etSearch.setText("ash");
        assertEquals(Arrays.asList("Asha Verma"), names(loans.customerAdapter.customers));
        card(loans.rvCustomerList, 0).performClick();
        Intent details = shadowOf(loans).getNextStartedActivity();
        assertEquals(EmiDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("CustomerID"));
        loans.etSearch.setText("zzz");
        assertEquals(View.VISIBLE, loans.tv_emptyView.getVisibility());

        TestSupport.copies(store, 0, 11);
        store.calls.clear();
        EmiDueListActivity due = Robolectric.buildActivity(EmiDueListActivity.class).setup().get();
        TestSupport.await(() -> due.customers.size() == 10);
        for (int i = 0; i < 2; i++) {
            due.isScrolling = true;
            laidOut(due.CustomerRV).scrollBy(0, 100000);
            TestSupport.await(() -> due.customers.size() == 12);
        }
        assertEquals(Arrays.asList("api/getCustomerEmiDueListPage", "api/getCustomerEmiDueListPage"), store.calls);

        EmiDueListActivity added = Robolectric.buildActivity(EmiDueListActivity.class).setup().get();
        TestSupport.await(() -> added.customers.size() == 10);
        store.calls.clear();
        added.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("Flag", true));
        TestSupport.await(() -> store.calls.size() == 1 && added.progressLayout.getVisibility() == View.GONE);
        assertEquals("1", store.lastForm.get("page"));
        assertEquals(10, added.customers.size());

        LoanListActivity more = Robolectric.buildActivity(LoanListActivity.class).setup().get();
        TestSupport.await(() -> more.customerArrayList.size() == 10);
        more.isLoadMoreAllow = true;
        laidOut(more.rvCustomerList).scrollBy(0, 100000);
        TestSupport.await(() -> more.customerArrayList.size() == 13);
    }
}
