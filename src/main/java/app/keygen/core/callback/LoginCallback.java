package app.keygen.core.callback;

import android.view.View;
import android.widget.Toast;

import app.account.AccountListResponse;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.LoginActivity;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCallback implements Callback<AccountListResponse> {
    public LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AccountListResponse> call, Response<AccountListResponse> response) {
        if (!response.isSuccessful()) {
            showError(response.raw().message());
            return;
        }
        AccountListResponse reply = response.body();
        if ("success".equalsIgnoreCase(reply.getResponse()) && reply.getData() != null && reply.getData().size() > 0) {
            String accountId = reply.getData().get(0).getAccountId();
            PreferenceHelper.set("AccountID", accountId, activity);
            PreferenceHelper.set("Fullname", reply.getData().get(0).getFullname(), activity);
            PreferenceHelper.set("RETAILER_QR_PIC", reply.getData().get(0).getQrCodeImg(), activity);
            PreferenceHelper.set("RETAILER_SIGNATURE_PIC", reply.getData().get(0).getSignaturePic(), activity);
            LoginActivity.validateDevice(activity, accountId);
        } else {
            showError(reply.getMessage());
        }
    }

    @Override
    public void onFailure(Call<AccountListResponse> call, Throwable t) {
        showError(activity.getString(R.string.Something_Went_Wrong));
    }

    private void showError(String message) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.loginButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
