package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherType;

/**
 * Local service for voucher types
 */
public interface VoucherTypeServiceLocal {

    /**
     * Lists the enabled types of the given configurations, sorted by name. When allowBuying is not null, only the types
     * which allow buying, or which don't, are listed.
     */
    List<VoucherType> listEnabledByConfiguration(Collection<VoucherConfiguration> configurations, Boolean allowBuying);
}
