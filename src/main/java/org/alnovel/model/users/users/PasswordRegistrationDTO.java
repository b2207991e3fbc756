/*
 * Holds one password given at registration: its type, its value and a confirmation copy, an assign
 * flag and a force change option, each reachable through a property constant built from the field
 * name, the value class and accessor references. Setters only store what they get, so value and
 * confirmationValue are not compared anywhere in this class.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;

/**
 * A password given at registration
 */
public class PasswordRegistrationDTO extends Bean {

    private static final long serialVersionUID = -769437913L;

    public static final BasicProperty<PasswordTypeVO, PasswordRegistrationDTO> TYPE = new BasicProperty<>(PasswordRegistrationDTO.class, "type", PasswordTypeVO.class, PasswordRegistrationDTO::getType, PasswordRegistrationDTO::setType);
    public static final BasicProperty<String, PasswordRegistrationDTO> VALUE = new BasicProperty<>(PasswordRegistrationDTO.class, "value", String.class, PasswordRegistrationDTO::getValue, PasswordRegistrationDTO::setValue);
    public static final BasicProperty<String, PasswordRegistrationDTO> CONFIRMATION_VALUE = new BasicProperty<>(PasswordRegistrationDTO.class, "confirmationValue", String.class, PasswordRegistrationDTO::getConfirmationValue, PasswordRegistrationDTO::setConfirmationValue);
    /**
     * ASSIGN reads through isAssign while FORCE_CHANGE reads through getForceChange, because only
     * assign is a primitive boolean; a null set through ASSIGN would throw NullPointerException on
     * unboxing.
     */
    public static final BasicProperty<Boolean, PasswordRegistrationDTO> ASSIGN = new BasicProperty<>(PasswordRegistrationDTO.class, "assign", Boolean.class, PasswordRegistrationDTO::isAssign, PasswordRegistrationDTO::setAssign);
    public static final BasicProperty<Boolean, PasswordRegistrationDTO> FORCE_CHANGE = new BasicProperty<>(PasswordRegistrationDTO.class, "forceChange", Boolean.class, PasswordRegistrationDTO::getForceChange, PasswordRegistrationDTO::setForceChange);

    private PasswordTypeVO type;
    private String value;
    private String confirmationValue;
    /**
     * assign is primitive and starts false; forceChange is a boxed Boolean, so it has a third
     * state, null, when no choice was stored.
     */
    private boolean assign;
    private Boolean forceChange;

    public boolean isAssign() {
        return assign;
    }

    public void setAssign(final boolean assign) {
        this.assign = assign;
    }

    public String getConfirmationValue() {
        return confirmationValue;
    }

    public void setConfirmationValue(final String confirmationValue) {
        this.confirmationValue = confirmationValue;
    }

    /**
     * Returns null when nothing was set, so a caller unboxing the result into a boolean must check
     * for null first.
     */
    public Boolean getForceChange() {
        return forceChange;
    }

    public void setForceChange(final Boolean forceChange) {
        this.forceChange = forceChange;
    }

    public PasswordTypeVO getType() {
        return type;
    }

    public void setType(final PasswordTypeVO type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
