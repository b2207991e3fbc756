package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductSearchData;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.users.ProductService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface ProductRpcService extends CRUDRpcService<ProductDTO, ProductData, ProductNature> {

    static ProductRpcService get() {
        return GWT.create(ProductRpcService.class);
    }

    void getSearchData(RpcCallback<ProductSearchData> callback);

    void search(ProductQuery params, RpcCallback<Page<ProductVO>> callback);
}
