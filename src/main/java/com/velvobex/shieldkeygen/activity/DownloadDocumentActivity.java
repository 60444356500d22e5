/*
 * Shows a customer's agreement document in a WebView, loaded through an embedded online viewer
 * whose URL ends with the CustomerID extra, and lets the user send it to the system print
 * framework. The WebChromeClient drives the progress bar and reloads the page whenever the last
 * progress reported before completion was 10. The menu item builds a print job from the WebView's
 * content, named by the IMEI extra. onResume then reports that job's state in a toast on the first
 * resume after printing.
 */
package com.velvobex.shieldkeygen.activity;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.velvobex.shieldkeygen.R;

public class DownloadDocumentActivity extends AppCompatActivity {

    public ActionBar actionBar;
    /**
     * imei comes from the "IMEI" extra and names both the print document and the print job;
     * customerId comes from the "CustomerID" extra and is appended to the viewer URL.
     */
    public String imei, customerId;
    public WebView         webView;
    public ProgressBar     progressBar;
    /**
     * Last progress value below 100 seen by the listener; it is not reset between loads and is
     * read on completion to decide whether to reload.
     */
    public int             progress = 0;
    /**
     * Set when a print job is launched and cleared in onResume after its state is reported, so
     * only the first resume after printing shows a toast.
     */
    public boolean         printRequested = false;
    public PrintJob        printJob;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_document);
        // FLAG_SECURE stops screenshots of the document and its display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.Agreement));

        imei    = getIntent().getStringExtra("IMEI");
        customerId    = getIntent().getStringExtra("CustomerID");

        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        progressBar.setProgress(newProgress);

                        // At 100 the bar is hidden and progress is left alone, so it still holds
                        // the value before completion: updates 10 then 100 leave progress at 10
                        // and trigger a reload, while 10, 70, 100 leave it at 70 and do not.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);

                            // Reload if the last progress reported before completion was 10
                            if(progress == 10) {
                                // Loads the same viewer URL as onCreate again.
                                webView.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=https://agreements.example/createPdfAggrement/" + customerId);
                            }

                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            progress = newProgress;
                        }
                    }
                });

        // A plain WebViewClient keeps page navigation inside this WebView instead of handing URLs
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Java string concatenation turns a missing CustomerID extra into the text "null" at the
        // end of the URL.
        webView.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=https://agreements.example/createPdfAggrement/" + customerId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.menu_pdf:{
                // Passes the item ID on; IntentUtil checks it again before printing.
                IntentUtil(R.id.menu_pdf);
                return true;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.pdf_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Prints whatever the WebView currently shows, or shows a toast when there is no WebView.
     */
    private void IntentUtil(int itemId) {

        if(itemId == R.id.menu_pdf) {
            if(webView != null) {
                printRequested = true;
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                // The adapter renders the WebView's current content, so printing before the viewer
                // has loaded prints a partial page.
                PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(imei);
                // print() opens the system print dialog; the empty attributes builder leaves paper
                // size and other choices to the user.
                printJob = printManager.print(imei, printAdapter, new PrintAttributes.Builder().build());

            } else {
                Toast.makeText(DownloadDocumentActivity.this,getString(R.string.PDFNotLoaded),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs on first start, when printJob is still null, so no toast appears
        // then.
        if(printJob != null && printRequested) {
            // The checks run in this order and the first matching state wins; a job in none of
            // these states shows no toast, but the flag below is still cleared.
            if(printJob.isCompleted()) {

                Toast.makeText(DownloadDocumentActivity.this,getString(R.string.Completed),Toast.LENGTH_SHORT).show();

            } else if(printJob.isStarted()) {

                Toast.makeText(DownloadDocumentActivity.this,getString(R.string.isStarted),Toast.LENGTH_SHORT).show();

            } else if(printJob.isBlocked()) {

                Toast.makeText(DownloadDocumentActivity.this,getString(R.string.isBlocked),Toast.LENGTH_SHORT).show();

            } else if(printJob.isCancelled()) {

                Toast.makeText(DownloadDocumentActivity.this,getString(R.string.isCancelled),Toast.LENGTH_SHORT).show();

            } else if(printJob.isFailed()) {

                Toast.makeText(DownloadDocumentActivity.this,getString(R.string.isFailed),Toast.LENGTH_SHORT).show();

            } else if(printJob.isQueued()) {

                Toast.makeText(DownloadDocumentActivity.this,getString(R.string.isQueued),Toast.LENGTH_SHORT).show();
            }

            // Cleared so later resumes do not repeat the toast; printJob itself is kept.
            printRequested = false;
        }

    }
}
