/*
 * Carries what a screen needs to show one phone. It extends EntityData with PhoneDTO as type
 * argument and adds the phone configuration, a formatted number and four flags about editing and
 * privacy. MobilePhoneData builds on it with mobile-only flags. Each field is reachable through
 * accessors and through a static descriptor built from them.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;

/**
 * What is needed to show phone
 */
public class PhoneData extends EntityData<PhoneDTO> {

    private static final long serialVersionUID = -711437390L;

    /**
     * Descriptors typed on PhoneData also work on MobilePhoneData instances, since the getter and
     * setter references accept subclasses.
     */
    public static final BasicProperty<PhoneConfigurationData, PhoneData> CONFIGURATION = new BasicProperty<>(PhoneData.class, "configuration", PhoneConfigurationData.class, PhoneData::getConfiguration, PhoneData::setConfiguration);
    public static final BasicProperty<String, PhoneData> FORMATTED_NUMBER = new BasicProperty<>(PhoneData.class, "formattedNumber", String.class, PhoneData::getFormattedNumber, PhoneData::setFormattedNumber);
    public static final BasicProperty<Boolean, PhoneData> EDITABLE = new BasicProperty<>(PhoneData.class, "editable", Boolean.class, PhoneData::isEditable, PhoneData::setEditable);
    public static final BasicProperty<Boolean, PhoneData> ENABLE_PRIVACY = new BasicProperty<>(PhoneData.class, "enablePrivacy", Boolean.class, PhoneData::isEnablePrivacy, PhoneData::setEnablePrivacy);
    public static final BasicProperty<Boolean, PhoneData> CAN_MANAGE_PRIVACY = new BasicProperty<>(PhoneData.class, "canManagePrivacy", Boolean.class, PhoneData::isCanManagePrivacy, PhoneData::setCanManagePrivacy);
    public static final BasicProperty<Boolean, PhoneData> CAN_ONLY_SET_PRIVATE = new BasicProperty<>(PhoneData.class, "canOnlySetPrivate", Boolean.class, PhoneData::isCanOnlySetPrivate, PhoneData::setCanOnlySetPrivate);

    /**
     * Holds the configuration object by reference as given, so later changes made through another
     * holder of the same object show up here too.
     */
    private PhoneConfigurationData configuration;
    private String formattedNumber;
    /**
     * All four flags are primitives that default to false, so a new instance reports every
     * permission as off until set.
     */
    private boolean editable;
    private boolean enablePrivacy;
    private boolean canManagePrivacy;
    /**
     * Set separately from canManagePrivacy; nothing in this class keeps the two flags consistent
     * with each other.
     */
    private boolean canOnlySetPrivate;

    public boolean isCanManagePrivacy() {
        return canManagePrivacy;
    }

    public void setCanManagePrivacy(final boolean canManagePrivacy) {
        this.canManagePrivacy = canManagePrivacy;
    }

    public boolean isCanOnlySetPrivate() {
        return canOnlySetPrivate;
    }

    public void setCanOnlySetPrivate(final boolean canOnlySetPrivate) {
        this.canOnlySetPrivate = canOnlySetPrivate;
    }

    public PhoneConfigurationData getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final PhoneConfigurationData configuration) {
        this.configuration = configuration;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean isEnablePrivacy() {
        return enablePrivacy;
    }

    public void setEnablePrivacy(final boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public void setFormattedNumber(final String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

}
