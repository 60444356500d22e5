/*
 * Describes one device tied to a customer, as Gson reads it from JSON: identifiers, model details,
 * two SIM slots, a policy name, several control status flags, a last known location and a creation
 * time. Every value is a String kept as received, and the class is Serializable so it can travel
 * inside a serialized CustomerProfile. No getter converts or validates anything, so null means the
 * key was missing.
 */
package app.customer;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DeviceInfo implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("policy_name")
    private String policy_name;
    /**
     * Lock and status flags are plain text; what each value means is decided by the code that
     * reads them, not here.
     */
    @SerializedName("app_lock")
    private String app_lock;
    @SerializedName("imei_slot1")
    private String imei_slot1;
    @SerializedName("imei_slot2")
    private String imei_slot2;
    @SerializedName("serial_number")
    private String serial_number;
    @SerializedName("model")
    private String model;
    /**
     * Slot 1 and slot 2 fields pair up by suffix: sim_number1 goes with sim_provider1, and
     * sim_number2 with sim_provider2.
     */
    @SerializedName("sim_number1")
    private String sim_number1;
    @SerializedName("sim_number2")
    private String sim_number2;
    @SerializedName("sim_provider1")
    private String sim_provider1;
    @SerializedName("sim_provider2")
    private String sim_provider2;
    /**
     * Returned by getPin exactly as sent, with no masking or format check.
     */
    @SerializedName("pin")
    private String pin;
    @SerializedName("wallpaper_status")
    private String wallpaper_status;
    @SerializedName("call_status")
    private String call_status;
    @SerializedName("camera_status")
    private String camera_status;
    @SerializedName("debug_status")
    private String debug_status;
    /**
     * Latitude and longitude arrive as text, so a caller must parse them, for example "12.5" to
     * 12.5, and handle null when no location was sent; location_date records when that position
     * was taken.
     */
    @SerializedName("location_lat")
    private String location_lat;
    @SerializedName("location_lng")
    private String location_lng;
    @SerializedName("location_date")
    private String location_date;
    @SerializedName("os")
    private String os;
    @SerializedName("manufacturer")
    private String manufacturer;
    @SerializedName("brand")
    private String brand;
    @SerializedName("create_datetime")
    private String create_datetime;

    public String getId() { return id; }

    public String getPolicyName() { return policy_name; }

    public String getAppLock() { return app_lock; }

    public String getImeiSlot1() { return imei_slot1; }

    public String getImeiSlot2() { return imei_slot2; }

    public String getSerialNumber() { return serial_number; }

    public String getModel() { return model; }

    public String getSimNumber1() { return sim_number1; }

    public String getSimNumber2() { return sim_number2; }

    public String getSimProvider1() { return sim_provider1; }

    public String getSimProvider2() { return sim_provider2; }

    public String getPin() { return pin; }

    public String getWallpaperStatus() { return wallpaper_status; }

    public String getCallStatus() { return call_status; }

    public String getCameraStatus() { return camera_status; }

    public String getDebugStatus() { return debug_status; }

    public String getLocationLat() { return location_lat; }

    public String getLocationLng() { return location_lng; }

    public String getLocationDate() { return location_date; }

    public String getManufacturer() { return manufacturer; }

    public String getBrand() { return brand; }

    public String getCreateDatetime() { return create_datetime; }
}
