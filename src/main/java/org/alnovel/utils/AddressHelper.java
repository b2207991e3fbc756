package org.alnovel.utils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressVO;
import org.alnovel.model.users.addresses.IAddress;
import org.alnovel.model.utils.DistanceUnit;

/**
 * Helper methods for addresses: the value of each {@link AddressFields} in an address, its label, and comparisons
 */
public final class AddressHelper {

    /**
     * The values of the enabled fields of an address at some moment, to tell whether the address has changed since
     */
    public static final class AddressSnapshot {

        private final Map<AddressFields, String> values = new LinkedHashMap<>();

        private AddressSnapshot() {
        }

        @Override
        public boolean equals(final Object obj) {
            return obj instanceof AddressSnapshot && values.equals(((AddressSnapshot) obj).values);
        }

        @Override
        public int hashCode() {
            return values.hashCode();
        }
    }

    private static final double EARTH_RADIUS_IN_METERS = 6371008.8;

    /**
     * Returns the distance between both locations along the surface of the earth, in the given unit
     */
    public static double distance(final double latitude1, final double longitude1, final double latitude2, final double longitude2, final DistanceUnit unit) {
        final double lat1 = Math.toRadians(latitude1);
        final double lat2 = Math.toRadians(latitude2);
        final double deltaLat = lat2 - lat1;
        final double deltaLon = Math.toRadians(longitude2 - longitude1);
        final double a = Math.sin(deltaLat / 2) * Math.sin(deltaLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(deltaLon / 2) * Math.sin(deltaLon / 2);
        final double meters = 2 * EARTH_RADIUS_IN_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return unit.fromMeters(meters);
    }

    /**
     * Returns the address as text, one line for each part, from the lines of the address down to the country
     */
    public static String format(final IAddress address) {
        final StringBuilder sb = new StringBuilder();
        appendLine(sb, address.getAddressLine1());
        appendLine(sb, address.getAddressLine2());
        appendLine(sb, join(" ", address.getStreet(), address.getBuildingNumber(), address.getComplement()));
        appendLine(sb, address.getNeighborhood());
        appendLine(sb, address.getPoBox());
        appendLine(sb, join(" ", address.getZip(), address.getCity()));
        appendLine(sb, address.getRegion());
        appendLine(sb, address.getCountry());
        return sb.toString();
    }

    /**
     * Returns the default value of the field for new addresses: the default country, for the country
     */
    public static String getDefaultValue(final AddressFields field, final AddressConfigurationData configuration) {
        return field == AddressFields.COUNTRY && configuration != null ? configuration.getDefaultCountry() : null;
    }

    /**
     * Returns the property of address DTOs that holds the field
     */
    public static Property<String, AddressDTO> getDTOPropertyForField(final AddressFields field) {
        switch (field) {
            case ADDRESS_LINE_1:
                return AddressDTO.ADDRESS_LINE1;
            case ADDRESS_LINE_2:
                return AddressDTO.ADDRESS_LINE2;
            case STREET:
                return AddressDTO.STREET;
            case BUILDING_NUMBER:
                return AddressDTO.BUILDING_NUMBER;
            case COMPLEMENT:
                return AddressDTO.COMPLEMENT;
            case ZIP:
                return AddressDTO.ZIP;
            case PO_BOX:
                return AddressDTO.PO_BOX;
            case NEIGHBORHOOD:
                return AddressDTO.NEIGHBORHOOD;
            case CITY:
                return AddressDTO.CITY;
            case REGION:
                return AddressDTO.REGION;
            default:
                return AddressDTO.COUNTRY;
        }
    }

    /**
     * Returns the value of the field in the address
     */
    public static String getValue(final AddressFields field, final IAddress address) {
        if (address == null) {
            return null;
        }
        switch (field) {
            case ADDRESS_LINE_1:
                return address.getAddressLine1();
            case ADDRESS_LINE_2:
                return address.getAddressLine2();
            case STREET:
                return address.getStreet();
            case BUILDING_NUMBER:
                return address.getBuildingNumber();
            case COMPLEMENT:
                return address.getComplement();
            case ZIP:
                return address.getZip();
            case PO_BOX:
                return address.getPoBox();
            case NEIGHBORHOOD:
                return address.getNeighborhood();
            case CITY:
                return address.getCity();
            case REGION:
                return address.getRegion();
            default:
                return address.getCountry();
        }
    }

    /**
     * Returns the property of address VOs that holds the field
     */
    public static Property<String, AddressVO> getVOPropertyForField(final AddressFields field) {
        switch (field) {
            case ADDRESS_LINE_1:
                return AddressVO.ADDRESS_LINE1;
            case ADDRESS_LINE_2:
                return AddressVO.ADDRESS_LINE2;
            case STREET:
                return AddressVO.STREET;
            case BUILDING_NUMBER:
                return AddressVO.BUILDING_NUMBER;
            case COMPLEMENT:
                return AddressVO.COMPLEMENT;
            case ZIP:
                return AddressVO.ZIP;
            case PO_BOX:
                return AddressVO.PO_BOX;
            case NEIGHBORHOOD:
                return AddressVO.NEIGHBORHOOD;
            case CITY:
                return AddressVO.CITY;
            case REGION:
                return AddressVO.REGION;
            default:
                return AddressVO.COUNTRY;
        }
    }

    /**
     * Returns whether both addresses have the same value in every field
     */
    public static boolean isEquals(final IAddress address1, final IAddress address2) {
        if (address1 == null || address2 == null) {
            return address1 == address2;
        }
        for (final AddressFields field : AddressFields.values()) {
            if (!StringHelper.isEquals(StringHelper.trimToNull(getValue(field, address1)), StringHelper.trimToNull(getValue(field, address2)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whether the address has what it takes to be located on a map: a line of the address or a street, and a city or a
     * zip code
     */
    public static boolean isLocalizable(final IAddress address) {
        return address != null && (StringHelper.isNotBlank(address.getAddressLine1()) || StringHelper.isNotBlank(address.getStreet()))
                && (StringHelper.isNotBlank(address.getCity()) || StringHelper.isNotBlank(address.getZip()));
    }

    /**
     * Returns whether the field is among the required ones
     */
    public static boolean isRequired(final Collection<AddressFields> requiredFields, final AddressFields field) {
        return requiredFields != null && requiredFields.contains(field);
    }

    /**
     * Returns the key of the label of the field, among the enabled ones: the first line of the address is the single line when
     * the second line isn't enabled
     */
    public static MessageKey resolveKey(final Collection<AddressFields> enabledFields, final AddressFields field) {
        if (field == AddressFields.ADDRESS_LINE_1 && (enabledFields == null || !enabledFields.contains(AddressFields.ADDRESS_LINE_2))) {
            return UsersKeys.Addresses.ADDRESS_SINGLE_LINE;
        }
        return field.getMessageKey();
    }

    /**
     * Sets the value of the field in the address
     */
    public static void setValue(final AddressFields field, final IAddress address, final String value) {
        switch (field) {
            case ADDRESS_LINE_1:
                address.setAddressLine1(value);
                break;
            case ADDRESS_LINE_2:
                address.setAddressLine2(value);
                break;
            case STREET:
                address.setStreet(value);
                break;
            case BUILDING_NUMBER:
                address.setBuildingNumber(value);
                break;
            case COMPLEMENT:
                address.setComplement(value);
                break;
            case ZIP:
                address.setZip(value);
                break;
            case PO_BOX:
                address.setPoBox(value);
                break;
            case NEIGHBORHOOD:
                address.setNeighborhood(value);
                break;
            case CITY:
                address.setCity(value);
                break;
            case REGION:
                address.setRegion(value);
                break;
            default:
                address.setCountry(value);
                break;
        }
    }

    /**
     * Returns the values of the enabled fields of the address now
     */
    public static AddressSnapshot snapshot(final Collection<AddressFields> enabledFields, final IAddress address) {
        final AddressSnapshot snapshot = new AddressSnapshot();
        if (enabledFields != null) {
            for (final AddressFields field : enabledFields) {
                snapshot.values.put(field, StringHelper.trimToNull(getValue(field, address)));
            }
        }
        return snapshot;
    }

    private static void appendLine(final StringBuilder sb, final String line) {
        if (StringHelper.isNotBlank(line)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(line.trim());
        }
    }

    private static String join(final String separator, final String... parts) {
        final StringBuilder sb = new StringBuilder();
        for (final String part : parts) {
            if (StringHelper.isNotBlank(part)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }

    private AddressHelper() {
    }
}
