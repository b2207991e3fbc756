/*
 * Configures a permissions table of a product with one row per contact custom field, keyed by the
 * CUSTOM_FIELD property, and two columns, VISIBLE and EDITABLE, each under its own label.
 * getViewInstance builds a read-only copy with the same label.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductUserContactFieldDTO;
import org.alnovel.utils.MessageKey;

/**
 * What managers may do with each custom field of the contacts of the users they manage
 */
public class ProductUserContactFieldsField extends ProductPermissionsField<ProductUserContactFieldDTO> {

    public ProductUserContactFieldsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductUserContactFieldDTO> getItemColumn() {
        return ProductUserContactFieldDTO.CUSTOM_FIELD;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.CUSTOM_FIELD;
    }

    @Override
    protected List<PermissionColumn<ProductUserContactFieldDTO>> getPermissions() {
        // The labels come from the view and manage keys, while the properties are VISIBLE and
        // EDITABLE. EDITABLE passes VISIBLE as its third argument, and the first column passes
        // null.
        return Arrays.asList(
                new PermissionColumn<ProductUserContactFieldDTO>(ProductUserContactFieldDTO.VISIBLE, UsersKeys.Products.CONTACT_FIELDS_VIEW, null),
                new PermissionColumn<ProductUserContactFieldDTO>(ProductUserContactFieldDTO.EDITABLE, UsersKeys.Products.CONTACT_FIELDS_MANAGE, ProductUserContactFieldDTO.VISIBLE));
    }

    @Override
    protected AbstractDropdownTableField<ProductUserContactFieldDTO> getViewInstance() {
        return new ProductUserContactFieldsField(getLabel(), true);
    }
}
