/*
 * Configures the product permissions table for managed products, one row per product with view,
 * manage and assign to groups columns. The base class builds the table from the item column,
 * heading and permission list given here, turning each dependency into enable rules. A read-only
 * copy with the same label serves as the view instance.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductManagementDTO;
import org.alnovel.utils.MessageKey;

/**
 * What administrators may do with each product
 */
public class ProductManagementField extends ProductPermissionsField<ProductManagementDTO> {

    public ProductManagementField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductManagementDTO> getItemColumn() {
        return ProductManagementDTO.MANAGED_PRODUCT;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.PRODUCT_MANAGEMENT;
    }

    /**
     * View has a null dependency, so it gets no enable rule; manage and assign to groups both
     * depend on view and stay disabled until it is checked.
     */
    @Override
    protected List<PermissionColumn<ProductManagementDTO>> getPermissions() {
        return Arrays.asList(
                new PermissionColumn<ProductManagementDTO>(ProductManagementDTO.VIEW, UsersKeys.Products.PRODUCT_MANAGEMENT_VIEW, null),
                new PermissionColumn<ProductManagementDTO>(ProductManagementDTO.MANAGE, UsersKeys.Products.PRODUCT_MANAGEMENT_MANAGE, ProductManagementDTO.VIEW),
                new PermissionColumn<ProductManagementDTO>(ProductManagementDTO.ASSIGN_TO_GROUPS, UsersKeys.Products.PRODUCT_MANAGEMENT_ASSIGN_TO_GROUPS, ProductManagementDTO.VIEW));
    }

    @Override
    protected AbstractDropdownTableField<ProductManagementDTO> getViewInstance() {
        return new ProductManagementField(getLabel(), true);
    }
}
