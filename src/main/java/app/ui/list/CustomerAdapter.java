package app.ui.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.customer.CustomerProfile;

import com.velvobex.shieldkeygen.R;

import java.util.ArrayList;

public class CustomerAdapter extends RecyclerView.Adapter {
    public ArrayList<CustomerProfile> customers;
    public boolean detailsOnly;
    public Activity activity;

    public CustomerAdapter(Activity activity, ArrayList<CustomerProfile> customers, boolean detailsOnly) {
        this.activity = activity;
        this.customers = customers;
        this.detailsOnly = detailsOnly;
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_item, parent, false);
        return new CustomerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomerViewHolder mHolder = (CustomerViewHolder) holder;
        mHolder.fullName.setText(customers.get(position).getFullname());
        mHolder.email.setText(customers.get(position).getEmail());
        mHolder.mobile.setText(customers.get(position).getMobile());
        mHolder.imei.setText(customers.get(position).getImeiSlot());

        mHolder.code.setText(customers.get(position).getRegistrationNo());
        mHolder.purchaseDate.setText(customers.get(position).getCreatedDate());

        if (customers.get(position).getStatus().equalsIgnoreCase("0")) {
            mHolder.policyStatus.setText(activity.getString(R.string.Inactive));
            mHolder.policyStatus.setTextColor(activity.getResources().getColor(android.R.color.black));
            if (detailsOnly) {
                mHolder.imeiEditPart.setVisibility(View.VISIBLE);
            } else {
                mHolder.imeiEditPart.setVisibility(View.GONE);
            }
        } else {
            if (customers.get(position).getStatus().equalsIgnoreCase("1")) {
                mHolder.imeiEditPart.setVisibility(View.GONE);
                mHolder.policyStatus.setText(activity.getString(R.string.Install));
                mHolder.policyStatus.setTextColor(activity.getResources().getColor(android.R.color.black));
                if (customers.get(position).getData() != null && customers.get(position).getData().size() > 0) {
                    if (customers.get(position).getData().get(0).getPolicyName().contains("punonRegister") || customers.get(position).getData().get(0).getPolicyName().contains("punonLocation") || customers.get(position).getData().get(0)
                                                                                                                                                                                                            .getPolicyName()
                                                                                                                                                                                                            .contains("punonAppLock") || customers.get(position).getData().get(0)
                                                                                                                                                                                                                                                         .getPolicyName()
                                                                                                                                                                                                                                                         .contains("punonCallLock") || customers.get(position).getData().get(0)
                                                                                                                                                                                                                                                                                                                      .getPolicyName()
                                                                                                                                                                                                                                                                                                                      .contains("punonWallpaper") || customers.get(position).getData().get(0)
                                                                                                                                                                                                                                                                                                                                                                   .getPolicyName()
                                                                                                                                                                                                                                                                                                                                                                   .contains("punonCamera")) {
                        mHolder.lockIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_unlock));
                        mHolder.lockStatus.setText(activity.getString(R.string.Unlocked));
                        mHolder.lockStatus.setTextColor(activity.getResources().getColor(android.R.color.black));
                    } else {
                        if (customers.get(position).getData().get(0).getPolicyName().contains("punonlock")) {
                            mHolder.lockIcon.setImageDrawable(activity.getDrawable(R.drawable.ic_lock));
                            mHolder.lockStatus.setText(activity.getString(R.string.Locked));
                            mHolder.lockStatus.setTextColor(activity.getResources().getColor(android.R.color.holo_red_dark));
                        } else {
                            if (customers.get(position).getData().get(0).getPolicyName().contains("punonEnroll") || customers.get(position).getData()
                                                                                                                                      .get(0)
                                                                                                                                      .getPolicyName()
                                                                                                                                      .contains("punonEnrollOther")) {
                                mHolder.lockIcon.setVisibility(View.GONE);
                                mHolder.lockStatus.setText(activity.getString(R.string.Enrolled));
                                mHolder.lockStatus.setTextColor(activity.getResources().getColor(android.R.color.black));
                            }
                        }
                    }
                }
            } else {
                if (customers.get(position).getStatus().equalsIgnoreCase("2")) {
                    mHolder.imeiEditPart.setVisibility(View.GONE);
                    mHolder.policyStatus.setText(activity.getString(R.string.Deactivate));
                    mHolder.policyStatus.setTextColor(activity.getResources().getColor(android.R.color.black));
                } else {
                    if (customers.get(position).getStatus().equalsIgnoreCase("3")) {
                        mHolder.imeiEditPart.setVisibility(View.GONE);
                        mHolder.policyStatus.setText(activity.getString(R.string.Unclaimed));
                        mHolder.policyStatus.setTextColor(activity.getResources().getColor(android.R.color.holo_red_dark));
                    }
                }
            }
        }
        mHolder.card.setOnClickListener(new CustomerCardClickListener(this, position));
        mHolder.imeiEditButton.setOnClickListener(new EditCustomerClickListener(this, position));
        mHolder.emiEditButton.setOnClickListener(new UpdateCustomerClickListener(this, position));
        mHolder.signatureEditButton.setOnClickListener(new SignatureClickListener(this, position));
    }

    public static void showDialog(CustomerAdapter customerAdapter, String EnrollTitle, String EnrollDesc) {
        new AlertDialog.Builder(customerAdapter.activity)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(EnrollTitle)
                .setMessage(EnrollDesc)
                .setCancelable(false)
                .setPositiveButton(customerAdapter.activity.getString(R.string.OK), new NoOpDialogListener(customerAdapter))
                .show();
    }

    public static class CustomerViewHolder extends RecyclerView.ViewHolder {
        public TextView fullName, email, mobile, imei, code, purchaseDate, policyStatus, lockStatus;
        public ImageView lockIcon;
        public CardView card;
        public LinearLayout imeiEditPart;
        public TextView imeiEditButton;
        public TextView emiEditButton;
        public TextView signatureEditButton;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            fullName = (TextView) itemView.findViewById(R.id.FullName);
            mobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            imei = (TextView) itemView.findViewById(R.id.tv_IEMI);
            email = (TextView) itemView.findViewById(R.id.Email);
            purchaseDate = (TextView) itemView.findViewById(R.id.PurchaseDate);
            policyStatus = (TextView) itemView.findViewById(R.id.PolicyStatusTV);
            card = (CardView) itemView.findViewById(R.id.item);
            code = (TextView) itemView.findViewById(R.id.Code);
            lockIcon = (ImageView) itemView.findViewById(R.id.LockStatusIV);
            lockStatus = (TextView) itemView.findViewById(R.id.LockStatusTV);
            imeiEditButton = (TextView) itemView.findViewById(R.id.IMEIEdit);
            emiEditButton = (TextView) itemView.findViewById(R.id.EmiEdit);
            signatureEditButton = (TextView) itemView.findViewById(R.id.SignatureEdit);
            imeiEditPart = (LinearLayout) itemView.findViewById(R.id.IMEIEditPart);
        }
    }
}
