/*
 * Spring factory bean that exposes an AdSearchHandler whose every method forwards to
 * searchHandler.ad(), looked up again on each call rather than captured once. createInstance
 * builds the anonymous forwarder, and getObjectType lets the container match the produced bean by
 * type before it is built.
 */
package org.alnovel.impl.search;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class AdSearchHandlerFactoryBean extends AbstractFactoryBean<AdSearchHandler> {

    @Lazy
    @Autowired
    private SearchHandler searchHandler;

    @Override
    public Class<?> getObjectType() {
        return AdSearchHandler.class;
    }

    @Override
    protected AdSearchHandler createInstance() throws Exception {
        // No state is held here; if ad() returns a different handler later, later calls reach that
        // one.
        return new AdSearchHandler() {
            @Override
            public void index(BasicAd entity) {
                searchHandler.ad().index(entity);
            }

            @Override
            public String indexName() {
                return searchHandler.ad().indexName();
            }

            @Override
            public CloseableIterator<BasicAd> iterateEntities(BasicAdQuery query) {
                return searchHandler.ad().iterateEntities(query);
            }

            @Override
            public CloseableIterator<Long> iterateIds(BasicAdQuery query) {
                return searchHandler.ad().iterateIds(query);
            }

            @Override
            public long reindex() {
                return searchHandler.ad().reindex();
            }

            @Override
            public void remove(Long id) {
                searchHandler.ad().remove(id);
            }

            @Override
            public Page<BasicAdVO> search(BasicAdQuery query) {
                return searchHandler.ad().search(query);
            }

        };
    }
}
