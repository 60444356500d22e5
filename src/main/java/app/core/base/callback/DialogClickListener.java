package app.core.base.callback;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.velvobex.shieldkeygen.activity.AdvertisementActivity;
import com.velvobex.shieldkeygen.util.NetworkUtil;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final AdvertisementActivity activity;

    public DialogClickListener(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.Dialog = dialog;
        activity.mChooserOption = which;
        if (which == 2) {
            dialog.dismiss();
        } else if (new NetworkUtil().hasPermissions(activity.REQUIRED_SDK_PERMISSIONS, activity)) {
            activity.launchImageChooser();
        } else {
            ActivityCompat.requestPermissions(activity, activity.REQUIRED_SDK_PERMISSIONS, 10);
        }
    }
}
