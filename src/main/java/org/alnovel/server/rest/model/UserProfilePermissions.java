/*
 * Holds the flags, limits and availability settings over one's own profile. These say whether the
 * profile may be edited, whether phones, addresses, images and contact infos may be managed, how
 * many of each are allowed, and how each is available. Every field is a boxed value with a plain
 * getter and setter, so any of them may be null. Nothing here checks that the limits agree with
 * the flags, or that a zero limit goes with a false flag.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over the own profile
 */
public class UserProfilePermissions implements RestModel {

    /**
     * Phones have a single manage flag here, while their limits and availability are split into
     * land lines and mobiles below.
     */
    private Boolean editProfile;
    private Boolean managePhones;
    private Boolean manageAddresses;
    private Boolean manageImages;
    private Boolean manageContactInfos;
    /**
     * Limits are boxed Integers, so null is a possible value distinct from zero, and nothing here
     * rejects a negative count.
     */
    private Integer maxLandLines;
    private Integer maxMobiles;
    private Integer maxAddresses;
    private Integer maxImages;
    private Integer maxContactInfos;
    /**
     * There are five availability values, one for each kind: land line, mobile, address, profile
     * image and contact info. Each is null until its setter is called.
     */
    private AvailabilityEnum landLineAvailability;
    private AvailabilityEnum mobileAvailability;
    private AvailabilityEnum addressAvailability;
    private AvailabilityEnum profileImageAvailability;
    private AvailabilityEnum contactInfoAvailability;

    /**
     * Returns the boxed value as stored, so an unset flag comes back null, not false.
     */
    public Boolean getEditProfile() {
        return editProfile;
    }

    public void setEditProfile(final Boolean editProfile) {
        this.editProfile = editProfile;
    }

    public Boolean getManagePhones() {
        return managePhones;
    }

    public void setManagePhones(final Boolean managePhones) {
        this.managePhones = managePhones;
    }

    public Boolean getManageAddresses() {
        return manageAddresses;
    }

    public void setManageAddresses(final Boolean manageAddresses) {
        this.manageAddresses = manageAddresses;
    }

    public Boolean getManageImages() {
        return manageImages;
    }

    public void setManageImages(final Boolean manageImages) {
        this.manageImages = manageImages;
    }

    public Boolean getManageContactInfos() {
        return manageContactInfos;
    }

    public void setManageContactInfos(final Boolean manageContactInfos) {
        this.manageContactInfos = manageContactInfos;
    }

    /**
     * Like the other limits, comes back null when never set, so callers must not unbox it without
     * a check.
     */
    public Integer getMaxLandLines() {
        return maxLandLines;
    }

    public void setMaxLandLines(final Integer maxLandLines) {
        this.maxLandLines = maxLandLines;
    }

    public Integer getMaxMobiles() {
        return maxMobiles;
    }

    public void setMaxMobiles(final Integer maxMobiles) {
        this.maxMobiles = maxMobiles;
    }

    public Integer getMaxAddresses() {
        return maxAddresses;
    }

    public void setMaxAddresses(final Integer maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    public Integer getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(final Integer maxImages) {
        this.maxImages = maxImages;
    }

    public Integer getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(final Integer maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    public AvailabilityEnum getLandLineAvailability() {
        return landLineAvailability;
    }

    public void setLandLineAvailability(final AvailabilityEnum landLineAvailability) {
        this.landLineAvailability = landLineAvailability;
    }

    public AvailabilityEnum getMobileAvailability() {
        return mobileAvailability;
    }

    public void setMobileAvailability(final AvailabilityEnum mobileAvailability) {
        this.mobileAvailability = mobileAvailability;
    }

    public AvailabilityEnum getAddressAvailability() {
        return addressAvailability;
    }

    public void setAddressAvailability(final AvailabilityEnum addressAvailability) {
        this.addressAvailability = addressAvailability;
    }

    public AvailabilityEnum getProfileImageAvailability() {
        return profileImageAvailability;
    }

    public void setProfileImageAvailability(final AvailabilityEnum profileImageAvailability) {
        this.profileImageAvailability = profileImageAvailability;
    }

    public AvailabilityEnum getContactInfoAvailability() {
        return contactInfoAvailability;
    }

    public void setContactInfoAvailability(final AvailabilityEnum contactInfoAvailability) {
        this.contactInfoAvailability = contactInfoAvailability;
    }
}
