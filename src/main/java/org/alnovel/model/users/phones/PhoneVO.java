/*
 * Light view of one phone built on NamedEntityVO: its nature, the number in several forms
 * (formatted, normalized, plain) plus an extension, and flags for hidden, verified and SMS use.
 * Fields are plain storage with accessors, mirrored by static descriptors so each can be read or
 * written by name.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * A view of phone
 */
public class PhoneVO extends NamedEntityVO {

    /**
     * Serialization identifier for this class.
     */
    private static final long serialVersionUID = -433363326L;

    /**
     * The value class is the PhoneNature enum, so this descriptor carries MOBILE, LANDLINE or
     * null.
     */
    public static final BasicProperty<PhoneNature, PhoneVO> NATURE = new BasicProperty<>(PhoneVO.class, "nature", PhoneNature.class, PhoneVO::getNature, PhoneVO::setNature);
    public static final BasicProperty<String, PhoneVO> FORMATTED_NUMBER = new BasicProperty<>(PhoneVO.class, "formattedNumber", String.class, PhoneVO::getFormattedNumber, PhoneVO::setFormattedNumber);
    public static final BasicProperty<String, PhoneVO> NORMALIZED_NUMBER = new BasicProperty<>(PhoneVO.class, "normalizedNumber", String.class, PhoneVO::getNormalizedNumber, PhoneVO::setNormalizedNumber);
    public static final BasicProperty<String, PhoneVO> EXTENSION = new BasicProperty<>(PhoneVO.class, "extension", String.class, PhoneVO::getExtension, PhoneVO::setExtension);
    /**
     * The getter here is isHidden, unlike PhoneDTO's getHidden, because in this class hidden is a
     * primitive boolean defaulting to false rather than a nullable Boolean.
     */
    public static final BasicProperty<Boolean, PhoneVO> HIDDEN = new BasicProperty<>(PhoneVO.class, "hidden", Boolean.class, PhoneVO::isHidden, PhoneVO::setHidden);
    public static final BasicProperty<Boolean, PhoneVO> VERIFIED = new BasicProperty<>(PhoneVO.class, "verified", Boolean.class, PhoneVO::isVerified, PhoneVO::setVerified);
    public static final BasicProperty<Boolean, PhoneVO> ENABLED_FOR_SMS = new BasicProperty<>(PhoneVO.class, "enabledForSms", Boolean.class, PhoneVO::isEnabledForSms, PhoneVO::setEnabledForSms);
    /**
     * number is a fourth string beside formattedNumber, normalizedNumber and extension; none of
     * them is derived from another in this class.
     */
    public static final BasicProperty<String, PhoneVO> NUMBER = new BasicProperty<>(PhoneVO.class, "number", String.class, PhoneVO::getNumber, PhoneVO::setNumber);

    private PhoneNature nature;
    private String formattedNumber;
    private String normalizedNumber;
    private String extension;
    /**
     * The three flags default to false. Turning a PhoneDTO whose hidden is null into this view
     * needs an explicit choice, since a primitive cannot hold null.
     */
    private boolean hidden;
    private boolean verified;
    private boolean enabledForSms;
    private String number;

    public boolean isEnabledForSms() {
        return enabledForSms;
    }

    public void setEnabledForSms(final boolean enabledForSms) {
        this.enabledForSms = enabledForSms;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(final String extension) {
        this.extension = extension;
    }

    public String getFormattedNumber() {
        return formattedNumber;
    }

    public void setFormattedNumber(final String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public PhoneNature getNature() {
        return nature;
    }

    public void setNature(final PhoneNature nature) {
        this.nature = nature;
    }

    public String getNormalizedNumber() {
        return normalizedNumber;
    }

    public void setNormalizedNumber(final String normalizedNumber) {
        this.normalizedNumber = normalizedNumber;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(final boolean verified) {
        this.verified = verified;
    }

}
