package app.core.base.dialog;

import android.content.DialogInterface;

import com.velvobex.shieldkeygen.activity.SignatureCustomerActivity;

public class NoClickListener implements DialogInterface.OnClickListener {
    public final SignatureCustomerActivity activity;

    public NoClickListener(SignatureCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
