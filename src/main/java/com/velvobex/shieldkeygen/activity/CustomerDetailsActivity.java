package com.velvobex.shieldkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.customer.CustomerProfile;
import app.customer.DeviceInfo;

import com.velvobex.shieldkeygen.R;

import java.util.Arrays;

/** Shows a customer's fields and those of the first device, and opens the agreement. */
public class CustomerDetailsActivity extends AppCompatActivity {

    public CustomerProfile customerDetails;
    public LinearLayout Details;
    public Button Agreement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.CustomerDetails));

        customerDetails = (CustomerProfile) getIntent().getSerializableExtra("CustomerDetails");
        Details = findViewById(R.id.Details);
        Agreement = findViewById(R.id.Agreement);

        CustomerProfile c = customerDetails;
        row(R.string.CustomerName, c.getFullname());
        row(R.string.CustomerMobile, c.getMobile());
        row(R.string.CustomerEmail, c.getEmail());
        row(R.string.CustomerCity, c.getCity());
        row(R.string.CustomerRegistrationNo, c.getRegistrationNo());
        row(R.string.CustomerImei1, c.getImeiSlot());
        row(R.string.CustomerImei2, c.getImeiSlot2());
        int status = Arrays.asList("0", "1", "2", "3").indexOf(c.getStatus());
        row(R.string.CustomerStatus, status < 0 ? c.getStatus() : getString(CustomerListActivity.STATUS_NAMES[status]));
        row(R.string.CustomerNorledor, c.getNorledorName());
        row(R.string.CustomerProductPrice, c.getProductPrice());
        row(R.string.CustomerDownPayment, c.getDownPayment());
        row(R.string.CustomerBalance, c.getBalanceAmt());
        row(R.string.CustomerInterestRate, c.getInterestRate());
        row(R.string.CustomerMonths, c.getMonth());
        row(R.string.CustomerEmiAmount, c.getEmiAmount());
        row(R.string.CustomerTotal, c.getTotalEmiAmt());
        row(R.string.CustomerEmiDate, c.getEmiDate());
        if (c.getData() != null && !c.getData().isEmpty()) {
            DeviceInfo d = c.getData().get(0);
            row(R.string.CustomerModel, d.getModel());
            row(R.string.CustomerBrand, d.getBrand());
            row(R.string.CustomerManufacturer, d.getManufacturer());
            row(R.string.CustomerSerial, d.getSerialNumber());
            row(R.string.CustomerSim1, text(d.getSimNumber1()) + " " + text(d.getSimProvider1()));
            row(R.string.CustomerSim2, text(d.getSimNumber2()) + " " + text(d.getSimProvider2()));
            row(R.string.CustomerPolicy, d.getPolicyName());
            row(R.string.CustomerLocation, text(d.getLocationLat()) + ", " + text(d.getLocationLng()) + " " + text(d.getLocationDate()));
        }

        Agreement.setOnClickListener(v -> {
            Intent intent = new Intent(CustomerDetailsActivity.this, DownloadDocumentActivity.class);
            intent.putExtra("IMEI", customerDetails.getImeiSlot());
            intent.putExtra("CustomerID", customerDetails.getId());
            startActivity(intent);
        });
    }

    public static String text(String value) {
        return value == null ? "" : value;
    }

    public void row(int label, String value) {
        TextView row = new TextView(this);
        row.setText(getString(label) + ": " + text(value));
        Details.addView(row);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
