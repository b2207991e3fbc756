/*
 * Groups two menu labels, a LoginData, a list of InitialGroupVO and a boolean flag, each behind a
 * plain getter and setter.
 */
package org.alnovel.model.access;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.users.groups.InitialGroupVO;

public class GuestInitializationData extends Bean {

    private static final long serialVersionUID = 1L;

    private String communityMenuLabel;
    /**
     * May stay null, since nothing here creates a LoginData.
     */
    private LoginData loginData;
    private String marketplaceMenuLabel;
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list unless a setter call
     * passes null; the getter hands out this list itself, so callers can add to it in place.
     */
    private List<InitialGroupVO> possibleInitialGroups = new ArrayList<>();
    /**
     * Defaults to false when never set.
     */
    private boolean useLeftSpace;

    public String getCommunityMenuLabel() {
        return communityMenuLabel;
    }

    public void setCommunityMenuLabel(final String communityMenuLabel) {
        this.communityMenuLabel = communityMenuLabel;
    }

    public LoginData getLoginData() {
        return loginData;
    }

    public void setLoginData(final LoginData loginData) {
        this.loginData = loginData;
    }

    public String getMarketplaceMenuLabel() {
        return marketplaceMenuLabel;
    }

    public void setMarketplaceMenuLabel(final String marketplaceMenuLabel) {
        this.marketplaceMenuLabel = marketplaceMenuLabel;
    }

    public List<InitialGroupVO> getPossibleInitialGroups() {
        return possibleInitialGroups;
    }

    public void setPossibleInitialGroups(final List<InitialGroupVO> possibleInitialGroups) {
        this.possibleInitialGroups = possibleInitialGroups;
    }

    public boolean isUseLeftSpace() {
        return useLeftSpace;
    }

    public void setUseLeftSpace(final boolean useLeftSpace) {
        this.useLeftSpace = useLeftSpace;
    }

}
