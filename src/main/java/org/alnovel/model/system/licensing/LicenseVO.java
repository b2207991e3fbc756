/*
 * Holds the license details of the installation as plain bean fields, each also exposed through a
 * property descriptor that names it and links its getter and setter.
 */
package org.alnovel.model.system.licensing;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * The license of this installation, as answered by the license server
 */
public class LicenseVO extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The name strings match the field names, so a renamed field should get its string changed
     * here too.
     */
    public static final BasicProperty<DateTime, LicenseVO> EXPIRATION_DATE = new BasicProperty<>(LicenseVO.class, "expirationDate", DateTime.class, LicenseVO::getExpirationDate, LicenseVO::setExpirationDate);
    public static final BasicProperty<String, LicenseVO> KEY = new BasicProperty<>(LicenseVO.class, "key", String.class, LicenseVO::getKey, LicenseVO::setKey);
    public static final BasicProperty<Integer, LicenseVO> MAX_USERS = new BasicProperty<>(LicenseVO.class, "maxUsers", Integer.class, LicenseVO::getMaxUsers, LicenseVO::setMaxUsers);
    public static final BasicProperty<String, LicenseVO> OWNER = new BasicProperty<>(LicenseVO.class, "owner", String.class, LicenseVO::getOwner, LicenseVO::setOwner);
    /**
     * Typed as the boxed Boolean while the field is a primitive, so values are boxed and unboxed
     * through isValid and setValid.
     */
    public static final BasicProperty<Boolean, LicenseVO> VALID = new BasicProperty<>(LicenseVO.class, "valid", Boolean.class, LicenseVO::isValid, LicenseVO::setValid);

    private DateTime expirationDate;
    private String key;
    /**
     * Boxed, so it stays null until set, unlike the primitive valid flag below.
     */
    private Integer maxUsers;
    private String owner;
    /**
     * A new instance starts with false until setValid is called.
     */
    private boolean valid;

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public String getKey() {
        return key;
    }

    public Integer getMaxUsers() {
        return maxUsers;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isValid() {
        return valid;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setMaxUsers(final Integer maxUsers) {
        this.maxUsers = maxUsers;
    }

    public void setOwner(final String owner) {
        this.owner = owner;
    }

    public void setValid(final boolean valid) {
        this.valid = valid;
    }
}
