/*
 * Configures a permissions table of a product with one row per advertisement custom field, keyed
 * by the CUSTOM_FIELD property and headed by the custom field label, and two columns, VIEW and
 * MANAGE. getViewInstance hands back a read-only copy built with the same label.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductUserAdFieldDTO;
import org.alnovel.utils.MessageKey;

/**
 * What managers may do with each custom field of the advertisements of the users they manage
 */
public class ProductUserAdFieldsField extends ProductPermissionsField<ProductUserAdFieldDTO> {

    public ProductUserAdFieldsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductUserAdFieldDTO> getItemColumn() {
        return ProductUserAdFieldDTO.CUSTOM_FIELD;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.CUSTOM_FIELD;
    }

    @Override
    protected List<PermissionColumn<ProductUserAdFieldDTO>> getPermissions() {
        // The MANAGE column passes VIEW as its third argument, while the VIEW column, listed
        // first, passes null there.
        return Arrays.asList(
                new PermissionColumn<ProductUserAdFieldDTO>(ProductUserAdFieldDTO.VIEW, UsersKeys.Products.AD_FIELDS_VIEW, null),
                new PermissionColumn<ProductUserAdFieldDTO>(ProductUserAdFieldDTO.MANAGE, UsersKeys.Products.AD_FIELDS_MANAGE, ProductUserAdFieldDTO.VIEW));
    }

    @Override
    protected AbstractDropdownTableField<ProductUserAdFieldDTO> getViewInstance() {
        return new ProductUserAdFieldsField(getLabel(), true);
    }
}
