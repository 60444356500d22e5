package com.velvobex.shieldkeygen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import b.b.c.ActionBar;
import b.b.c.AppCompatActivity;
import b.b.c.WindowDecorActionBar;

import c.c.a.a.CodeScanner;
import c.c.a.a.d_2;
import c.c.a.a.g_2;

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
        actionBar.c(true);
        ((WindowDecorActionBar) actionBar).e.setTitle(getString(R.string.ScanIMEIBarcode));

        scannerView = (CodeScannerView) findViewById(R.id.scanner_view);
        codeScanner = new CodeScanner(this, scannerView);
        d_2 decodeCallback = result -> {

            Intent intent = getIntent();
            intent.putExtra("BARCODE",result.getText());
            setResult(Activity.RESULT_OK, intent);
            finish();

        };
        // Store the decode callback and hand it on to an already initialised decoder
        synchronized (codeScanner.a) {
            codeScanner.p = decodeCallback;
            if (codeScanner.s) {
                g_2 decoderWrapper = codeScanner.q;
                if (decoderWrapper != null) {
                    decoderWrapper.b.f = decodeCallback;
                }
            }
        }
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeScanner.h();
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
        codeScanner.h();
    }

    @Override
    public void onPause() {
        codeScanner.b();
        super.onPause();
    }
}
