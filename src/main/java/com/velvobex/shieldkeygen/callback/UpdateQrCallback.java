package com.velvobex.shieldkeygen.callback;

import android.view.View;
import android.widget.Toast;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.RetailerPaymentQrCodeActivity;
import com.velvobex.shieldkeygen.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

public class UpdateQrCallback implements Callback<CommonPost> {
    public final RetailerPaymentQrCodeActivity activity;
    public final File file;

    public UpdateQrCallback(RetailerPaymentQrCodeActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        if (response.isSuccessful() && response.body().getResponse().equalsIgnoreCase("success")) {
            activity.uploadRetailerQr(file);
        } else {
            activity.progressLayout.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            Toast.makeText(activity, response.isSuccessful() ? response.body().getMessage() : response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
    }
}
