/*
 * Adds to the advertisement search data the user whose advertisements are searched, three flags
 * about that user's advertisements and a maximum ad count. Each field has a plain getter and
 * setter and a static property constant bound to them.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * The data to search the advertisements of a user
 */
public class UserAdsSearchData extends AdSearchData {

    private static final long serialVersionUID = -471850097656536763L;

    public static final BasicProperty<UserVO, UserAdsSearchData> USER = new BasicProperty<>(UserAdsSearchData.class, "user", UserVO.class, UserAdsSearchData::getUser, UserAdsSearchData::setUser);
    public static final BasicProperty<Boolean, UserAdsSearchData> CAN_CREATE_NEW = new BasicProperty<>(UserAdsSearchData.class, "canCreateNew", Boolean.class, UserAdsSearchData::isCanCreateNew, UserAdsSearchData::setCanCreateNew);
    public static final BasicProperty<Boolean, UserAdsSearchData> REQUIRES_AUTHORIZATION = new BasicProperty<>(UserAdsSearchData.class, "requiresAuthorization", Boolean.class, UserAdsSearchData::isRequiresAuthorization, UserAdsSearchData::setRequiresAuthorization);
    public static final BasicProperty<Boolean, UserAdsSearchData> HIDE_PRICE = new BasicProperty<>(UserAdsSearchData.class, "hidePrice", Boolean.class, UserAdsSearchData::isHidePrice, UserAdsSearchData::setHidePrice);
    /**
     * The property is typed Integer but the field is a primitive int, so it reads 0 until set;
     * nothing here checks that it is positive.
     */
    public static final BasicProperty<Integer, UserAdsSearchData> MAX_ADS = new BasicProperty<>(UserAdsSearchData.class, "maxAds", Integer.class, UserAdsSearchData::getMaxAds, UserAdsSearchData::setMaxAds);

    /**
     * The user stays null until set, and this class does not require it.
     */
    private UserVO user;
    /**
     * The three flags are primitive booleans, so each reads false until set.
     */
    private boolean canCreateNew;
    private boolean requiresAuthorization;
    private boolean hidePrice;
    private int maxAds;

    public int getMaxAds() {
        return maxAds;
    }

    public UserVO getUser() {
        return user;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public boolean isHidePrice() {
        return hidePrice;
    }

    public boolean isRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public void setHidePrice(final boolean hidePrice) {
        this.hidePrice = hidePrice;
    }

    public void setMaxAds(final int maxAds) {
        this.maxAds = maxAds;
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
