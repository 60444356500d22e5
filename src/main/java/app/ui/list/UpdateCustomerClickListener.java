package app.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.UpdateCustomerActivity;

public class UpdateCustomerClickListener implements View.OnClickListener {
    public final int position;
    public final CustomerAdapter adapter;

    public UpdateCustomerClickListener(CustomerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, UpdateCustomerActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("CustomerDetails", adapter.customers.get(position));
        intent.putExtra("IMEI", adapter.customers.get(position).getImeiSlot());
        intent.putExtra("Flag", true);
        intent.putExtras(extras);
        adapter.activity.startActivityForResult(intent, 11);
        adapter.activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
    }
}
