/*
 * Spring factory bean exposing an InstallmentSearchHandler that forwards every call to
 * searchHandler.installment(), looked up again each time, so it holds no handler of its own.
 * Search, iteration and reindexing take an InstallmentOverviewQuery, while searchInstallments
 * takes an InstallmentQuery; both searches return pages of InstallmentResultVO.
 */
package org.alnovel.impl.search;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.banking.Installment;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class InstallmentSearchHandlerFactoryBean extends AbstractFactoryBean<InstallmentSearchHandler> {

    /**
     * Lazy injection yields a proxy that finds the real SearchHandler bean on first use, so this
     * factory can be built before that bean exists.
     */
    @Lazy
    @Autowired
    private SearchHandler searchHandler;

    @Override
    public Class<?> getObjectType() {
        // Lets the container match the produced bean by type before createInstance is called.
        return InstallmentSearchHandler.class;
    }

    @Override
    protected InstallmentSearchHandler createInstance() throws Exception {
        return new InstallmentSearchHandler() {
            @Override
            public void index(Installment record) {
                searchHandler.installment().index(record);
            }

            @Override
            public String indexName() {
                return searchHandler.installment().indexName();
            }

            @Override
            public CloseableIterator<Installment> iterateEntities(InstallmentOverviewQuery query) {
                return searchHandler.installment().iterateEntities(query);
            }

            @Override
            public CloseableIterator<Long> iterateIds(InstallmentOverviewQuery query) {
                return searchHandler.installment().iterateIds(query);
            }

            @Override
            public long reindex() {
                return searchHandler.installment().reindex();
            }

            @Override
            public Page<InstallmentResultVO> search(InstallmentOverviewQuery query) {
                return searchHandler.installment().search(query);
            }

            // Extra method beyond the EntitySearchHandler contract, taking InstallmentQuery rather
            // than the overview query.
            @Override
            public Page<InstallmentResultVO> searchInstallments(InstallmentQuery query) {
                return searchHandler.installment().searchInstallments(query);
            }
        };
    }
}
