package app.ui.list;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
    public NoOpDialogListener(CustomerAdapter customerAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
