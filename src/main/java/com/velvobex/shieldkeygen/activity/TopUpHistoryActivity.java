package com.velvobex.shieldkeygen.activity;

import android.os.Bundle;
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

import app.shared.core.model.topup.TopUpItem;
import app.shared.core.model.topup.TopUpResponse;
import app.ui.list.TransactionHistoryAdapter;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopUpHistoryActivity extends AppCompatActivity {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout progressLayout;
    public TextView messageView;
    public TextView noListView;
    public ArrayList<TopUpItem> transactions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_history);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.TopUpHistoryTitle));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.TopUpHistoryRV);
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        messageView = (TextView) findViewById(R.id.Message);
        noListView = (TextView) findViewById(R.id.NoList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTransactions();
            }
        });

        loadTransactions();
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

    public final void loadTransactions() {
        messageView.setText(getString(R.string.PleaseWaitLoadingTopupHistory));
        progressLayout.setVisibility(View.VISIBLE);
        noListView.setVisibility(View.GONE);

        RetrofitClient.getApiService().getRetailerTransaction("",
                PreferenceHelper.getString("AccountID", this),
                PreferenceHelper.getString("AuthToken", this),
                PreferenceHelper.getString("MPIN", this), "YOUR_API_KEY").enqueue(new Callback<TopUpResponse>() {
            @Override
            public void onFailure(Call<TopUpResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                progressLayout.setVisibility(View.GONE);
                showNoList(getString(R.string.Something_Went_Wrong));
            }

            @Override
            public void onResponse(Call<TopUpResponse> call, Response<TopUpResponse> response) {
                refreshLayout.setRefreshing(false);
                progressLayout.setVisibility(View.GONE);
                if (!response.isSuccessful()) {
                    showNoList(response.message());
                    return;
                }
                TopUpResponse reply = response.body();
                if ("success".equalsIgnoreCase(reply.getStatus()) && reply.getData() != null && reply.getData().size() > 0) {
                    transactions = reply.getData();
                    recyclerView.setAdapter(new TransactionHistoryAdapter(TopUpHistoryActivity.this, transactions));
                    recyclerView.setVisibility(View.VISIBLE);
                    noListView.setVisibility(View.GONE);
                } else {
                    showNoList(reply.getMessage());
                }
            }
        });
    }
}
