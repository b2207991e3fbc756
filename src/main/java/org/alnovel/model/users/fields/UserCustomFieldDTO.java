/*
 * Extends the saved custom field data with settings for user fields: default hiding, export
 * inclusion, value purging and an OIDC claim name. Each setting has a static descriptor pairing
 * its name and type with its accessors.
 */
package org.alnovel.model.users.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * The data of user custom field that is saved
 */
public class UserCustomFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = -1261152079L;

    /**
     * The descriptors declare Boolean.class while the fields are primitive, so values are boxed on
     * read and unboxed on write; a null handed to these setter references would throw
     * NullPointerException.
     */
    public static final BasicProperty<Boolean, UserCustomFieldDTO> HIDDEN_BY_DEFAULT = new BasicProperty<>(UserCustomFieldDTO.class, "hiddenByDefault", Boolean.class, UserCustomFieldDTO::isHiddenByDefault, UserCustomFieldDTO::setHiddenByDefault);
    public static final BasicProperty<Boolean, UserCustomFieldDTO> INCLUDE_IN_EXPORT = new BasicProperty<>(UserCustomFieldDTO.class, "includeInExport", Boolean.class, UserCustomFieldDTO::isIncludeInExport, UserCustomFieldDTO::setIncludeInExport);
    public static final BasicProperty<Boolean, UserCustomFieldDTO> PURGE_VALUES = new BasicProperty<>(UserCustomFieldDTO.class, "purgeValues", Boolean.class, UserCustomFieldDTO::isPurgeValues, UserCustomFieldDTO::setPurgeValues);
    public static final BasicProperty<String, UserCustomFieldDTO> OIDC_CLAIM = new BasicProperty<>(UserCustomFieldDTO.class, "oidcClaim", String.class, UserCustomFieldDTO::getOidcClaim, UserCustomFieldDTO::setOidcClaim);

    /**
     * Primitive flags default to false on a new instance, so an unset flag reads as false, never
     * null.
     */
    private boolean hiddenByDefault;
    private boolean includeInExport;
    private boolean purgeValues;
    /**
     * The only nullable setting here; it stays null until set.
     */
    private String oidcClaim;

    public boolean isHiddenByDefault() {
        return hiddenByDefault;
    }

    public void setHiddenByDefault(final boolean hiddenByDefault) {
        this.hiddenByDefault = hiddenByDefault;
    }

    public boolean isIncludeInExport() {
        return includeInExport;
    }

    public void setIncludeInExport(final boolean includeInExport) {
        this.includeInExport = includeInExport;
    }

    public String getOidcClaim() {
        return oidcClaim;
    }

    public void setOidcClaim(final String oidcClaim) {
        this.oidcClaim = oidcClaim;
    }

    public boolean isPurgeValues() {
        return purgeValues;
    }

    public void setPurgeValues(final boolean purgeValues) {
        this.purgeValues = purgeValues;
    }

}
