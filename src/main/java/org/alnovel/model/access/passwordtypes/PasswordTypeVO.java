/*
 * Refers to a password type either by id or by any property value, and carries its registration
 * description and password mode.
 */
package org.alnovel.model.access.passwordtypes;

import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.Property;

public class PasswordTypeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    private String descriptionOnRegistration;
    private PasswordMode passwordMode;

    /**
     * Leaves every field null. It must be written out because declaring the other constructors
     * removes the implicit no-argument one.
     */
    public PasswordTypeVO() {
    }

    /**
     * Sets only the id inherited from the base class; the description and mode stay null.
     */
    public PasswordTypeVO(final Long id) {
        setId(id);
    }

    /**
     * Creates a reference to a password type by the given property, such as its internal name
     */
    public <T> PasswordTypeVO(final Property<T, ? super PasswordTypeVO> property, final T value) {
        set(property, value);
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
