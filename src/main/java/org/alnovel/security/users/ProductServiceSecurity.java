/*
 * Guards product configuration. The entity class and the two user configuration permissions go to
 * SimpleCRUDServiceSecurity for its inherited CRUD operations. The view permission is checked here
 * before each of the two extra reads this class adds. Every call that passes goes straight to the
 * local product service, and its result is returned as is.
 */
package org.alnovel.security.users;

import org.alnovel.entities.users.Product;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductSearchData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.users.ProductService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the product service. Viewing needs USER_CONFIGURATION_VIEW and changing needs USER_CONFIGURATION_MANAGE.
 */
@Security
public class ProductServiceSecurity extends SimpleCRUDServiceSecurity<ProductDTO, Product, ProductData, ProductNature> implements ProductService {

    @Autowired
    private ProductServiceLocal productService;

    public ProductServiceSecurity() {
        // Binds products to USER_CONFIGURATION_VIEW and USER_CONFIGURATION_MANAGE. The methods
        // below never name a permission; they test the view one only through checkViewPermission.
        super(Product.class, Permission.USER_CONFIGURATION_VIEW, Permission.USER_CONFIGURATION_MANAGE);
    }

    @Override
    protected ProductServiceLocal getImplementation() {
        return productService;
    }

    @Override
    public ProductSearchData getSearchData() {
        checkViewPermission();
        return productService.getSearchData();
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Product entity) {
        return true;
    }

    @Override
    public Page<ProductVO> search(final ProductQuery params) {
        // The query is passed on as it is, so a caller holding the view permission may search
        // every product.
        checkViewPermission();
        return productService.search(params);
    }
}
