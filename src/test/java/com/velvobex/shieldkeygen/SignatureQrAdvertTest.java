package com.velvobex.shieldkeygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.customer.CustomerProfile;
import app.ui.list.CustomerAdapter;
import app.ui.list.SignatureClickListener;

import com.google.gson.Gson;
import com.velvobex.shieldkeygen.activity.AdvertisementActivity;
import com.velvobex.shieldkeygen.activity.QrCodeSecondActivity;
import com.velvobex.shieldkeygen.activity.RetailerPaymentQrCodeActivity;
import com.velvobex.shieldkeygen.activity.SignatureCustomerActivity;
import com.velvobex.shieldkeygen.activity.TakeSignatureActivity;
import com.velvobex.shieldkeygen.standin.BackendServer;
import com.velvobex.shieldkeygen.standin.BackendStore;
import com.velvobex.shieldkeygen.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignatureQrAdvertTest {
    private BackendStore store;
    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        store = BackendServer.start().store();
        store.reset();
        app = RuntimeEnvironment.getApplication();
        TestSupport.login();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // FileProvider keeps the roots it read first; each test has storage directories of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static void writePicture(OutputStream out) throws IOException {
        try (OutputStream picture = out) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        }
    }

    /** A picked picture whose provider gives its content but no file path. */
    private static RoboCursor pickedWithoutPath(Uri picked) throws IOException {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{"picked.jpg"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(picked, cursor);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        writePicture(picture);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture.toByteArray()));
        return cursor;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Intent next(Activity a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The address of the picture that Glide was asked to show in the view. */
    private static Object requested(ImageView view) throws ReflectiveOperationException {
        Object request = view.getTag(R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static File drawSignature(SignatureCustomerActivity sig) {
        sig.addSignatureButton.performClick();
        ShadowActivity.IntentForResult take = shadowOf(sig).getNextStartedActivityForResult();
        assertEquals(TakeSignatureActivity.class.getName(), take.intent.getComponent().getClassName());
        TakeSignatureActivity drawing = Robolectric.buildActivity(TakeSignatureActivity.class, take.intent).setup().get();
        drawing.saveButton.performClick();
        assertTrue(drawing.isFinishing());
        Intent result = shadowOf(drawing).getResultIntent();
        File picture = new File(result.getStringExtra("SignatureImagePath"));
        assertTrue(picture.exists());
        shadowOf(sig).receiveResult(take.intent, Activity.RESULT_OK, result);
        return picture;
    }

    @Test
    public void customerSignatureDrawnUploadedAndFlagReturned() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CustomerProfile> customers = new ArrayList<>(Collections.singletonList(new Gson().fromJson(store.customers.get(0), CustomerProfile.class)));
        new SignatureClickListener(new CustomerAdapter(host, customers, false), 0).onClick(null);
        SignatureCustomerActivity sig = Robolectric.buildActivity(SignatureCustomerActivity.class, next(host, SignatureCustomerActivity.class)).setup().get();
        File picture = drawSignature(sig);

        sig.submitButton.performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(sig::isFinishing);
        assertEquals(Arrays.asList("upload/upload_signature", "api/update_customer_signature"), store.calls);
        assertEquals(picture.getName(), store.customers.get(0).get("signature_pic").getAsString());
        assertTrue(shadowOf(sig).getResultIntent().getBooleanExtra("Flag", false));
    }

    @Test
    public void signatureThatCannotBeWrittenIsNotReturned() {
        // a folder left where the signature file goes can be neither deleted nor written
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "123.jpg/old").mkdirs());
        TakeSignatureActivity drawing = Robolectric.buildActivity(TakeSignatureActivity.class, new Intent().putExtra("IMEI", "123")).setup().get();
        drawing.saveButton.performClick();
        assertFalse(drawing.isFinishing());
        assertEquals(app.getString(R.string.FileNotExists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retailerSignatureFromQrScreenRecordedAndShown() throws ReflectiveOperationException {
        QrCodeSecondActivity qr = Robolectric.buildActivity(QrCodeSecondActivity.class).setup().get();
        qr.findViewById(R.id.RetailerSignature).performClick();
        Intent intent = next(qr, SignatureCustomerActivity.class);
        assertEquals(1, intent.getIntExtra("Flag", 0));
        SignatureCustomerActivity sig = Robolectric.buildActivity(SignatureCustomerActivity.class, intent).setup().get();
        File picture = drawSignature(sig);
        sig.submitButton.performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(sig::isFinishing);
        assertEquals(Arrays.asList("upload/upload_signature", "api/update_retailer_signature"), store.calls);
        assertTrue(PreferenceHelper.getBoolean(app, "RETAILER_SIGNATURE_UPDATE"));

        qr.findViewById(R.id.RetailerSignature).performClick();
        intent = next(qr, SignatureCustomerActivity.class);
        assertEquals(2, intent.getIntExtra("Flag", 0));
        SignatureCustomerActivity view = Robolectric.buildActivity(SignatureCustomerActivity.class, intent).setup().get();
        assertEquals("https://image.example/uploads/app/retailer_signature/" + picture.getName(), requested(view.signatureImage));
    }

    @Test
    public void paymentQrCodeFromCameraUploadedAndShown() throws IOException, ReflectiveOperationException {
        ActivityController<QrCodeSecondActivity> screen = Robolectric.buildActivity(QrCodeSecondActivity.class).setup();
        QrCodeSecondActivity qr = screen.get();
        qr.findViewById(R.id.UpdateQR).performClick();
        ActivityController<RetailerPaymentQrCodeActivity> c = Robolectric.buildActivity(RetailerPaymentQrCodeActivity.class,
                next(qr, RetailerPaymentQrCodeActivity.class)).setup();
        RetailerPaymentQrCodeActivity a = c.get();
        a.editButton.performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writePicture(new FileOutputStream(a.photoFile));
        // the screen is recreated while the camera is in front
        a = c.recreate().get();
        a.onActivityResult(11, Activity.RESULT_OK, new Intent());

        a.submitButton.performClick();
        TestSupport.await(a::isFinishing);
        assertEquals(Arrays.asList("upload/update_retailer_qr", "api/update_retailer_qrcode"), store.calls);
        assertEquals("1.jpg", store.retailer.get("qr_code_img").getAsString());
        assertTrue(PreferenceHelper.getBoolean(app, "RETAILER_QR_UPDATE"));
        screen.pause().resume();
        assertEquals("https://images.example/uploads/app/retailer_qr/1.jpg", requested(qr.qrImageView));
    }

    @Test
    public void paymentQrCodeFromGalleryWithoutFilePathUploaded() throws IOException {
        RetailerPaymentQrCodeActivity a = Robolectric.buildActivity(RetailerPaymentQrCodeActivity.class).setup().get();
        // a file where the pictures folder goes: the camera file cannot be made, and the gallery opens
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(pictures.delete() && pictures.createNewFile());
        a.editButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertTrue(pictures.delete() && pictures.mkdirs());
        Uri picked = Uri.parse("content://photos.example/picked/1");
        RoboCursor cursor = pickedWithoutPath(picked);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(cursor.getCloseWasCalled());

        a.submitButton.performClick();
        TestSupport.await(a::isFinishing);
        assertEquals(Arrays.asList("upload/update_retailer_qr", "api/update_retailer_qrcode"), store.calls);
        assertTrue(PreferenceHelper.getBoolean(app, "RETAILER_QR_UPDATE"));
    }

    @Test
    public void advertRefusedWithoutTitleOrPictureOrAfterACancelledCamera() {
        AdvertisementActivity a = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        a.Submit.performClick();
        assertEquals(app.getString(R.string.PleaseEnterTitle), ShadowToast.getTextOfLatestToast());
        a.Title.setText("Festival offer");
        a.Submit.performClick();
        assertEquals(app.getString(R.string.PleaseChooseImageFile), ShadowToast.getTextOfLatestToast());
        a.Upload.performClick();
        latestDialog().getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        ShadowToast.reset();
        a.Submit.performClick();
        assertEquals(app.getString(R.string.PleaseChooseImageFile), ShadowToast.getTextOfLatestToast());
        TestSupport.await(() -> true);
        assertTrue(store.calls.isEmpty());
    }

    @Test
    public void advertWithGalleryPictureUploadedAndSent() throws IOException {
        AdvertisementActivity a = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        a.Title.setText("Festival offer");
        a.Upload.performClick();
        latestDialog().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "advert.jpg");
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Cursor cursor = app.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File picture = new File(cursor.getString(0));
        cursor.close();
        picture.getParentFile().mkdirs();
        writePicture(new FileOutputStream(picture));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));

        a.Submit.performClick();
        TestSupport.await(a::isFinishing);
        assertEquals(Arrays.asList("upload/update_retailer_ad", "api/send_fcm_retailer_to_customer"), store.calls);
        assertEquals(Collections.singletonList(picture.getName()), store.uploads);
        assertEquals(Collections.singletonList("Festival offer"), store.sentAdverts);
    }

    @Test
    public void advertFromCameraAfterARecreatedScreenOrFromGalleryWithoutFilePathUploaded() throws IOException {
        ActivityController<AdvertisementActivity> c = Robolectric.buildActivity(AdvertisementActivity.class).setup();
        AdvertisementActivity a = c.get();
        a.Upload.performClick();
        latestDialog().getListView().performItemClick(null, 0, 0);
        writePicture(new FileOutputStream(a.mPhotoFile));
        // the screen is recreated while the camera is in front
        a = c.recreate().get();
        a.onActivityResult(11, Activity.RESULT_OK, new Intent());
        a.Title.setText("Festival offer");
        a.Submit.performClick();
        TestSupport.await(() -> store.sentAdverts.size() == 1);

        a.Upload.performClick();
        latestDialog().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://photos.example/picked/2");
        pickedWithoutPath(picked);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        a.Submit.performClick();
        TestSupport.await(() -> store.sentAdverts.size() == 2);
        assertEquals(Arrays.asList("1.jpg", "1.jpg"), store.uploads);
    }
}
