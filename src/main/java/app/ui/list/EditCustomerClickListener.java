package app.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.activity.AddCustomerActivity;

public class EditCustomerClickListener implements View.OnClickListener {
    public final int position;
    public final CustomerAdapter adapter;

    public EditCustomerClickListener(CustomerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AddCustomerActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("CustomerDetails", adapter.customers.get(position));
        intent.putExtra("EDIT", true);
        intent.putExtras(extras);
        adapter.activity.startActivityForResult(intent, 10);
        adapter.activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_bottom);
    }
}
