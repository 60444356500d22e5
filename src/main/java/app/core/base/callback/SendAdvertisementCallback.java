package app.core.base.callback;

import android.view.View;
import android.widget.Toast;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.AdvertisementActivity;
import com.velvobex.shieldkeygen.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendAdvertisementCallback implements Callback<CommonPost> {
    public final AdvertisementActivity activity;

    public SendAdvertisementCallback(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        if (response.isSuccessful() && response.body().getResponse().equalsIgnoreCase("success")) {
            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            activity.progressLayout.setVisibility(View.GONE);
            activity.Submit.setVisibility(View.VISIBLE);
            Toast.makeText(activity, response.isSuccessful() ? response.body().getMessage() : response.message(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.Submit.setVisibility(View.VISIBLE);
        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
    }
}
