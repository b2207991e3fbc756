/*
 * Holds a token's creation, activation, activation-deadline and expiry dates, a status, a
 * principal type, an owning user and a value, on top of EntityVO. Seven static BasicProperty
 * descriptors cover every field except type; each pairs a literal name with the matching getter
 * and setter. Status is a stored TokenStatus set from outside, and nothing here derives it from
 * the dates.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

public class TokenVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Descriptors are listed in name order, and each names its field with a string literal. For
     * example, ACTIVATION_DATE uses "activationDate" with getActivationDate and setActivationDate,
     * and that literal does not follow a field rename.
     */
    public static final BasicProperty<DateTime, TokenVO> ACTIVATION_DATE = new BasicProperty<>(TokenVO.class, "activationDate", DateTime.class, TokenVO::getActivationDate, TokenVO::setActivationDate);
    public static final BasicProperty<DateTime, TokenVO> ACTIVATION_DEADLINE = new BasicProperty<>(TokenVO.class, "activationDeadline", DateTime.class, TokenVO::getActivationDeadline, TokenVO::setActivationDeadline);
    public static final BasicProperty<DateTime, TokenVO> CREATION_DATE = new BasicProperty<>(TokenVO.class, "creationDate", DateTime.class, TokenVO::getCreationDate, TokenVO::setCreationDate);
    public static final BasicProperty<DateTime, TokenVO> EXPIRY_DATE = new BasicProperty<>(TokenVO.class, "expiryDate", DateTime.class, TokenVO::getExpiryDate, TokenVO::setExpiryDate);
    /**
     * STATUS carries TokenStatus.class as its value type, so its values are the seven enum
     * constants from ACTIVATION_EXPIRED to UNASSIGNED, or null.
     */
    public static final BasicProperty<TokenStatus, TokenVO> STATUS = new BasicProperty<>(TokenVO.class, "status", TokenStatus.class, TokenVO::getStatus, TokenVO::setStatus);
    public static final BasicProperty<UserVO, TokenVO> USER = new BasicProperty<>(TokenVO.class, "user", UserVO.class, TokenVO::getUser, TokenVO::setUser);
    public static final BasicProperty<String, TokenVO> VALUE = new BasicProperty<>(TokenVO.class, "value", String.class, TokenVO::getValue, TokenVO::setValue);

    private DateTime activationDate;
    private DateTime activationDeadline;
    private DateTime creationDate;
    private DateTime expiryDate;
    private TokenStatus status;
    /**
     * The one field without a descriptor, reachable only through getType and setType.
     */
    private TokenPrincipalTypeVO type;
    /**
     * A full UserVO, whereas TokenDTO's user field is a UserLocatorVO.
     */
    private UserVO user;
    private String value;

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

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
