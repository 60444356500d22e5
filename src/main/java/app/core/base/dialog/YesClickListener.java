package app.core.base.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.SignatureCustomerActivity;
import com.velvobex.shieldkeygen.api.CommonPost;
import com.velvobex.shieldkeygen.api.RetrofitClient2;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

public class YesClickListener implements DialogInterface.OnClickListener {
    public final SignatureCustomerActivity activity;
    public final File path;

    public YesClickListener(SignatureCustomerActivity activity, File path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.messageText.setText(activity.getString(R.string.PleaseWaitUploadingImage));
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.submitButton.setVisibility(View.GONE);
        if (path == null) {
            activity.uploadSignature(null);
            return;
        }
        MultipartBody.Part image = MultipartBody.Part.createFormData("signature", path.getName(),
                RequestBody.create(MediaType.parse("image/*"), path));
        RequestBody function = RequestBody.create(MediaType.parse("text/plain"), "");
        RetrofitClient2.getApiService().upload_signature(image, function, "YOUR_API_KEY").enqueue(new Callback<CommonPost>() {
            @Override
            public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                if (response.isSuccessful() && response.body().getResponse().equalsIgnoreCase("success")) {
                    activity.uploadSignature(path);
                } else {
                    onFailed(response.isSuccessful() ? response.body().getMessage() : response.message());
                }
            }

            @Override
            public void onFailure(Call<CommonPost> call, Throwable t) {
                onFailed(activity.getString(R.string.Something_Went_Wrong));
            }
        });
    }

    public void onFailed(String message) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.VISIBLE);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
