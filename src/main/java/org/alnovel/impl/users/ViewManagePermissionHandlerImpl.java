/*
 * Maps a pair of view and manage permissions to one three-valued ViewManageOperation and back, for
 * products, their DTOs and their active-products data. Every reader goes through read, which turns
 * a permission collection into MANAGE, VIEW or NONE. writePermissions goes the other way, adding
 * or removing both permissions in a mutable collection according to the operation stored in the
 * DTO.
 */
package org.alnovel.impl.users;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.alnovel.entities.users.Product;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Handles a pair of permissions, one to view and one to manage, as a single {@link ViewManageOperation}. Managing implies
 * viewing.
 */
public class ViewManagePermissionHandlerImpl<DTO extends ProductDTO, AD extends ActiveProductsData> extends SinglePermissionHandlerImpl<ViewManageOperation, Product, DTO, AD> {

    private final Permission viewPermission;
    private final Permission managePermission;

    public ViewManagePermissionHandlerImpl(final Permission viewPermission, final Permission managePermission,
            final org.alnovel.model.Property<ViewManageOperation, ? super DTO> dtoProperty,
            final org.alnovel.model.Property<ViewManageOperation, ? super AD> dataProperty, final MessageKey key) {
        super(dtoProperty, dataProperty, key);
        this.viewPermission = viewPermission;
        this.managePermission = managePermission;
    }

    @Override
    public List<Permission> getPermissions() {
        // The view permission is listed first, then the manage one.
        return Arrays.asList(viewPermission, managePermission);
    }

    @Override
    public ViewManageOperation getValue(final Product product) {
        return read(product.getPermissions());
    }

    @Override
    public void readPermissions(final Collection<Permission> collection, final AD data) {
        // Active-products data may have no property for this pair, so the data is then left
        // untouched; the DTO reader sets its property without such a check.
        if (dataProperty != null) {
            data.set(dataProperty, read(collection));
        }
    }

    @Override
    public void readPermissions(final Collection<Permission> collection, final DTO dto) {
        dto.set(dtoProperty, read(collection));
    }

    @Override
    public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
        final ViewManageOperation operation = dto.get(dtoProperty);
        // View is kept whenever isAccessible accepts the operation, and manage only for MANAGE, so
        // writing VIEW over a collection that held both removes manage and keeps view.
        CollectionHelper.addOrRemove(permissions, viewPermission, ViewManageOperation.isAccessible(operation));
        CollectionHelper.addOrRemove(permissions, managePermission, operation == ViewManageOperation.MANAGE);
    }

    private ViewManageOperation read(final Collection<Permission> collection) {
        // Manage is tested first, so a collection holding manage reads as MANAGE even without the
        // view permission: {manage} gives MANAGE, {view} gives VIEW, {} gives NONE.
        if (collection.contains(managePermission)) {
            return ViewManageOperation.MANAGE;
        }
        return collection.contains(viewPermission) ? ViewManageOperation.VIEW : ViewManageOperation.NONE;
    }
}
