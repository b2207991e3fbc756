/*
 * Mixes boolean flags with int limits: five int fields named as maximums, for landlines, mobiles,
 * addresses, profile images and contact infos, three required flags, four manage flags and
 * editProfile. Every field is a primitive, so a new instance reads false and 0 throughout. No
 * setter checks a range, so a negative limit, or a required flag with a zero limit, can be stored.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over the logged user's own profile
 */
public class ProfilePermissionsVO {

    private boolean editProfile;
    /**
     * Int counts default to 0, not null, so an unset limit and an explicit zero look the same to
     * anyone reading this object.
     */
    private int maxLandlines;
    private int maxMobiles;
    private int maxAddresses;
    /**
     * Images have a limit and a manage flag but no required flag.
     */
    private int maxProfileImages;
    private int maxContactInfos;
    private boolean addressRequired;
    /**
     * Spelled landLineRequired with a capital L, while the count is maxLandlines; the accessors
     * follow each field's own spelling, as in isLandLineRequired and getMaxLandlines.
     */
    private boolean landLineRequired;
    private boolean mobileRequired;
    /**
     * One flag covers both phone kinds, while landlines and mobiles each have their own limit and
     * their own required flag.
     */
    private boolean managePhones;
    private boolean manageAddresses;
    private boolean manageImages;
    private boolean manageContactInfos;

    public boolean isEditProfile() {
        return editProfile;
    }

    public void setEditProfile(final boolean editProfile) {
        this.editProfile = editProfile;
    }

    public int getMaxLandlines() {
        return maxLandlines;
    }

    public void setMaxLandlines(final int maxLandlines) {
        this.maxLandlines = maxLandlines;
    }

    public int getMaxMobiles() {
        return maxMobiles;
    }

    public void setMaxMobiles(final int maxMobiles) {
        this.maxMobiles = maxMobiles;
    }

    public int getMaxAddresses() {
        return maxAddresses;
    }

    public void setMaxAddresses(final int maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    public int getMaxProfileImages() {
        return maxProfileImages;
    }

    public void setMaxProfileImages(final int maxProfileImages) {
        this.maxProfileImages = maxProfileImages;
    }

    public int getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(final int maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
    }

    public boolean isAddressRequired() {
        return addressRequired;
    }

    public void setAddressRequired(final boolean addressRequired) {
        this.addressRequired = addressRequired;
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

    public boolean isManagePhones() {
        return managePhones;
    }

    public void setManagePhones(final boolean managePhones) {
        this.managePhones = managePhones;
    }

    public boolean isManageAddresses() {
        return manageAddresses;
    }

    public void setManageAddresses(final boolean manageAddresses) {
        this.manageAddresses = manageAddresses;
    }

    public boolean isManageImages() {
        return manageImages;
    }

    public void setManageImages(final boolean manageImages) {
        this.manageImages = manageImages;
    }

    public boolean isManageContactInfos() {
        return manageContactInfos;
    }

    public void setManageContactInfos(final boolean manageContactInfos) {
        this.manageContactInfos = manageContactInfos;
    }
}
