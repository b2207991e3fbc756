/*
 * Configures the product permissions table for a user's own access clients, one row per access
 * client type. The columns form a chain: enable, then view, then manage, and activate, block,
 * unblock and unassign each depend on manage. It uses the same row column, heading and view,
 * manage and action properties as the managers' access client table, adding the enable column. A
 * read-only copy with the same label is the view instance.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductAccessClientDTO;
import org.alnovel.model.users.products.ProductMyAccessClientDTO;
import org.alnovel.utils.MessageKey;

/**
 * What the users may do with their own access clients of each type
 */
public class ProductMyAccessClientField extends ProductPermissionsField<ProductMyAccessClientDTO> {

    public ProductMyAccessClientField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductMyAccessClientDTO> getItemColumn() {
        return ProductAccessClientDTO.ACCESS_CLIENT_TYPE;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.ACCESS_CLIENTS;
    }

    /**
     * The list order gives both the column order and the order of counts in the closed display.
     * Enable has a null dependency, so it adds no enable rule; each other column adds one pair
     * following its dependency.
     */
    @Override
    protected List<PermissionColumn<ProductMyAccessClientDTO>> getPermissions() {
        return Arrays.asList(
                new PermissionColumn<ProductMyAccessClientDTO>(ProductMyAccessClientDTO.ENABLE, UsersKeys.Products.ACCESS_CLIENTS_ENABLE, null),
                new PermissionColumn<ProductMyAccessClientDTO>(ProductAccessClientDTO.VIEW, UsersKeys.Products.GENERAL_VIEW, ProductMyAccessClientDTO.ENABLE),
                new PermissionColumn<ProductMyAccessClientDTO>(ProductAccessClientDTO.MANAGE, UsersKeys.Products.GENERAL_MANAGE, ProductAccessClientDTO.VIEW),
                new PermissionColumn<ProductMyAccessClientDTO>(ProductAccessClientDTO.ACTIVATE, UsersKeys.Products.ACCESS_CLIENTS_ACTIVATE, ProductAccessClientDTO.MANAGE),
                new PermissionColumn<ProductMyAccessClientDTO>(ProductAccessClientDTO.BLOCK, UsersKeys.Products.ACCESS_CLIENTS_BLOCK, ProductAccessClientDTO.MANAGE),
                new PermissionColumn<ProductMyAccessClientDTO>(ProductAccessClientDTO.UNBLOCK, UsersKeys.Products.ACCESS_CLIENTS_UNBLOCK, ProductAccessClientDTO.MANAGE),
                new PermissionColumn<ProductMyAccessClientDTO>(ProductAccessClientDTO.UNASSIGN, UsersKeys.Products.ACCESS_CLIENTS_UNASSIGN, ProductAccessClientDTO.MANAGE));
    }

    @Override
    protected AbstractDropdownTableField<ProductMyAccessClientDTO> getViewInstance() {
        return new ProductMyAccessClientField(getLabel(), true);
    }
}
