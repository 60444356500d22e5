package com.velvobex.shieldkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.customer.CustomerListResponse;
import app.customer.CustomerProfile;
import app.ui.list.CustomerAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Customers of one status ("index" 0..3), the installed ones that are locked or unlocked
 * ("lockindex" 1 / 0), or all of them; paged, searched and refreshed as EmiDueListActivity does.
 */
public class CustomerListActivity extends AppCompatActivity {

    public static final int[] STATUS_NAMES = {R.string.Inactive, R.string.INSTALLED, R.string.Deactivate, R.string.Unclaimed};

    public ActionBar actionBar;
    public TextInputEditText SearchTxt;
    public SwipeRefreshLayout SwipeRefresh;
    public RecyclerView CustomerRV;
    public LinearLayoutManager layoutManager;
    public CustomerAdapter adapter;
    public LinearLayout progressLayout;
    public TextView Message, NoCustomerList;
    public ArrayList<CustomerProfile> customers = new ArrayList<>(), filteredcustomers = new ArrayList<>();
    public boolean isScrolling = false;
    public String NextNumber = null, current = null, status = "";
    public int lockIndex = -1;

    public final void CallCustomerList(String next) {
        if (current != null && current.equals(next)) {
            SwipeRefresh.setRefreshing(false);
            return;
        }
        current = next;
        Message.setText(getString(R.string.PleaseWaitLoadingCustomerList));
        progressLayout.setVisibility(View.VISIBLE);
        NoCustomerList.setVisibility(View.GONE);

        String mpin = PreferenceHelper.getString("MPIN", getApplicationContext());
        String accountID = PreferenceHelper.getString("AccountID", getApplicationContext());
        String authToken = PreferenceHelper.getString("AuthToken", getApplicationContext());

        RetrofitClient.getApiService().getCustomerListByCustomerStatusPage("", accountID, authToken, mpin, next, status, "YOUR_API_KEY")
                .enqueue(new Callback<CustomerListResponse>() {
                    @Override
                    public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> rs) {
                        progressLayout.setVisibility(View.GONE);
                        SwipeRefresh.setRefreshing(false);
                        CustomerListResponse response = rs.body();
                        if (!rs.isSuccessful()) {
                            Toast.makeText(CustomerListActivity.this, rs.raw().message(), Toast.LENGTH_LONG).show();
                        } else if (response == null || response.getResponse() == null) {
                            Toast.makeText(CustomerListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                        } else {
                            if (response.getResponse().equalsIgnoreCase("success") && response.getData() != null) {
                                NextNumber = response.getPageNo() == null || response.getPageNo().isEmpty() ? null : response.getPageNo();
                                for (CustomerProfile customer : response.getData()) {
                                    if (lockIndex < 0 || isLocked(customer) == (lockIndex == 1))
                                        customers.add(customer);
                                }
                                adapter.customers = customers;
                                adapter.notifyDataSetChanged();
                            }
                            Toast.makeText(CustomerListActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        NoCustomerList.setVisibility(customers.isEmpty() ? View.VISIBLE : View.GONE);
                        // a page may hold none of the asked lock state: fetch the next one at once
                        if (lockIndex >= 0 && NextNumber != null)
                            CallCustomerList(NextNumber);
                    }

                    @Override
                    public void onFailure(Call<CustomerListResponse> call, Throwable t) {
                        progressLayout.setVisibility(View.GONE);
                        SwipeRefresh.setRefreshing(false);
                        NoCustomerList.setVisibility(customers.isEmpty() ? View.VISIBLE : View.GONE);
                        Toast.makeText(CustomerListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /** Locked as CustomerAdapter reads it: the first device's policy is "punonlock". */
    public static boolean isLocked(CustomerProfile customer) {
        return customer.getData() != null && !customer.getData().isEmpty()
                && String.valueOf(customer.getData().get(0).getPolicyName()).contains("punonlock");
    }

    public final void reload() {
        customers.clear();
        adapter.notifyDataSetChanged();
        SearchTxt.setText("");
        current = null;
        CallCustomerList("1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);

        int index = getIntent().getIntExtra("index", -1);
        lockIndex = getIntent().getIntExtra("lockindex", -1);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (index >= 0 && index < STATUS_NAMES.length) {
            status = String.valueOf(index);
            actionBar.setTitle(getString(STATUS_NAMES[index]));
        } else if (lockIndex >= 0) {
            status = "1";
            actionBar.setTitle(getString(lockIndex == 1 ? R.string.Locked : R.string.Unlocked));
        } else {
            actionBar.setTitle(getString(R.string.CustomerList));
        }

        SearchTxt = findViewById(R.id.SearchTxt);
        SwipeRefresh = findViewById(R.id.SwipeRefresh);
        CustomerRV = findViewById(R.id.CustomerRV);
        progressLayout = findViewById(R.id.progressLayout);
        Message = findViewById(R.id.Message);
        NoCustomerList = findViewById(R.id.NoCustomerList);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        CustomerRV.setLayoutManager(layoutManager);
        adapter = new CustomerAdapter(this, customers, true);
        CustomerRV.setAdapter(adapter);

        SwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SwipeRefresh.setRefreshing(true);
                reload();
            }
        });

        SearchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String prefix = editable.toString().toLowerCase();
                filteredcustomers.clear();
                for (CustomerProfile c : customers) {
                    if (startsWith(c.getMobile(), prefix) || startsWith(c.getEmail(), prefix)
                            || startsWith(c.getFullname(), prefix) || startsWith(c.getImeiSlot(), prefix))
                        filteredcustomers.add(c);
                }
                adapter.customers = prefix.isEmpty() ? customers : filteredcustomers;
                adapter.notifyDataSetChanged();
                NoCustomerList.setVisibility(adapter.customers.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        CustomerRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    isScrolling = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int total = layoutManager.getItemCount();
                if (isScrolling && layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount() == total
                        && total == customers.size()) {
                    isScrolling = false;
                    if (NextNumber != null)
                        CallCustomerList(NextNumber);
                }
            }
        });

        CallCustomerList("1");
    }

    public static boolean startsWith(String value, String prefix) {
        return value != null && value.toLowerCase().startsWith(prefix);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 10 || requestCode == 11 || requestCode == 12) && resultCode == RESULT_OK
                && data != null && data.getBooleanExtra("Flag", false))
            reload();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
