/*
 * Lists voucher types with a query DSL query over the shared root $, keeping only enabled types
 * that belong to the given configurations. A voucher type is tied to a network through its
 * configuration's currency.
 */
package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.alnovel.entities.banking.QVoucherType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link VoucherTypeServiceLocal}
 */
@Service
public class VoucherTypeServiceImpl extends BaseServiceImpl implements VoucherTypeServiceLocal {

    private static final QVoucherType $ = QVoucherType.voucherType;

    @Override
    public List<VoucherType> listEnabledByConfiguration(final Collection<VoucherConfiguration> configurations, final Boolean allowBuying) {
        // Returns early without running any query when there are no configurations to match.
        if (CollectionHelper.isEmpty(configurations)) {
            return Collections.emptyList();
        }
        // Both conditions passed to where must hold.
        final DBQuery<?> query = from($).where($.enabled.isTrue(), $.configuration().in(configurations));
        // A null allowBuying adds no condition, so types that allow buying and types that don't
        // are both listed.
        if (allowBuying != null) {
            query.where($.allowBuying.eq(allowBuying));
        }
        return query.orderBy($.name.asc()).list($);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // The network is reached through voucher type, then configuration, then currency, then
        // network.
        networkPathRegistry.register($.configuration().currency().network(), true);
    }
}
