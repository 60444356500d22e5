/*
 * Wraps one page of customers: Gson fills the reply text, the page number and a CustomerProfile
 * for each element of the "data" array.
 */
package app.customer;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class CustomerListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Kept as text and returned as is by getPageNo; turning it into an int is left to the caller.
     */
    @SerializedName("page_no")
    private String page_no;
    @SerializedName("data")
    private ArrayList<CustomerProfile> data;
    @SerializedName("response")
    private String response;

    public String getResponse() { return response; }

    public String getMessage() { return message; }

    public String getPageNo() { return page_no; }

    public ArrayList<CustomerProfile> getData() { return data; }
}
