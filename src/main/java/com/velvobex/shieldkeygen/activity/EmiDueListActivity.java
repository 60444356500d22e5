/*
 * Shows customers with EMI due as a paged list, fetched through Retrofit with the MPIN, account ID
 * and auth token kept in preferences. CallCustomerList appends each page to customers, which the
 * adapter reads. It also stores the server's page number in NextNumber, and the scroll listener
 * passes that value back to CallCustomerList when the user drags to the bottom. Pull-to-refresh
 * and an OK result for request code 10 clear the list, reset current and start again from page
 * "1". A search box filters the loaded rows by prefix through an adapter over filteredcustomers.
 */
package com.velvobex.shieldkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.list.CustomerAdapter;
import app.customer.CustomerListResponse;
import app.customer.CustomerProfile;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Response;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class EmiDueListActivity extends AppCompatActivity {

    public ActionBar actionBar; public TextInputEditText SearchTxt;
    public SwipeRefreshLayout SwipeRefresh;
    public RecyclerView CustomerRV;
    public LinearLayoutManager layoutManager;
    public CustomerAdapter adapter;
    public LinearLayout progressLayout;
    public TextView Message, NoCustomerList;
    /**
     * Every page loaded since the last reset, in arrival order. The first adapter is built over
     * this same list, so appending and calling notifyDataSetChanged is enough to show new rows.
     */
    public ArrayList<CustomerProfile> customers=new ArrayList<>();
    /**
     * Rebuilt from customers on each change of the search text; it is not updated when a new page
     * arrives.
     */
    public ArrayList<CustomerProfile> filteredcustomers=new ArrayList<>();
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Set only when the user starts a drag and cleared as soon as the end-of-list test passes, so
     * one drag triggers at most one page request and scrolls without a drag trigger none.
     */
    public boolean isScrolling = false;
    /**
     * Token for the next page: "1" before the first load, then the page number of the last
     * successful response; an empty page number sets it to null, which stops the scroll listener
     * from asking for more.
     */
    public String NextNumber = null;

    public String mpin="",accountID="",auth_token="";
    /**
     * Page token of the last request sent. A call for the same token is dropped, so repeated
     * scroll events do not fetch and append one page twice. Refresh and add-customer reset it to
     * null to force a reload, and a failed request resets it so that the page can be asked again.
     */
    public String current=null;

    /**
     * Requests page next and appends its customers. A token equal to current only stops the
     * refresh spinner. Otherwise the progress view is shown, the call is enqueued and the
     * callbacks update the list, NextNumber and the views.
     */
    public final void CallCustomerList(final String next) {
        try {

            if(current!=null && current.equals(next)){
                if (SwipeRefresh.isRefreshing()) {
                    SwipeRefresh.setRefreshing(false);
                }
            }else {
                // Recorded before the call is enqueued so the callbacks below can compare their
                // own next with it.
                current = next;
                Message.setText(getString(R.string.PleaseWaitLoadingCustomerList));
                progressLayout.setVisibility(View.VISIBLE);
                NoCustomerList.setVisibility(View.GONE);

                mpin = PreferenceHelper.getString("MPIN", getApplicationContext());

                accountID = PreferenceHelper.getString("AccountID", getApplicationContext());
                Log.e("CustomerList", "CustomerList: " + accountID);

                auth_token = PreferenceHelper.getString("AuthToken", getApplicationContext());

                // enqueue sends the call in the background, and Retrofit on Android runs the
                // callbacks on the main thread, which is why they can change the views directly.
                RetrofitClient.getApiService().getCustomerEmiDueListPage("", accountID, auth_token, mpin, next, "YOUR_API_KEY")
                        .enqueue(new retrofit2.Callback<CustomerListResponse>() {
                            @Override
                            public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> rs) {
                                // a page asked for before a refresh or an added customer is dropped
                                if (!next.equals(current))
                                    return;
                                try {
                                    progressLayout.setVisibility(View.GONE);
                                    CustomerRV.setVisibility(View.VISIBLE);
                                    if (SwipeRefresh.isRefreshing()) {
                                        SwipeRefresh.setRefreshing(false);
                                    }
                                    if (rs.isSuccessful()) {
                                        CustomerListResponse response = rs.body();
                                        // A non-empty page number becomes the token for the next
                                        // scroll, and an empty one ends paging. A null body or
                                        // page number throws here and goes to the catch below,
                                        // leaving NextNumber unchanged.
                                        if (!response.getPageNo().isEmpty()) {
                                            NextNumber = response.getPageNo();
                                            Log.e("Page", "onResponse: " + response.getPageNo());
                                        } else {
                                            NextNumber = null;
                                        }

                                        // A missing status field shows the empty-list text and a
                                        // generic error, but NextNumber has already been updated
                                        // from this response.
                                        if (response.getResponse() == null) {
                                            CustomerRV.setVisibility(View.VISIBLE);
                                            NoCustomerList.setVisibility(View.VISIBLE);
                                            Toast.makeText(EmiDueListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                                        } else {
                                            // Only a status of "success", in any letter case, with
                                            // at least one record adds rows; they go after the
                                            // rows already loaded, so pages stack in the order
                                            // they arrive.
                                            if (response.getResponse().equalsIgnoreCase("success") && response.getData() != null && response.getData().size() > 0) {
                                                customers.addAll(response.getData());
                                                Toast.makeText(EmiDueListActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                                                // The search box may have replaced adapter with one
                                                // over filteredcustomers; pointing it back at
                                                // customers shows the full list including the new
                                                // page.
                                                adapter.customers = customers;
                                                adapter.notifyDataSetChanged();
                                                CustomerRV.setVisibility(View.VISIBLE);
                                                NoCustomerList.setVisibility(View.GONE);
                                            } else {
                                                // Any other status, or an empty data list, keeps the
                                                // rows already loaded and shows the server's
                                                // message; the empty-list text stays hidden.
                                                CustomerRV.setVisibility(View.VISIBLE);
                                                NoCustomerList.setVisibility(View.GONE);
                                                Toast.makeText(EmiDueListActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } else {
                                        current = null;
                                        CustomerRV.setVisibility(View.VISIBLE);
                                        NoCustomerList.setVisibility(View.VISIBLE);
                                        // For a non-2xx HTTP reply the toast shows the status
                                        // message from the raw HTTP response.
                                        Toast.makeText(EmiDueListActivity.this, rs.raw().message(), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    // This catch leaves current at next, so that page is not
                                    // requested again until a refresh or an added customer resets
                                    // it.
                                    CustomerRV.setVisibility(View.VISIBLE);
                                    NoCustomerList.setVisibility(View.VISIBLE);
                                    Toast.makeText(EmiDueListActivity.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CustomerListResponse> call, Throwable t) {
                                if (!next.equals(current))
                                    return;
                                current = null;
                                if (SwipeRefresh.isRefreshing()) {
                                    SwipeRefresh.setRefreshing(false);
                                }
                                // Shows the empty-list text while keeping already loaded rows
                                // visible.
                                progressLayout.setVisibility(View.GONE);
                                CustomerRV.setVisibility(View.VISIBLE);
                                NoCustomerList.setVisibility(View.VISIBLE);
                                Toast.makeText(EmiDueListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        } catch (Exception e) {
            if (SwipeRefresh.isRefreshing()) {
                SwipeRefresh.setRefreshing(false);
            }
            progressLayout.setVisibility(View.GONE);
            CustomerRV.setVisibility(View.VISIBLE);
            NoCustomerList.setVisibility(View.VISIBLE);
            Toast.makeText(EmiDueListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request code 10 carrying a true "Flag" extra reloads; any other
        // result leaves the list as it is.
        if (requestCode == 10 && resultCode == RESULT_OK && intent != null) {
            boolean addNewCustomer=intent.getBooleanExtra("Flag",false);
            if(addNewCustomer) {
                // Clearing the list keeps page "1" from being appended onto the old pages.
                // Resetting current stops the call from being dropped when the last request was
                // also for page "1".
                customers.clear();
                current=null;
                CallCustomerList("1");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_due_list);
        // FLAG_SECURE keeps the window out of screenshots, screen recording and the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.emidue_list));

        SearchTxt = (TextInputEditText) findViewById(R.id.SearchTxt);
        SwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.SwipeRefresh);
        CustomerRV= (RecyclerView) findViewById(R.id.CustomerRV);
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        Message = (TextView) findViewById(R.id.Message);
        NoCustomerList = (TextView) findViewById(R.id.NoCustomerList);

        layoutManager= new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        CustomerRV.setLayoutManager(layoutManager);
        CustomerRV.setHasFixedSize(true);
        adapter = new CustomerAdapter(EmiDueListActivity.this, customers, false);
        CustomerRV.setAdapter(adapter);

        Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

        // The first load starts at page "1"; current is still null, so it is sent.
        NextNumber="1";
        customers.clear();
        CallCustomerList(NextNumber);

        SwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before the search text is emptied, so the watcher rebuilds
                // its adapter over an empty list. current is reset so page "1" is sent even when
                // it was the last token.
                SwipeRefresh.setRefreshing(true);
                customers.clear();
                SearchTxt.setText("");
                current = null;
                CallCustomerList("1");
            }
        });

        SearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                // Case-insensitive prefix match on mobile, email, full name and IMEI slot, with
                // null fields skipped. Example: "98" matches mobile "9876543210" but not
                // "0987654321".
                if (s.length() != 0) {
                    filteredcustomers.clear();
                    for (int j = 0; j < customers.size(); j++) {
                        if ((customers.get(j).getMobile() != null && customers.get(j).getMobile().toLowerCase().startsWith(s.toString().toLowerCase())) ||
                                (customers.get(j).getEmail() != null && customers.get(j).getEmail().toLowerCase().startsWith(s.toString().toLowerCase())) ||
                                (customers.get(j).getFullname() != null && customers.get(j).getFullname().toLowerCase().startsWith(s.toString().toLowerCase()))||
                                (customers.get(j).getImeiSlot() != null && customers.get(j).getImeiSlot().toLowerCase().startsWith(s.toString().toLowerCase())))
                        {
                            filteredcustomers.add(customers.get(j));
                        }
                    }

                    if (filteredcustomers.size() == 0) {
                        CustomerRV.setVisibility(View.GONE);
                        NoCustomerList.setVisibility(View.VISIBLE);
                    } else {
                        CustomerRV.setVisibility(View.VISIBLE);
                        NoCustomerList.setVisibility(View.GONE);
                    }
                    // A new adapter over filteredcustomers is built on each change and the adapter
                    // field now refers to it; a page arriving later repoints it at customers.
                    adapter = new CustomerAdapter(EmiDueListActivity.this, filteredcustomers, false);
                    CustomerRV.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {

                    if (customers.size() == 0) {
                        CustomerRV.setVisibility(View.GONE);
                        NoCustomerList.setVisibility(View.VISIBLE);
                    } else {
                        CustomerRV.setVisibility(View.VISIBLE);
                        NoCustomerList.setVisibility(View.GONE);
                    }
                    adapter = new CustomerAdapter(EmiDueListActivity.this, customers, false);
                    CustomerRV.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs the same filter as onTextChanged on the final text, so each edit builds the
                // filtered list and a new adapter again with the same result.
                if (editable.length() != 0) {
                    filteredcustomers.clear();
                    for (int j = 0; j < customers.size(); j++) {
                        if ((customers.get(j).getMobile() != null && customers.get(j).getMobile().toLowerCase().startsWith(editable.toString().toLowerCase())) ||
                                (customers.get(j).getEmail() != null && customers.get(j).getEmail().toLowerCase().startsWith(editable.toString().toLowerCase())) ||
                                (customers.get(j).getFullname() != null && customers.get(j).getFullname().toLowerCase().startsWith(editable.toString().toLowerCase()))||
                                (customers.get(j).getImeiSlot() != null && customers.get(j).getImeiSlot().toLowerCase().startsWith(editable.toString().toLowerCase())))
                        {
                            filteredcustomers.add(customers.get(j));
                        }
                    }

                    if (filteredcustomers.size() == 0) {
                        CustomerRV.setVisibility(View.GONE);
                        NoCustomerList.setVisibility(View.VISIBLE);
                    } else {
                        CustomerRV.setVisibility(View.VISIBLE);
                        NoCustomerList.setVisibility(View.GONE);
                    }
                    adapter = new CustomerAdapter(EmiDueListActivity.this, filteredcustomers, false);
                    CustomerRV.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    if (customers.size() == 0) {
                        CustomerRV.setVisibility(View.GONE);
                        NoCustomerList.setVisibility(View.VISIBLE);
                    } else {
                        CustomerRV.setVisibility(View.VISIBLE);
                        NoCustomerList.setVisibility(View.GONE);
                    }
                    adapter = new CustomerAdapter(EmiDueListActivity.this, customers, false);
                    CustomerRV.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Loads the next page once the user has scrolled to the end of the list
        CustomerRV.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a user drag arms paging; settling and idle states leave the flag as it is.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.getChildCount();

                // Fires when the last adapter row is on screen and the adapter holds exactly the
                // loaded customers. Example: with 20 loaded, first visible 15 and 5 visible, 15 +
                // 5 = 20 sends a request. A search showing 3 of them gives a count of 3, not 20,
                // so no page is fetched.
                if (isScrolling && (firstVisibleItem + visibleItemCount == totalItemCount && (totalItemCount == customers.size()))) {
                    isScrolling = false;
                    // A null NextNumber means the last response had no page number, so nothing
                    // more is requested.
                    if (NextNumber != null) {
                        NoCustomerList.setVisibility(View.GONE);
                        CallCustomerList(NextNumber);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            case android.R.id.home :
                finish();
                return true;
            default :
                return super.onOptionsItemSelected(item);
        }
    }

}
