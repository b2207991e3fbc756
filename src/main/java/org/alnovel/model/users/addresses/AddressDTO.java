/*
 * Stores the eleven postal fields of an address to be saved. Each field is a nullable string with
 * a static descriptor that names it and links its getter and setter. The descriptor names are the
 * same strings as the internal names in AddressFields, such as "addressLine1" and "poBox". The
 * class is abstract and implements IAddress, so the fields can also be read and written through
 * that interface; unlike AddressVO, it has no location.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;

/**
 * The data of an address that is saved
 */
public abstract class AddressDTO extends NamedEntityDTO implements IAddress {

    /**
     * A fixed serial version ID; changing it breaks deserialization of instances written with the
     * old value.
     */
    private static final long serialVersionUID = -1037347052L;

    public static final BasicProperty<String, AddressDTO> ADDRESS_LINE1 = new BasicProperty<>(AddressDTO.class, "addressLine1", String.class, AddressDTO::getAddressLine1, AddressDTO::setAddressLine1);
    public static final BasicProperty<String, AddressDTO> ADDRESS_LINE2 = new BasicProperty<>(AddressDTO.class, "addressLine2", String.class, AddressDTO::getAddressLine2, AddressDTO::setAddressLine2);
    public static final BasicProperty<String, AddressDTO> STREET = new BasicProperty<>(AddressDTO.class, "street", String.class, AddressDTO::getStreet, AddressDTO::setStreet);
    public static final BasicProperty<String, AddressDTO> BUILDING_NUMBER = new BasicProperty<>(AddressDTO.class, "buildingNumber", String.class, AddressDTO::getBuildingNumber, AddressDTO::setBuildingNumber);
    public static final BasicProperty<String, AddressDTO> COMPLEMENT = new BasicProperty<>(AddressDTO.class, "complement", String.class, AddressDTO::getComplement, AddressDTO::setComplement);
    public static final BasicProperty<String, AddressDTO> ZIP = new BasicProperty<>(AddressDTO.class, "zip", String.class, AddressDTO::getZip, AddressDTO::setZip);
    public static final BasicProperty<String, AddressDTO> PO_BOX = new BasicProperty<>(AddressDTO.class, "poBox", String.class, AddressDTO::getPoBox, AddressDTO::setPoBox);
    public static final BasicProperty<String, AddressDTO> NEIGHBORHOOD = new BasicProperty<>(AddressDTO.class, "neighborhood", String.class, AddressDTO::getNeighborhood, AddressDTO::setNeighborhood);
    public static final BasicProperty<String, AddressDTO> CITY = new BasicProperty<>(AddressDTO.class, "city", String.class, AddressDTO::getCity, AddressDTO::setCity);
    public static final BasicProperty<String, AddressDTO> REGION = new BasicProperty<>(AddressDTO.class, "region", String.class, AddressDTO::getRegion, AddressDTO::setRegion);
    /**
     * Country is a free string; nothing here checks it against a list of codes.
     */
    public static final BasicProperty<String, AddressDTO> COUNTRY = new BasicProperty<>(AddressDTO.class, "country", String.class, AddressDTO::getCountry, AddressDTO::setCountry);

    /**
     * Every field starts as null, and no setter trims or validates its input.
     */
    private String addressLine1;
    private String addressLine2;
    private String street;
    private String buildingNumber;
    private String complement;
    private String zip;
    private String poBox;
    private String neighborhood;
    private String city;
    private String region;
    private String country;

    /**
     * ADDRESS_LINE_1 and ADDRESS_LINE_2 hold the very same descriptor objects as ADDRESS_LINE1 and
     * ADDRESS_LINE2, so identity checks treat the two spellings alike. The new spelling matches
     * the AddressFields constant names. These aliases must stay below the originals, because Java
     * rejects a simple-name reference to a static field in an initializer before that field is
     * declared.
     */
    public static final BasicProperty<String, AddressDTO> ADDRESS_LINE_1 = ADDRESS_LINE1;
    public static final BasicProperty<String, AddressDTO> ADDRESS_LINE_2 = ADDRESS_LINE2;

    /**
     * Each getter and setter satisfies IAddress and is referenced by a descriptor above, so
     * renaming one breaks both.
     */
    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(final String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(final String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(final String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getComplement() {
        return complement;
    }

    public void setComplement(final String complement) {
        this.complement = complement;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public void setNeighborhood(final String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public String getPoBox() {
        return poBox;
    }

    public void setPoBox(final String poBox) {
        this.poBox = poBox;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(final String zip) {
        this.zip = zip;
    }

}
