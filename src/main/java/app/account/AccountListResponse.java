/*
 * Wraps an account-list reply: Gson copies the text fields and builds Account objects from the
 * "data" array, and the getters return them as read.
 */
package app.account;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class AccountListResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("response")
    private String response;

    /**
     * Stays null, not empty, when the reply has no "data" key.
     */
    @SerializedName("data")
    private ArrayList<Account> data;

    public String getResponse() { return response; }

    public String getMessage() { return message; }

    public ArrayList<Account> getData() { return data; }
}
