package org.alnovel.model.system.images;

/**
 * What a temporary image is uploaded for, before being assigned to its owner
 */
public enum TempImageTarget {
    ADVERTISEMENT(true, true),
    AD_CATEGORY(false, false),
    CONTACT_INFO(true, false),
    CUSTOM_VALUE(false, false),
    IDENTITY_PROVIDER(false, false),
    OIDC_CLIENT(false, false),
    USER_PROFILE(true, false),
    USER_REGISTRATION(false, false),
    VOUCHER_TYPE(false, false);

    private final boolean requiresUser;
    private final boolean requiresMember;

    private TempImageTarget(final boolean requiresUser, final boolean requiresMember) {
        this.requiresUser = requiresUser;
        this.requiresMember = requiresMember;
    }

    /**
     * Returns whether the user must be a member, such as the owner of an advertisement
     */
    public boolean requiresMember() {
        return requiresMember;
    }

    /**
     * Returns whether the image is uploaded for a given user
     */
    public boolean requiresUser() {
        return requiresUser;
    }
}
