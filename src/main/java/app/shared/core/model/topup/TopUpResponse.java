package app.shared.core.model.topup;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class TopUpResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ArrayList<TopUpItem> data;

    public String getStatus() { return status; }

    public String getMessage() { return message; }

    public ArrayList<TopUpItem> getData() { return data; }
}
