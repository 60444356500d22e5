/*
 * Fetches the scheme list from the API and shows it in a vertical RecyclerView, with
 * swipe-to-refresh for reloading. loadSchemes is the single loading path, called once from
 * onCreate and again on each refresh. Every outcome hides the progress layout and stops the
 * refresh spinner, then shows either the list or the no-list text with a toast. A list is shown
 * only for a "success" reply with at least one scheme.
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

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.adapter.SchemeListAdapter;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.velvobex.shieldkeygen.model.scheme.Scheme;
import com.velvobex.shieldkeygen.model.scheme.SchemeListResponse;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SchemeListActivity extends AppCompatActivity {

    public ActionBar actionBar;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout progressLayout;
    public TextView messageView;
    public TextView noListView;

    public SchemeListAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Replaced by the response's list on success rather than filled, so afterwards it is the same
     * list the adapter holds.
     */
    public ArrayList<Scheme> schemes = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.Scheme_list));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fc9e02")));


        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.SwipeRefresh);
        recyclerView = (RecyclerView)findViewById(R.id.SchemeRV);
        progressLayout = (LinearLayout)findViewById(R.id.progressLayout);
        messageView = (TextView)findViewById(R.id.Message);
        noListView = (TextView)findViewById(R.id.NoList);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size lets the RecyclerView skip relayout of itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is set on explicitly and turned off by every branch of loadSchemes.
                refreshLayout.setRefreshing(true);
                loadSchemes();
            }
        });

        Pattern compile = Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

        loadSchemes();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * Shows the loading message, hides the no-list text and queues the request; the callback then
     * picks between list and no-list views. The outer catch covers failures while building the
     * call and resets the same views.
     */
    public final void loadSchemes(){
        try {
            messageView.setText(getString(R.string.PleaseWaitLoadingSchemes));
            progressLayout.setVisibility(View.VISIBLE);
            noListView.setVisibility(View.GONE);

            // The first argument is sent empty.
            RetrofitClient.getApiService().scheme_document("", "YOUR_API_KEY").enqueue(new Callback<SchemeListResponse>() {
                @Override
                public void onFailure(Call<SchemeListResponse> call, Throwable t) {
                    // The spinner is only running when the call came from a swipe.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }

                    progressLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    noListView.setVisibility(View.VISIBLE);
                    Toast.makeText(SchemeListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call<SchemeListResponse> call, Response<SchemeListResponse> response) {
                    try{
                        // After an earlier success this is the adapter's own list, so a reload
                        // empties the shown data before the reply is checked.
                        schemes.clear();
                        progressLayout.setVisibility(View.GONE);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                        Log.e("RESPONSE",String.valueOf(response.isSuccessful()));
                        Log.e("RESPONSE",response.raw().message());
                        if(response.isSuccessful()){

                            SchemeListResponse topPost = response.body();
                            // A reply without a response field is treated as an error with the
                            // generic message.
                            if(topPost.getResponse()!=null){
                                Log.e("RESPONSE",topPost.getResponse());
                                Log.e("RESPONSE",String.valueOf(topPost.getMessage()));
                                // A "success" reply with a null or empty list still shows the
                                // no-list text, with the server's message.
                                if(topPost.getResponse().equalsIgnoreCase("success") && topPost.getSchemes()!=null && topPost.getSchemes().size()>0){
                                    schemes = topPost.getSchemes();
                                    Toast.makeText(SchemeListActivity.this, topPost.getMessage(), Toast.LENGTH_LONG).show();

                                    // A new adapter is built for each successful load instead of
                                    // updating the old one.
                                    adapter = new SchemeListAdapter(SchemeListActivity.this, schemes);
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noListView.setVisibility(View.GONE);
                                }else{
                                    recyclerView.setVisibility(View.GONE);
                                    noListView.setVisibility(View.VISIBLE);
                                    Toast.makeText(SchemeListActivity.this, topPost.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }else{
                                recyclerView.setVisibility(View.GONE);
                                noListView.setVisibility(View.VISIBLE);
                                Toast.makeText(SchemeListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                            }

                        }else{
                            recyclerView.setVisibility(View.GONE);
                            noListView.setVisibility(View.VISIBLE);
                            Toast.makeText(SchemeListActivity.this, response.raw().message(), Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        recyclerView.setVisibility(View.GONE);
                        noListView.setVisibility(View.VISIBLE);
                        Toast.makeText(SchemeListActivity.this, ("Exception - "+e.getMessage()), Toast.LENGTH_LONG).show();
                    }
                }
            });

        }catch (Exception e){
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            progressLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            noListView.setVisibility(View.VISIBLE);
            Toast.makeText(SchemeListActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }
    }
}
