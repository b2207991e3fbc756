/*
 * Mutable holder for a token's state: its activation date and deadline, creation and expiry dates,
 * status, principal type, owning user (as a locator) and value, plus a plain activateNow flag.
 * Five static BasicProperty descriptors tie a property name, a value type and the getter/setter
 * pair together for activationDeadline, expiryDate, type, user and value. The other four fields
 * have no descriptor and are reached only through their accessors. Every reference field starts
 * null and activateNow starts false.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.utils.DateTime;

public class TokenDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Each descriptor is built from the owning class, a name string, the value class and method
     * references to the accessors. The references are not invoked while the class initializes, so
     * declaring the descriptors above the fields is harmless. The name is a string literal spelled
     * like the field, e.g. "activationDeadline"; a field rename leaves that literal unchanged, so
     * the two can drift apart.
     */
    public static final BasicProperty<DateTime, TokenDTO> ACTIVATION_DEADLINE = new BasicProperty<>(TokenDTO.class, "activationDeadline", DateTime.class, TokenDTO::getActivationDeadline, TokenDTO::setActivationDeadline);
    public static final BasicProperty<DateTime, TokenDTO> EXPIRY_DATE = new BasicProperty<>(TokenDTO.class, "expiryDate", DateTime.class, TokenDTO::getExpiryDate, TokenDTO::setExpiryDate);
    public static final BasicProperty<TokenPrincipalTypeVO, TokenDTO> TYPE = new BasicProperty<>(TokenDTO.class, "type", TokenPrincipalTypeVO.class, TokenDTO::getType, TokenDTO::setType);
    public static final BasicProperty<UserLocatorVO, TokenDTO> USER = new BasicProperty<>(TokenDTO.class, "user", UserLocatorVO.class, TokenDTO::getUser, TokenDTO::setUser);
    public static final BasicProperty<String, TokenDTO> VALUE = new BasicProperty<>(TokenDTO.class, "value", String.class, TokenDTO::getValue, TokenDTO::setValue);

    /**
     * Primitive, so an instance on which setActivateNow is never called reports false rather than
     * null.
     */
    private boolean activateNow;
    private DateTime activationDate;
    private DateTime activationDeadline;
    private DateTime creationDate;
    private DateTime expiryDate;
    private TokenStatus status;
    private TokenPrincipalTypeVO type;
    /**
     * Typed as UserLocatorVO, whereas TokenVO's user field is a UserVO.
     */
    private UserLocatorVO user;
    private String value;

    public boolean isActivateNow() {
        return activateNow;
    }

    public void setActivateNow(final boolean activateNow) {
        this.activateNow = activateNow;
    }

    public DateTime getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(final DateTime activationDate) {
        this.activationDate = activationDate;
    }

    public DateTime getActivationDeadline() {
        return activationDeadline;
    }

    public void setActivationDeadline(final DateTime activationDeadline) {
        this.activationDeadline = activationDeadline;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final DateTime creationDate) {
        this.creationDate = creationDate;
    }

    public DateTime getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(final DateTime expiryDate) {
        this.expiryDate = expiryDate;
    }

    public TokenStatus getStatus() {
        return status;
    }

    public void setStatus(final TokenStatus status) {
        this.status = status;
    }

    public TokenPrincipalTypeVO getType() {
        return type;
    }

    public void setType(final TokenPrincipalTypeVO type) {
        this.type = type;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
