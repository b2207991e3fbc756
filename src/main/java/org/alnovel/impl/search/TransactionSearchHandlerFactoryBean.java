/*
 * Publishes a TransactionSearchHandler bean through Spring's factory-bean mechanism, built as an
 * anonymous class whose every method forwards to searchHandler.transaction(). The shared
 * SearchHandler is injected lazily and only dereferenced inside those methods. So building this
 * bean does not require the real SearchHandler to exist yet, only that it exists by the first
 * call.
 */
package org.alnovel.impl.search;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.banking.Transaction;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class TransactionSearchHandlerFactoryBean extends AbstractFactoryBean<TransactionSearchHandler> {

    @Autowired
    @Lazy
    private SearchHandler searchHandler;

    /**
     * Reporting the interface type lets Spring match injection points that ask for
     * TransactionSearchHandler without creating the instance.
     */
    @Override
    public Class<?> getObjectType() {
        return TransactionSearchHandler.class;
    }

    @Override
    protected TransactionSearchHandler createInstance() throws Exception {
        // AbstractFactoryBean is a singleton by default, so this is built once and cached. The
        // delegate is looked up on each call rather than stored, so it always reflects what
        // SearchHandler returns at that moment.
        return new TransactionSearchHandler() {

            @Override
            public void index(Transaction entity) {
                searchHandler.transaction().index(entity);
            }

            @Override
            public String indexName() {
                return searchHandler.transaction().indexName();
            }

            @Override
            public CloseableIterator<Transaction> iterateEntities(TransactionOverviewQuery query) {
                return searchHandler.transaction().iterateEntities(query);
            }

            @Override
            public CloseableIterator<Long> iterateIds(TransactionOverviewQuery query) {
                return searchHandler.transaction().iterateIds(query);
            }

            @Override
            public long reindex() {
                return searchHandler.transaction().reindex();
            }

            @Override
            public Page<TransactionResultVO> search(TransactionOverviewQuery query) {
                return searchHandler.transaction().search(query);
            }

            @Override
            public Page<TransactionResultVO> searchTransactions(TransactionQuery query) {
                return searchHandler.transaction().searchTransactions(query);
            }
        };
    }

}
