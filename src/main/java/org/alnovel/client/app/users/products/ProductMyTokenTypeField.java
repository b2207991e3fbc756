/*
 * Configures the product permissions table for a user's own tokens, one row per token type. Enable
 * is the only gate: activate, block, unblock, cancel and personalize each depend on it directly
 * and not on each other. A read-only copy with the same label is the view instance.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMyTokenTypeDTO;
import org.alnovel.model.users.products.ProductTokenTypeDTO;
import org.alnovel.utils.MessageKey;

/**
 * What the users may do with their own tokens of each type
 */
public class ProductMyTokenTypeField extends ProductPermissionsField<ProductMyTokenTypeDTO> {

    public ProductMyTokenTypeField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductMyTokenTypeDTO> getItemColumn() {
        return ProductTokenTypeDTO.TOKEN_TYPE;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.TYPE;
    }

    /**
     * Unlike the access client tables there is no view or manage step, so checking enable alone
     * makes all five actions available. The list order is also the order of the columns and of the
     * counts in the closed display.
     */
    @Override
    protected List<PermissionColumn<ProductMyTokenTypeDTO>> getPermissions() {
        return Arrays.asList(
                new PermissionColumn<ProductMyTokenTypeDTO>(ProductMyTokenTypeDTO.ENABLE, UsersKeys.Products.TOKENS_ENABLE, null),
                new PermissionColumn<ProductMyTokenTypeDTO>(ProductTokenTypeDTO.ACTIVATE, UsersKeys.Products.TOKENS_ACTIVATE, ProductMyTokenTypeDTO.ENABLE),
                new PermissionColumn<ProductMyTokenTypeDTO>(ProductTokenTypeDTO.BLOCK, UsersKeys.Products.TOKENS_BLOCK, ProductMyTokenTypeDTO.ENABLE),
                new PermissionColumn<ProductMyTokenTypeDTO>(ProductTokenTypeDTO.UNBLOCK, UsersKeys.Products.TOKENS_UNBLOCK, ProductMyTokenTypeDTO.ENABLE),
                new PermissionColumn<ProductMyTokenTypeDTO>(ProductTokenTypeDTO.CANCEL, UsersKeys.Products.TOKENS_CANCEL, ProductMyTokenTypeDTO.ENABLE),
                new PermissionColumn<ProductMyTokenTypeDTO>(ProductTokenTypeDTO.PERSONALIZE, UsersKeys.Products.TOKENS_PERSONALIZE, ProductMyTokenTypeDTO.ENABLE));
    }

    @Override
    protected AbstractDropdownTableField<ProductMyTokenTypeDTO> getViewInstance() {
        return new ProductMyTokenTypeField(getLabel(), true);
    }
}
