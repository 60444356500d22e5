package app.shared.core.model.advertisement;

import com.google.gson.annotations.SerializedName;

public class Advertisement {
    @SerializedName("popup_image")
    private String popup_image;
    @SerializedName("banner_1")
    private String banner_1;
    @SerializedName("banner_2")
    private String banner_2;
    @SerializedName("banner_3")
    private String banner_3;
    @SerializedName("banner_4")
    private String banner_4;

    public String getPopupImage() { return popup_image; }

    public String getFirstBannerUrl() { return banner_1; }

    public String getSecondBannerUrl() { return banner_2; }

    public String getThirdBannerUrl() { return banner_3; }

    public String getFourthBannerUrl() { return banner_4; }
}
