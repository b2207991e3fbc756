/*
 * Configures the product permissions table for the custom fields of a user's own advertisements,
 * one row per custom field, with enable, view and manage columns chained so each needs the one
 * before. The base class turns these dependencies into enable rules and labels the columns from
 * the keys; a read-only copy is the view instance.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMyAdFieldDTO;
import org.alnovel.utils.MessageKey;

/**
 * What the users may do with each custom field of their own advertisements
 */
public class ProductMyAdFieldsField extends ProductPermissionsField<ProductMyAdFieldDTO> {

    public ProductMyAdFieldsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductMyAdFieldDTO> getItemColumn() {
        return ProductMyAdFieldDTO.CUSTOM_FIELD;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.CUSTOM_FIELD;
    }

    /**
     * Example: with enable checked and view unchecked, manage stays disabled, since its rule
     * follows view and not enable.
     */
    @Override
    protected List<PermissionColumn<ProductMyAdFieldDTO>> getPermissions() {
        return Arrays.asList(
                new PermissionColumn<ProductMyAdFieldDTO>(ProductMyAdFieldDTO.ENABLE, UsersKeys.Products.AD_FIELDS_ENABLE, null),
                new PermissionColumn<ProductMyAdFieldDTO>(ProductMyAdFieldDTO.VIEW, UsersKeys.Products.AD_FIELDS_VIEW, ProductMyAdFieldDTO.ENABLE),
                new PermissionColumn<ProductMyAdFieldDTO>(ProductMyAdFieldDTO.MANAGE, UsersKeys.Products.AD_FIELDS_MANAGE, ProductMyAdFieldDTO.VIEW));
    }

    @Override
    protected AbstractDropdownTableField<ProductMyAdFieldDTO> getViewInstance() {
        return new ProductMyAdFieldsField(getLabel(), true);
    }
}
