/*
 * Holds an email address and the phones to which an activation code for a trusted device may be
 * sent, plus the send mediums allowed.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Where an activation code of a trusted device may be sent
 */
public class DeviceDataForSend implements RestModel {

    private String email;
    /**
     * Both lists start empty rather than null. The setters keep the caller's list object instead
     * of copying it.
     */
    private List<SendMediumEnum> mediums = new ArrayList<>();
    private List<Phone> phones = new ArrayList<>();

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public List<SendMediumEnum> getMediums() {
        return mediums;
    }

    public void setMediums(final List<SendMediumEnum> mediums) {
        this.mediums = mediums;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public void setPhones(final List<Phone> phones) {
        this.phones = phones;
    }
}
