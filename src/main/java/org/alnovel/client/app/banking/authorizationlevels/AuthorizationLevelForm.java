/*
 * Builds a form bound to an authorization level DTO. The transfer type and level are shown read
 * only as labels, and the internal name is editable text. Boolean fields choose whether the
 * receiver, payer or broker authorize at this level, and whether comments are shown to users.
 * Authorization roles are picked from a multi selection whose options come from the level data
 * given to the constructor.
 */
package org.alnovel.client.app.banking.authorizationlevels;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.general.GeneralKeys;

/**
 * Edits a level of authorization of a payment type: who authorizes the payments at that level
 */
public class AuthorizationLevelForm extends DTOForm<AuthorizationLevelDTO, AuthorizationLevelData> {

    public AuthorizationLevelForm(final AuthorizationLevelData data) {
        super(data);
        add(bind(AuthorizationLevelDTO.TRANSFER_TYPE, new LabelField(message(BankingKeys.AuthorizationLevels.TRANSFER_TYPE))));
        add(bind(AuthorizationLevelDTO.LEVEL, new LabelField(message(BankingKeys.AuthorizationLevels.LEVEL))));
        add(bind(AuthorizationLevelDTO.INTERNAL_NAME, new TextField(message(GeneralKeys.Ui.INTERNAL_NAME))));
        add(bind(AuthorizationLevelDTO.RECEIVER, new BooleanField(message(BankingKeys.AuthorizationLevels.RECEIVER))));
        add(bind(AuthorizationLevelDTO.PAYER, new BooleanField(message(BankingKeys.AuthorizationLevels.PAYER))));
        add(bind(AuthorizationLevelDTO.BROKER, new BooleanField(message(BankingKeys.AuthorizationLevels.BROKER))));
        final MultiSelectionField<AuthorizationRoleVO> roles = bind(AuthorizationLevelDTO.ROLES,
                new MultiSelectionField<>(message(BankingKeys.AuthorizationLevels.ROLES)));
        // Options are set on the bound field before it is added, so the roles offered are only
        // those the level data lists.
        roles.setOptions(data.getRoles());
        add(roles);
        add(bind(AuthorizationLevelDTO.SHOW_COMMENTS_TO_USERS, new BooleanField(message(BankingKeys.AuthorizationLevels.SHOW_COMMENTS_TO_USERS))));
    }
}
