package app.shared.core.util;

import android.app.Dialog;
import android.view.View;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.MainActivity;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

public class WelcomeDialog extends Dialog {
    public interface WelcomeDialogListener {
        void onWelcomeClosed();
    }

    public WelcomeDialog(final MainActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_welcome);
        findViewById(R.id.close_welcome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.setBoolean(getContext(), "IsFirst", true);
                activity.onWelcomeClosed();
                dismiss();
            }
        });
    }
}
