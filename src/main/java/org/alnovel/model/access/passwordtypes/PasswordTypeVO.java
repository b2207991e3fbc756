package org.alnovel.model.access.passwordtypes;

import org.alnovel.model.ConfigurationEntityVO;

public class PasswordTypeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    private String descriptionOnRegistration;
    private PasswordMode passwordMode;

    public PasswordTypeVO() {
    }

    public PasswordTypeVO(final Long id) {
        setId(id);
    }

    public String getDescriptionOnRegistration() {
        return descriptionOnRegistration;
    }

    public void setDescriptionOnRegistration(final String descriptionOnRegistration) {
        this.descriptionOnRegistration = descriptionOnRegistration;
    }

    public PasswordMode getPasswordMode() {
        return passwordMode;
    }

    public void setPasswordMode(final PasswordMode passwordMode) {
        this.passwordMode = passwordMode;
    }

}
