package org.alnovel.model.access;

public class BasicInitializationWithContentData extends BasicInitializationData {

    private static final long serialVersionUID = 1L;

    private Integer bannerRotateSeconds;
    private Integer maxLeftBanners;
    private int maxRightBanners;

    public Integer getBannerRotateSeconds() {
        return bannerRotateSeconds;
    }

    public void setBannerRotateSeconds(final Integer bannerRotateSeconds) {
        this.bannerRotateSeconds = bannerRotateSeconds;
    }

    public Integer getMaxLeftBanners() {
        return maxLeftBanners;
    }

    public void setMaxLeftBanners(final Integer maxLeftBanners) {
        this.maxLeftBanners = maxLeftBanners;
    }

    public int getMaxRightBanners() {
        return maxRightBanners;
    }

    public void setMaxRightBanners(final int maxRightBanners) {
        this.maxRightBanners = maxRightBanners;
    }

}
