package org.alnovel.model.banking.authorizationlevels;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The data of an authorization level
 */
public class AuthorizationLevelDTO extends EntityDTO {

    private static final long serialVersionUID = 1487336316L;

    public static final BasicProperty<UserVO, AuthorizationLevelDTO> BROKER = new BasicProperty<>(AuthorizationLevelDTO.class, "broker", UserVO.class, AuthorizationLevelDTO::getBroker, AuthorizationLevelDTO::setBroker);
    public static final BasicProperty<String, AuthorizationLevelDTO> INTERNAL_NAME = new BasicProperty<>(AuthorizationLevelDTO.class, "internalName", String.class, AuthorizationLevelDTO::getInternalName, AuthorizationLevelDTO::setInternalName);
    public static final BasicProperty<Integer, AuthorizationLevelDTO> LEVEL = new BasicProperty<>(AuthorizationLevelDTO.class, "level", Integer.class, AuthorizationLevelDTO::getLevel, AuthorizationLevelDTO::setLevel);
    public static final BasicProperty<UserVO, AuthorizationLevelDTO> PAYER = new BasicProperty<>(AuthorizationLevelDTO.class, "payer", UserVO.class, AuthorizationLevelDTO::getPayer, AuthorizationLevelDTO::setPayer);
    public static final BasicProperty<UserVO, AuthorizationLevelDTO> RECEIVER = new BasicProperty<>(AuthorizationLevelDTO.class, "receiver", UserVO.class, AuthorizationLevelDTO::getReceiver, AuthorizationLevelDTO::setReceiver);
    public static final SetProperty<AuthorizationRoleVO, AuthorizationLevelDTO> ROLES = new SetProperty<>(AuthorizationLevelDTO.class, "roles", AuthorizationRoleVO.class, AuthorizationLevelDTO::getRoles, AuthorizationLevelDTO::setRoles);
    public static final BasicProperty<Boolean, AuthorizationLevelDTO> SHOW_COMMENTS_TO_USERS = new BasicProperty<>(AuthorizationLevelDTO.class, "showCommentsToUsers", Boolean.class, AuthorizationLevelDTO::isShowCommentsToUsers, AuthorizationLevelDTO::setShowCommentsToUsers);
    public static final BasicProperty<TransferTypeVO, AuthorizationLevelDTO> TRANSFER_TYPE = new BasicProperty<>(AuthorizationLevelDTO.class, "transferType", TransferTypeVO.class, AuthorizationLevelDTO::getTransferType, AuthorizationLevelDTO::setTransferType);

    private UserVO broker;
    private String internalName;
    private Integer level;
    private UserVO payer;
    private UserVO receiver;
    private Set<AuthorizationRoleVO> roles;
    private boolean showCommentsToUsers;
    private TransferTypeVO transferType;

    public UserVO getBroker() {
        return broker;
    }

    public String getInternalName() {
        return internalName;
    }

    public Integer getLevel() {
        return level;
    }

    public UserVO getPayer() {
        return payer;
    }

    public UserVO getReceiver() {
        return receiver;
    }

    public Set<AuthorizationRoleVO> getRoles() {
        return roles;
    }

    public TransferTypeVO getTransferType() {
        return transferType;
    }

    public boolean isShowCommentsToUsers() {
        return showCommentsToUsers;
    }

    public void setBroker(final UserVO broker) {
        this.broker = broker;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }

    public void setLevel(final Integer level) {
        this.level = level;
    }

    public void setPayer(final UserVO payer) {
        this.payer = payer;
    }

    public void setReceiver(final UserVO receiver) {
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
