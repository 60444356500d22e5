package app.keygen.core.callback;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.account.OtpListResponse;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.EXPUI;
import com.velvobex.shieldkeygen.activity.LoginActivity;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceValidateCallback implements Callback<OtpListResponse> {
    public LoginActivity activity;

    public DeviceValidateCallback(LoginActivity activity, String accountId, String gsfId) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<OtpListResponse> call, Response<OtpListResponse> response) {
        if (!response.isSuccessful()) {
            showError(response.raw().message());
            return;
        }
        OtpListResponse reply = response.body();
        if ("success".equalsIgnoreCase(reply.getResponse()) && reply.getData() != null && reply.getData().size() > 0) {
            PreferenceHelper.set("AuthToken", reply.getData().get(0).getOtp(), activity);
            activity.startActivity(new Intent(activity, EXPUI.class));
            activity.finish();
        } else {
            showError(reply.getMessage());
        }
    }

    @Override
    public void onFailure(Call<OtpListResponse> call, Throwable t) {
        showError(activity.getString(R.string.Something_Went_Wrong));
    }

    private void showError(String message) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.loginButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
