/*
 * Lets the user choose an advertisement picture, from the camera or from the gallery, plus a
 * title, then uploads the picture as a multipart request along with the account id. The Upload
 * button opens a list dialog whose clicks go to DialogClickListener. launchImageChooser acts on
 * mChooserOption, with camera results coming back under request code 11 and gallery results under
 * 12. Both paths set imagePath and show the picture with Glide. Submit checks the title and the
 * file before calling uploadImage, whose reply goes to UploadCallback. sendAdvertisement sends the
 * title through the other service with SendAdvertisementCallback.
 */
package com.velvobex.shieldkeygen.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.core.base.callback.DialogClickListener;
import app.core.base.callback.SendAdvertisementCallback;
import app.core.base.callback.UploadCallback;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.velvobex.shieldkeygen.api.RetrofitClient2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class AdvertisementActivity extends AppCompatActivity {
    /**
     * Dismissed by launchImageChooser when option 2, Cancel, is chosen.
     */
    public DialogInterface Dialog;

    public ImageView image;
    /**
     * Absolute path of the chosen picture, read by Submit and uploadImage. It stays null until a
     * picture is chosen, and it is reset to null when a gallery picture can be neither read nor
     * copied.
     */
    public String imagePath;
    public CharSequence[] Items = null;
    public static final int BASE_INDEX = 0;
    public FloatingActionButton Upload;
    public Button Submit;
    public TextInputEditText Title;
    public LinearLayout progressLayout;
    public TextView Message;

    /**
     * Position in Items of the chosen action: 0 opens the camera, 1 opens the gallery and 2
     * dismisses Dialog. launchImageChooser reads it but does not set it.
     */
    public int mChooserOption;
    /**
     * After a permission request with code 10, each of these three must be granted before the
     * chooser opens.
     */
    public final String[] REQUIRED_SDK_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * The camera's output file. It is also the copy target for gallery pictures that have no
     * readable path.
     */
    public File mPhotoFile = null;
    public String accountID = "";


    public ActionBar ab;

    @Override
    public void onCreate(Bundle Instance) {
        super.onCreate(Instance);
        // Restores the camera file path saved in onSaveInstanceState. Without it, a camera result
        // under code 11 after the activity was recreated would find mPhotoFile null.
        if (Instance != null && Instance.getString("photoFile") != null)
            mPhotoFile = new File(Instance.getString("photoFile"));
        setContentView(R.layout.activity_advertisement);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // the title is set on the action bar's toolbar
        ab.setTitle(getString(R.string.SendAdvertisement));
        //Text
        Title = findViewById(R.id.Title);
        image = findViewById(R.id.image);
        Upload = findViewById(R.id.Upload);
        Submit = findViewById(R.id.Submit);

        progressLayout = findViewById(R.id.progressLayout);
        Message = findViewById(R.id.Message);
        accountID = PreferenceHelper.getString("AccountID", getApplicationContext());


        // The order matters: positions 0, 1 and 2 are the mChooserOption values that
        // launchImageChooser handles.
        Items = new CharSequence[]{"Take Photo", "Choose from Gallery", "Cancel"};


        Upload.setOnClickListener(view -> {
            // dialog listing the picture sources
            AlertDialog.Builder builder = new AlertDialog.Builder(AdvertisementActivity.this);
            builder.setTitle("Choose Advertise Picture");
            builder.setItems(Items, new DialogClickListener(AdvertisementActivity.this));
            builder.show();

        });


        Submit.setOnClickListener(view -> {
            try {
                // The title must be non-blank after trimming, and then a picture is required. The
                // upload starts only when imagePath names a file that exists.
                if (Objects.requireNonNull(Title.getText()).toString().trim().isEmpty())
                    Toast.makeText(AdvertisementActivity.this, getString(R.string.PleaseEnterTitle), Toast.LENGTH_SHORT).show();
                else if (imagePath != null) {

                    File file = new File(imagePath);
                    if (file.exists()) {
                        Log.e("PATH", file.getAbsolutePath());

                        uploadImage(AdvertisementActivity.this, file);
                    }

                } else
                    Toast.makeText(AdvertisementActivity.this, getString(R.string.PleaseChooseImageFile), Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * Static and given the activity explicitly. It shows progress, hides Submit, then builds three
     * parts: the file under the form name "retailer_ad" with its own file name, an empty
     * "function" body, and the account id read again from preferences. It then enqueues them
     * through RetrofitClient2 with UploadCallback.
     */
    public static void uploadImage(AdvertisementActivity activity, File file) {

        try {

            activity.Message.setText(activity.getString(R.string.PleaseWaitUploadingImage));
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.Submit.setVisibility(View.GONE);
            Log.e("PATH", activity.imagePath);
            Log.e("PATH", file.getName());

            String accountID = PreferenceHelper.getString("AccountID", activity.getApplicationContext());

            // create RequestBody instance from file
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData("retailer_ad", file.getName(), requestFile);

            // add another part within the multipart request
            RequestBody function = RequestBody.create(MediaType.parse("multipart/form-data"), "");
            // add another part within the multipart request
            RequestBody accountid = RequestBody.create(MediaType.parse("multipart/form-data"), accountID);

            RetrofitClient2.getApiService().update_retailer_ad(body, function, accountid, "YOUR_API_KEY").enqueue(new UploadCallback(activity));

        } catch (Exception e) {
            // Reached only if something throws before the call is enqueued; it undoes the progress
            // state and shows a generic error.
            activity.progressLayout.setVisibility(View.GONE);
            activity.Submit.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }

    }

    // pushes the advertisement title to the customers
    public static void sendAdvertisement(AdvertisementActivity activity) {

        // Sends the current Title text with the accountID field loaded in onCreate, through
        // RetrofitClient. Before the call only Message is changed; the catch hides the progress
        // and shows Submit again.
        try {

            activity.Message.setText(activity.getString(R.string.PleaseWaitSendingAdvertisement));

            RetrofitClient.getApiService().send_fcm_retailer_to_customer("", activity.accountID, activity.Title.getText().toString(), "YOUR_API_KEY").enqueue(new SendAdvertisementCallback(activity));

        } catch (Exception e) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.Submit.setVisibility(View.VISIBLE);
            Toast.makeText(activity, activity.getString(R.string.Something_Went_Wrong), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * For code 10, each required permission is checked again with ContextCompat instead of reading
     * grantResults, stopping at the first one missing. When all are held, launchImageChooser runs
     * with the current mChooserOption.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {

            boolean hasAllPermissions = true;
            for (String permission : REQUIRED_SDK_PERMISSIONS) {
                boolean res = androidx.core.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;

                if (!res) {
                    hasAllPermissions = false;
                    break;
                }
            }
            if (!hasAllPermissions)
                Toast.makeText(getApplicationContext(), getString(R.string.StorageAndCameraPermissionRequired), Toast.LENGTH_LONG).show();
            else {
                launchImageChooser();

            }

        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * For option 0 a target file is created and shared through FileProvider as a content URI,
     * because the camera app writes to EXTRA_OUTPUT and returns no data. If the file or URI cannot
     * be made, a toast is shown and the gallery picker opens instead, under code 12.
     */
    @SuppressLint("QueryPermissionsNeeded")
    public final void launchImageChooser() {
        Intent intent;
        if (mChooserOption == 0) {

            // create Intent to take a picture and return control to the calling application
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                mPhotoFile = createImageFile();
                Uri photoURI = androidx.core.content.FileProvider.getUriForFile(this,
                        "com.velvobex.shieldkeygen.util.GenericProvider",
                        mPhotoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, 11);

            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.TakePhotoNotAvailable), Toast.LENGTH_LONG).show();

                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 12);
            }
        } else if (mChooserOption == 1) {

            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            startActivityForResult(intent, 12);
        } else if (mChooserOption == 2)
            Dialog.dismiss();
    }

    /**
     * Always uses accountID + ".jpg" as the name, so every call reuses one file. An account id
     * "A1" gives "A1.jpg" in the public Pictures directory on API 30 and later, or in the external
     * cache directory before that. An IOException from createNewFile reaches the caller.
     */
    public final File createImageFile() throws IOException {
        // create a file to save the image
        String image_name;

        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            image_name = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .toString() + File.separator;

            file = new File(image_name + accountID + ".jpg");

        } else {
            image_name = getExternalCacheDir() + File.separator;
            file = new File(image_name + accountID + ".jpg");

        }


        // An existing file is deleted and then recreated, so the camera starts from an empty file.
        try {
            //check if previous exists or not
            if (file.exists())
                file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }


        file.createNewFile();

        return file;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both loads use DiskCacheStrategy.ALL and skip the memory cache, so a new picture written
        // to the same reused path is not served from memory.
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

        super.onActivityResult(requestCode, resultCode, data);


        // With EXTRA_OUTPUT the camera returns no data, so the path comes from mPhotoFile, which
        // onCreate restores if the activity was recreated.
        if (requestCode == 11 && resultCode == RESULT_OK) {

            //Keeping the captured photo's path
            imagePath = mPhotoFile.getAbsolutePath();

            //loading the image
            Glide.with(this).load(mPhotoFile.getAbsolutePath()).diskCacheStrategy(diskCacheStrategy).skipMemoryCache(true).into(image);
        }

        if (requestCode == 12 && resultCode == RESULT_OK) {
            if (null != data) { // checking empty selection

                Uri selectedImage = data.getData();
                // The MediaStore DATA column gives a filesystem path. Only the first row is read,
                // and the bitmap is decoded from that path. Without a readable path the picture's
                // content is copied into the camera file.
                String[] filePath = {MediaStore.Images.Media.DATA};
                if (null != selectedImage) {
                    Cursor cursor = getContentResolver().query(selectedImage, filePath,
                            null, null, null);
                    if (null != cursor) {
                        int columnIndex = cursor.getColumnIndex(filePath[0]);
                        // columnIndex is -1 when the provider has no DATA column, and then
                        // imagePath becomes null. The copy below calls createImageFile, so it
                        // replaces any earlier camera picture with the same name.
                        imagePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        if (imagePath == null || !new File(imagePath).canRead()) {
                            try (InputStream in = getContentResolver().openInputStream(selectedImage); BufferedSink copy = Okio.buffer(Okio.sink(mPhotoFile = createImageFile()))) {
                                copy.writeAll(Okio.source(in));
                                imagePath = mPhotoFile.getAbsolutePath();
                            } catch (Exception e) {
                                // A failed copy leaves no path, so a later Submit asks the user to
                                // choose an image again.
                                imagePath = null;
                            }
                        }

                        Glide.with(this).load(BitmapFactory.decodeFile(imagePath)).diskCacheStrategy(diskCacheStrategy).skipMemoryCache(true).into(image);

                        //Closing the cursor object
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Saves the camera file path under "photoFile", the key onCreate reads, so the result handler
     * can find the picture after the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null)
            outState.putString("photoFile", mPhotoFile.getAbsolutePath());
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
