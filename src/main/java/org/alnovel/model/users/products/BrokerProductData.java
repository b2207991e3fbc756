package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.UserGroupVO;

/**
 * What is needed to show broker product
 */
public class BrokerProductData extends UserManagementProductData {

    private static final long serialVersionUID = 87527085L;

    public static final ListProperty<UserGroupVO, BrokerProductData> USER_REGISTRATION_GROUPS = new ListProperty<>(BrokerProductData.class, "userRegistrationGroups", UserGroupVO.class, BrokerProductData::getUserRegistrationGroups, BrokerProductData::setUserRegistrationGroups);

    private List<UserGroupVO> userRegistrationGroups;

    public List<UserGroupVO> getUserRegistrationGroups() {
        return userRegistrationGroups;
    }

    public void setUserRegistrationGroups(final List<UserGroupVO> userRegistrationGroups) {
        this.userRegistrationGroups = userRegistrationGroups;
    }

}
