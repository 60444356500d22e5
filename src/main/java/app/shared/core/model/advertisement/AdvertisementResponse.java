package app.shared.core.model.advertisement;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class AdvertisementResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ArrayList<Advertisement> data;

    public String getStatus() { return status; }

    public String getMessage() { return message; }

    public ArrayList<Advertisement> getData() { return data; }
}
