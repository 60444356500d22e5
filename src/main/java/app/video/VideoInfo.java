/*
 * Describes one video entry read by Gson from JSON; the getters return its title and video_name
 * text exactly as received.
 */
package app.video;

import com.google.gson.annotations.SerializedName;

public class VideoInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("video_name")
    private String video_name;
    @SerializedName("created_by")
    private String created_by;
    @SerializedName("created_date")
    private String created_date;

    public String getTitle() { return title; }

    public String getVideoName() { return video_name; }
}
