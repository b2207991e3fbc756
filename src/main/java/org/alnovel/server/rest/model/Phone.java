/*
 * Adds a phone number string to the inherited NamedEntity fields, stored as given.
 */
package org.alnovel.server.rest.model;

/**
 * A phone
 */
public class Phone extends NamedEntity implements RestModel {

    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }
}
