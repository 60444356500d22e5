package app.ui.list;

import android.content.DialogInterface;
import android.widget.ProgressBar;

public class PaymentModeDialogListener implements DialogInterface.OnClickListener {
    public final String amount;
    public final int position;
    public final ProgressBar progressBar;
    public final EmiAdapter owner;

    public PaymentModeDialogListener(EmiAdapter owner, String amount, int position, ProgressBar progressBar) {
        this.owner = owner;
        this.amount = amount;
        this.position = position;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dialog = dialog;
        owner.selectedIndex = which;
        if (owner.paymentModes[owner.selectedIndex].equals("ONLINE")) {
            owner.submitPayment("ONLINE", amount, position, progressBar);
        } else if (owner.paymentModes[owner.selectedIndex].equals("CASH")) {
            owner.submitPayment("CASH", amount, position, progressBar);
        } else if (owner.paymentModes[owner.selectedIndex].equals("Cancel")) {
            owner.dialog.dismiss();
        }
    }
}
