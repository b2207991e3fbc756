/*
 * Configures a product's permissions table over token types: one row per type, keyed by TOKEN_TYPE
 * and labelled TYPE, with nine action columns from view to personalize. getViewInstance returns a
 * read-only copy with the same label.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductTokenTypeDTO;
import org.alnovel.model.users.products.ProductUserTokenTypeDTO;
import org.alnovel.utils.MessageKey;

/**
 * What managers may do with the tokens of each type of the users they manage
 */
public class ProductUserTokenTypeField extends ProductPermissionsField<ProductUserTokenTypeDTO> {

    public ProductUserTokenTypeField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductUserTokenTypeDTO> getItemColumn() {
        // The property's owner type must be a supertype of ProductUserTokenTypeDTO, which the
        // wildcard bound allows, so a property declared through ProductTokenTypeDTO can serve as
        // the row key.
        return ProductTokenTypeDTO.TOKEN_TYPE;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.TYPE;
    }

    @Override
    protected List<PermissionColumn<ProductUserTokenTypeDTO>> getPermissions() {
        // Columns mix properties of ProductUserTokenTypeDTO (VIEW, CREATE, INITIALIZE,
        // CHANGE_DATES) and of ProductTokenTypeDTO (ACTIVATE, BLOCK, UNBLOCK, CANCEL,
        // PERSONALIZE). All eight after VIEW pass VIEW as their third argument, and VIEW itself
        // passes null.
        return Arrays.asList(
                new PermissionColumn<ProductUserTokenTypeDTO>(ProductUserTokenTypeDTO.VIEW, UsersKeys.Products.TOKENS_VIEW, null),
                new PermissionColumn<ProductUserTokenTypeDTO>(ProductUserTokenTypeDTO.CREATE, UsersKeys.Products.TOKENS_CREATE, ProductUserTokenTypeDTO.VIEW),
                new PermissionColumn<ProductUserTokenTypeDTO>(ProductTokenTypeDTO.ACTIVATE, UsersKeys.Products.TOKENS_ACTIVATE, ProductUserTokenTypeDTO.VIEW),
                new PermissionColumn<ProductUserTokenTypeDTO>(ProductUserTokenTypeDTO.INITIALIZE, UsersKeys.Products.TOKENS_INITIALIZE, ProductUserTokenTypeDTO.VIEW),
                new PermissionColumn<ProductUserTokenTypeDTO>(ProductUserTokenTypeDTO.CHANGE_DATES, UsersKeys.Products.TOKENS_CHANGE_DATES, ProductUserTokenTypeDTO.VIEW),
                new PermissionColumn<ProductUserTokenTypeDTO>(ProductTokenTypeDTO.BLOCK, UsersKeys.Products.TOKENS_BLOCK, ProductUserTokenTypeDTO.VIEW),
                new PermissionColumn<ProductUserTokenTypeDTO>(ProductTokenTypeDTO.UNBLOCK, UsersKeys.Products.TOKENS_UNBLOCK, ProductUserTokenTypeDTO.VIEW),
                new PermissionColumn<ProductUserTokenTypeDTO>(ProductTokenTypeDTO.CANCEL, UsersKeys.Products.TOKENS_CANCEL, ProductUserTokenTypeDTO.VIEW),
                new PermissionColumn<ProductUserTokenTypeDTO>(ProductTokenTypeDTO.PERSONALIZE, UsersKeys.Products.TOKENS_PERSONALIZE, ProductUserTokenTypeDTO.VIEW));
    }

    @Override
    protected AbstractDropdownTableField<ProductUserTokenTypeDTO> getViewInstance() {
        // Built with readOnly true regardless of how this instance was constructed.
        return new ProductUserTokenTypeField(getLabel(), true);
    }
}
