package com.velvobex.shieldkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

public class QrCodeSecondActivity extends AppCompatActivity {
    public ImageView qrImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_second);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        qrImageView = findViewById(R.id.QR);

        findViewById(R.id.UpdateQR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(QrCodeSecondActivity.this, RetailerPaymentQrCodeActivity.class));
            }
        });

        findViewById(R.id.RetailerSignature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QrCodeSecondActivity.this, SignatureCustomerActivity.class);
                intent.putExtra("Flag", PreferenceHelper.getBoolean(getApplicationContext(), "RETAILER_SIGNATURE_UPDATE") ? 2 : 1);
                startActivity(intent);
            }
        });
    }

    /** The QR shows again each time the screen comes to the front, so a new one shows once saved. */
    @Override
    public void onResume() {
        super.onResume();
        String retailerQRPic = PreferenceHelper.getString("RETAILER_QR_PIC", getApplicationContext());
        if (!retailerQRPic.isEmpty()) {
            Glide.with(getApplicationContext()).load("https://images.example/uploads/app/retailer_qr/" + retailerQRPic)
                    .placeholder(R.drawable.ic_qr_code).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(qrImageView);
        }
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
