/*
 * Supplies the hooks that BasePropertyResolver uses to read, for each voucher configuration, the
 * ten voucher action flags of a product. Both administrator and member products hold voucher
 * relationships, so getRelationships accepts either kind.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductVoucher;
import org.alnovel.entities.users.QProductVoucher;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves what administrators and members do with vouchers of each configuration
 */
public class ProductVouchersPropertyResolver extends BasePropertyResolver<VoucherConfiguration, ProductVoucher> {

    private static final QProductVoucher $ = QProductVoucher.productVoucher;

    @Override
    protected VoucherConfiguration getKey(final ProductVoucher relationship) {
        return relationship.getConfiguration();
    }

    @Override
    protected Path<VoucherConfiguration> getKeyPath() {
        // Each key is the configuration that the voucher relationship points to.
        return $.configuration();
    }

    @Override
    protected Collection<ProductVoucher> getRelationships(final Product product) {
        // Each branch copies the product's vouchers into a new list, so the result is a plain
        // collection of ProductVoucher whichever kind of product holds them.
        if (product instanceof AdminProduct) {
            return new ArrayList<ProductVoucher>(((AdminProduct) product).getVouchers());
        } else if (product instanceof MemberProduct) {
            return new ArrayList<ProductVoucher>(((MemberProduct) product).getVouchers());
        }
        // Products of any other kind give null rather than an empty list.
        return null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enable, $.view, $.viewBought, $.viewRedeemed, $.buy, $.redeem, $.refund, $.cancel, $.generate, $.changeExpirationDate);
    }
}
