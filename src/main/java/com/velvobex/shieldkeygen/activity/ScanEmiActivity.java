/*
 * Scans a barcode with the device camera and returns its text to the caller as the "IMEI" extra
 * with RESULT_OK. The camera preview starts in onResume and on a tap of the scanner view, and its
 * resources are freed in onPause.
 */
package com.velvobex.shieldkeygen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.DecodeCallback;

import com.budiyev.android.codescanner.CodeScannerView;
import com.velvobex.shieldkeygen.R;

public class ScanEmiActivity extends AppCompatActivity {

    public CodeScannerView scannerView;
    public CodeScanner codeScanner;
    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_emi);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.ScanIMEIBarcode));

        scannerView = (CodeScannerView) findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(this, scannerView);
        // On the first decoded code, the text is put into the launching intent, returned as the
        // result and the screen closes.
        DecodeCallback decodeCallback = result -> {

            Intent intent = getIntent();
            intent.putExtra("IMEI",result.getText());
            setResult(Activity.RESULT_OK, intent);
            finish();

        };
        // Store the decode callback and hand it on to an already initialised decoder
        codeScanner.setDecodeCallback(decodeCallback);
        // Tapping the scanner view starts the preview again.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeScanner.startPreview();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        codeScanner.startPreview();
    }

    @Override
    public void onPause() {
        // Resources are released before super.onPause, and onResume starts the preview again.
        codeScanner.releaseResources();
        super.onPause();
    }
}
