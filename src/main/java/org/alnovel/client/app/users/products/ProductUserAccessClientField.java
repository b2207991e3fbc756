/*
 * Configures the product permissions table for what managers may do with the access clients of the
 * users they manage, one row per access client type. View has no dependency, manage depends on
 * view, and activate, block, unblock and unassign depend on manage. It shares the row column,
 * heading and properties with the user's own access client table but has no enable column.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductAccessClientDTO;
import org.alnovel.model.users.products.ProductUserAccessClientDTO;
import org.alnovel.utils.MessageKey;

/**
 * What managers may do with the access clients of each type of the users they manage
 */
public class ProductUserAccessClientField extends ProductPermissionsField<ProductUserAccessClientDTO> {

    public ProductUserAccessClientField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductUserAccessClientDTO> getItemColumn() {
        return ProductAccessClientDTO.ACCESS_CLIENT_TYPE;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.ACCESS_CLIENTS;
    }

    /**
     * With no enable column, view heads the chain: manage stays disabled until view is checked,
     * and the four actions until manage is. Example: view and manage checked makes block
     * available.
     */
    @Override
    protected List<PermissionColumn<ProductUserAccessClientDTO>> getPermissions() {
        return Arrays.asList(
                new PermissionColumn<ProductUserAccessClientDTO>(ProductAccessClientDTO.VIEW, UsersKeys.Products.GENERAL_VIEW, null),
                new PermissionColumn<ProductUserAccessClientDTO>(ProductAccessClientDTO.MANAGE, UsersKeys.Products.GENERAL_MANAGE, ProductAccessClientDTO.VIEW),
                new PermissionColumn<ProductUserAccessClientDTO>(ProductAccessClientDTO.ACTIVATE, UsersKeys.Products.ACCESS_CLIENTS_ACTIVATE, ProductAccessClientDTO.MANAGE),
                new PermissionColumn<ProductUserAccessClientDTO>(ProductAccessClientDTO.BLOCK, UsersKeys.Products.ACCESS_CLIENTS_BLOCK, ProductAccessClientDTO.MANAGE),
                new PermissionColumn<ProductUserAccessClientDTO>(ProductAccessClientDTO.UNBLOCK, UsersKeys.Products.ACCESS_CLIENTS_UNBLOCK, ProductAccessClientDTO.MANAGE),
                new PermissionColumn<ProductUserAccessClientDTO>(ProductAccessClientDTO.UNASSIGN, UsersKeys.Products.ACCESS_CLIENTS_UNASSIGN, ProductAccessClientDTO.MANAGE));
    }

    /**
     * Returns a read-only copy carrying the same label, used where the value is only displayed.
     */
    @Override
    protected AbstractDropdownTableField<ProductUserAccessClientDTO> getViewInstance() {
        return new ProductUserAccessClientField(getLabel(), true);
    }
}
