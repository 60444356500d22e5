/*
 * Describes one customer record with purchase and instalment figures, identifiers, image
 * references, status and a nested list of devices, all filled by Gson from JSON. The class
 * implements Serializable, and its fields are Strings plus an ArrayList of DeviceInfo, which is
 * also Serializable, so the whole record, devices included, can pass through Java serialization.
 * Values are never checked or converted here; each getter returns exactly what the JSON held, or
 * null for a missing key.
 */
package app.customer;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class CustomerProfile implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email")
    private String email;
    @SerializedName("city")
    private String city;
    /**
     * Money and rate fields are text; any arithmetic, such as comparing price minus down payment
     * with the balance, needs parsing first, and nothing here keeps those figures consistent.
     */
    @SerializedName("product_price")
    private String product_price;
    @SerializedName("norledor_name")
    private String norledor_name;
    @SerializedName("down_payment")
    private String down_payment;
    @SerializedName("balance_amt")
    private String balance_amt;
    @SerializedName("emi_amount")
    private String emi_amount;
    @SerializedName("interest_rate")
    private String interest_rate;
    @SerializedName("total_emi_amt")
    private String total_emi_amt;
    /**
     * Month count and EMI date stay in the server's text form; no date or number parsing happens
     * here.
     */
    @SerializedName("month")
    private String month;
    @SerializedName("emi_date")
    private String emi_date;
    /**
     * These IMEI fields sit on the customer, while each DeviceInfo carries its own pair, and
     * nothing here keeps the two levels in step.
     */
    @SerializedName("imei_slot")
    private String imei_slot;
    @SerializedName("imei_slot2")
    private String imei_slot2;
    @SerializedName("registration_no")
    private String registration_no;
    /**
     * Image references are stored as received; this class neither loads nor checks them.
     */
    @SerializedName("customer_profile")
    private String customer_profile;
    @SerializedName("signature_pic")
    private String signature_pic;
    @SerializedName("status")
    private String status;
    @SerializedName("created_date")
    private String created_date;
    /**
     * Filled from the JSON key "device" even though the field and getter say data, so the key
     * string must stay "device" for the list to load.
     */
    @SerializedName("device")
    private ArrayList<DeviceInfo> data;

    public String getId() { return id; }

    public String getFullname() { return fullname; }

    public String getMobile() { return mobile; }

    public String getEmail() { return email; }

    public String getCity() { return city; }

    public String getProductPrice() { return product_price; }

    public String getNorledorName() { return norledor_name; }

    public String getDownPayment() { return down_payment; }

    public String getBalanceAmt() { return balance_amt; }

    public String getEmiAmount() { return emi_amount; }

    public String getInterestRate() { return interest_rate; }

    public String getTotalEmiAmt() { return total_emi_amt; }

    public String getMonth() { return month; }

    public String getEmiDate() { return emi_date; }

    public String getImeiSlot() { return imei_slot; }

    public String getImeiSlot2() { return imei_slot2; }

    public String getRegistrationNo() { return registration_no; }

    public String getCustomerProfile() { return customer_profile; }

    public String getSignaturePic() { return signature_pic; }

    public String getStatus() { return status; }

    public String getCreatedDate() { return created_date; }

    public ArrayList<DeviceInfo> getData() { return data; }
}
