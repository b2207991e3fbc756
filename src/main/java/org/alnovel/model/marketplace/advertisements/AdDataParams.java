/*
 * Collects the inputs for creating an advertisement: its type, the user it is for and, optionally,
 * the id of an ad to base it on. Each constant below binds a property name to its getter and
 * setter, so callers can read and fill these values generically.
 */
package org.alnovel.model.marketplace.advertisements;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to create an advertisement, possibly based on another one
 */
public class AdDataParams extends Bean {

    private static final long serialVersionUID = 572846711004845385L;

    public static final BasicProperty<AdType, AdDataParams> TYPE = new BasicProperty<>(AdDataParams.class, "type", AdType.class, AdDataParams::getType, AdDataParams::setType);
    public static final BasicProperty<UserLocatorVO, AdDataParams> USER = new BasicProperty<>(AdDataParams.class, "user", UserLocatorVO.class, AdDataParams::getUser, AdDataParams::setUser);
    public static final BasicProperty<Long, AdDataParams> BASED_ON_ID = new BasicProperty<>(AdDataParams.class, "basedOnId", Long.class, AdDataParams::getBasedOnId, AdDataParams::setBasedOnId);

    private AdType type;
    private UserLocatorVO user;
    /**
     * Boxed Long rather than long, so it can stay null when the new ad is not based on another
     * one.
     */
    private Long basedOnId;

    public Long getBasedOnId() {
        return basedOnId;
    }

    public AdType getType() {
        return type;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setBasedOnId(final Long basedOnId) {
        this.basedOnId = basedOnId;
    }

    public void setType(final AdType type) {
        this.type = type;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
