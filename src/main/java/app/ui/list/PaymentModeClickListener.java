package app.ui.list;

import android.view.View;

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
        String amount = holder.amountField.getText().toString();
        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.activity);
        dialog.setTitle(owner.activity.getString(R.string.ChoosePaymentMode));
        dialog.setItems(owner.paymentModes, new PaymentModeDialogListener(owner, amount, position, holder.progressBar));
        dialog.show();
    }
}
