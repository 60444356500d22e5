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

public class TopUpHistoryAdapter extends RecyclerView.Adapter {
    public ArrayList<TopUpItem> transactions;

    public TopUpHistoryAdapter(Activity activity, ArrayList<TopUpItem> transactions) {
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ztop_history_item, parent, false);
        return new SecondaryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SecondaryViewHolder mHolder = (SecondaryViewHolder) holder;
        mHolder.toText.setText(transactions.get(position).getTransferTo());
        mHolder.dateText.setText(transactions.get(position).getDate());
        mHolder.pointsText.setText(transactions.get(position).getDebitPoints());
    }

    public static class SecondaryViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText, toText, pointsText;

        public SecondaryViewHolder(View itemView) {
            super(itemView);
            toText = (TextView) itemView.findViewById(R.id.transfer_to);
            dateText = (TextView) itemView.findViewById(R.id.transaction_date);
            pointsText = (TextView) itemView.findViewById(R.id.transfer_points);
        }
    }
}
