/*
 * Abstract saved form of a phone: the owning user, the number kept in three forms (raw,
 * normalized, formatted) and a hidden flag. Being abstract, it is only instantiated through
 * subclasses. Each field has accessors and a matching static descriptor built from them.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * The data of phone that is saved
 */
public abstract class PhoneDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 19252834L;

    /**
     * Descriptors are declared on PhoneDTO, so their getter and setter references accept an
     * instance of any subclass.
     */
    public static final BasicProperty<BasicUserVO, PhoneDTO> USER = new BasicProperty<>(PhoneDTO.class, "user", BasicUserVO.class, PhoneDTO::getUser, PhoneDTO::setUser);
    public static final BasicProperty<String, PhoneDTO> RAW_NUMBER = new BasicProperty<>(PhoneDTO.class, "rawNumber", String.class, PhoneDTO::getRawNumber, PhoneDTO::setRawNumber);
    public static final BasicProperty<String, PhoneDTO> NORMALIZED_NUMBER = new BasicProperty<>(PhoneDTO.class, "normalizedNumber", String.class, PhoneDTO::getNormalizedNumber, PhoneDTO::setNormalizedNumber);
    public static final BasicProperty<String, PhoneDTO> FORMATTED_NUMBER = new BasicProperty<>(PhoneDTO.class, "formattedNumber", String.class, PhoneDTO::getFormattedNumber, PhoneDTO::setFormattedNumber);
    public static final BasicProperty<Boolean, PhoneDTO> HIDDEN = new BasicProperty<>(PhoneDTO.class, "hidden", Boolean.class, PhoneDTO::getHidden, PhoneDTO::setHidden);

    private BasicUserVO user;
    /**
     * The three number strings are independent fields: setting one does not update the others, so
     * keeping raw, normalized and formatted consistent is left to whoever fills them.
     */
    private String rawNumber;
    private String normalizedNumber;
    private String formattedNumber;
    /**
     * Boxed Boolean, so hidden has three states: null when never set, true or false. A caller
     * unboxing getHidden() directly gets a NullPointerException on null.
     */
    private Boolean hidden;

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public void setFormattedNumber(final String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(final Boolean hidden) {
        this.hidden = hidden;
    }

    public String getNormalizedNumber() {
        return normalizedNumber;
    }

    public void setNormalizedNumber(final String normalizedNumber) {
        this.normalizedNumber = normalizedNumber;
    }

    public String getRawNumber() {
        return rawNumber;
    }

    public void setRawNumber(final String rawNumber) {
        this.rawNumber = rawNumber;
    }

    public BasicUserVO getUser() {
        return user;
    }

    public void setUser(final BasicUserVO user) {
        this.user = user;
    }

}
