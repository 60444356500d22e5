package app.ui.list;

import android.content.DialogInterface;
import android.widget.ProgressBar;

public class PaymentModeDialogListener implements DialogInterface.OnClickListener {
    public final String text;
    public final int position;
    public final ProgressBar progressBar;
    public final EmiAdapter owner;

    public PaymentModeDialogListener(EmiAdapter owner, String text, int position, ProgressBar progressBar) {
        this.owner = owner;
        this.text = text;
        this.position = position;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EmiAdapter emiAdapter = this.owner;
        emiAdapter.dialog = dialog;
        emiAdapter.selectedIndex = which;
        if (emiAdapter.paymentModes[emiAdapter.selectedIndex].equals("ONLINE")) {
            emiAdapter.submitPayment("ONLINE", this.text, this.position, this.progressBar);
        } else if (emiAdapter.paymentModes[emiAdapter.selectedIndex].equals("CASH")) {
            emiAdapter.submitPayment("CASH", this.text, this.position, this.progressBar);
        } else if (emiAdapter.paymentModes[emiAdapter.selectedIndex].equals("Cancel")) {
            emiAdapter.dialog.dismiss();
        }
    }
}
