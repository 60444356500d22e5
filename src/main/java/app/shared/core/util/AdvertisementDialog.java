package app.shared.core.util;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import app.shared.core.model.advertisement.Advertisement;

import com.bumptech.glide.Glide;
import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.MainActivity;

public class AdvertisementDialog extends Dialog {
    public interface AdvertisementDialogListener {
        void dismissAdvertisement();
    }

    public AdvertisementDialog(final MainActivity activity, Advertisement advertisement) {
        super(activity);
        setContentView(R.layout.dialog_advertisement);
        Glide.with(activity).load(advertisement.getPopupImage()).into((ImageView) findViewById(R.id.popup_image));
        findViewById(R.id.close_advertisement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.dismissAdvertisement();
            }
        });
    }
}
