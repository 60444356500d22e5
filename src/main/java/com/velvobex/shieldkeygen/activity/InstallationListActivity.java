/*
 * Loads the installation videos in a single unpaged request and lists them in a RecyclerView
 * through VideoAdapter. onCreate wires the views and pull-to-refresh, then calls
 * loadInstallationVideos, and each refresh repeats the same request. No adapter is attached until
 * a response succeeds. Every successful response replaces both the list and the adapter, and all
 * other outcomes hide the list and show the empty-list text with a toast.
 */
package com.velvobex.shieldkeygen.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import app.core.main.adapter.VideoAdapter;
import app.video.VideoInfo;
import app.video.VideoListResponse;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.RetrofitClient;

import retrofit2.Response;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class InstallationListActivity extends AppCompatActivity {
    public ActionBar actionBar;
    public SwipeRefreshLayout SwipeRefresh;
    public RecyclerView InstallVideoRV;
    public LinearLayoutManager layoutManager;
    public VideoAdapter adapter;
    /**
     * Holds the latest successful response's data: each response first clears it, and a success
     * then swaps in the returned list object instead of copying into it.
     */
    public ArrayList<VideoInfo> videos=new ArrayList<>();
    public LinearLayout progressLayout;
    public TextView Message, NoList;

    /**
     * Shows the progress view and enqueues the call. The callbacks, run on the main thread, hide
     * the progress view and stop the refresh spinner before checking the result.
     */
    public final void loadInstallationVideos() {
        try {
          Message.setText(getString(R.string.PleaseWaitLoadingInstallationVideos));
            progressLayout.setVisibility(View.VISIBLE);
            NoList.setVisibility(View.GONE);
            RetrofitClient.getApiService().installation_video("","YOUR_API_KEY")
                    .enqueue(new retrofit2.Callback<VideoListResponse>() {
                        @Override
                        public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> rs) {
                            try {
                                // Cleared before any check, so an error response also empties this
                                // field.
                                videos.clear();
                                progressLayout.setVisibility(View.GONE);
                                if (SwipeRefresh.isRefreshing()) {
                                    SwipeRefresh.setRefreshing(false);
                                }
                                Log.e("RESPONSE",String.valueOf(rs.isSuccessful()));
                                Log.e("RESPONSE",rs.raw().message());

                                if (rs.isSuccessful()) {
                                    VideoListResponse response = rs.body();
                                    // A response body without a status field ends at the generic
                                    // error toast below.
                                    if(response.getResponse() != null) {
                                        Log.e("RESPONSE",response.getResponse());
                                        Log.e("RESPONSE",String.valueOf(response.getMessage()));
                                        // Only a status of "success", in any letter case, with at
                                        // least one video shows the list; otherwise the server's
                                        // message is shown with the empty-list text.
                                        if (response.getResponse().equalsIgnoreCase("success") && response.getData() != null && response.getData().size() > 0) {
                                        videos=response.getData();
                                        Toast.makeText(InstallationListActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                                        // A fresh adapter per success means a refresh replaces the
                                        // rows wholesale rather than adding to them.
                                        adapter = new VideoAdapter(InstallationListActivity.this, videos);
                                        InstallVideoRV.setAdapter(adapter);
                                        InstallVideoRV.setVisibility(View.VISIBLE);
                                        NoList.setVisibility(View.GONE);
                                    } else {
                                        InstallVideoRV.setVisibility(View.GONE);
                                        NoList.setVisibility(View.VISIBLE);
                                        Toast.makeText(InstallationListActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else  {
                                    InstallVideoRV.setVisibility(View.GONE);
                                    NoList.setVisibility(View.VISIBLE);
                                    Toast.makeText(InstallationListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                                }
                                } else {
                                    // A non-2xx HTTP reply shows the status message from the raw
                                    // HTTP response.
                                    InstallVideoRV.setVisibility(View.GONE);
                                    NoList.setVisibility(View.VISIBLE);
                                    Toast.makeText(InstallationListActivity.this, rs.raw().message(), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // Covers exceptions in the handling above, such as a successful
                                // reply with no body.
                                InstallVideoRV.setVisibility(View.GONE);
                                NoList.setVisibility(View.VISIBLE);
                                Toast.makeText(InstallationListActivity.this, "Exception - " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<VideoListResponse> call, Throwable t) {
                            if (SwipeRefresh.isRefreshing()) {
                                SwipeRefresh.setRefreshing(false);
                            }
                            progressLayout.setVisibility(View.GONE);
                            InstallVideoRV.setVisibility(View.GONE);
                            NoList.setVisibility(View.VISIBLE);
                            Toast.makeText(InstallationListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (Exception e) {
            // Reached if starting the request throws; the views end in the same state as a failed
            // request.
            if (SwipeRefresh.isRefreshing()) {
                SwipeRefresh.setRefreshing(false);
            }
            progressLayout.setVisibility(View.GONE);
            InstallVideoRV.setVisibility(View.GONE);
            NoList.setVisibility(View.VISIBLE);
            Toast.makeText(InstallationListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installation_list);
        // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.Installation_list));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fc9e02")));

        SwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.SwipeRefresh);
        InstallVideoRV= (RecyclerView) findViewById(R.id.InstallVideoRV);
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        Message = (TextView) findViewById(R.id.Message);
        NoList = (TextView) findViewById(R.id.NoList);

        layoutManager= new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        InstallVideoRV.setLayoutManager(layoutManager);
        // No adapter is set here, so the list stays empty until the first successful response
        // builds one.
        InstallVideoRV.setHasFixedSize(true);

        SwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh shows both the spinner and the progress view until the callbacks hide
                // them.
                SwipeRefresh.setRefreshing(true);
                loadInstallationVideos();
            }
        });
        Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

        // The first load shows only the progress view; the refresh spinner is not started for it.
        loadInstallationVideos();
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
