/*
 * Wraps a video reply: Gson fills the text fields and turns each element of the "data" array into
 * a VideoInfo.
 */
package app.video;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class VideoListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply omits "data"; an empty array yields an empty list.
     */
    @SerializedName("data")
    private ArrayList<VideoInfo> data;
    @SerializedName("response")
    private String response;

    public String getResponse() { return response; }

    public String getMessage() { return message; }

    public ArrayList<VideoInfo> getData() { return data; }
}
