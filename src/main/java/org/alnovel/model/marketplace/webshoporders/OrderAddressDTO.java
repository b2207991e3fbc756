package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The delivery address of an order
 */
public class OrderAddressDTO extends Bean {

    private static final long serialVersionUID = 204473054565327246L;

    public static final BasicProperty<String, OrderAddressDTO> NAME = new BasicProperty<>(OrderAddressDTO.class, "name", String.class, OrderAddressDTO::getName, OrderAddressDTO::setName);
    public static final BasicProperty<String, OrderAddressDTO> ADDRESS_LINE1 = new BasicProperty<>(OrderAddressDTO.class, "addressLine1", String.class, OrderAddressDTO::getAddressLine1, OrderAddressDTO::setAddressLine1);
    public static final BasicProperty<String, OrderAddressDTO> ADDRESS_LINE2 = new BasicProperty<>(OrderAddressDTO.class, "addressLine2", String.class, OrderAddressDTO::getAddressLine2, OrderAddressDTO::setAddressLine2);
    public static final BasicProperty<String, OrderAddressDTO> STREET = new BasicProperty<>(OrderAddressDTO.class, "street", String.class, OrderAddressDTO::getStreet, OrderAddressDTO::setStreet);
    public static final BasicProperty<String, OrderAddressDTO> BUILDING_NUMBER = new BasicProperty<>(OrderAddressDTO.class, "buildingNumber", String.class, OrderAddressDTO::getBuildingNumber, OrderAddressDTO::setBuildingNumber);
    public static final BasicProperty<String, OrderAddressDTO> COMPLEMENT = new BasicProperty<>(OrderAddressDTO.class, "complement", String.class, OrderAddressDTO::getComplement, OrderAddressDTO::setComplement);
    public static final BasicProperty<String, OrderAddressDTO> ZIP = new BasicProperty<>(OrderAddressDTO.class, "zip", String.class, OrderAddressDTO::getZip, OrderAddressDTO::setZip);
    public static final BasicProperty<String, OrderAddressDTO> PO_BOX = new BasicProperty<>(OrderAddressDTO.class, "poBox", String.class, OrderAddressDTO::getPoBox, OrderAddressDTO::setPoBox);
    public static final BasicProperty<String, OrderAddressDTO> NEIGHBORHOOD = new BasicProperty<>(OrderAddressDTO.class, "neighborhood", String.class, OrderAddressDTO::getNeighborhood, OrderAddressDTO::setNeighborhood);
    public static final BasicProperty<String, OrderAddressDTO> CITY = new BasicProperty<>(OrderAddressDTO.class, "city", String.class, OrderAddressDTO::getCity, OrderAddressDTO::setCity);
    public static final BasicProperty<String, OrderAddressDTO> REGION = new BasicProperty<>(OrderAddressDTO.class, "region", String.class, OrderAddressDTO::getRegion, OrderAddressDTO::setRegion);
    public static final BasicProperty<String, OrderAddressDTO> COUNTRY = new BasicProperty<>(OrderAddressDTO.class, "country", String.class, OrderAddressDTO::getCountry, OrderAddressDTO::setCountry);

    private String name;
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

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public String getCity() {
        return city;
    }

    public String getComplement() {
        return complement;
    }

    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getPoBox() {
        return poBox;
    }

    public String getRegion() {
        return region;
    }

    public String getStreet() {
        return street;
    }

    public String getZip() {
        return zip;
    }

    public void setAddressLine1(final String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(final String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setBuildingNumber(final String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setComplement(final String complement) {
        this.complement = complement;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNeighborhood(final String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setPoBox(final String poBox) {
        this.poBox = poBox;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public void setZip(final String zip) {
        this.zip = zip;
    }
}
