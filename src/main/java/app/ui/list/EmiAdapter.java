package app.ui.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.emi.EmiPayment;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.EmiDetailsActivity;
import com.velvobex.shieldkeygen.api.CommonPost;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class EmiAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<EmiPayment> items;
    public String customerId;
    public String[] paymentModes = {"ONLINE", "CASH", "Cancel"};
    public DialogInterface dialog;
    public int selectedIndex;

    public EmiAdapter(Activity activity, ArrayList<EmiPayment> items, String customerId) {
        this.activity = activity;
        this.items = items;
        this.customerId = customerId;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.emi_item, parent, false);
        return new EmiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmiViewHolder mHolder = (EmiViewHolder) holder;
        EmiPayment emi = items.get(position);
        mHolder.emiDate.setText(emi.getEmiDate());
        if ("1".equals(emi.getStatus())) {
            mHolder.payLayout.setVisibility(View.GONE);
            mHolder.paidText.setVisibility(View.VISIBLE);
            mHolder.paidText.setText(activity.getString(R.string.emi_paid, emi.getPaymentDate(), emi.getPaymentMode()));
        } else {
            mHolder.paidText.setVisibility(View.GONE);
            mHolder.payLayout.setVisibility(View.VISIBLE);
            mHolder.progressBar.setVisibility(View.GONE);
            mHolder.amountField.setText(emi.getEmiAmount());
            mHolder.payButton.setOnClickListener(new PaymentModeClickListener(this, mHolder, position));
        }
    }

    public void submitPayment(String mode, String amount, int position, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        String accountId = PreferenceHelper.getString("AccountID", activity);
        String mpin = PreferenceHelper.getString("MPIN", activity);
        RetrofitClient.getApiService().emi_payment("", accountId, customerId, items.get(position).getId(), amount, mode, mpin, "YOUR_API_KEY")
                .enqueue(new Callback<CommonPost>() {
                    @Override
                    public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                        if (response.isSuccessful() && response.body().getResponse().equalsIgnoreCase("success")) {
                            dialog.dismiss();
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            ((EmiDetailsActivity) activity).loadEmiDetails();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(activity, response.isSuccessful() ? response.body().getMessage() : response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonPost> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static class EmiViewHolder extends RecyclerView.ViewHolder {
        public TextView emiDate, paidText;
        public LinearLayout payLayout;
        public EditText amountField;
        public Button payButton;
        public ProgressBar progressBar;

        public EmiViewHolder(View itemView) {
            super(itemView);
            emiDate = (TextView) itemView.findViewById(R.id.EMIDate);
            paidText = (TextView) itemView.findViewById(R.id.Paid);
            payLayout = (LinearLayout) itemView.findViewById(R.id.PayLay);
            amountField = (EditText) itemView.findViewById(R.id.Amount);
            payButton = (Button) itemView.findViewById(R.id.Pay);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }
}
