package app.ui.list;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.velvobex.shieldkeygen.R;

public class PaymentModeClickListener implements View.OnClickListener {
    public final int position;
    public final EmiAdapter owner;
    public final EmiAdapter.EmiViewHolder holder;

    public PaymentModeClickListener(EmiAdapter owner, EmiAdapter.EmiViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EmiAdapter emiAdapter = this.owner;
        String amount = holder.amountField.getText().toString();
        int position = this.position;
        ProgressBar progressBar = holder.progressBar;
        AlertDialog.Builder dialog = new AlertDialog.Builder(emiAdapter.activity);
        dialog.setTitle(emiAdapter.activity.getString(R.string.ChoosePaymentMode));
        dialog.setItems(emiAdapter.paymentModes, new PaymentModeDialogListener(owner, amount, position, progressBar));
        dialog.show();
    }
}
