/*
 * Base type of persisted postal addresses. All subtypes share the addresses table, and the
 * subclass column tells their rows apart. It holds the free-form address lines and the structured
 * parts, such as street, zip, city, region and country, side by side, and each of them is
 * optional. Each subclass reports which kind of address it is through getNature.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.users.addresses.AddressNature;
import org.alnovel.model.users.addresses.IAddress;

/**
 * A postal address
 */
@Entity
@Table(name = "addresses")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class Address extends BaseEntity implements IAddress {

    static final long serialVersionUID = 4349014249615171217L;

    /**
     * The length values here describe the columns only. The setters accept text of any length, so
     * a longer value is checked only when it is written to the database.
     */
    @Column(name = "name", length = 100)
    private String name;

    /**
     * First free-form line, kept alongside the structured parts below.
     */
    @Column(name = "address_line1", length = 200)
    private String addressLine1;

    @Column(name = "address_line2", length = 200)
    private String addressLine2;

    @Column(name = "street", length = 200)
    private String street;

    /**
     * Held as text, not as a number, so values with letters or dashes fit.
     */
    @Column(name = "building_number", length = 50)
    private String buildingNumber;

    @Column(name = "complement", length = 200)
    private String complement;

    /**
     * Text of up to 50 characters, so leading zeros and letters are kept.
     */
    @Column(name = "zip", length = 50)
    private String zip;

    @Column(name = "po_box", length = 50)
    private String poBox;

    @Column(name = "neighborhood", length = 100)
    private String neighborhood;

    @Column(name = "city", length = 100)
    private String city;

    @Column(name = "region", length = 100)
    private String region;

    /**
     * Limited to 10 characters, far shorter than the other text parts.
     */
    @Column(name = "country", length = 10)
    private String country;

    /**
     * Each concrete subclass returns its own nature; the subclass column tells the stored rows
     * apart.
     */
    public abstract AddressNature getNature();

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

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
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
