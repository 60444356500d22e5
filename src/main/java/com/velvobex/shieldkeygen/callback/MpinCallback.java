package com.velvobex.shieldkeygen.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.EXPUI;
import com.velvobex.shieldkeygen.activity.MainActivity;
import com.velvobex.shieldkeygen.api.CommonPost;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MpinCallback implements Callback<CommonPost> {
    public EXPUI activity;
    public String mpin;

    public MpinCallback(EXPUI activity, String mpin) {
        this.activity = activity;
        this.mpin = mpin;
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        if (!response.isSuccessful()) {
            showError(response.raw().message());
            return;
        }
        CommonPost reply = response.body();
        if ("success".equalsIgnoreCase(reply.getResponse())) {
            PreferenceHelper.set("MPIN", mpin, activity);
            Toast.makeText(activity, reply.getMessage(), Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            showError(reply.getMessage());
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        showError(activity.getString(R.string.Something_Went_Wrong));
    }

    private void showError(String message) {
        activity.progressLayout.setVisibility(View.GONE);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
