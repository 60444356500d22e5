/*
 * Wraps a licence reply: Gson fills the text fields and turns each "data" element into a
 * LicenseInfo that the getters expose.
 */
package app.api.model.balance;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class LicenseListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply omits "data".
     */
    @SerializedName("data")
    private ArrayList<LicenseInfo> data;
    @SerializedName("response")
    private String response;

    public String getResponse() { return response; }

    public String getMessage() { return message; }

    public ArrayList<LicenseInfo> getData() { return data; }
}
