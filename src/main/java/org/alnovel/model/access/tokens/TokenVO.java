package org.alnovel.model.access.tokens;

import java.util.Date;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.users.UserVO;

public class TokenVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Date, TokenVO> ACTIVATION_DATE = new BasicProperty<>(TokenVO.class, "activationDate", Date.class, TokenVO::getActivationDate, TokenVO::setActivationDate);
    public static final BasicProperty<Date, TokenVO> ACTIVATION_DEADLINE = new BasicProperty<>(TokenVO.class, "activationDeadline", Date.class, TokenVO::getActivationDeadline, TokenVO::setActivationDeadline);
    public static final BasicProperty<Date, TokenVO> CREATION_DATE = new BasicProperty<>(TokenVO.class, "creationDate", Date.class, TokenVO::getCreationDate, TokenVO::setCreationDate);
    public static final BasicProperty<Date, TokenVO> EXPIRY_DATE = new BasicProperty<>(TokenVO.class, "expiryDate", Date.class, TokenVO::getExpiryDate, TokenVO::setExpiryDate);
    public static final BasicProperty<TokenStatus, TokenVO> STATUS = new BasicProperty<>(TokenVO.class, "status", TokenStatus.class, TokenVO::getStatus, TokenVO::setStatus);
    public static final BasicProperty<UserVO, TokenVO> USER = new BasicProperty<>(TokenVO.class, "user", UserVO.class, TokenVO::getUser, TokenVO::setUser);
    public static final BasicProperty<String, TokenVO> VALUE = new BasicProperty<>(TokenVO.class, "value", String.class, TokenVO::getValue, TokenVO::setValue);

    private Date activationDate;
    private Date activationDeadline;
    private Date creationDate;
    private Date expiryDate;
    private TokenStatus status;
    private TokenPrincipalTypeVO type;
    private UserVO user;
    private String value;

    public Date getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(final Date activationDate) {
        this.activationDate = activationDate;
    }

    public Date getActivationDeadline() {
        return activationDeadline;
    }

    public void setActivationDeadline(final Date activationDeadline) {
        this.activationDeadline = activationDeadline;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(final Date expiryDate) {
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
