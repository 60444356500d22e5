/*
 * Wraps an EMI reply: Gson fills the text fields and turns each "data" element into an EmiDetails
 * with its payments.
 */
package app.emi;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class EmiListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ArrayList<EmiDetails> data;
    @SerializedName("response")
    private String response;

    public String getResponse() { return response; }

    public String getMessage() { return message; }

    public ArrayList<EmiDetails> getData() { return data; }
}
