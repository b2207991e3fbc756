/*
 * Extends the shared custom field form with four user-specific options, each bound to a property
 * of the field DTO and placed together in one trailing section. When the selected field type
 * changes, the export option's visibility is updated before the base form applies its own
 * type-dependent changes.
 */
package org.alnovel.client.app.users.fields;

import org.alnovel.client.app.system.fields.BaseCustomFieldForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.InformationIcon;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;

public class UserCustomFieldForm extends BaseCustomFieldForm<UserCustomFieldDTO, UserCustomFieldData> {

    private BooleanField purgeValues = bind(UserCustomFieldDTO.PURGE_VALUES, new BooleanField(message(UsersKeys.Fields.PURGE_VALUES)));
    private BooleanField includeInExport = bind(UserCustomFieldDTO.INCLUDE_IN_EXPORT, new BooleanField(message(UsersKeys.Fields.INCLUDE_IN_EXPORT)));
    private BooleanField hiddenByDefault = bind(UserCustomFieldDTO.HIDDEN_BY_DEFAULT, new BooleanField(message(UsersKeys.Fields.HIDDEN_BY_DEFAULT)));
    private TextField oidcClaim = bind(UserCustomFieldDTO.OIDC_CLAIM, new TextField(message(UsersKeys.Fields.OIDC_CLAIM)));

    public UserCustomFieldForm(UserCustomFieldData data) {
        super(data, true);
        // The information icon reuses the claim field's label as its title and carries the
        // explanatory text shown beside the field.
        oidcClaim.setDetailsWidget(new InformationIcon(oidcClaim.getLabel(), message(UsersKeys.Fields.OIDC_CLAIM_INFO)));

        startSection(message(UsersKeys.Fields.OTHER_OPTIONS));
        add(purgeValues);
        add(includeInExport);
        add(hiddenByDefault);
        add(oidcClaim);
        endSection();
    }

    @Override
    protected void updateFromSelectedType(CustomFieldType type) {
        // The export checkbox is shown only for non-binary types. It is set again on every type
        // change, so switching from a binary type to another type shows it again.
        setVisible(includeInExport, !type.isBinary());
        super.updateFromSelectedType(type);
    }

}
