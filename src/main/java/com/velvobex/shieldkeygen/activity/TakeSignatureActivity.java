/*
 * Lets the user draw a signature with a finger and saves it as an image file whose path goes back
 * to the caller. SignatureView collects finished strokes in an off-screen bitmap, inks them with
 * the activity's shared paint, and uses its own thin paint for a circle that follows the finger.
 * Reset swaps in a fresh view and paint, which clears the drawing. Save first makes sure both
 * storage permissions are granted, asking with code 2 if needed. saveSignature then snapshots the
 * container, writes it under the name given by the IMEI extra, and finishes with RESULT_OK and a
 * SignatureImagePath extra.
 */
package com.velvobex.shieldkeygen.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvobex.shieldkeygen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class TakeSignatureActivity extends AppCompatActivity {

    public ActionBar actionBar;
    public LinearLayout signatureContainer;
    public Paint paint;
    public Button resetButton, saveButton;
    public File imageFile;
    public Bitmap signatureBitmap;
    public SignatureView signatureView;
    /**
     * The base name of the saved file; a retailer caller passes its accountId here.
     */
    public String imei;


    /**
     * Both entries are checked before saving and again when the permission reply arrives.
     */
    public final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_signature);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.CustomerSignature));

        signatureContainer = findViewById(R.id.SignatureLay);
        saveButton = findViewById(R.id.Save);
        resetButton = findViewById(R.id.Reset);

        imei = getIntent().getStringExtra("IMEI");

        // SignatureView reads the activity's paint field when it draws, so the paint set up below
        // gives every stroke its colour and width.
        signatureView = new SignatureView(TakeSignatureActivity.this);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8);

        // Adding the view causes a layout pass, and onSizeChanged then creates the bitmap at the
        // container's size.
        signatureContainer.addView(signatureView);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request only the storage permissions not granted yet
                ArrayList<String> deniedPermissions = new ArrayList<>();
                for (String permission : storagePermissions) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                }
                if (deniedPermissions.size() > 0) {
                    // Request code 2 is matched in onRequestPermissionsResult, which saves once
                    // everything is granted.
                    ActivityCompat.requestPermissions(TakeSignatureActivity.this, deniedPermissions.toArray(new String[0]), 2);
                } else {
                    saveSignature();
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping the old view also drops its bitmap, and the new view gets a blank one
                // when it is laid out.
                signatureContainer.removeAllViews();
                signatureView = new SignatureView(TakeSignatureActivity.this);
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(8);
                signatureContainer.addView(signatureView);
            }
        });

    }



    public class SignatureView extends View {

        /**
         * strokePath holds the stroke still being drawn, canvasBitmap holds the finished strokes,
         * and lastX/lastY hold the last accepted touch point.
         */
        public Path strokePath;
        public Paint bitmapPaint;
        public Paint cursorPaint;
        public Canvas bitmapCanvas;
        public Path cursorPath;
        public Bitmap canvasBitmap;
        public float lastX;
        public float lastY;

        public SignatureView(Context context) {
            super(context);
            strokePath = new Path();
            bitmapPaint = new Paint(Paint.DITHER_FLAG);
            cursorPaint = new Paint();
            cursorPath = new Path();
            cursorPaint.setAntiAlias(true);
            cursorPaint.setColor(Color.BLACK);
            cursorPaint.setStyle(Paint.Style.STROKE);
            cursorPaint.setStrokeJoin(Paint.Join.MITER);
            cursorPaint.setStrokeWidth(2f);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new bitmap is made on every size change, so strokes drawn before a resize are
            // lost.
            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(canvasBitmap);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Drawing order is finished strokes, then the current stroke, then the cursor circle
            // on top.
            canvas.drawBitmap(canvasBitmap, 0, 0, bitmapPaint);
            canvas.drawPath(strokePath, paint);
            canvas.drawPath(cursorPath, cursorPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float currentX = event.getX();
            float currentY = event.getY();

            float dx, dy;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    strokePath.reset();
                    strokePath.moveTo(currentX, currentY);
                    lastX = currentX;
                    lastY = currentY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    dx = Math.abs(currentX - lastX);
                    dy = Math.abs(currentY - lastY);

                    // Small moves are ignored to reduce jitter. Example: from (100,100), a move to
                    // (102,103) is skipped, while (104,101) is accepted because dx is 4.
                    if (dx >= 4 || dy >= 4) {
                        // The previous point is the control point and the midpoint is the end,
                        // which smooths the curve. For the accepted move above, the control point
                        // is (100,100) and the end is (102,100.5).
                        strokePath.quadTo(lastX, lastY, (currentX + lastX) / 2, (currentY + lastY) / 2);
                        lastX = currentX;
                        lastY = currentY;

                        cursorPath.reset();
                        // Draws a circle of radius 30 around the finger as a visible cursor.
                        cursorPath.addCircle(lastX, lastY, 30, Path.Direction.CW);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The stroke ends at the last accepted point, is copied into the bitmap, and
                    // is then reset so onDraw does not paint it twice.
                    strokePath.lineTo(lastX, lastY);
                    cursorPath.reset();
                    bitmapCanvas.drawPath(strokePath, paint);
                    strokePath.reset();
                    break;
                default:
                    // Other actions such as ACTION_CANCEL are consumed without a redraw.
                    return true;
            }
            invalidate();
            return true;
        }
    }

    /**
     * The drawing cache captures the whole container, including its background. It is copied with
     * createBitmap because turning the cache off releases the cached bitmap.
     */
    public final void saveSignature() {

        signatureContainer.setDrawingCacheEnabled(true);
        signatureBitmap = Bitmap.createBitmap(signatureContainer.getDrawingCache());
        signatureContainer.setDrawingCacheEnabled(false);

        String path;
        boolean saved = false;
        try {

            // On API 30 and later the file goes to the public Pictures directory, and on older
            // versions to the app's external cache directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                        File.separator + imei + ".jpg";
            } else {
                path = getExternalCacheDir() + File.separator + imei + ".jpg";
            }

            imageFile = new File(path);

            // Each save uses the same name, so a file left by an earlier capture is removed first.
            if (imageFile.exists()) {
                try {
                    imageFile.delete();
                } catch (Exception e) {
                }
            }
            imageFile.createNewFile();

            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                // The data is written as PNG, and Android ignores the quality value for this
                // lossless format.
                signatureBitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
                fileOutputStream.flush();
            }
            saved = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A result goes back only when writing finished and the file exists; otherwise a toast
        // appears and the user can retry.
        if (saved && imageFile.exists()) {
            Intent intent = new Intent();
            intent.putExtra("SignatureImagePath", imageFile.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.FileNotExists), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {

            // The code checks the current permission state rather than grantResults, so every
            // entry must be granted. For example, allowing write but denying read shows the toast.
            boolean allGranted = true;
            for (String permission : storagePermissions) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                saveSignature();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.StoragePermissionRequired), Toast.LENGTH_LONG).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Leaving by the Up arrow sets no result, so the caller receives RESULT_CANCELED and
            // keeps its earlier signature.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
