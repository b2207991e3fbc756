/*
 * Presents an address for display, with the same eleven postal fields as AddressDTO plus a
 * LatLongDTO location. Each field has a static descriptor that pairs its name with its getter and
 * setter. The class is abstract and implements IAddress, so the postal fields can be read and
 * written through that interface just as on AddressDTO. Location is not part of IAddress and has
 * to be handled separately.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.utils.LatLongDTO;

/**
 * A view of an address
 */
public abstract class AddressVO extends NamedEntityVO implements IAddress {

    /**
     * A fixed serial version ID; changing it breaks deserialization of instances written with the
     * old value.
     */
    private static final long serialVersionUID = -466308737L;

    public static final BasicProperty<String, AddressVO> ADDRESS_LINE1 = new BasicProperty<>(AddressVO.class, "addressLine1", String.class, AddressVO::getAddressLine1, AddressVO::setAddressLine1);
    public static final BasicProperty<String, AddressVO> ADDRESS_LINE2 = new BasicProperty<>(AddressVO.class, "addressLine2", String.class, AddressVO::getAddressLine2, AddressVO::setAddressLine2);
    public static final BasicProperty<String, AddressVO> STREET = new BasicProperty<>(AddressVO.class, "street", String.class, AddressVO::getStreet, AddressVO::setStreet);
    public static final BasicProperty<String, AddressVO> BUILDING_NUMBER = new BasicProperty<>(AddressVO.class, "buildingNumber", String.class, AddressVO::getBuildingNumber, AddressVO::setBuildingNumber);
    public static final BasicProperty<String, AddressVO> COMPLEMENT = new BasicProperty<>(AddressVO.class, "complement", String.class, AddressVO::getComplement, AddressVO::setComplement);
    public static final BasicProperty<String, AddressVO> ZIP = new BasicProperty<>(AddressVO.class, "zip", String.class, AddressVO::getZip, AddressVO::setZip);
    public static final BasicProperty<String, AddressVO> PO_BOX = new BasicProperty<>(AddressVO.class, "poBox", String.class, AddressVO::getPoBox, AddressVO::setPoBox);
    public static final BasicProperty<String, AddressVO> NEIGHBORHOOD = new BasicProperty<>(AddressVO.class, "neighborhood", String.class, AddressVO::getNeighborhood, AddressVO::setNeighborhood);
    public static final BasicProperty<String, AddressVO> CITY = new BasicProperty<>(AddressVO.class, "city", String.class, AddressVO::getCity, AddressVO::setCity);
    public static final BasicProperty<String, AddressVO> REGION = new BasicProperty<>(AddressVO.class, "region", String.class, AddressVO::getRegion, AddressVO::setRegion);
    public static final BasicProperty<String, AddressVO> COUNTRY = new BasicProperty<>(AddressVO.class, "country", String.class, AddressVO::getCountry, AddressVO::setCountry);
    /**
     * Here LOCATION is on the base view, while on the saved side it is declared only in
     * GeoLocatedAddressDTO, not in AddressDTO.
     */
    public static final BasicProperty<LatLongDTO, AddressVO> LOCATION = new BasicProperty<>(AddressVO.class, "location", LatLongDTO.class, AddressVO::getLocation, AddressVO::setLocation);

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
     * Null until set; nothing here ties it to the located flag of GeoLocatedAddressVO.
     */
    private LatLongDTO location;

    /**
     * These are aliases for the same descriptor instances as ADDRESS_LINE1 and ADDRESS_LINE2. They
     * must follow those declarations, because Java rejects a simple-name forward reference to a
     * static field in an initializer.
     */
    public static final BasicProperty<String, AddressVO> ADDRESS_LINE_1 = ADDRESS_LINE1;
    public static final BasicProperty<String, AddressVO> ADDRESS_LINE_2 = ADDRESS_LINE2;

    /**
     * Each getter and setter is referenced by a descriptor above, so renaming one requires
     * updating that descriptor too.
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

    /**
     * Not declared in IAddress, so code that works only through that interface never sees the
     * location.
     */
    public LatLongDTO getLocation() {
        return location;
    }

    public void setLocation(final LatLongDTO location) {
        this.location = location;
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
