/*
 * Wraps a reply listing Norledor entries: Gson fills the text fields and builds one Norledor per
 * element of "data".
 */
package app.norledor;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class NorledorListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no "data" key.
     */
    @SerializedName("data")
    private ArrayList<Norledor> data;
    @SerializedName("response")
    private String response;

    public String getResponse() { return response; }

    public String getMessage() { return message; }

    public ArrayList<Norledor> getData() { return data; }
}
