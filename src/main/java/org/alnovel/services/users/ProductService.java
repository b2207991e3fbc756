/*
 * Declares product operations on top of the CRUD contract typed with ProductDTO, ProductData and
 * ProductNature, and adds read-only search support. Neither added method declares a checked
 * exception.
 */
package org.alnovel.services.users;

import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductSearchData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for product
 */
public interface ProductService extends CRUDService<ProductDTO, ProductData, ProductNature> {

    /**
     * Takes no argument, while search below takes a ProductQuery and returns a Page of ProductVO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ProductSearchData getSearchData();

    @Transaction(TransactionLevel.READ_ONLY)
    Page<ProductVO> search(ProductQuery params);
}
