package org.alnovel.model.access.tokens;

import java.util.Date;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;

public class TokenDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Date, TokenDTO> ACTIVATION_DEADLINE = new BasicProperty<>(TokenDTO.class, "activationDeadline", Date.class, TokenDTO::getActivationDeadline, TokenDTO::setActivationDeadline);
    public static final BasicProperty<Date, TokenDTO> EXPIRY_DATE = new BasicProperty<>(TokenDTO.class, "expiryDate", Date.class, TokenDTO::getExpiryDate, TokenDTO::setExpiryDate);
    public static final BasicProperty<PrincipalTypeVO, TokenDTO> TYPE = new BasicProperty<>(TokenDTO.class, "type", PrincipalTypeVO.class, TokenDTO::getType, TokenDTO::setType);
    public static final BasicProperty<UserLocatorVO, TokenDTO> USER = new BasicProperty<>(TokenDTO.class, "user", UserLocatorVO.class, TokenDTO::getUser, TokenDTO::setUser);
    public static final BasicProperty<String, TokenDTO> VALUE = new BasicProperty<>(TokenDTO.class, "value", String.class, TokenDTO::getValue, TokenDTO::setValue);

    private boolean activateNow;
    private Date activationDate;
    private Date activationDeadline;
    private Date creationDate;
    private Date expiryDate;
    private TokenStatus status;
    private PrincipalTypeVO type;
    private UserLocatorVO user;
    private String value;

    public boolean isActivateNow() {
        return activateNow;
    }

    public void setActivateNow(final boolean activateNow) {
        this.activateNow = activateNow;
    }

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

    public PrincipalTypeVO getType() {
        return type;
    }

    public void setType(final PrincipalTypeVO type) {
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
