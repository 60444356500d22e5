package app.core.base.callback;

import android.widget.Toast;

import com.velvobex.shieldkeygen.activity.AdvertisementActivity;
import com.velvobex.shieldkeygen.api.CommonPost;

/** The advert is sent: show the server's message and close the screen. A refusal brings Submit back. */
public class SendAdvertisementCallback extends UploadCallback {

    public SendAdvertisementCallback(AdvertisementActivity activity) {
        super(activity);
    }

    @Override
    public void succeeded(CommonPost reply) {
        Toast.makeText(activity, reply.getMessage(), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
