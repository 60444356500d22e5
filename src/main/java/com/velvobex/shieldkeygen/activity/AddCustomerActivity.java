/*
 * Collects a customer's name, email, mobile number and two IMEI values, checks them in a fixed
 * order, and sends them to the server as either a new registration or an update of an existing
 * customer. When the launching intent carries EDIT set to true, the form is filled from a
 * serialized CustomerProfile, and the update call also sends that profile's id. Each scan button
 * checks permissions through a NetworkUtil and starts ScanEmiActivity with request code 10 or 11.
 * The same code sends the permission result and the returned IMEI extra to the first or second
 * field. The Retrofit call is handed to RegisterCallback together with the first IMEI.
 */
package com.velvobex.shieldkeygen.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.core.base.callback.RegisterCallback;
import app.customer.CustomerProfile;
import com.velvobex.shieldkeygen.api.CommonPost;
import com.velvobex.shieldkeygen.util.NetworkUtil;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.RetrofitClient;

import retrofit2.Call;

import java.util.Objects;

public class AddCustomerActivity extends AppCompatActivity {

    /**
     * Filled from PreferenceHelper only when Submit is pressed, right before the call, so the
     * values read are those stored at submit time rather than when the screen opened.
     */
    public String mpin="", accountID="", authToken="";
    //UI
    public EditText Fullname,Email,mobile,ScanIMEI,ScanIMEI2;
    public Button Scan,Submit,Scan2;
    public CustomerProfile customerDetails;
    public LinearLayout progressLayout;
    public TextView Message;
    /**
     * Set from the EDIT extra. It picks the title, the prefill, the waiting message and which API
     * call is made; customerDetails is only assigned when it is true.
     */
    public boolean Edit=false;
    public LinearLayout help,scan,privacy;

    public NetworkUtil permissionUtils;

    public ActionBar ab;

