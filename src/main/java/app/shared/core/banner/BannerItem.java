package app.shared.core.banner;

public class BannerItem {
    private final String url;

    public BannerItem(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
}
