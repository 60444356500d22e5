package com.velvobex.shieldkeygen.callback;

import android.view.View;
import android.widget.Toast;

import app.emi.EmiDetails;
import app.emi.EmiListResponse;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.EmiDetailsActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmiDetailsCallback implements Callback<EmiListResponse> {
    public final EmiDetailsActivity activity;

    public EmiDetailsCallback(EmiDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<EmiListResponse> call, Response<EmiListResponse> response) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        try {
            if (!response.isSuccessful()) {
                Toast.makeText(activity, response.message(), Toast.LENGTH_SHORT).show();
            } else if (!response.body().getResponse().equalsIgnoreCase("success")) {
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                EmiDetails details = response.body().getData().get(0);
                activity.emiDetails = details;
                activity.productPriceView.setText(details.getProductPrice());
                activity.downPaymentView.setText(details.getDownPayment());
                activity.balanceAmountView.setText(details.getBalanceAmt());
                activity.interestRateView.setText(details.getInterestRate());
                activity.emiMonthView.setText(details.getMonth());
                activity.monthlyEmiView.setText(details.getEmiAmount());
                activity.totalEmiView.setText(details.getTotalEmiAmt());
                activity.norledorView.setText(details.getNorledorName());
                activity.emiItems.clear();
                activity.emiItems.addAll(details.getData());
                activity.emiAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<EmiListResponse> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
    }
}
