/*
 * Holds how phones are set up for display: whether extensions and SMS are turned on, and sample
 * numbers for mobile and land-line entry. Each of the four fields has a getter and setter. A
 * static descriptor pairs the field's name and value class with references to that pair, so the
 * value can also be reached by name.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * How phones are configured: number examples, extensions and SMS
 */
public class PhoneConfigurationData extends Bean {

    /**
     * Serialization stream identifier; changing it stops instances written under the old value
     * from reading back.
     */
    private static final long serialVersionUID = 1609246229L;

    /**
     * Boolean descriptors wrap primitive accessors: reads box the flag, and a null written through
     * the setter reference fails on unboxing.
     */
    public static final BasicProperty<Boolean, PhoneConfigurationData> EXTENSION_ENABLED = new BasicProperty<>(PhoneConfigurationData.class, "extensionEnabled", Boolean.class, PhoneConfigurationData::isExtensionEnabled, PhoneConfigurationData::setExtensionEnabled);
    public static final BasicProperty<Boolean, PhoneConfigurationData> SMS_ENABLED = new BasicProperty<>(PhoneConfigurationData.class, "smsEnabled", Boolean.class, PhoneConfigurationData::isSmsEnabled, PhoneConfigurationData::setSmsEnabled);
    public static final BasicProperty<String, PhoneConfigurationData> MOBILE_EXAMPLE = new BasicProperty<>(PhoneConfigurationData.class, "mobileExample", String.class, PhoneConfigurationData::getMobileExample, PhoneConfigurationData::setMobileExample);
    public static final BasicProperty<String, PhoneConfigurationData> LAND_LINE_EXAMPLE = new BasicProperty<>(PhoneConfigurationData.class, "landLineExample", String.class, PhoneConfigurationData::getLandLineExample, PhoneConfigurationData::setLandLineExample);

    private boolean extensionEnabled;
    private boolean smsEnabled;
    /**
     * The example strings stay null until set, and nothing in this class checks their format.
     */
    private String mobileExample;
    private String landLineExample;

    public boolean isExtensionEnabled() {
        return extensionEnabled;
    }

    public void setExtensionEnabled(final boolean extensionEnabled) {
        this.extensionEnabled = extensionEnabled;
    }

    public String getLandLineExample() {
        return landLineExample;
    }

    public void setLandLineExample(final String landLineExample) {
        this.landLineExample = landLineExample;
    }

    public String getMobileExample() {
        return mobileExample;
    }

    public void setMobileExample(final String mobileExample) {
        this.mobileExample = mobileExample;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(final boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

}
