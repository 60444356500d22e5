/*
 * Holds one scheduled instalment read by Gson, with its amount, due date, payment date, mode and
 * status, all as received text. It is Serializable so it travels inside a serialized EmiDetails.
 */
package app.emi;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class EmiPayment implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("emi_amount")
    private String emi_amount;

    @SerializedName("emi_date")
    private String emi_date;

    /**
     * Kept apart from emi_date, so due date and actual payment date can each be read; either may
     * be null if the reply leaves it out.
     */
    @SerializedName("payment_date")
    private String payment_date;

    @SerializedName("payment_mode")
    private String payment_mode;

    /**
     * Status text is not interpreted here; callers compare it themselves.
     */
    @SerializedName("status")
    private String status;

    public String getId() { return id; }

    public String getEmiAmount() { return emi_amount; }

    public String getEmiDate() { return emi_date; }

    public String getPaymentDate() { return payment_date; }

    public String getPaymentMode() { return payment_mode; }

    public String getStatus() { return status; }
}
