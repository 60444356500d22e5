/*
 * Lets the user photograph or pick a picture of a payment QR code, shows it upright and uploads a
 * resized copy. The Edit button asks for any missing storage and camera permissions under request
 * code 2. Once all are held, openCamera starts the camera with request code 11, or the gallery
 * picker with request code 12 if that fails. onActivityResult fills imagePath and bitmap from
 * either source and shows the picture. Submit scales bitmap to 780 by 1280, writes a JPEG named
 * after accountId and sends it as a multipart upload; uploadRetailerQr then posts the file name
 * with accountId and mpin.
 */
package com.velvobex.shieldkeygen.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.velvobex.shieldkeygen.R;
import com.velvobex.shieldkeygen.api.CommonPost;
import com.velvobex.shieldkeygen.api.RetrofitClient;
import com.velvobex.shieldkeygen.api.RetrofitClient2;
import com.velvobex.shieldkeygen.callback.UpdateQrCallback;
import com.velvobex.shieldkeygen.util.NetworkUtil;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class RetailerPaymentQrCodeActivity extends AppCompatActivity{

    /**
     * File the camera writes into. It is kept across activity recreation through
     * onSaveInstanceState and onCreate, and deleted after a successful update.
     */
    public File photoFile = null;
    public ActionBar actionBar;
    public String accountId;

    public LinearLayout progressLayout;
    public TextView messageView;

    /**
     * Resized JPEG built on each Submit press; it stays null when building it fails.
     */
    public File imageFile = null;
    /**
     * Path of the picture to show and upload, set by createImageFile, by the camera result or by
     * the gallery query; Submit goes ahead only when it is non-null.
     */
    public String imagePath = null;
    public ImageView qrImageView;
    public AppCompatButton editButton;
    public AppCompatButton submitButton;
    /**
     * Upright decoded picture; Submit reads its width and height to scale it.
     */
    public Bitmap bitmap = null;
    public RequestOptions requestOptions = new RequestOptions();
    /**
     * All three permissions are needed before the camera opens; both the Edit button and the
     * permission result check every entry.
     */
    public final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public String mpin;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        // Code 2 is the one the Edit button requests with. The loop re-checks every entry of
        // permissions rather than grantResults, so one granted earlier also counts; the first one
        // still missing shows a toast and stops, and only when all are held is the camera opened.
        if (requestCode == 2) {
            String[] requiredPermissions = permissions;
            int length = requiredPermissions.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (ContextCompat.checkSelfPermission(getApplicationContext(), requiredPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), getString(R.string.CameraPermissionRequired), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    i++;
                }
            }
            openCamera();
            return;
        }
        // Other request codes are passed to the base class.
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
    }

    /**
     * File name is accountId plus an underscore, so accountId "A12" gives "A12_.jpg", stored in
     * the public Pictures folder from API 30 on and in the external cache folder before that. Any
     * old file of that name is deleted first so each capture starts empty. Side effect: imagePath
     * is set to the new file, and a failing createNewFile throws IOException to the caller.
     */
    public final File createImageFile() throws IOException {
        File photoFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + accountId + "_" + ".jpg");
        }else{
            photoFile = new File(getExternalCacheDir() + File.separator + accountId + "_" + ".jpg");
        }
        if (photoFile.exists()) {
            try {
                photoFile.delete();
            }catch (Exception ignore){}
        }
        photoFile.createNewFile();
        imagePath = photoFile.getAbsolutePath();
        return photoFile;
    }

    /**
     * The camera writes its output to a content URI for photoFile from the FileProvider with this
     * authority. getUriForFile throws if the file lies outside that provider's configured paths;
     * that error, or a failure to create the file, leads to the gallery picker instead.
     */
    public final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            photoFile = createImageFile();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.velvobex.shieldkeygen.util.GenericProvider", photoFile));
            // The write grant lets the camera app write into the file behind the URI.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePictureIntent, 11);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.TakePhotoNotAvailable), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 12);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Rotation needed to show the picture upright, taken from its EXIF orientation
        int rotation = 0;
        // Code 11 is the camera; its output is read from photoFile, not from the result intent,
        // because the camera wrote to EXTRA_OUTPUT.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // photoFile is restored in onCreate from saved state, so this still finds the file
                // if the activity was recreated while the camera was open.
                imagePath = photoFile.getAbsolutePath();
                try {
                    this.bitmap = BitmapFactory.decodeFile(imagePath);
                    ExifInterface exifInterface = new ExifInterface(imagePath);
                    // EXIF maps to degrees as ROTATE_90 to 90, ROTATE_180 to 180 and ROTATE_270 to
                    // 270; any other value, including a missing tag, gives 0.
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                        if (orientation != ExifInterface.ORIENTATION_ROTATE_90) {
                            if (orientation != ExifInterface.ORIENTATION_ROTATE_270) {
                                rotation = 0;
                            } else {
                                rotation = 270;
                            }
                        } else {
                            rotation = 90;
                        }
                    } else {
                        rotation = 180;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    // Makes a rotated copy; a 3000 by 4000 picture with rotation 90 comes out 4000
                    // by 3000. If decodeFile returned null, getWidth throws and the catch leaves
                    // bitmap null.
                    this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
                } catch (Exception e) {
                    this.bitmap = null;
                }
                RequestBuilder<Drawable> requestBuilder;
                // When decoding or rotating failed, Glide loads the file path itself instead of
                // the bitmap.
                if (this.bitmap == null) {
                    requestBuilder = Glide.with(this).load(photoFile.getAbsolutePath());
                } else {
                    requestBuilder = Glide.with(this).load(this.bitmap);
                }

                // The memory cache is skipped because every capture reuses the same path, which
                // could otherwise bring back an earlier picture.
                requestBuilder.apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(qrImageView);
            }
        } else if (requestCode == 12) {
            // Code 12 is the gallery picker; the picked item's file path is read from its "_data"
            // column.
            if (resultCode == RESULT_OK && intent != null) {
                Uri uri = intent.getData();
                String[] projection = {"_data"};
                if (uri != null) {
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    if (cursor != null) {
                        int column = cursor.getColumnIndex(projection[0]);
                        // No row or no such column leaves imagePath null, which sends control into
                        // the copy step below.
                        imagePath = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
                        if (imagePath == null || !new File(imagePath).canRead()) {
                            // no readable file behind the picked picture: its content is copied into the camera file
                            try (InputStream in = getContentResolver().openInputStream(uri); BufferedSink copy = Okio.buffer(Okio.sink(createImageFile()))) {
                                copy.writeAll(Okio.source(in));
                            } catch (Exception e) {
                                imagePath = null;
                            }
                        }
                        try {
                            // A null or undecodable path ends in the catch with bitmap left null.
                            this.bitmap = BitmapFactory.decodeFile(imagePath);
                            ExifInterface exifInterface = new ExifInterface(imagePath);
                            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            if (orientation != ExifInterface.ORIENTATION_ROTATE_180) {
                                // Same EXIF to degree mapping as in the camera branch.
                                rotation = orientation != ExifInterface.ORIENTATION_ROTATE_90 ? orientation != ExifInterface.ORIENTATION_ROTATE_270 ? 0 : 270 : 90;
                            } else {
                                rotation = 180;
                            }
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotation);
                            this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
                        } catch (Exception e) {
                            this.bitmap = null;
                        }
                        RequestBuilder<Drawable> requestBuilder;
                        if (this.bitmap == null) {

                            // Retries a plain decode without rotation; the result can still be
                            // null.
                            this.bitmap = BitmapFactory.decodeFile(imagePath);
                            requestBuilder = Glide.with(this).load(this.bitmap);
                        } else {
                            // requestOptions is only applied when the rotated bitmap exists.
                            requestBuilder = Glide.with(this).load(this.bitmap).apply(requestOptions);
                        }
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(qrImageView);
                        cursor.close();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings back the camera output path so a camera result arriving after recreation can
        // still find its file.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null)
            photoFile = new File(savedInstanceState.getString("photoFile"));
        setContentView(R.layout.activity_retailer_payment_qr_code);
        // FLAG_SECURE keeps the screen out of screenshots and shows it blank in the recent apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.UpdatePaymentQRCode));

        Pattern compile = Pattern.compile("^[a-zA-Z0-9#_~!$&'()*+,;=:.\"(),:;<>@\\[\\]\\\\]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$");

        // Both values are read once here; accountId names the capture and upload files and is sent
        // with mpin in uploadRetailerQr.
        mpin = PreferenceHelper.getString("MPIN", getApplicationContext());
        accountId = PreferenceHelper.getString("AccountID", getApplicationContext());

        qrImageView = (ImageView) findViewById(R.id.QR);
        editButton = (AppCompatButton)findViewById(R.id.Edit);
        submitButton = (AppCompatButton)findViewById(R.id.Submit);

        progressLayout = (LinearLayout)findViewById(R.id.progressLayout);
        messageView = (TextView)findViewById(R.id.Message);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the permissions not yet granted are requested, under code 2, which
                // onRequestPermissionsResult handles; if none are missing, the camera opens at
                // once.
                ArrayList<String> arrayList = new ArrayList<>();
                for (String next : permissions) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), next) != PackageManager.PERMISSION_GRANTED) {
                        arrayList.add(next);
                    }
                }
                if (arrayList.size() > 0) {
                    ActivityCompat.requestPermissions(RetailerPaymentQrCodeActivity.this, arrayList.toArray(new String[0]), 2);
                } else {
                    openCamera();
                }
            }
        });

        // Name of the last uploaded QR picture, stored by uploadRetailerQr after a successful
        // update; when it is non-empty, that picture is loaded over the network with a
        // placeholder.
        String retailerQRPic = PreferenceHelper.getString("RETAILER_QR_PIC", getApplicationContext());
        if(!retailerQRPic.isEmpty()){
            Log.e("RESPONSE", "qr_code_img-"+retailerQRPic);
            Glide.with(getApplicationContext()).load("https://images.example/uploads/app/retailer_qr/" + retailerQRPic).placeholder(R.drawable.ic_qr_code).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(qrImageView);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A network check comes first; without a connection nothing is built or sent.
                if (NetworkUtil.isNetworkAvailable(RetailerPaymentQrCodeActivity.this)) {

                    // Reset so that a failed write below leaves it null and the user is asked to
                    // pick a picture.
                    imageFile = null;
                    if(imagePath!=null){
                        try {
                            // If imagePath is set but bitmap is null, this throws; the catch
                            // leaves imageFile null and the toast below is shown.
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // CALCULATE THE SCALE OF RESIZING
                            float scaleWidth = ((float) 780) / width;
                            float scaleHeight = ((float) 1280) / height;
                            // CREATE MATRIX TO MANIPULATE BITMAP
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleWidth, scaleHeight);
                            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            // JPEG at quality 40, held in memory until the file is written.
                            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // Same folder choice as createImageFile but without the
                                // underscore, so "A12.jpg" never overwrites the capture file
                                // "A12_.jpg".
                                imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + accountId + ".jpg");
                            }else{
                                imageFile = new File(getExternalCacheDir() + File.separator + accountId + ".jpg");
                            }

                            if (imageFile.exists()) {
                                try {
                                    imageFile.delete();
                                }catch (Exception ignore){}
                            }
                            imageFile.createNewFile();
                            FileOutputStream fo = new FileOutputStream(imageFile);
                            fo.write(bytes.toByteArray());
                            fo.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The upload starts only when the resized file was actually written.
                        if(imageFile != null && imageFile.exists()){

                            try {
                                messageView.setText(getString(R.string.PleaseWaitUpdatingCustomerPaymentQRCode));
                                progressLayout.setVisibility(View.VISIBLE);
                                // Submit is hidden while the request runs, so it cannot be pressed
                                // twice; the failure paths show it again.
                                submitButton.setVisibility(View.GONE);

                                MediaType mediaType = MediaType.parse("image/*");
                                RequestBody requestPhotoFile = RequestBody.create(mediaType, imageFile);
                                // The picture is sent in the multipart field "retailer_qr" under
                                // the upload file's own name.
                                MultipartBody.Part image = MultipartBody.Part.createFormData("retailer_qr", imageFile.getName(), requestPhotoFile);

                                RequestBody updateProfileString;
                                updateProfileString = RequestBody.create(MediaType.parse("text/plain"), "");
                                // The response goes to UpdateQrCallback, which gets this activity
                                // and the upload file; the progress layout stays visible until it
                                // is answered.
                                RetrofitClient2.getApiService().update_retailer_qr(image, updateProfileString, "YOUR_API_KEY").enqueue(new UpdateQrCallback(RetailerPaymentQrCodeActivity.this,imageFile));
                            } catch (Exception e) {
                                progressLayout.setVisibility(View.GONE);
                                submitButton.setVisibility(View.VISIBLE);
                                Log.e("RESPONSE","Exception - "+e.getMessage());
                                Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                            }

                            // Returning here skips the "select a picture" toast below.
                            return;
                        }

                    }
                    // Reached when no picture was chosen or the resized file could not be written.
                    Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.SelectQRCodePic), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.NoInternet), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Sends the uploaded file's name, empty when file is null, with accountId and mpin. On a
     * "success" reply it deletes both local files, sets RETAILER_QR_UPDATE and stores the name in
     * RETAILER_QR_PIC for onCreate to show next time, then finishes. Any other outcome shows the
     * submit button again with a message.
     */
    public void uploadRetailerQr(File file){
        try{
            String qrPic = "";
            if(file==null){
                qrPic = "";
            }else{
                qrPic = file.getName();
            }

            Log.e("RESPONSE","update_retailer_qrcode");

            RetrofitClient.getApiService().update_retailer_qrcode(qrPic, "", accountId, mpin, "YOUR_API_KEY").enqueue(new Callback<CommonPost>() {
                @Override
                public void onFailure(Call<CommonPost> call, Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                    Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<CommonPost> call, Response<CommonPost> response) {
                    try{
                        progressLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        Log.e("RESPONSE",String.valueOf(response.isSuccessful()));
                        Log.e("RESPONSE",response.raw().message());
                        if(response.isSuccessful()){
                            CommonPost topPost = response.body();
                            // A null body or null response field throws here and lands in the
                            // catch below, which restores the button.
                            Log.e("RESPONSE",topPost.getResponse());
                            Log.e("RESPONSE",String.valueOf(topPost.getMessage()));
                            if(topPost.getResponse().equalsIgnoreCase("success")){
                                Toast.makeText(RetailerPaymentQrCodeActivity.this, topPost.getMessage(), Toast.LENGTH_SHORT).show();

                                if (photoFile != null && photoFile.exists()) {
                                    try {
                                        photoFile.delete();
                                    }catch (Exception ignore){}
                                }
                                if (imageFile.exists()) {
                                    try {
                                        imageFile.delete();
                                    }catch (Exception ignore){}
                                }
                                PreferenceHelper.setBoolean(getApplicationContext(), "RETAILER_QR_UPDATE", true);
                                // Stores the same name that was sent, so the next onCreate loads
                                // that picture.
                                PreferenceHelper.set("RETAILER_QR_PIC", file == null ? "" : file.getName(), getApplicationContext());
                                finish();
                            }else{
                                Toast.makeText(RetailerPaymentQrCodeActivity.this, topPost.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(RetailerPaymentQrCodeActivity.this, response.raw().message(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        progressLayout.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }catch (Exception e){
            // Covers failures while building or queueing the call itself.
            progressLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            Toast.makeText(RetailerPaymentQrCodeActivity.this, getString(R.string.Something_Went_Wrong), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved; onCreate rebuilds the File from it.
        if (photoFile != null)
            outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up arrow is handled here, by closing the screen.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
