/*
 * Adds the access client nature's fields to the principal type form: a plural name, a permission
 * chosen from a fixed list, an IP whitelist switch and a maximum per user. Each field is bound to
 * the DTO property whose name is passed, so the base form moves its value to and from that
 * property.
 */
package org.alnovel.client.app.access.principaltypes;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.AccessClientPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.ActivatablePrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;

/**
 * Form of an access client principal type
 */
public class AccessClientPrincipalTypeForm extends PrincipalTypeForm {

    public AccessClientPrincipalTypeForm(final PrincipalTypeData data) {
        super(data);
    }

    @Override
    public void initialize() {
        add(bind(ActivatablePrincipalTypeDTO.PLURAL_NAME.getName(), new TextField(message(AccessKeys.PrincipalTypes.PLURAL_NAME))));
        // The selection field is kept in a local variable so its options can be set before it is
        // added to the form.
        SingleSelectionField<MemberAccessClientPermission> permission = bind(AccessClientPrincipalTypeDTO.PERMISSION.getName(),
                new SingleSelectionField<MemberAccessClientPermission>(message(AccessKeys.PrincipalTypes.PERMISSION)));
        // The options are every MemberAccessClientPermission constant, in declaration order.
        permission.setOptions(Arrays.asList(MemberAccessClientPermission.values()));
        add(permission);
        add(bind(AccessClientPrincipalTypeDTO.ALLOW_IP_WHITELIST.getName(), new BooleanField(message(AccessKeys.PrincipalTypes.ALLOW_IP_WHITELIST))));
        // Plural name and maximum per user are properties of the activatable DTO, which the token
        // form binds the same way.
        add(bind(ActivatablePrincipalTypeDTO.MAXIMUM_PER_USER.getName(), new IntegerField(message(AccessKeys.PrincipalTypes.MAXIMUM_PER_USER))));
    }
}
