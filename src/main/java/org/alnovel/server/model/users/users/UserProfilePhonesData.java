/*
 * Holds the phone settings of a full profile. It keeps separate required flags, maximum counts and
 * single DTOs for land-line and mobile phones, next to one shared phone configuration. All values
 * are plain mutable properties. Nothing here relates a required flag to its maximum count or to
 * the phone lists held elsewhere.
 */
package org.alnovel.server.model.users.users;

import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneConfigurationData;

/**
 * The phone settings of a full profile
 */
public class UserProfilePhonesData {

    /**
     * One configuration object serves both phone kinds.
     */
    private PhoneConfigurationData configuration;
    /**
     * The land-line and mobile requirements are independent: both, either or neither may be true.
     */
    private boolean landLineRequired;
    private boolean mobileRequired;
    /**
     * Both maximums are primitives that default to 0 when never set. They accept negative values
     * unchecked.
     */
    private int maxLandLines;
    private int maxMobiles;
    /**
     * One DTO of each kind, separate from the landLinePhones and mobilePhones lists in
     * SaveFullProfileData.
     */
    private LandLinePhoneDTO landLinePhone;
    private MobilePhoneDTO mobilePhone;

    public PhoneConfigurationData getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final PhoneConfigurationData configuration) {
        this.configuration = configuration;
    }

    public boolean isLandLineRequired() {
        return landLineRequired;
    }

    public void setLandLineRequired(final boolean landLineRequired) {
        this.landLineRequired = landLineRequired;
    }

    public boolean isMobileRequired() {
        return mobileRequired;
    }

    public void setMobileRequired(final boolean mobileRequired) {
        this.mobileRequired = mobileRequired;
    }

    public int getMaxLandLines() {
        return maxLandLines;
    }

    public void setMaxLandLines(final int maxLandLines) {
        this.maxLandLines = maxLandLines;
    }

    public int getMaxMobiles() {
        return maxMobiles;
    }

    public void setMaxMobiles(final int maxMobiles) {
        this.maxMobiles = maxMobiles;
    }

    public LandLinePhoneDTO getLandLinePhone() {
        return landLinePhone;
    }

    public void setLandLinePhone(final LandLinePhoneDTO landLinePhone) {
        this.landLinePhone = landLinePhone;
    }

    public MobilePhoneDTO getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(final MobilePhoneDTO mobilePhone) {
        // Stores the given reference unchanged, including null.
        this.mobilePhone = mobilePhone;
    }
}
