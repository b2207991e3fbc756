/*
 * Gives other modules the broker products in effect and the voucher configurations they allow,
 * with the latter merged by ProductBrokerVouchersPropertyResolver.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.impl.utils.BooleanPropertiesHolder;

/**
 * Interface for other modules accessing the information of broker products
 */
public interface BrokerProductAccessor extends UserManagementProductAccessor, MemberOrBrokerProductAccessor {

    @ProductsGetter(BrokerProduct.class)
    List<BrokerProduct> getBrokerProducts();

    @Resolver(ProductBrokerVouchersPropertyResolver.class)
    BooleanPropertiesHolder<VoucherConfiguration> getUserVouchers();
}
