/*
 * Feeds BasePropertyResolver the user-voucher rows of broker products, each keyed by a voucher
 * configuration that getKey reads from the row and getKeyPath addresses in queries; initPaths
 * names the six flags view, viewBought, viewRedeemed, buy, redeem and refund.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductBrokerVoucher;
import org.alnovel.entities.users.QProductBrokerVoucher;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what brokers do with vouchers of each configuration of the users they broker
 */
public class ProductBrokerVouchersPropertyResolver extends BasePropertyResolver<VoucherConfiguration, ProductBrokerVoucher> {

    /**
     * Generated QueryDSL root of the broker voucher entity, parent of the key and flag paths.
     */
    private static final QProductBrokerVoucher $ = QProductBrokerVoucher.productBrokerVoucher;

    @Override
    protected VoucherConfiguration getKey(final ProductBrokerVoucher relationship) {
        return relationship.getConfiguration();
    }

    @Override
    protected Path<VoucherConfiguration> getKeyPath() {
        return $.configuration();
    }

    @Override
    protected Collection<ProductBrokerVoucher> getRelationships(final Product product) {
        // Only BrokerProduct holds user vouchers; any other product returns null, not an empty
        // collection.
        return product instanceof BrokerProduct ? ((BrokerProduct) product).getUserVouchers() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.view, $.viewBought, $.viewRedeemed, $.buy, $.redeem, $.refund);
    }
}
