/*
 * Wraps an OTP reply: Gson fills the text fields and turns each element of the "data" array into
 * an OtpInfo.
 */
package app.account;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class OtpListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Null when "data" is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    private ArrayList<OtpInfo> data;
    @SerializedName("response")
    private String response;

    public String getResponse() { return response; }

    public String getMessage() { return message; }

    public ArrayList<OtpInfo> getData() { return data; }
}
