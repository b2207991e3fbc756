/*
 * Reads transfer status flows with query DSL queries. listAll returns every flow.
 * listByAccountType returns the flows attached to transfer types that start or end at the given
 * account type. Both lists are sorted by flow name. A flow is tied to a network directly.
 */
package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.QTransferStatusFlow;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link TransferStatusFlowServiceLocal}
 */
@Service
public class TransferStatusFlowServiceImpl extends BaseServiceImpl implements TransferStatusFlowServiceLocal {

    private static final QTransferStatusFlow $ = QTransferStatusFlow.transferStatusFlow;

    @Override
    public List<TransferStatusFlow> listAll() {
        return from($).orderBy($.name.asc()).list($);
    }

    @Override
    public List<TransferStatusFlow> listByAccountType(final AccountType accountType) {
        final QTransferType tt = QTransferType.transferType;
        // The query starts from transfer types and joins their status flows. distinct keeps a flow
        // once even when several matching types share it; for example, a flow used by two types
        // appears once.
        return from(tt).innerJoin(tt.statusFlows, $).where(tt.from().eq(accountType).or(tt.to().eq(accountType)))
                .distinct().orderBy($.name.asc()).list($);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the flow's own network path with the registry.
        networkPathRegistry.register($.network(), true);
    }
}
