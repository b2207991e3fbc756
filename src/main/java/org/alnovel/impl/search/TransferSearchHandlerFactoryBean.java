/*
 * Exposes a TransferSearchHandler bean that adds no logic of its own. Each method, including the
 * status and account-history queries, forwards its arguments unchanged to searchHandler.transfer()
 * and returns that result. SearchHandler is injected as a lazy proxy and is first touched when one
 * of these methods runs. So the factory can be initialised independently of it, and any exception
 * from the delegate reaches the caller unchanged.
 */
package org.alnovel.impl.search;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class TransferSearchHandlerFactoryBean extends AbstractFactoryBean<TransferSearchHandler> {

    /**
     * The lazy proxy defers resolving SearchHandler until a forwarded method is first invoked.
     */
    @Autowired
    @Lazy
    private SearchHandler searchHandler;

    /**
     * Spring reads this type to decide which injection points this factory can satisfy, before
     * createInstance has run.
     */
    @Override
    public Class<?> getObjectType() {
        return TransferSearchHandler.class;
    }

    @Override
    protected TransferSearchHandler createInstance() throws Exception {
        // Built once under the default singleton setting, then shared by every injection point
        // that asks for a TransferSearchHandler.
        return new TransferSearchHandler() {

            // Returns whatever status object the transfer delegate computes for the same overview
            // query; nothing is cached here.
            @Override
            public AccountHistoriesOverviewStatusVO getStatus(AccountHistoriesOverviewQuery params) {
                return searchHandler.transfer().getStatus(params);
            }

            @Override
            public void index(Transfer entity) {
                searchHandler.transfer().index(entity);
            }

            @Override
            public String indexName() {
                return searchHandler.transfer().indexName();
            }

            @Override
            public CloseableIterator<Transfer> iterateEntities(AccountHistoriesOverviewQuery query) {
                return searchHandler.transfer().iterateEntities(query);
            }

            @Override
            public CloseableIterator<Long> iterateIds(AccountHistoriesOverviewQuery query) {
                return searchHandler.transfer().iterateIds(query);
            }

            @Override
            public long reindex() {
                return searchHandler.transfer().reindex();
            }

            @Override
            public Page<AccountHistoryOverviewEntryVO> search(AccountHistoriesOverviewQuery query) {
                return searchHandler.transfer().search(query);
            }

            // Account-history queries use their own query and entry types, separate from the
            // overview types used by search above.
            @Override
            public Page<AccountHistoryEntryVO> searchAccountHistory(AccountHistoryQuery query) {
                return searchHandler.transfer().searchAccountHistory(query);
            }

        };
    }
}
