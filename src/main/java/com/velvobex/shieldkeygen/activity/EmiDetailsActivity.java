/*
 * Shows a customer's EMI plan: summary fields plus a list of payments, fetched from the server for
 * the CustomerID extra using the stored account ID and MPIN. loadEmiDetails runs once in onCreate
 * and again on each swipe-to-refresh. It checks connectivity, shows a progress overlay and
 * enqueues the request, and EmiDetailsCallback receives this activity to handle the reply. The
 * adapter is built over the emiItems list, so its rows come from whatever that list holds.
 */
package com.velvobex.shieldkeygen.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvobex.shieldkeygen.R;
import app.ui.list.EmiAdapter;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.velvobex.shieldkeygen.callback.EmiDetailsCallback;
import app.emi.EmiDetails;
import app.emi.EmiPayment;
import com.velvobex.shieldkeygen.util.NetworkUtil;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class EmiDetailsActivity extends AppCompatActivity {
    public ActionBar actionBar;
    public TextView productPriceView, downPaymentView, balanceAmountView, interestRateView, emiMonthView, monthlyEmiView, totalEmiView, norledorView;
    public RecyclerView emiRecyclerView;
    public LinearLayoutManager layoutManager;
    public EmiAdapter emiAdapter;
    /**
     * The same list instance is handed to EmiAdapter in onCreate, so the adapter shows its
     * contents.
     */
    public ArrayList<EmiPayment> emiItems = new ArrayList<>();
    public LinearLayout progressLayout;
    public TextView messageView;
    /**
     * From the "CustomerID" extra; used both for the request and by the adapter.
     */
    public String customerId;
    public String mpin = "";
    public String accountId = "";
    public EmiDetails emiDetails;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_details);
        // FLAG_SECURE keeps the payment details out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.EMIDetails));

        Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

        refreshLayout       = (SwipeRefreshLayout) findViewById(R.id.SwipeRefresh);

        productPriceView    = (TextView) findViewById(R.id.ProductPrice);
        downPaymentView     = (TextView) findViewById(R.id.DownPayment);
        balanceAmountView   = (TextView) findViewById(R.id.BalanceAmount);
        interestRateView    = (TextView) findViewById(R.id.InterestRate);
        emiMonthView        = (TextView) findViewById(R.id.EMIMonth);
        monthlyEmiView      = (TextView) findViewById(R.id.MonthlyEMIAmount);
        totalEmiView        = (TextView) findViewById(R.id.TotalEMI);
        norledorView        = (TextView) findViewById(R.id.Norledor);
        progressLayout      = (LinearLayout) findViewById(R.id.progressLayout);
        messageView         = (TextView) findViewById(R.id.Message);

        customerId  = getIntent().getStringExtra("CustomerID");
        mpin        = PreferenceHelper.getString("MPIN",getApplicationContext());
        accountId   = PreferenceHelper.getString("AccountID",getApplicationContext());

        emiRecyclerView = (RecyclerView) findViewById(R.id.EMIRV);
        layoutManager   = new LinearLayoutManager(getApplicationContext());
        emiRecyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not depend on adapter contents, so data
        // changes skip a full relayout.
        emiRecyclerView.setHasFixedSize(true);
        emiAdapter = new EmiAdapter(EmiDetailsActivity.this, emiItems, customerId);
        emiRecyclerView.setAdapter(emiAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(){
                // The swipe already shows the spinner; setting it again keeps it on until the load
                // ends or fails.
                refreshLayout.setRefreshing(true);
                loadEmiDetails();

            }
        });

        // The first load shows the progress overlay rather than the swipe spinner.
        loadEmiDetails();

    }

    public final void loadEmiDetails() {

        // When offline, only the swipe spinner is stopped and a toast shown; no request is made
        // and the overlay is left as it is.
        if(NetworkUtil.isNetworkAvailable(this)) {
            try {

                messageView.setText(getString(R.string.PleaseWaitLoadingCustomerEMIDetails));
                progressLayout.setVisibility(View.VISIBLE);
                Log.e("RESPONSE", "get_emi_details");
                // Runs asynchronously; the reply and any network failure go to EmiDetailsCallback,
                // not to the catch below.
                RetrofitClient.getApiService().get_emi_details("", accountId, customerId, mpin, "YOUR_DEVICE_ID")
                        .enqueue(new EmiDetailsCallback(EmiDetailsActivity.this));

            } catch (Exception e) {
                // Reached only when building or queuing the call throws; it hides the overlay and
                // stops the spinner if a swipe started this load.
                progressLayout.setVisibility(View.GONE);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                Toast.makeText(getApplicationContext(), getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
            }

        } else {
            refreshLayout.setRefreshing(false);
            Toast.makeText(EmiDetailsActivity.this, getString(R.string.NoInternet), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Up closes this screen and returns to the previous activity in the back stack.
            case android.R.id.home: {
                finish();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }
 }
