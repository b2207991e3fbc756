package org.alnovel.client.app.users.products;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.system.operations.CustomOperationVO;

/**
 * The custom operations over users that managers may run on the users they manage
 */
public class UserManagementProductCustomOperationsField extends MultiSelectionField<CustomOperationVO> {

    public UserManagementProductCustomOperationsField(final String label) {
        super(label);
    }
}
