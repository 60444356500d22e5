package app.core.base.callback;

import android.view.View;
import android.widget.Toast;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.AdvertisementActivity;
import com.velvobex.shieldkeygen.api.CommonPost;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The advert picture is up: send the advert. A refusal brings Submit back. */
public class UploadCallback implements Callback<CommonPost> {
    public final AdvertisementActivity activity;

    public UploadCallback(AdvertisementActivity activity) {
        this.activity = activity;
    }

    public void succeeded(CommonPost reply) {
        AdvertisementActivity.sendAdvertisement(activity);
    }

    @Override
    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
        if (response.isSuccessful() && response.body().getResponse().equalsIgnoreCase("success")) {
            succeeded(response.body());
        } else {
            refused(response.isSuccessful() ? response.body().getMessage() : response.message());
        }
    }

    @Override
    public void onFailure(Call<CommonPost> call, Throwable t) {
        refused(activity.getString(R.string.Something_Went_Wrong));
    }

    public void refused(String message) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.Submit.setVisibility(View.VISIBLE);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
