package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;

import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.utils.MessageKey;

/**
 * Handles a permission or group of permissions
 */
public abstract class PermissionHandlerImpl<DTO extends ProductDTO, AD extends ActiveProductsData> {

    /**
     * The DTO property used by this handler, if any
     */
    public abstract org.alnovel.model.Property<?, ? super DTO> getDTOProperty();

    /**
     * The key for the title of this permission group
     */
    public abstract MessageKey getKey();

    /**
     * Returns the permissions handled by this handler
     */
    public abstract List<Permission> getPermissions();

    /**
     * Reads permissions and put information in a data object
     */
    public void readPermissions(final Collection<Permission> collection, final AD data) {
    }

    /**
     * Reads permissions and put information in a DTO
     */
    public void readPermissions(final Collection<Permission> collection, final DTO dto) {
    }

    /**
     * Write permissions to a collection
     */
    public void writePermissions(final DTO dto, final Collection<Permission> permissions) {
    }
}
