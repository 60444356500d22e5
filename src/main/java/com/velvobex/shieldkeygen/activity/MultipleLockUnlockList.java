package com.velvobex.shieldkeygen.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.customer.CustomerListResponse;
import app.customer.CustomerProfile;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.CommonPost;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultipleLockUnlockList extends AppCompatActivity {
    public RecyclerView recyclerView;
    public LinearLayout progressLayout;
    public TextView messageView;
    public TextView noListView;
    public ArrayList<CustomerProfile> customers = new ArrayList<>();
    public HashSet<String> checkedIds = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_lock_unlock);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.MultipleLockUnlockTitle));

        recyclerView = (RecyclerView) findViewById(R.id.CustomerRV);
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        messageView = (TextView) findViewById(R.id.Message);
        noListView = (TextView) findViewById(R.id.NoList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        findViewById(R.id.LockButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction("lock");
            }
        });
        findViewById(R.id.UnlockButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAction("unlock");
            }
        });

        loadCustomers("1");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    public void showNoList(String message) {
        recyclerView.setVisibility(View.GONE);
        noListView.setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public final void loadCustomers(final String page) {
        messageView.setText(getString(R.string.PleaseWaitLoadingCustomerList));
        progressLayout.setVisibility(View.VISIBLE);
        noListView.setVisibility(View.GONE);

        RetrofitClient.getApiService().getCustomerListByCustomerStatusPage("",
                PreferenceHelper.getString("AccountID", this),
                PreferenceHelper.getString("AuthToken", this),
                PreferenceHelper.getString("MPIN", this), page, "1", "YOUR_API_KEY").enqueue(new Callback<CustomerListResponse>() {
            @Override
            public void onFailure(Call<CustomerListResponse> call, Throwable t) {
                progressLayout.setVisibility(View.GONE);
                showNoList(getString(R.string.Something_Went_Wrong));
            }

            @Override
            public void onResponse(Call<CustomerListResponse> call, Response<CustomerListResponse> response) {
                progressLayout.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    showNoList(response.message());
                    return;
                }
                CustomerListResponse reply = response.body();
                if ("success".equalsIgnoreCase(reply.getResponse()) && reply.getData() != null && reply.getData().size() > 0) {
                    if (page.equals("1")) {
                        customers.clear();
                        checkedIds.clear();
                    }
                    customers.addAll(reply.getData());
                    recyclerView.setAdapter(new LockRowAdapter());
                    recyclerView.setVisibility(View.VISIBLE);
                    noListView.setVisibility(View.GONE);
                    // every installed customer can be ticked: the next page is added at once
                    if (reply.getPageNo() != null && !reply.getPageNo().isEmpty())
                        loadCustomers(reply.getPageNo());
                } else {
                    showNoList(reply.getMessage());
                }
            }
        });
    }

    public final void sendAction(String action) {
        StringBuilder ids = new StringBuilder();
        for (CustomerProfile customer : customers) {
            if (checkedIds.contains(customer.getId())) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(customer.getId());
            }
        }
        if (ids.length() == 0) {
            Toast.makeText(this, getString(R.string.SelectCustomerFirst), Toast.LENGTH_LONG).show();
            return;
        }
        RetrofitClient.getApiService().multiple_lock_unlock("",
                PreferenceHelper.getString("AccountID", this),
                PreferenceHelper.getString("MPIN", this), ids.toString(), action, "YOUR_API_KEY").enqueue(new Callback<CommonPost>() {
            @Override
            public void onFailure(Call<CommonPost> call, Throwable t) {
                Toast.makeText(MultipleLockUnlockList.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                String message = response.isSuccessful() ? response.body().getMessage() : response.message();
                Toast.makeText(MultipleLockUnlockList.this, message, Toast.LENGTH_LONG).show();
                // the dashboard's locked and unlocked figures reload when it comes back
                PreferenceHelper.setBoolean(getApplicationContext(), "Refresh", true);
                loadCustomers("1");
            }
        });
    }

    public class LockRowAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return customers.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LockRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_lock_unlock_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LockRowHolder mHolder = (LockRowHolder) holder;
            final CustomerProfile customer = customers.get(position);
            mHolder.check.setOnCheckedChangeListener(null);
            mHolder.check.setText(customer.getFullname());
            mHolder.check.setChecked(checkedIds.contains(customer.getId()));
            mHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (isChecked) {
                        checkedIds.add(customer.getId());
                    } else {
                        checkedIds.remove(customer.getId());
                    }
                }
            });
            mHolder.imei.setText(customer.getImeiSlot());
            mHolder.lockStatus.setText(customer.getData() == null || customer.getData().isEmpty() ? ""
                    : getString(CustomerListActivity.isLocked(customer) ? R.string.Locked : R.string.Unlocked));
        }
    }

    public static class LockRowHolder extends RecyclerView.ViewHolder {
        public CheckBox check;
        public TextView imei, lockStatus;

        public LockRowHolder(View itemView) {
            super(itemView);
            check = (CheckBox) itemView.findViewById(R.id.CustomerCheck);
            imei = (TextView) itemView.findViewById(R.id.tv_IEMI);
            lockStatus = (TextView) itemView.findViewById(R.id.LockStatusTV);
        }
    }
}
