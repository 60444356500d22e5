package com.velvobex.shieldkeygen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.velvobex.shieldkeygen.standin.BackendServer;

import app.customer.CustomerProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void setUp() {
        BackendServer.start().store().reset();
        TestSupport.login();
    }

    /** Every activity of the manifest opens, with the extras its callers give it, and lives through its first replies. */
    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        CustomerProfile customer = new Gson().fromJson(BackendServer.start().store().customers.get(0), CustomerProfile.class);
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertTrue(activities.length >= 25);
        for (ActivityInfo info : activities) {
            Intent intent = new Intent().setClassName(info.packageName, info.name);
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            switch (name) {
                case "AddCustomerActivity": intent.putExtra("EDIT", false); break;
                case "EmiDetailsActivity": intent.putExtra("CustomerID", "1"); break;
                case "DownloadDocumentActivity": intent.putExtra("IMEI", customer.getImeiSlot()).putExtra("CustomerID", "1"); break;
                case "TakeSignatureActivity": intent.putExtra("IMEI", customer.getImeiSlot()); break;
                case "SignatureCustomerActivity":
                    intent.putExtra("BeforeInactive", true).putExtra("CustomerID", "1").putExtra("SignatureFlag", 1)
                            .putExtra("SignaturePath", "").putExtra("IMEI", customer.getImeiSlot()).putExtra("product_price", "12000");
                    break;
                case "CustomerListActivity": intent.putExtra("index", 1); break;
                case "CustomerDetailsActivity": intent.putExtra("CustomerDetails", customer); break;
                case "UpdateCustomerActivity":
                    intent.putExtra("CustomerDetails", customer).putExtra("IMEI", customer.getImeiSlot()).putExtra("Flag", true);
                    break;
                case "EXPUI": intent.putExtra("ChangeMpin", true); break;
                default: intent.putExtra("index", 1);
            }
            Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
            TestSupport.await(() -> true);
            Thread.sleep(200);
            TestSupport.await(() -> true);
            assertNotNull(name, activity.getWindow().getDecorView());
        }
    }
}
