/*
 * Holds the address settings: whether a map is used, whether an address is required, a default
 * country, and two lists of AddressFields for enabled and required fields. Each setting has a
 * static descriptor; the two lists use ListProperty with AddressFields as the element type, and
 * the rest use BasicProperty. The class only stores values and does not check that the required
 * fields are among the enabled ones.
 */
package org.alnovel.model.users.addresses;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * How addresses are configured: which fields are enabled and required
 */
public class AddressConfigurationData extends Bean {

    /**
     * A fixed serial version ID; changing it breaks deserialization of instances written with the
     * old value.
     */
    private static final long serialVersionUID = 1439112641L;

    public static final BasicProperty<Boolean, AddressConfigurationData> USE_MAP = new BasicProperty<>(AddressConfigurationData.class, "useMap", Boolean.class, AddressConfigurationData::isUseMap, AddressConfigurationData::setUseMap);
    public static final BasicProperty<Boolean, AddressConfigurationData> REQUIRED_ADDRESS = new BasicProperty<>(AddressConfigurationData.class, "requiredAddress", Boolean.class, AddressConfigurationData::isRequiredAddress, AddressConfigurationData::setRequiredAddress);
    public static final BasicProperty<String, AddressConfigurationData> DEFAULT_COUNTRY = new BasicProperty<>(AddressConfigurationData.class, "defaultCountry", String.class, AddressConfigurationData::getDefaultCountry, AddressConfigurationData::setDefaultCountry);
    /**
     * The element type is AddressFields, so list items are enum constants, not internal names such
     * as "street".
     */
    public static final ListProperty<AddressFields, AddressConfigurationData> ENABLED_ADDRESS_FIELDS = new ListProperty<>(AddressConfigurationData.class, "enabledAddressFields", AddressFields.class, AddressConfigurationData::getEnabledAddressFields, AddressConfigurationData::setEnabledAddressFields);
    public static final ListProperty<AddressFields, AddressConfigurationData> REQUIRED_ADDRESS_FIELDS = new ListProperty<>(AddressConfigurationData.class, "requiredAddressFields", AddressFields.class, AddressConfigurationData::getRequiredAddressFields, AddressConfigurationData::setRequiredAddressFields);

    /**
     * Primitive flags start as false, so a new instance has useMap and requiredAddress both false.
     */
    private boolean useMap;
    private boolean requiredAddress;
    /**
     * The default country is a plain string, and its format is not checked here.
     */
    private String defaultCountry;
    /**
     * Both lists stay null until set, so readers need to handle null as well as empty.
     */
    private List<AddressFields> enabledAddressFields;
    private List<AddressFields> requiredAddressFields;

    public String getDefaultCountry() {
        return defaultCountry;
    }

    public void setDefaultCountry(final String defaultCountry) {
        this.defaultCountry = defaultCountry;
    }

    public List<AddressFields> getEnabledAddressFields() {
        return enabledAddressFields;
    }

    public void setEnabledAddressFields(final List<AddressFields> enabledAddressFields) {
        this.enabledAddressFields = enabledAddressFields;
    }

    public boolean isRequiredAddress() {
        return requiredAddress;
    }

    public void setRequiredAddress(final boolean requiredAddress) {
        this.requiredAddress = requiredAddress;
    }

    public List<AddressFields> getRequiredAddressFields() {
        return requiredAddressFields;
    }

    public void setRequiredAddressFields(final List<AddressFields> requiredAddressFields) {
        this.requiredAddressFields = requiredAddressFields;
    }

    public boolean isUseMap() {
        return useMap;
    }

    public void setUseMap(final boolean useMap) {
        this.useMap = useMap;
    }

}
