package app.shared.core.update;

import android.view.View;

import com.velvobex.shieldkeygen.activity.MainActivity;

public class UpdateInstallAction implements View.OnClickListener {
    public MainActivity activity;

    public UpdateInstallAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.appUpdateManager.completeUpdate();
    }
}
