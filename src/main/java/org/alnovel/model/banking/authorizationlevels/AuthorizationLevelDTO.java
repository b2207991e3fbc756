/*
 * Data of an authorization level: a level number, an internal name, a transfer type, a set of
 * authorization roles, and four flags for broker, payer, receiver and showing comments to users.
 * Each field has a static BasicProperty or SetProperty descriptor that bundles its name and value
 * class with method references to its accessors. AuthorizationLevelData wraps this type as its
 * EntityData payload and carries its own list of roles.
 */
package org.alnovel.model.banking.authorizationlevels;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * The data of an authorization level
 */
public class AuthorizationLevelDTO extends EntityDTO {

    private static final long serialVersionUID = 1487336316L;

    /**
     * The descriptor is typed Boolean while the field and accessors use boolean. Reading through
     * it boxes the value, and writing through it unboxes, so passing null into this setter
     * reference throws NullPointerException. The same holds for PAYER, RECEIVER and
     * SHOW_COMMENTS_TO_USERS.
     */
    public static final BasicProperty<Boolean, AuthorizationLevelDTO> BROKER = new BasicProperty<>(AuthorizationLevelDTO.class, "broker", Boolean.class, AuthorizationLevelDTO::isBroker, AuthorizationLevelDTO::setBroker);
    public static final BasicProperty<String, AuthorizationLevelDTO> INTERNAL_NAME = new BasicProperty<>(AuthorizationLevelDTO.class, "internalName", String.class, AuthorizationLevelDTO::getInternalName, AuthorizationLevelDTO::setInternalName);
    /**
     * Level is typed Integer, and the field itself is also Integer, so null passes through the
     * descriptor without unboxing.
     */
    public static final BasicProperty<Integer, AuthorizationLevelDTO> LEVEL = new BasicProperty<>(AuthorizationLevelDTO.class, "level", Integer.class, AuthorizationLevelDTO::getLevel, AuthorizationLevelDTO::setLevel);
    public static final BasicProperty<Boolean, AuthorizationLevelDTO> PAYER = new BasicProperty<>(AuthorizationLevelDTO.class, "payer", Boolean.class, AuthorizationLevelDTO::isPayer, AuthorizationLevelDTO::setPayer);
    public static final BasicProperty<Boolean, AuthorizationLevelDTO> RECEIVER = new BasicProperty<>(AuthorizationLevelDTO.class, "receiver", Boolean.class, AuthorizationLevelDTO::isReceiver, AuthorizationLevelDTO::setReceiver);
    /**
     * SetProperty here, unlike the List used by AuthorizationLevelData for its roles.
     */
    public static final SetProperty<AuthorizationRoleVO, AuthorizationLevelDTO> ROLES = new SetProperty<>(AuthorizationLevelDTO.class, "roles", AuthorizationRoleVO.class, AuthorizationLevelDTO::getRoles, AuthorizationLevelDTO::setRoles);
    public static final BasicProperty<Boolean, AuthorizationLevelDTO> SHOW_COMMENTS_TO_USERS = new BasicProperty<>(AuthorizationLevelDTO.class, "showCommentsToUsers", Boolean.class, AuthorizationLevelDTO::isShowCommentsToUsers, AuthorizationLevelDTO::setShowCommentsToUsers);
    public static final BasicProperty<TransferTypeVO, AuthorizationLevelDTO> TRANSFER_TYPE = new BasicProperty<>(AuthorizationLevelDTO.class, "transferType", TransferTypeVO.class, AuthorizationLevelDTO::getTransferType, AuthorizationLevelDTO::setTransferType);

    /**
     * Primitive flags default to false, so a new DTO starts with broker, payer, receiver and
     * showCommentsToUsers all off.
     */
    private boolean broker;
    private String internalName;
    /**
     * Nullable, unlike the boolean flags, so an unset level reads as null, not 0.
     */
    private Integer level;
    private boolean payer;
    private boolean receiver;
    /**
     * Null until set. The setter keeps the given set reference, so whether duplicates collapse
     * depends on that set and on the role views' equality.
     */
    private Set<AuthorizationRoleVO> roles;
    private boolean showCommentsToUsers;
    /**
     * Held as a TransferTypeVO view, null until set.
     */
    private TransferTypeVO transferType;

    public String getInternalName() {
        return internalName;
    }

    public Integer getLevel() {
        return level;
    }

    public Set<AuthorizationRoleVO> getRoles() {
        return roles;
    }

    public TransferTypeVO getTransferType() {
        return transferType;
    }

    public boolean isBroker() {
        return broker;
    }

    public boolean isPayer() {
        return payer;
    }

    public boolean isReceiver() {
        return receiver;
    }

    public boolean isShowCommentsToUsers() {
        return showCommentsToUsers;
    }

    public void setBroker(final boolean broker) {
        this.broker = broker;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }

    public void setLevel(final Integer level) {
        this.level = level;
    }

    public void setPayer(final boolean payer) {
        this.payer = payer;
    }

    public void setReceiver(final boolean receiver) {
        this.receiver = receiver;
    }

    public void setRoles(final Set<AuthorizationRoleVO> roles) {
        this.roles = roles;
    }

    public void setShowCommentsToUsers(final boolean showCommentsToUsers) {
        this.showCommentsToUsers = showCommentsToUsers;
    }

    public void setTransferType(final TransferTypeVO transferType) {
        this.transferType = transferType;
    }
}
