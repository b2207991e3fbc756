/*
 * Feeds BasePropertyResolver a product's transfer status flow rows: getKey reads the flow of a
 * row, getKeyPath addresses it in queries, and initPaths names the only two flags, visible and
 * editable.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductTransferStatusFlow;
import org.alnovel.entities.users.QProductTransferStatusFlow;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which transfer status flows users see and change
 */
public class ProductTransferStatusFlowsPropertyResolver extends BasePropertyResolver<TransferStatusFlow, ProductTransferStatusFlow> {

    /**
     * Generated QueryDSL root of the product transfer status flow entity.
     */
    private static final QProductTransferStatusFlow $ = QProductTransferStatusFlow.productTransferStatusFlow;

    @Override
    protected TransferStatusFlow getKey(final ProductTransferStatusFlow relationship) {
        return relationship.getFlow();
    }

    @Override
    protected Path<TransferStatusFlow> getKeyPath() {
        return $.flow();
    }

    @Override
    protected Collection<ProductTransferStatusFlow> getRelationships(final Product product) {
        // Read from the base Product type, so every product kind is asked, with no subtype check
        // and no null fallback here.
        return product.getTransferStatusFlows();
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.visible, $.editable);
    }
}
