/*
 * Extends OperatorDTO with the phone lists, password entries and an activation-email flag supplied
 * when an operator is registered. Each value sits in a field with a getter and setter, and a
 * static descriptor built from its name, type and those two accessors also reaches it.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;

/**
 * The data of operator registration that is saved
 */
public class OperatorRegistrationDTO extends OperatorDTO {

    /**
     * Fixed serialization version; changing it stops instances serialized under the old value from
     * being read back.
     */
    private static final long serialVersionUID = 1591280329L;

    /**
     * List descriptors pass the element class, for example MobilePhoneDTO, together with the
     * getter and setter of the whole list.
     */
    public static final ListProperty<MobilePhoneDTO, OperatorRegistrationDTO> MOBILE_PHONES = new ListProperty<>(OperatorRegistrationDTO.class, "mobilePhones", MobilePhoneDTO.class, OperatorRegistrationDTO::getMobilePhones, OperatorRegistrationDTO::setMobilePhones);
    public static final ListProperty<LandLinePhoneDTO, OperatorRegistrationDTO> LAND_LINE_PHONES = new ListProperty<>(OperatorRegistrationDTO.class, "landLinePhones", LandLinePhoneDTO.class, OperatorRegistrationDTO::getLandLinePhones, OperatorRegistrationDTO::setLandLinePhones);
    public static final ListProperty<PasswordRegistrationDTO, OperatorRegistrationDTO> PASSWORDS = new ListProperty<>(OperatorRegistrationDTO.class, "passwords", PasswordRegistrationDTO.class, OperatorRegistrationDTO::getPasswords, OperatorRegistrationDTO::setPasswords);
    /**
     * The getter result is boxed to Boolean, and a null passed through this descriptor's setter
     * throws NullPointerException when it is unboxed.
     */
    public static final BasicProperty<Boolean, OperatorRegistrationDTO> SKIP_ACTIVATION_EMAIL = new BasicProperty<>(OperatorRegistrationDTO.class, "skipActivationEmail", Boolean.class, OperatorRegistrationDTO::isSkipActivationEmail, OperatorRegistrationDTO::setSkipActivationEmail);

    /**
     * The three lists start null; getters return the stored list and setters keep the caller's
     * reference without copying it.
     */
    private List<MobilePhoneDTO> mobilePhones;
    private List<LandLinePhoneDTO> landLinePhones;
    private List<PasswordRegistrationDTO> passwords;
    /**
     * Starts false, so the flag stays off unless a caller sets it.
     */
    private boolean skipActivationEmail;

    public List<LandLinePhoneDTO> getLandLinePhones() {
        return landLinePhones;
    }

    public void setLandLinePhones(final List<LandLinePhoneDTO> landLinePhones) {
        this.landLinePhones = landLinePhones;
    }

    public List<MobilePhoneDTO> getMobilePhones() {
        return mobilePhones;
    }

    public void setMobilePhones(final List<MobilePhoneDTO> mobilePhones) {
        this.mobilePhones = mobilePhones;
    }

    public List<PasswordRegistrationDTO> getPasswords() {
        return passwords;
    }

    public void setPasswords(final List<PasswordRegistrationDTO> passwords) {
        this.passwords = passwords;
    }

    public boolean isSkipActivationEmail() {
        return skipActivationEmail;
    }

    public void setSkipActivationEmail(final boolean skipActivationEmail) {
        this.skipActivationEmail = skipActivationEmail;
    }

}
