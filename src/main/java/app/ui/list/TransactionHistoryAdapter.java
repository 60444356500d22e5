package app.ui.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.model.topup.TopUpItem;

import com.velvobex.shieldkeygen.R;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter {
    public ArrayList<TopUpItem> transactions;
    public Activity activity;

    public TransactionHistoryAdapter(Activity activity, ArrayList<TopUpItem> transactions) {
        this.activity = activity;
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_history_item, parent, false);
        return new TransactionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder mHolder = (TransactionViewHolder) holder;
        mHolder.numberText.setText(transactions.get(position).getTransactionNumber());
        mHolder.fromText.setText(transactions.get(position).getTransferFrom());
        mHolder.toText.setText(transactions.get(position).getTransferTo());
        mHolder.dateText.setText(transactions.get(position).getDate());
        if(transactions.get(position).getDebitPoints().equalsIgnoreCase("0")){
            mHolder.pointsText.setText(transactions.get(position).getCreditPoints() + " " + activity.getString(R.string.Cr));
        }else {
            mHolder.pointsText.setText(transactions.get(position).getDebitPoints() + " " + activity.getString(R.string.Dr));
        }

    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, numberText, fromText, toText, pointsText;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.transaction_number);
            fromText = (TextView) itemView.findViewById(R.id.transfer_from);
            toText = (TextView) itemView.findViewById(R.id.transfer_to);
            pointsText = (TextView) itemView.findViewById(R.id.transfer_points);
            dateText = (TextView) itemView.findViewById(R.id.transaction_date);
        }
    }
}
