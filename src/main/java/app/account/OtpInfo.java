/*
 * Carries the single "otp" text value Gson reads from one reply entry.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

public class OtpInfo {
    @SerializedName("otp")
    private String otp;

    public String getOtp() { return otp; }
}
