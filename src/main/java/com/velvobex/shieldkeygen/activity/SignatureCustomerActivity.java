/*
 * Shows, captures and uploads a signature image, either for the retailer (when the launching
 * intent has a "Flag" extra) or for a customer (when it has "CustomerID"). onCreate reads the mode
 * from intent extras and stored preferences, then either shows the add and submit buttons or loads
 * an earlier uploaded image with Glide. The add button starts TakeSignatureActivity with request
 * code 13, and onActivityResult keeps the returned path in signaturePath and previews it. Submit
 * checks connectivity and opens a confirmation through showUploadDialog. uploadSignature sends the
 * file name through a Retrofit call and, on a "success" reply, deletes the local file and closes
 * or redirects.
 */
package com.velvobex.shieldkeygen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.core.base.dialog.NoClickListener;
import app.core.base.dialog.YesClickListener;
import com.velvobex.shieldkeygen.util.NetworkUtil;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.CommonPost;
import com.velvobex.shieldkeygen.api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

public class SignatureCustomerActivity extends AppCompatActivity {

    public ActionBar actionBar;
    public NetworkUtil networkHelper;
    public AppCompatButton addSignatureButton, submitButton;
    public ImageView signatureImage;
    public LinearLayout progressLayout;
    public TextView titleText, messageText;

