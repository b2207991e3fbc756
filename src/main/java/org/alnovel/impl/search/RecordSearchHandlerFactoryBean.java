/*
 * Spring factory bean exposing a RecordSearchHandler that forwards every call, including counts,
 * reindexByType and remove, to searchHandler.record(). The delegate is fetched again on each call,
 * so the produced object keeps no handler reference. With AbstractFactoryBean's default singleton
 * setting, createInstance runs once and that forwarder is shared.
 */
package org.alnovel.impl.search;

import com.mysema.commons.lang.CloseableIterator;

import java.util.List;

import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.User;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class RecordSearchHandlerFactoryBean extends AbstractFactoryBean<RecordSearchHandler> {

    /**
     * Lazy injection gives a proxy that finds the real SearchHandler on first use, so this factory
     * can be created before that bean.
     */
    @Lazy
    @Autowired
    private SearchHandler searchHandler;

    @Override
    public Class<?> getObjectType() {
        return RecordSearchHandler.class;
    }

    @Override
    protected RecordSearchHandler createInstance() throws Exception {
        return new RecordSearchHandler() {
            @Override
            public List<RecordCountResult> counts(final User owner) {
                return searchHandler.record().counts(owner);
            }

            @Override
            public void index(final Record record) {
                searchHandler.record().index(record);
            }

            @Override
            public String indexName() {
                return searchHandler.record().indexName();
            }

            @Override
            public CloseableIterator<Record> iterateEntities(final RecordQuery query) {
                return searchHandler.record().iterateEntities(query);
            }

            @Override
            public CloseableIterator<Long> iterateIds(final RecordQuery query) {
                return searchHandler.record().iterateIds(query);
            }

            @Override
            public long reindex() {
                return searchHandler.record().reindex();
            }

            @Override
            public long reindexByType(final RecordType type) {
                // Reindexes only records of the given type and returns the delegate's count.
                return searchHandler.record().reindexByType(type);
            }

            @Override
            public void remove(Long id) {
                // Removal by id from RemovableEntitySearchHandler, passed through unchanged.
                searchHandler.record().remove(id);
            }

            @Override
            public Page<RecordVO> search(final RecordQuery params) {
                return searchHandler.record().search(params);
            }
        };
    }

}