    @Override
    public void onCreate(Bundle Instance) {
        super.onCreate(Instance);
        setContentView(R.layout.activity_add_customer);
        // FLAG_SECURE keeps this window's contents out of screenshots and non-secure displays,
        // which matters because it shows customer details.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Edit = getIntent().getBooleanExtra("EDIT",false);


        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // the title is set on the action bar's toolbar
        ab.setTitle(Edit ? getString(R.string.edit_customer) : getString(R.string.add_customer));
        //Text
        Fullname= (EditText) findViewById(R.id.Fullname);
        Email= (EditText) findViewById(R.id.Email);
        mobile= (EditText) findViewById(R.id.Mobile);
        ScanIMEI= (EditText) findViewById(R.id.ScanIMEI);
        ScanIMEI2= (EditText) findViewById(R.id.ScanIMEI2);
        Scan= (Button) findViewById(R.id.Scan);
        Scan2= (Button) findViewById(R.id.Scan2);
        Submit= (Button) findViewById(R.id.Submit);
        progressLayout = findViewById(R.id.progressLayout);
        Message = findViewById(R.id.Message);
        permissionUtils= new NetworkUtil();

        //When editing an existing customer
        if (Edit) {
            // In edit mode the intent's extras must hold a CustomerProfile under
            // "CustomerDetails"; the update call later reads its id.
            customerDetails= (CustomerProfile) getIntent().getExtras().getSerializable("CustomerDetails");
            Fullname.setText(customerDetails.getFullname());
            Email.setText(customerDetails.getEmail());
            mobile.setText(customerDetails.getMobile());
            ScanIMEI.setText(customerDetails.getImeiSlot());

            // The second IMEI is copied only when it is non-null, non-empty and not the literal
            // text "null" in any case, so a stored "null" string never shows up in the field.
            if (customerDetails.getImeiSlot2() != null && !customerDetails.getImeiSlot2().equalsIgnoreCase("null") && !customerDetails.getImeiSlot2().isEmpty())
                ScanIMEI2.setText(customerDetails.getImeiSlot2());
        }


        //Navigation
        help = findViewById(R.id.help);
        scan = findViewById(R.id.scan);
        privacy = findViewById(R.id.privacy);

        help.setOnClickListener(view -> {
            Intent intent = new Intent(AddCustomerActivity.this, HelpActivity.class);
            startActivity(intent);
        });

        scan.setOnClickListener(view -> {
            Intent intent = new Intent(AddCustomerActivity.this, QrCodeSecondActivity.class);
            // The scan layout is the shared element under the name "transition_fab", so the opened
            // screen can animate from it.
            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation(AddCustomerActivity.this, scan, "transition_fab");
            startActivity(intent, options.toBundle());
        });

        privacy.setOnClickListener(view -> {
            Intent intent = new Intent(AddCustomerActivity.this, PrivacyPolicyActivity.class);
            startActivity(intent);
        });


        Submit.setOnClickListener(view -> {

            // Without a network only a toast is shown, and no field is checked.
            if (NetworkUtil.isNetworkAvailable(AddCustomerActivity.this)) {

                // Checks run in order: name, mobile present, mobile length, email pattern, both
                // IMEIs present, IMEIs different. The first failure shows its toast and ends the
                // click. The name is not trimmed, so a name of only spaces passes. The mobile is
                // trimmed at its ends only, so "98765 4321" has length 10 and passes, while
                // "12345" fails with EnterCorrectMobileNumber.
                if (Objects.requireNonNull(Fullname.getText()).toString().equalsIgnoreCase(""))
                    Toast.makeText(this, getString(R.string.EnterFullName), Toast.LENGTH_SHORT).show();

                else if (Objects.requireNonNull(mobile.getText()).toString().trim().equalsIgnoreCase(""))
                    {
                        Submit.setEnabled(true);
                        Toast.makeText(this, getResources().getString(R.string.EnterMobileNumber), Toast.LENGTH_SHORT).show();
                }

                else if (Objects.requireNonNull(mobile.getText()).toString().trim().length()<10)
                     {
                         Submit.setEnabled(true);
                         Toast.makeText(this, getResources().getString(R.string.EnterCorrectMobileNumber), Toast.LENGTH_SHORT).show();
                 }

                else {
                    String emailText = Objects.requireNonNull(Email.getText()).toString().trim();
                    try {
                        // A fresh Matcher is built from NetworkUtil's emailPattern on every
                        // submit, and the next step tests it. An empty email is also run through
                        // the pattern, so whether it passes depends on that pattern.
                        permissionUtils.emailMatcher = permissionUtils.emailPattern.matcher(emailText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!permissionUtils.emailMatcher.matches())
                             {Submit.setEnabled(true);
                                 Toast.makeText(this, getResources().getString(R.string.EnterValidEmailAddress), Toast.LENGTH_SHORT).show();
                         }


                    else if (Objects.requireNonNull(ScanIMEI.getText()).toString().trim().equalsIgnoreCase("") || Objects.requireNonNull(ScanIMEI2.getText()).toString().trim().equalsIgnoreCase("")) {
                        Submit.setEnabled(true);
                        Toast.makeText(this, getResources().getString(R.string.ScanIMEINumberBarcode), Toast.LENGTH_SHORT).show();
                    }
                    else if ((!Objects.requireNonNull(ScanIMEI2.getText()).toString().trim().equals(Objects.requireNonNull(ScanIMEI.getText()).toString().trim())))
                    {
                        //Calling Web API
                        {


                            // The full name is sent as typed, while the other four values are
                            // trimmed.
                            String fullname = Objects.requireNonNull(Fullname.getText()).toString();
                            String mobile_ = Objects.requireNonNull(mobile.getText()).toString().trim();
                            String email = Objects.requireNonNull(Email.getText()).toString().trim();
                            String imeislot1 = Objects.requireNonNull(ScanIMEI.getText()).toString().trim();
                            String imeislot2 = Objects.requireNonNull(ScanIMEI2.getText()).toString().trim();

                            try {

                                Call<CommonPost> call;
                                Message.setText(Edit ? getString(R.string.PleaseWaitUpdatingimeinumber) : getString(R.string.PleaseWaitLoggingCreatingCustomer));

                                // The progress view replaces Submit while the request is set up,
                                // so the form cannot be sent twice from here. The catch below
                                // brings both back if building or enqueuing the call throws.
                                progressLayout.setVisibility(View.VISIBLE);
                                Submit.setVisibility(View.GONE);

                                mpin = PreferenceHelper.getString("MPIN", getApplicationContext());
                                accountID = PreferenceHelper.getString("AccountID", getApplicationContext());
                                authToken = PreferenceHelper.getString("AuthToken", getApplicationContext());

                                    // Both calls start with an empty string and the stored account
                                    // id, token and MPIN. The update call also inserts
                                    // customerDetails.getId() before the form values.
                                    if (Edit) {
                                        Log.e("RESPONSE", "customerRegistrationByKegenUpdateV1");

                                        call = RetrofitClient.getApiService().customerRegistrationByKegenUpdate("", accountID, authToken, mpin, customerDetails.getId(), fullname, email, mobile_, imeislot1, imeislot2, "YOUR_API_KEY");

                                    } else {
                                        Log.e("RESPONSE", "customerRegistrationByKegenV2");

                                        call = RetrofitClient.getApiService().customerRegistrationByKegen("", accountID, authToken, mpin, fullname, email, mobile_, imeislot1, imeislot2, "YOUR_API_KEY");

                                    }

                                // enqueue runs the request off the main thread, and
                                // RegisterCallback receives the activity and the first IMEI to
                                // handle the outcome.
                                call.enqueue(new RegisterCallback(AddCustomerActivity.this, imeislot1));

                            } catch (Exception e) {
                                progressLayout.setVisibility(View.GONE);
                                Submit.setVisibility(View.VISIBLE);
                                Toast.makeText(AddCustomerActivity.this, AddCustomerActivity.this.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    else {
                        Submit.setEnabled(true);
                        Toast.makeText(AddCustomerActivity.this, getResources().getString(R.string.IMEINumberDifferent), Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                Toast.makeText(AddCustomerActivity.this, AddCustomerActivity.this.getString(R.string.NoInternetConnection), Toast.LENGTH_LONG).show();
            }
        });

        Scan.setOnClickListener(view -> {

            // checkPermissions gets request code 10. If it returns false the scanner is not
            // started here; onRequestPermissionsResult starts it under the same code once the
            // permissions are held.
            if (permissionUtils.checkPermissions(AddCustomerActivity.this, 10)) {
                Intent intent = new Intent(AddCustomerActivity.this, ScanEmiActivity.class);

                startActivityForResult(intent, 10);
            }
        });
        Scan2.setOnClickListener(view -> {

            // Same flow as the first scan button, but code 11 routes the scanned value into
            // ScanIMEI2.
            if (permissionUtils.checkPermissions(AddCustomerActivity.this, 11)) {
                Intent intent = new Intent(AddCustomerActivity.this, ScanEmiActivity.class);

                startActivityForResult(intent, 11);
            }
        });


    }

    /**
     * Codes 10 and 11 belong to the first and second IMEI field. Permissions are checked again
     * with hasPermissions instead of reading grantResults, and the scanner is restarted with the
     * same code so its result lands in the matching field. Any other code is passed to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {

            if (permissionUtils.hasPermissions(permissionUtils.permissions, AddCustomerActivity.this))
                startActivityForResult(new Intent(this, ScanEmiActivity.class), 10);
            else
                Toast.makeText(getApplicationContext(), getString(R.string.StorageAndCameraPermissionRequired), Toast.LENGTH_LONG).show();

        } else if (requestCode == 11) {

            if (permissionUtils.hasPermissions(permissionUtils.permissions, AddCustomerActivity.this))
                startActivityForResult(new Intent(this, ScanEmiActivity.class), 11);
            else
                Toast.makeText(getApplicationContext(), getString(R.string.StorageAndCameraPermissionRequired), Toast.LENGTH_LONG).show();

        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    /**
     * Copies the "IMEI" string extra returned by ScanEmiActivity into ScanIMEI for code 10 or
     * ScanIMEI2 for code 11, only on RESULT_OK with non-null data. A cancelled scan leaves the
     * field as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 10 && resultCode == RESULT_OK) {

            if (null != data) {

                String result = data.getStringExtra("IMEI");
                ScanIMEI.setText(result);


            }
        }
        if (requestCode == 11 && resultCode == RESULT_OK) {

            if (null != data) {

                String result = data.getStringExtra("IMEI");
                ScanIMEI2.setText(result);
            }
        }

    }


    /**
     * The Up arrow, android.R.id.home, finishes this screen. Any other item is passed to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
