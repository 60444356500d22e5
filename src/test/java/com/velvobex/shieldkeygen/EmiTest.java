package com.velvobex.shieldkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.list.EmiAdapter;

import com.google.gson.JsonObject;
import com.velvobex.shieldkeygen.activity.EmiDetailsActivity;
import com.velvobex.shieldkeygen.standin.BackendServer;
import com.velvobex.shieldkeygen.standin.BackendStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EmiTest {
    private BackendStore store;

    @Before
    public void setUp() {
        store = BackendServer.start().store();
        store.reset();
        TestSupport.login();
    }

    private EmiDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmiDetailsActivity.class).putExtra("CustomerID", "1");
        EmiDetailsActivity a = Robolectric.buildActivity(EmiDetailsActivity.class, intent).setup().get();
        TestSupport.await(() -> a.emiItems.size() == 6);
        return a;
    }

    private static EmiAdapter.EmiViewHolder row(EmiDetailsActivity a, int position) {
        a.emiRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        a.emiRecyclerView.layout(0, 0, 480, 2000);
        return (EmiAdapter.EmiViewHolder) a.emiRecyclerView.findViewHolderForAdapterPosition(position);
    }

    private static AlertDialog choose(EmiAdapter.EmiViewHolder holder) {
        holder.itemView.findViewById(R.id.Pay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private JsonObject storedRow(int index) {
        return store.customers.get(0).getAsJsonArray("emidetails").get(index).getAsJsonObject();
    }

    @Test
    public void detailsAndUnpaidRowsShown() {
        EmiDetailsActivity a = open();
        assertEquals("12000", a.productPriceView.getText().toString());
        assertEquals("2000", a.downPaymentView.getText().toString());
        assertEquals("10", a.interestRateView.getText().toString());
        assertEquals("6", a.emiMonthView.getText().toString());
        assertEquals(View.GONE, a.progressLayout.getVisibility());
        EmiAdapter.EmiViewHolder holder = row(a, 0);
        assertEquals(a.emiItems.get(0).getEmiDate(), ((TextView) holder.itemView.findViewById(R.id.EMIDate)).getText().toString());
        assertEquals(a.emiItems.get(0).getEmiAmount(), holder.amountField.getText().toString());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.Pay).getVisibility());
    }

    @Test
    public void cashPaymentMarksRowPaid() {
        EmiDetailsActivity a = open();
        AlertDialog dialog = choose(row(a, 0));
        dialog.getListView().performItemClick(null, 1, 1);
        TestSupport.await(() -> "1".equals(a.emiItems.get(0).getStatus()));
        assertEquals("api/emi_payment", store.calls.get(1));
        assertEquals("CASH", storedRow(0).get("payment_mode").getAsString());
        assertEquals("0", storedRow(1).get("status").getAsString());
        EmiAdapter.EmiViewHolder holder = row(a, 0);
        String paid = ((TextView) holder.itemView.findViewById(R.id.Paid)).getText().toString();
        assertTrue(paid.contains(storedRow(0).get("payment_date").getAsString()) && paid.contains("CASH"));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.PayLay).getVisibility());
    }

    @Test
    public void cancelSendsNothing() {
        EmiDetailsActivity a = open();
        AlertDialog dialog = choose(row(a, 0));
        dialog.getListView().performItemClick(null, 2, 2);
        TestSupport.await(() -> !dialog.isShowing());
        assertFalse(store.calls.contains("api/emi_payment"));
        assertEquals("0", storedRow(0).get("status").getAsString());
    }
}
