package app.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.CustomerDetailsActivity;
import com.velvobex.shieldkeygen.activity.EmiDetailsActivity;

public class CustomerCardClickListener implements View.OnClickListener {
    public final int position;
    public final CustomerAdapter adapter;

    public CustomerCardClickListener(CustomerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.customers.get(position).getStatus().equalsIgnoreCase("0")) {
            CustomerAdapter.showDialog(adapter,
                    adapter.activity.getString(R.string.EnrollTitle),
                    adapter.activity.getString(R.string.EnrollDesc));
        } else {
            if (adapter.customers.get(position).getData().size() > 0) {
                if (adapter.detailsOnly) {
                    Intent intent = new Intent(adapter.activity, CustomerDetailsActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable("CustomerDetails", adapter.customers.get(position));
                    intent.putExtras(extras);
                    adapter.activity.startActivity(intent);
                    adapter.activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
                } else {
                    if (adapter.customers.get(position).getProductPrice() != null
                            && !adapter.customers.get(position).getProductPrice().equalsIgnoreCase("null")
                            && !adapter.customers.get(position).getProductPrice().isEmpty()) {
                        Intent intent = new Intent(adapter.activity, EmiDetailsActivity.class);
                        intent.putExtra("CustomerID", adapter.customers.get(position).getId());
                        adapter.activity.startActivity(intent);
                    } else {
                        CustomerAdapter.showDialog(adapter,
                                adapter.activity.getString(R.string.Alert),
                                adapter.activity.getString(R.string.EditEMIDetailsFirst));
                    }
                }
            } else
                CustomerAdapter.showDialog(adapter,
                        adapter.activity.getString(R.string.EnrollTitle),
                        adapter.activity.getString(R.string.EnrollDesc));
        }
    }
}
