package org.alnovel.impl.users;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.services.users.ProductService;

public interface ProductServiceLocal extends ProductService, CRUDServiceLocal<Product, ProductDTO, ProductData, ProductNature> {

    boolean canViewProducts();

    /**
     * Creates the product for the given admin group.
     */
    AdminProduct createAdminProduct(AdminGroup adminGroup);

    /**
     * Links the entity to the product through the given DTO property.
     */
    void createRelationship(Product product, org.alnovel.model.Property<?, ?> property, SimpleEntity entity);

    /**
     * Returns the product converter for a given DTO
     */
    <DTO extends ProductDTO> ProductConversionHandler<?, DTO, ?> getProductConverter(DTO dto);

    /**
     * Returns the product converter for a given Product
     */
    <P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData> ProductConversionHandler<P, DTO, AD> getProductConverter(P product);

    /**
     * Returns the products that contain at least one of the given roles
     * @param filter the roles to filter by
     */
    List<Product> listByRoles(Collection<Role> filter);

    /**
     * Returns all product entities
     */
    List<Product> listEntities();

    /**
     * Run a query to return all users that have at least one of the given permissions
     * @see UserProductsQueryResult
     */
    UserProductsQueryResult permissionQuery(Permission... permissions);

    /**
     * Run a query to return all users that belong to at least one of the given products
     * @see UserProductsQueryResult
     */
    UserProductsQueryResult productQuery(Collection<Product> products);

    /**
     * Removes the entity from the given property. It is the counterpart of createRelationship, but
     * has no product argument.
     */
    void removeAllRelationships(org.alnovel.model.Property<?, ?> property, SimpleEntity entity);

    /**
     * Converts an accessor to an active product data set
     */
    ActiveProductsData toActiveProduct(ProductsAccessor accessor);

    /**
     * Invoked when a password type's actions are updated
     */
    void updateProductPasswordActions(PasswordType passwordType);
}
