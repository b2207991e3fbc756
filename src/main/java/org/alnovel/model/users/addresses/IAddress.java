/*
 * Declares getters and setters for the eleven postal fields, each a string. AddressDTO and
 * AddressVO both implement it, so code can read or write an address without knowing which of the
 * two it holds. Location is not included.
 */
package org.alnovel.model.users.addresses;

/**
 * The fields of a postal address
 */
public interface IAddress {

    String getAddressLine1();

    String getAddressLine2();

    String getBuildingNumber();

    String getCity();

    String getComplement();

    String getCountry();

    String getNeighborhood();

    String getPoBox();

    String getRegion();

    String getStreet();

    String getZip();

    void setAddressLine1(String addressLine1);

    void setAddressLine2(String addressLine2);

    void setBuildingNumber(String buildingNumber);

    void setCity(String city);

    void setComplement(String complement);

    void setCountry(String country);

    void setNeighborhood(String neighborhood);

    void setPoBox(String poBox);

    void setRegion(String region);

    void setStreet(String street);

    void setZip(String zip);
}
