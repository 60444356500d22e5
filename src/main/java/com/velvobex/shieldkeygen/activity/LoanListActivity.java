/*
 * Shows the signed-in account's customers as a paged, searchable list. loadCustomers requests one
 * page with the stored credentials and appends successful rows to customerArrayList, the single
 * source for both the full view and search results. A scroll listener asks for the server-supplied
 * next page once the user drags to the bottom. Pull-to-refresh clears everything and starts again
 * from page "1". Search only filters rows already loaded, without calling the server, and every
 * change of data or filter builds a new CustomerAdapter rather than updating the old one.
 */
package com.velvobex.shieldkeygen.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import app.customer.CustomerListResponse;
import app.customer.CustomerProfile;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class LoanListActivity extends AppCompatActivity {

    public ActionBar actionBar;

    public TextInputEditText etSearch;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView rvCustomerList;
    public LinearLayout progressLayout;
    public TextView tvMessage, tv_emptyView;
    public CustomerAdapter customerAdapter;
    /**
     * customerArrayList accumulates every page loaded so far, in arrival order. tempArrayList is
     * reused for search matches and cleared before each filter pass, so it only ever holds matches
     * for the current text.
     */
    public ArrayList<CustomerProfile> customerArrayList = new ArrayList<>(), tempArrayList = new ArrayList<>();
    public String strMpin = "", strAccountID = "", strAuthToken = "";
    public LinearLayoutManager layoutManager;
    public int firstVisiblePosition, totalItemCount, visibleItemCount;
    public boolean isLoadMoreAllow = false;
    /**
     * nextPage is the page value the server returned for the following request, or null when there
     * is nothing more to load. currentPage is the page last requested and is used to drop a repeat
     * request for the same page.
     */
    public String nextPage = null, currentPage = null;

    /**
     * Fires one asynchronous request for the given page and updates the progress, list and empty
     * views from the outcome. Rows are only ever appended, so callers that want a fresh list must
     * clear customerArrayList first, as onCreate and the refresh listener do.
     */
    public final void loadCustomers(String page) {

        try {
            // Repeat guard. If the current page is "2" and the scroll listener asks for "2" again,
            // the method stops the refresh spinner and returns without a request. Because the
            // field is set before the call succeeds, a failed page is not retried until refresh
            // nulls currentPage.
            if (currentPage == null || !currentPage.equals(page))
                currentPage = page;
            else {
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                return;
            }

            tvMessage.setText(getString(R.string.PleaseWaitLoadingCustomerList));
            progressLayout.setVisibility(View.VISIBLE);
            tv_emptyView.setVisibility(View.GONE);

            // Credentials are reread from preferences on every call, so values saved elsewhere
            // after the screen opened are picked up by the next page.
            strMpin = PreferenceHelper.getString("MPIN", getApplicationContext());
            strAccountID = PreferenceHelper.getString("AccountID", getApplicationContext());
            strAuthToken = PreferenceHelper.getString("AuthToken", getApplicationContext());

            // enqueue returns at once. Retrofit on Android delivers onResponse or onFailure on the
            // main thread, which is why the callbacks can touch views directly.
            RetrofitClient.getApiService().getCustomerListByCustomerStatusPage("", strAccountID, strAuthToken, strMpin, page, "1", "YOUR_UNIQUE_KEY").enqueue(new Callback<CustomerListResponse>() {
                @Override
                public void onFailure(Call<CustomerListResponse> call, Throwable t) {
                    // Network or conversion failure: stop both loading indicators and show the
                    // empty view in place of the list, including any rows already loaded.
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    progressLayout.setVisibility(View.GONE);
                    rvCustomerList.setVisibility(View.GONE);
                    tv_emptyView.setVisibility(View.VISIBLE);
                    Toast.makeText(LoanListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> response) {
                    try {
                        progressLayout.setVisibility(View.GONE);
                        if (swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                        // Non-2xx HTTP status: the toast shows the raw HTTP reason phrase rather
                        // than a body message.
                        if (!response.isSuccessful()) {
                            rvCustomerList.setVisibility(View.GONE);
                            tv_emptyView.setVisibility(View.VISIBLE);
                            Toast.makeText(LoanListActivity.this, response.raw().message(), Toast.LENGTH_LONG).show();
                        } else {
                            CustomerListResponse data = response.body();
                            // A body with no status string counts as a failure. A null body throws
                            // here instead and is handled by the catch below.
                            if (data.getResponse() == null) {
                                rvCustomerList.setVisibility(View.GONE);
                                tv_emptyView.setVisibility(View.VISIBLE);
                                Toast.makeText(LoanListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                            } else if (data.getResponse().equalsIgnoreCase("success")) {
                                // An empty page value is treated like null, so the scroll listener
                                // stops requesting more pages.
                                nextPage = data.getPageNo() == null || data.getPageNo().isEmpty() ? null : data.getPageNo();
                                if (data.getData() != null && data.getData().size() > 0) {
                                    // The new rows are appended and the adapter is rebuilt over
                                    // the whole accumulated list, so earlier pages stay visible.
                                    customerArrayList.addAll(data.getData());
                                    Toast.makeText(LoanListActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                                    customerAdapter = new CustomerAdapter(LoanListActivity.this, customerArrayList, false);
                                    rvCustomerList.setAdapter(customerAdapter);
                                    rvCustomerList.setVisibility(View.VISIBLE);
                                    tv_emptyView.setVisibility(View.GONE);
                                } else {
                                    // A successful page with no rows hides the list even when
                                    // earlier pages are already held in customerArrayList.
                                    rvCustomerList.setVisibility(View.GONE);
                                    tv_emptyView.setVisibility(View.VISIBLE);
                                    Toast.makeText(LoanListActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                rvCustomerList.setVisibility(View.GONE);
                                tv_emptyView.setVisibility(View.VISIBLE);
                                Toast.makeText(LoanListActivity.this, data.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body, falls back to
                        // the empty view and shows the exception message.
                        rvCustomerList.setVisibility(View.GONE);
                        tv_emptyView.setVisibility(View.VISIBLE);
                        Toast.makeText(LoanListActivity.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            // Guards failures raised while building or enqueuing the request itself, before any
            // callback could run.
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            progressLayout.setVisibility(View.GONE);
            rvCustomerList.setVisibility(View.GONE);
            tv_emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(LoanListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_list);
        // FLAG_SECURE keeps this window out of screenshots and screen recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.loan_list));

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fc9e02")));

        etSearch = findViewById(R.id.SearchTxt);
        swipeRefreshLayout = findViewById(R.id.SwipeRefresh);
        rvCustomerList = findViewById(R.id.CustomerRV);
        progressLayout = findViewById(R.id.progressLayout);
        tvMessage = findViewById(R.id.Message);
        tv_emptyView = findViewById(R.id.NoCustomerList);

        // The layout manager is kept in a field because the scroll listener reads positions from
        // it.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCustomerList.setLayoutManager(layoutManager);
        rvCustomerList.setHasFixedSize(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                customerArrayList.clear();
                etSearch.setText("");
                // currentPage is cleared so the repeat guard in loadCustomers does not reject page
                // "1" when it was also the last page requested. Clearing the search text first
                // makes the watcher show the now-empty full list.
                currentPage = null;
                loadCustomers("1");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Keeps a customer when any of mobile, email, full name or IMEI slot starts with
                // the typed text, ignoring case. Null fields are skipped. For example, "98"
                // matches mobile "9812345678", and "ra" matches full name "Ravi". Matching is by
                // prefix only, so a match in the middle of a field is not found.
                if (s.length() != 0) {
                    tempArrayList.clear();
                    for (int i = 0; i < customerArrayList.size(); i++) {

                        if ((customerArrayList.get(i).getMobile() != null && customerArrayList.get(i).getMobile().toLowerCase().startsWith(s.toString().toLowerCase()))
                                || (customerArrayList.get(i).getEmail() != null && customerArrayList.get(i).getEmail().toLowerCase().startsWith(s.toString().toLowerCase()))
                                || (customerArrayList.get(i).getFullname() != null && customerArrayList.get(i).getFullname().toLowerCase().startsWith(s.toString().toLowerCase()))
                                || (customerArrayList.get(i).getImeiSlot() != null && customerArrayList.get(i).getImeiSlot().toLowerCase().startsWith(s.toString().toLowerCase()))) {
                            tempArrayList.add(customerArrayList.get(i));
                        }
                    }
                    if (tempArrayList.size() == 0) {
                        rvCustomerList.setVisibility(View.GONE);
                        tv_emptyView.setVisibility(View.VISIBLE);
                    } else {
                        rvCustomerList.setVisibility(View.VISIBLE);
                        tv_emptyView.setVisibility(View.GONE);
                    }
                    // Showing tempArrayList makes the adapter's item count differ from
                    // customerArrayList's size, and the scroll listener relies on that difference
                    // to avoid paging while a narrowing filter is active.
                    customerAdapter = new CustomerAdapter(LoanListActivity.this, tempArrayList, false);
                    rvCustomerList.setAdapter(customerAdapter);
                    customerAdapter.notifyDataSetChanged();
                } else {
                    // Empty text restores the full accumulated list.
                    if (customerArrayList.size() == 0) {
                        rvCustomerList.setVisibility(View.GONE);
                        tv_emptyView.setVisibility(View.VISIBLE);
                    } else {
                        rvCustomerList.setVisibility(View.VISIBLE);
                        tv_emptyView.setVisibility(View.GONE);
                    }
                    customerAdapter = new CustomerAdapter(LoanListActivity.this, customerArrayList, false);
                    rvCustomerList.setAdapter(customerAdapter);
                    customerAdapter.notifyDataSetChanged();
                }
            }

            // Runs the same filter as afterTextChanged, so each edit filters twice and builds two
            // adapters. The last pass sees the final text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() != 0) {
                    tempArrayList.clear();
                    for (int i = 0; i < customerArrayList.size(); i++) {

                        if ((customerArrayList.get(i).getMobile() != null && customerArrayList.get(i).getMobile().toLowerCase().startsWith(s.toString().toLowerCase()))
                                || (customerArrayList.get(i).getEmail() != null && customerArrayList.get(i).getEmail().toLowerCase().startsWith(s.toString().toLowerCase()))
                                || (customerArrayList.get(i).getFullname() != null && customerArrayList.get(i).getFullname().toLowerCase().startsWith(s.toString().toLowerCase()))
                                || (customerArrayList.get(i).getImeiSlot() != null && customerArrayList.get(i).getImeiSlot().toLowerCase().startsWith(s.toString().toLowerCase()))) {
                            tempArrayList.add(customerArrayList.get(i));
                        }
                    }
                    if (tempArrayList.size() == 0) {
                        rvCustomerList.setVisibility(View.GONE);
                        tv_emptyView.setVisibility(View.VISIBLE);
                    } else {
                        rvCustomerList.setVisibility(View.VISIBLE);
                        tv_emptyView.setVisibility(View.GONE);
                    }
                    customerAdapter = new CustomerAdapter(LoanListActivity.this, tempArrayList, false);
                    rvCustomerList.setAdapter(customerAdapter);
                    customerAdapter.notifyDataSetChanged();
                } else {
                    if (customerArrayList.size() == 0) {
                        rvCustomerList.setVisibility(View.GONE);
                        tv_emptyView.setVisibility(View.VISIBLE);
                    } else {
                        rvCustomerList.setVisibility(View.VISIBLE);
                        tv_emptyView.setVisibility(View.GONE);
                    }
                    customerAdapter = new CustomerAdapter(LoanListActivity.this, customerArrayList, false);
                    rvCustomerList.setAdapter(customerAdapter);
                    customerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        // Infinite scroll. It loads the next page only after a user drag has armed isLoadMoreAllow
        // and the last item is on screen.
        rvCustomerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.getChildCount();

                if (isLoadMoreAllow) {
                    // Bottom check. With first visible position 10, 10 visible children and 20
                    // items, 10 + 10 == 20, so the last row is showing.
                    if ((firstVisiblePosition + visibleItemCount) == totalItemCount) {
                        // Only pages when the adapter is showing the full list. A search that
                        // narrows the list makes the counts differ, so no more pages are fetched.
                        if (totalItemCount == customerArrayList.size()) {
                            // Disarmed before the request so later onScrolled calls from the same
                            // gesture cannot start a second load.
                            isLoadMoreAllow = false;
                            if (nextPage != null) {
                                tv_emptyView.setVisibility(View.GONE);
                                loadCustomers(nextPage);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only a touch drag re-arms paging, so programmatic scrolls and the scroll after a
                // new adapter is set do not trigger loads on their own.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isLoadMoreAllow = true;
                }
            }
        });

        Pattern patEmail = Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

        // The first page is always "1". nextPage is seeded with it so the initial call uses the
        // same field the scroll listener reads later.
        nextPage = "1";
        customerArrayList.clear();
        loadCustomers(nextPage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes this screen and returns to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
