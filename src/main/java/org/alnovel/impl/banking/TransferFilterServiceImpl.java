/*
 * Looks up transfer filters for account types with query DSL queries over the shared root $. list
 * converts the optional from and to account types to entities and returns the matching filters
 * converted to TransferFilterWithAccountTypeVO. search narrows by owner account type and by its
 * nature, then pages the rows into the caller's VO class; the one-argument search delegates to it
 * with TransferFilterVO. Both sort by account type name and then by filter name.
 * registerNetworkMappings links a filter to its network through its account type's currency.
 */
package org.alnovel.impl.banking;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.utils.Page;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link TransferFilterServiceLocal}
 */
@Service
public class TransferFilterServiceImpl extends BaseServiceImpl implements TransferFilterServiceLocal {

    /**
     * Shared static query root for transfer filters, used by every query in the class.
     */
    private static final QTransferFilter $ = QTransferFilter.transferFilter;

    @Override
    public List<TransferFilterWithAccountTypeVO> list(final AccountTypeVO from, final AccountTypeVO to) {
        // Null arguments are dropped before conversion. Passing only from gives a list of one
        // type, and passing neither gives an empty list.
        final List<AccountType> accountTypes = Stream.of(from, to).filter(Objects::nonNull)
                .map(vo -> conversionHandler.convert(AccountType.class, vo)).collect(Collectors.toList());
        final DBQuery<?> query = from($);
        // When no account type is given, no condition is added, so every filter is listed.
        if (!accountTypes.isEmpty()) {
            query.where($.accountType().in(accountTypes));
        }
        // Sorting by account type name first keeps the filters of each account type together,
        // ordered by their own name.
        return conversionHandler.convertList(TransferFilterWithAccountTypeVO.class, query.orderBy($.accountType().name.asc(), $.name.asc()).list($));
    }

    @Override
    public <VO extends TransferFilterVO> Page<VO> search(final Class<VO> resultType, final TransferFilterQuery params) {
        final DBQuery<?> query = from($);
        // Each owner condition is added only when its parameter is present, so an empty query
        // pages every filter.
        final AccountType ownerAccountType = conversionHandler.convert(AccountType.class, params.getOwnerAccountType());
        if (ownerAccountType != null) {
            query.where($.accountType().eq(ownerAccountType));
        }
        if (params.getOwnerAccountTypeNature() != null) {
            query.where($.accountType().nature.eq(params.getOwnerAccountTypeNature()));
        }
        // Uses the same sort order as list, and builds the page as instances of the requested
        // resultType.
        return query.orderBy($.accountType().name.asc(), $.name.asc()).page(resultType, params, $);
    }

    @Override
    public Page<TransferFilterVO> search(final TransferFilterQuery params) {
        // Pins the result type to the base TransferFilterVO.
        return search(TransferFilterVO.class, params);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // The network is reached through filter, then account type, then currency, then network.
        networkPathRegistry.register($.accountType().currency().network(), true);
    }
}
