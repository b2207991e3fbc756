/*
 * Configures the product permissions table for each field of a user's own profile, one row per
 * profile field. Enable gates both editing at registration and viewing, and viewing gates editing
 * and managing privacy, so the dependencies branch rather than form a single chain. A read-only
 * copy with the same label is the view instance.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.utils.MessageKey;

/**
 * What the users may do with each field of their own profile
 */
public class ProductMyProfileFieldsField extends ProductPermissionsField<ProductMyProfileFieldDTO> {

    public ProductMyProfileFieldsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductMyProfileFieldDTO> getItemColumn() {
        return ProductMyProfileFieldDTO.PROFILE_FIELD;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.PROFILE_FIELDS_FIELD;
    }

    @Override
    protected List<PermissionColumn<ProductMyProfileFieldDTO>> getPermissions() {
        // Editing at registration depends on enabled and not on visible, so it can be checked for
        // a field whose visible column is unchecked. The order here also sets the order of counts
        // in the closed display.
        return Arrays.asList(
                new PermissionColumn<ProductMyProfileFieldDTO>(ProductMyProfileFieldDTO.ENABLED, UsersKeys.Products.PROFILE_FIELDS_ENABLE, null),
                new PermissionColumn<ProductMyProfileFieldDTO>(ProductMyProfileFieldDTO.EDITABLE_AT_REGISTRATION, UsersKeys.Products.PROFILE_FIELDS_EDIT_AT_REGISTRATION, ProductMyProfileFieldDTO.ENABLED),
                new PermissionColumn<ProductMyProfileFieldDTO>(ProductMyProfileFieldDTO.VISIBLE, UsersKeys.Products.PROFILE_FIELDS_VIEW, ProductMyProfileFieldDTO.ENABLED),
                new PermissionColumn<ProductMyProfileFieldDTO>(ProductMyProfileFieldDTO.EDITABLE, UsersKeys.Products.PROFILE_FIELDS_EDIT, ProductMyProfileFieldDTO.VISIBLE),
                new PermissionColumn<ProductMyProfileFieldDTO>(ProductMyProfileFieldDTO.MANAGE_PRIVACY, UsersKeys.Products.PROFILE_FIELDS_MANAGE_PRIVACY, ProductMyProfileFieldDTO.VISIBLE));
    }

    @Override
    protected AbstractDropdownTableField<ProductMyProfileFieldDTO> getViewInstance() {
        return new ProductMyProfileFieldsField(getLabel(), true);
    }
}
