package com.velvobex.shieldkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.customer.CustomerProfile;
import app.norledor.Norledor;
import app.norledor.NorledorListResponse;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.CommonPost;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Edits a customer's EMI plan and works out balance, total and monthly EMI from it. */
public class UpdateCustomerActivity extends AppCompatActivity {

    public CustomerProfile customerDetails;
    public Spinner NorledorName;
    public EditText ProductPrice, DownPayment, InterestRate, Months, EmiDate;
    public TextView Balance, EmiAmount, TotalAmount;
    public Button Submit;
    public LinearLayout progressLayout;
    public TextView Message;
    public ArrayList<String> norledors = new ArrayList<>();
    public String balance = "", emi = "", total = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_customer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.EMIDetails));

        customerDetails = (CustomerProfile) getIntent().getSerializableExtra("CustomerDetails");
        NorledorName = findViewById(R.id.Norledor);
        ProductPrice = findViewById(R.id.ProductPrice);
        DownPayment = findViewById(R.id.DownPayment);
        InterestRate = findViewById(R.id.InterestRate);
        Months = findViewById(R.id.Months);
        EmiDate = findViewById(R.id.EmiDate);
        Balance = findViewById(R.id.Balance);
        EmiAmount = findViewById(R.id.EmiAmount);
        TotalAmount = findViewById(R.id.TotalAmount);
        Submit = findViewById(R.id.Submit);
        progressLayout = findViewById(R.id.progressLayout);
        Message = findViewById(R.id.Message);

        String price = customerDetails.getProductPrice();
        if (price != null && !price.isEmpty() && !price.equalsIgnoreCase("null")) {
            ProductPrice.setText(price);
            DownPayment.setText(customerDetails.getDownPayment());
            InterestRate.setText(customerDetails.getInterestRate());
            Months.setText(customerDetails.getMonth());
            EmiDate.setText(customerDetails.getEmiDate());
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                compute();
            }
        };
        ProductPrice.addTextChangedListener(watcher);
        DownPayment.addTextChangedListener(watcher);
        InterestRate.addTextChangedListener(watcher);
        Months.addTextChangedListener(watcher);
        compute();

        String mpin = PreferenceHelper.getString("MPIN", getApplicationContext());
        String accountID = PreferenceHelper.getString("AccountID", getApplicationContext());
        RetrofitClient.getApiService().norledor_list("", accountID, mpin, "YOUR_API_KEY").enqueue(new Callback<NorledorListResponse>() {
            @Override
            public void onResponse(Call<NorledorListResponse> call, Response<NorledorListResponse> rs) {
                NorledorListResponse response = rs.body();
                if (response != null && "success".equalsIgnoreCase(response.getResponse()) && response.getData() != null) {
                    for (Norledor n : response.getData())
                        norledors.add(n.getNorledorName());
                    NorledorName.setAdapter(new ArrayAdapter<>(UpdateCustomerActivity.this, android.R.layout.simple_spinner_dropdown_item, norledors));
                    NorledorName.setSelection(Math.max(0, norledors.indexOf(customerDetails.getNorledorName())));
                } else
                    Toast.makeText(UpdateCustomerActivity.this, response == null ? rs.raw().message() : response.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<NorledorListResponse> call, Throwable t) {
                Toast.makeText(UpdateCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
            }
        });

        Submit.setOnClickListener(v -> {
            if (NorledorName.getSelectedItem() == null || text(ProductPrice).isEmpty() || text(DownPayment).isEmpty()
                    || text(InterestRate).isEmpty() || text(Months).isEmpty() || text(EmiDate).isEmpty()) {
                Toast.makeText(this, getString(R.string.FillAllFields), Toast.LENGTH_SHORT).show();
                return;
            }
            Message.setText(getString(R.string.PleaseWaitSavingEmiPlan));
            progressLayout.setVisibility(View.VISIBLE);
            Submit.setVisibility(View.GONE);
            RetrofitClient.getApiService().update_customer_emi("", accountID, mpin, customerDetails.getId(), NorledorName.getSelectedItem().toString(),
                    text(ProductPrice), text(DownPayment), text(InterestRate), text(Months), text(EmiDate), balance, emi, total, "YOUR_API_KEY")
                    .enqueue(new Callback<CommonPost>() {
                        @Override
                        public void onResponse(Call<CommonPost> call, Response<CommonPost> rs) {
                            CommonPost post = rs.body();
                            if (post != null && "success".equalsIgnoreCase(post.getResponse())) {
                                Toast.makeText(UpdateCustomerActivity.this, post.getMessage(), Toast.LENGTH_LONG).show();
                                setResult(RESULT_OK, new Intent().putExtra("Flag", true));
                                finish();
                            } else
                                refused(post == null ? rs.raw().message() : post.getMessage());
                        }

                        @Override
                        public void onFailure(Call<CommonPost> call, Throwable t) {
                            refused(getString(R.string.Something_Went_Wrong));
                        }
                    });
        });
    }

    public static String text(EditText field) {
        return field.getText().toString().trim();
    }

    public static double number(EditText field) {
        try {
            return Double.parseDouble(text(field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** balance = price - down payment; total = balance + balance * rate / 100; EMI = total / months. */
    public void compute() {
        double balanceAmt = number(ProductPrice) - number(DownPayment);
        double totalAmt = balanceAmt + balanceAmt * number(InterestRate) / 100;
        double months = number(Months);
        balance = String.format(Locale.US, "%.2f", balanceAmt);
        total = String.format(Locale.US, "%.2f", totalAmt);
        emi = String.format(Locale.US, "%.2f", months > 0 ? totalAmt / months : 0);
        Balance.setText(getString(R.string.CustomerBalance) + ": " + balance);
        TotalAmount.setText(getString(R.string.CustomerTotal) + ": " + total);
        EmiAmount.setText(getString(R.string.CustomerEmiAmount) + ": " + emi);
    }

    public void refused(String message) {
        progressLayout.setVisibility(View.GONE);
        Submit.setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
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