    /**
     * The empty-string defaults let later isEmpty checks run when an extra was never read;
     * productPrice keeps its default unless a SignatureFlag extra is present, and signaturePath
     * stays null until a signature is captured in this session.
     */
    public String customerId = "", imei = "", mpin = "", accountId = "", signaturePath = null, productPrice = "";
    /**
     * retailerFlag 0 or 1 allows adding and any other value is view-only; signatureFlag 1 allows
     * adding, 2 is view-only unless BeforeInactive is true, and any other value leaves the buttons
     * as the layout sets them.
     */
    public int retailerFlag = 0, signatureFlag = 0;
    /**
     * Chooses the dialog text, the API method and what happens after a successful upload.
     */
    public boolean isRetailer = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_customer);

        // FLAG_SECURE blocks screenshots and hides this screen in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        // The Up arrow this enables is handled in onOptionsItemSelected, which only finishes the
        // activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        networkHelper = new NetworkUtil();

        // Both stored values are sent with every upload request, and accountId also names the
        // retailer's signature file.
        mpin = PreferenceHelper.getString("MPIN", getApplicationContext()) ;
        accountId = PreferenceHelper.getString("AccountID", getApplicationContext());


        titleText = findViewById(R.id.SignatureTitle);
        addSignatureButton = findViewById(R.id.AddSignature);
        submitButton = findViewById(R.id.Submit);
        signatureImage = findViewById(R.id.Signature);
        progressLayout = findViewById(R.id.progressLayout);
        messageText = findViewById(R.id.Message);

        Log.e("RESPONSE", "ok-");
        // The "Flag" extra opens the retailer's own signature, otherwise a customer's
        if(getIntent().hasExtra("Flag")) {
            isRetailer = true;
            retailerFlag = getIntent().getIntExtra("Flag",0) ;
            titleText.setText(getString(R.string.RetailerSignature));
            Log.e("RESPONSE", "Flag-"+retailerFlag);
            // Example: Flag=2 hides both buttons and shows the stored image, while Flag=0 or
            // Flag=1 allows a new capture.
            if(retailerFlag==0||retailerFlag==1){
                addSignatureButton.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                actionBar.setTitle(getString(R.string.AddSignature));
            }else{
                addSignatureButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                actionBar.setTitle(getString(R.string.ViewSignature));



                // uploadSignature writes this file name after a successful retailer upload; an
                // empty value leaves the layout's own image in place.
                String imageName = PreferenceHelper.getString("RETAILER_SIGNATURE_PIC", getApplicationContext());
                if(!imageName.isEmpty()) {
                    Log.e("RESPONSE", "RETAILER_SIGNATURE_PIC-" + imageName);
                    // DiskCacheStrategy.ALL keeps the download on disk, while
                    // skipMemoryCache(true) makes each load decode it again instead of reusing an
                    // in-memory copy.
                    Glide.with(getApplicationContext()).load("https://image.example/uploads/app/retailer_signature/" + imageName)
                            .placeholder(R.drawable.ic_signature).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(signatureImage);
                }

            }
        }else if(getIntent().hasExtra("CustomerID")) {
            isRetailer = false;
            customerId = getIntent().getStringExtra("CustomerID") ;
            imei = getIntent().getStringExtra("IMEI") ;
            titleText.setText(getString(R.string.CustomerSignature));
            Log.e("RESPONSE", "ok");
            // Without a SignatureFlag extra neither branch runs, so both buttons keep the
            // visibility set in the layout.
            if(getIntent().hasExtra("SignatureFlag")) {
                signatureFlag = getIntent().getIntExtra("SignatureFlag", 0);
                Log.e("RESPONSE", "SignatureFlag-"+signatureFlag);
                productPrice = getIntent().getStringExtra("product_price") ;
                if(signatureFlag==1){
                    addSignatureButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    actionBar.setTitle(getString(R.string.AddSignature));
                }else if(signatureFlag==2){

                    // With signatureFlag 2, a true BeforeInactive extra still allows a new
                    // signature; the same extra later decides whether the upload returns a result
                    // to the caller.
                    if (getIntent().getBooleanExtra("BeforeInactive", false)) {

                        addSignatureButton.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        actionBar.setTitle(getString(R.string.AddSignature));
                    }else {

                        addSignatureButton.setVisibility(View.GONE);
                        submitButton.setVisibility(View.GONE);
                        actionBar.setTitle(getString(R.string.ViewSignature));

                    }


                    if (getIntent().hasExtra("SignaturePath")) {

                        // This local variable is separate from the signaturePath field, which is
                        // set only from a captured signature in onActivityResult.
                        String signaturePath = getIntent().getStringExtra("SignaturePath");
                        if(!signaturePath.isEmpty()) {
                            Log.e("RESPONSE", "SIGNATURE_PIC-" + signaturePath);
                            Glide.with(getApplicationContext()).load("https://image.example/uploads/app/customer_signature/" + signaturePath)
                                    .placeholder(R.drawable.ic_signature).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(signatureImage);
                        }
                    }
                }
            }
        }

        addSignatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignatureCustomerActivity.this, TakeSignatureActivity.class);
                // TakeSignatureActivity names its saved file after this extra, so a retailer's
                // signature file is named from accountId and a customer's from imei.
                intent.putExtra("IMEI", getIntent().hasExtra("Flag")?accountId:imei);
                // Request code 13 is matched in onActivityResult.
                startActivityForResult(intent, 13);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (NetworkUtil.isNetworkAvailable(SignatureCustomerActivity.this)) {
                    // A path that was never set or whose file is gone passes null, so the dialog
                    // adds the SignaturePic text and an upload would send an empty file name.
                    if(signaturePath!=null) {
                        File imagePath = new File(signaturePath);
                        if (imagePath.exists()) {
                            Log.e("RESPONSE", "path");
                            showUploadDialog(SignatureCustomerActivity.this, imagePath);
                        } else {
                            Log.e("RESPONSE", "no path");
                            showUploadDialog(SignatureCustomerActivity.this, null);
                        }
                    }else{
                        Log.e("RESPONSE", "no path");
                        showUploadDialog(SignatureCustomerActivity.this, null) ;
                    }
                } else {
                    Toast.makeText(SignatureCustomerActivity.this, getString(R.string.NoInternet), Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * Builds a Yes/No confirmation whose message depends on isRetailer and, when path is null,
     * ends with the SignaturePic string. The Yes listener receives the activity and the file, and
     * any exception while building the dialog is only printed.
     */
    public static void showUploadDialog(SignatureCustomerActivity activity, File path) {

        try {

            String pices = "";
            if(path==null){
                pices = activity.getString(R.string.SignaturePic) ;
            }

            String message;
            if (activity.isRetailer) {
                message = activity.getString(R.string.UploadRetailerSignatureTitle);
            } else {
                message = activity.getString(R.string.UploadSignatureTitle);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(R.drawable.app_icon_);
            builder.setTitle(activity.getString(R.string.Alert));
            builder.setMessage(message+" "+pices);
            // Back presses and outside taps cannot dismiss the dialog, so one of the two buttons
            // must be chosen.
            builder.setCancelable(false);
            builder.setNegativeButton(activity.getString(R.string.No), new NoClickListener(activity));
            builder.setPositiveButton(activity.getString(R.string.Yes), new YesClickListener(activity, path));
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The call receives only the file's name, with an empty string as its second argument, plus
     * accountId and mpin, and customerId for customers. Every outcome, including an exception
     * while building the call, hides progressLayout and shows submitButton again so the user can
     * retry.
     */
    public void uploadSignature(final File imagePath){

        try {

            // A null file gives an empty name.
            String fileName = "";
            if (imagePath != null) {
                fileName = imagePath.getName();
            }


            Call<CommonPost> updateSignatureCall;
            Log.e("RESPONSE", "update_customer_details");
            if(isRetailer){
                updateSignatureCall = RetrofitClient.getApiService().update_retailer_signature(fileName, "", accountId, mpin, "YOUR_API_KEY");
            }else{
                updateSignatureCall = RetrofitClient.getApiService().update_customer_signature(fileName, "", accountId, customerId, mpin, "YOUR_API_KEY");
            }

            updateSignatureCall.enqueue(new Callback<CommonPost>() {
                @Override
                public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                    try {
                        // The screen is restored before the response is inspected, so an error
                        // message below still leaves submit usable.
                        progressLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);

                        Log.e("RESPONSE", String.valueOf(response.isSuccessful()));
                        Log.e("RESPONSE", response.raw().message());

                        if (response.isSuccessful()) {
                            CommonPost commonPost = response.body();
                            Log.e("RESPONSE", commonPost.getResponse());
                            Log.e("RESPONSE", String.valueOf(commonPost.getMessage()));

                            // The comparison ignores case; any other value shows the server's
                            // message and keeps the activity open.
                            if (commonPost.getResponse().equalsIgnoreCase("success")) {
                                Toast.makeText(SignatureCustomerActivity.this, commonPost.getMessage(), Toast.LENGTH_SHORT).show();
                                // The local copy is removed only after the server reports success.
                                if(imagePath != null && imagePath.exists()) {
                                    try {
                                        imagePath.delete();
                                    } catch (Exception e) { }
                                }


                                // For customers, BeforeInactive returns RESULT_OK with Flag=true
                                // to the caller. Otherwise a non-empty productPrice opens customer
                                // details through networkHelper, and an empty one just finishes.
                                if (!isRetailer) {
                                    if (getIntent().getBooleanExtra("BeforeInactive", false)) {
                                        Intent returnIntent = new Intent();
                                        returnIntent.putExtra("Flag", true);
                                        setResult(RESULT_OK, returnIntent);
                                        finish();
                                    } else {
                                        if (!productPrice.isEmpty()) {
                                            networkHelper.openCustomerDetails(getApplicationContext(), customerId);
                                        } else {
                                            finish();
                                        }
                                    }

                                } else {
                                    // Stores the new file name so that a later view-only open
                                    // (Flag not 0 or 1) loads this signature.
                                    PreferenceHelper.setBoolean(getApplicationContext(), "RETAILER_SIGNATURE_UPDATE", true);
                                    PreferenceHelper.set("RETAILER_SIGNATURE_PIC", imagePath == null ? "" : imagePath.getName(), getApplicationContext());
                                }
                                // The activity closes on every success path.
                                finish();
                            } else {
                                Toast.makeText(SignatureCustomerActivity.this, commonPost.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A non-2xx HTTP reply shows the raw status message.
                            Toast.makeText(SignatureCustomerActivity.this, response.raw().message(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Reached when reading the reply throws, for example on a null body or a
                        // null response field.
                        progressLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        Toast.makeText(SignatureCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonPost> call, Throwable t) {
                    // Transport failures such as no connection or a timeout end here.
                    progressLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                    Toast.makeText(SignatureCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            progressLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            Toast.makeText(SignatureCustomerActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data from request 13 counts; a cancelled capture keeps the
        // previous signaturePath.
        if (requestCode == 13 && resultCode == RESULT_OK && data != null) {
            signaturePath = data.getStringExtra("SignatureImagePath");
            Glide.with(getApplicationContext()).load(signaturePath).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(signatureImage);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
