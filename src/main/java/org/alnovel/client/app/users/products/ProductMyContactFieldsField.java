/*
 * Configures the product permissions table for the custom fields of a user's own contacts, one row
 * per custom field. The enabled, visible and editable columns form a chain where each needs the
 * previous one, which the base class turns into enable rules. A read-only copy with the same label
 * is the view instance.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMyContactFieldDTO;
import org.alnovel.utils.MessageKey;

/**
 * What the users may do with each custom field of their own contacts
 */
public class ProductMyContactFieldsField extends ProductPermissionsField<ProductMyContactFieldDTO> {

    public ProductMyContactFieldsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductMyContactFieldDTO> getItemColumn() {
        return ProductMyContactFieldDTO.CUSTOM_FIELD;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.CUSTOM_FIELD;
    }

    /**
     * The properties are named enabled, visible and editable, while their labels use the enable,
     * view and manage keys; the list pairs them one to one in that order.
     */
    @Override
    protected List<PermissionColumn<ProductMyContactFieldDTO>> getPermissions() {
        return Arrays.asList(
                new PermissionColumn<ProductMyContactFieldDTO>(ProductMyContactFieldDTO.ENABLED, UsersKeys.Products.CONTACT_FIELDS_ENABLE, null),
                new PermissionColumn<ProductMyContactFieldDTO>(ProductMyContactFieldDTO.VISIBLE, UsersKeys.Products.CONTACT_FIELDS_VIEW, ProductMyContactFieldDTO.ENABLED),
                new PermissionColumn<ProductMyContactFieldDTO>(ProductMyContactFieldDTO.EDITABLE, UsersKeys.Products.CONTACT_FIELDS_MANAGE, ProductMyContactFieldDTO.VISIBLE));
    }

    @Override
    protected AbstractDropdownTableField<ProductMyContactFieldDTO> getViewInstance() {
        return new ProductMyContactFieldsField(getLabel(), true);
    }
}
