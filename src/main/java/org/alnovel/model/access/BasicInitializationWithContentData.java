/*
 * Adds banner and footer values on top of the basic start-up data: a rotation interval, limits for
 * left and right banners, a footer and a list of banners, each kept through a plain getter and
 * setter.
 */
package org.alnovel.model.access;

import java.util.List;
import org.alnovel.model.contentmanagement.contentitems.BannerDetailedVO;
import org.alnovel.model.contentmanagement.staticcontents.FooterContentVO;

public class BasicInitializationWithContentData extends BasicInitializationData {

    private static final long serialVersionUID = 1L;

    /**
     * An Integer, so it may be null when unset; a value of 0 or less is not rejected here.
     */
    private Integer bannerRotateSeconds;
    private Integer maxLeftBanners;
    /**
     * A primitive int that defaults to 0, while maxLeftBanners is an Integer that may be null, so
     * readers must handle a missing value differently for the two.
     */
    private int maxRightBanners;
    private FooterContentVO footerContent;
    /**
     * Starts null; the setter keeps the caller's list itself, so later changes to that list show
     * through getBanners.
     */
    private List<BannerDetailedVO> banners;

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

    public FooterContentVO getFooterContent() {
        return footerContent;
    }

    public void setFooterContent(final FooterContentVO footerContent) {
        this.footerContent = footerContent;
    }

    public List<BannerDetailedVO> getBanners() {
        return banners;
    }

    public void setBanners(final List<BannerDetailedVO> banners) {
        this.banners = banners;
    }

}
