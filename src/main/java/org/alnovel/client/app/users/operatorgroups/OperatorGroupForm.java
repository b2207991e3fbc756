/*
 * Builds the operator group form by binding its fixed fields to the group DTO, then adding one
 * access selector per account type listed in the model. Each access selector is bound to its own
 * account type entry rather than to the group DTO, so the chosen access is written into the
 * entries returned by getAccountTypes.
 */
package org.alnovel.client.app.users.operatorgroups;

import java.util.Arrays;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupAccountTypeDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.utils.CollectionHelper;

/**
 * Form of an operator group: its name and description, whether its operators edit their own profile,
 * their access to each account of the owner, and the payment types they perform from those accounts
 */
public class OperatorGroupForm extends DTOForm<OperatorGroupDTO, OperatorGroupData> {

    public OperatorGroupForm(final OperatorGroupData data) {
        super(data);
        final TextField name = bind(OperatorGroupDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        add(name);
        add(bind(OperatorGroupDTO.DESCRIPTION, new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION))));
        add(bind(OperatorGroupDTO.EDIT_OWN_PROFILE, new BooleanField(message(UsersKeys.OperatorGroups.EDIT_OWN_PROFILE))));
        // orEmpty makes a null account type list produce no selectors instead of failing.
        for (final OperatorGroupAccountTypeDTO accountType : CollectionHelper.orEmpty(getModel().getAccountTypes())) {
            // The label is the account type's own name, not a translated message key.
            final SingleSelectionField<OperatorGroupAccountAccess> access = new SingleSelectionField<>(accountType.getAccountType().getName());
            // Every value of the access enum is offered, in declaration order.
            access.setOptions(Arrays.asList(OperatorGroupAccountAccess.values()));
            access.bind(accountType, OperatorGroupAccountTypeDTO.ACCESS);
            add(access);
        }
        // The payment types are edited by a dedicated field bound to the whole property.
        add(bind(OperatorGroupDTO.PAYMENT_TYPES, new OperatorGroupPaymentTypesField(message(UsersKeys.OperatorGroups.PAYMENT_TYPES))));
    }
}
