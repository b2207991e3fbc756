/*
 * Carries the contact options for activating a trusted device: an email, the mobile phones and the
 * media a confirmation can be sent through. Both collections start empty rather than null, so a
 * reader can iterate them before any setter runs.
 */
package org.alnovel.model.access.devices;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.alnovel.model.Bean;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.utils.SendMedium;

public class TrustedDeviceActivationData extends Bean {

    private static final long serialVersionUID = 1L;

    private String email;
    /**
     * The getter returns this list itself, so items added through it change this object.
     */
    private List<PhoneVO> mobilePhones = new ArrayList<>();
    private Set<SendMedium> sendMediums = new HashSet<>();

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public List<PhoneVO> getMobilePhones() {
        return mobilePhones;
    }

    public void setMobilePhones(final List<PhoneVO> mobilePhones) {
        this.mobilePhones = mobilePhones;
    }

    public Set<SendMedium> getSendMediums() {
        return sendMediums;
    }

    public void setSendMediums(final Set<SendMedium> sendMediums) {
        this.sendMediums = sendMediums;
    }

}
