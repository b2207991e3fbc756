/*
 * Carries what is needed to display a broker product. It extends the user-management product
 * display data with a list of registration groups, which is stored and returned exactly as given.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * What is needed to show broker product
 */
public class BrokerProductData extends UserManagementProductData {

    private static final long serialVersionUID = 87527085L;

    private List<? extends BasicGroupVO> userRegistrationGroups;

    public List<? extends BasicGroupVO> getUserRegistrationGroups() {
        return userRegistrationGroups;
    }

    public void setUserRegistrationGroups(final List<? extends BasicGroupVO> userRegistrationGroups) {
        this.userRegistrationGroups = userRegistrationGroups;
    }

}
