package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.users.Product;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductNature;

/**
 * Defines how to handle conversion of a Product to and from its DTO
 */
public interface ProductConversionHandler<P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData> {

    /**
     * Fills the given data object
     */
    void fill(Collection<Permission> permissions, AD data);

    /**
     * Return the data type
     */
    Class<AD> getActiveDataType();

    /**
     * If the permission is specifying a collection addition, returns the property of the collection
     */
    String getAdditionalCollectionForPermission(Permission permission);

    /**
     * Returns the DTO property for the collection type containing the given permission, or null
     */
    org.alnovel.model.Property<?, ?> getDtoCollectionProperty(Permission permission);

    /**
     * Return the DTO type
     */
    Class<DTO> getDTOType();

    /**
     * Return the entity type
     */
    Class<P> getEntityType();

    /**
     * Handlers that move this product's permissions to and from DTO and active data properties.
     * Each one reads and writes only the permissions it reports.
     */
    List<PermissionHandlerImpl<DTO, AD>> getPermissionHandlers();

    /**
     * Returns the permissions implied by the given property
     */
    Collection<Permission> getPermissionsForProperty(org.alnovel.model.Property<?, ?> property);

    /**
     * Product nature
     */
    ProductNature getProductNature();

    /**
     * Returns for a given DTO property the product entity correspondent property
     */
    String getProductPropertyForDtoProperty(org.alnovel.model.Property<?, ?> property);

    /**
     * The role handled by this converter.
     */
    Role getRole();

    /**
     * Converts a product entity of this handler's type into its DTO.
     */
    DTO toDTO(P entity);

    /**
     * Converts a DTO back into an entity of this handler's product type.
     */
    P toEntity(DTO dto);
}
