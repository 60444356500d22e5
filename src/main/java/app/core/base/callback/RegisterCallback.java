package app.core.base.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.AddCustomerActivity;
import com.velvobex.shieldkeygen.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterCallback implements Callback<CommonPost> {
    public final AddCustomerActivity activity;

    public RegisterCallback(AddCustomerActivity activity, String imei) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        if (!response.isSuccessful()) {
            showError(response.raw().message());
            return;
        }
        CommonPost post = response.body();
        if (post != null && "success".equalsIgnoreCase(post.getResponse())) {
            Toast.makeText(activity, post.getMessage(), Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.putExtra("Flag", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            showError(post == null ? activity.getString(R.string.Something_Went_Wrong) : post.getMessage());
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        showError(activity.getString(R.string.Something_Went_Wrong));
    }

    public void showError(String message) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.Submit.setVisibility(View.VISIBLE);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
