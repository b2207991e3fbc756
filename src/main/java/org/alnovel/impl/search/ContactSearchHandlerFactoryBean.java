/*
 * Spring factory bean exposing a ContactSearchHandler that forwards index, indexName, iteration,
 * reindex and search to searchHandler.contact(), resolved afresh on every call. It keeps no state
 * of its own, and getObjectType lets the container match the bean by type before createInstance
 * runs.
 */
package org.alnovel.impl.search;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.users.Contact;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

@Component
public class ContactSearchHandlerFactoryBean extends AbstractFactoryBean<ContactSearchHandler> {

    /**
     * Lazy injection gives a proxy that finds the real SearchHandler bean on first use, so this
     * factory can be built before that bean.
     */
    @Lazy
    @Autowired
    private SearchHandler searchHandler;

    @Override
    public Class<?> getObjectType() {
        return ContactSearchHandler.class;
    }

    @Override
    protected ContactSearchHandler createInstance() throws Exception {
        // Each call reaches whatever handler contact() returns at that moment.
        return new ContactSearchHandler() {

            @Override
            public void index(Contact entity) {
                searchHandler.contact().index(entity);
            }

            @Override
            public String indexName() {
                return searchHandler.contact().indexName();
            }

            @Override
            public CloseableIterator<Contact> iterateEntities(ContactQuery query) {
                return searchHandler.contact().iterateEntities(query);
            }

            @Override
            public CloseableIterator<Long> iterateIds(ContactQuery query) {
                return searchHandler.contact().iterateIds(query);
            }

            @Override
            public long reindex() {
                return searchHandler.contact().reindex();
            }

            @Override
            public Page<ContactVO> search(ContactQuery query) {
                return searchHandler.contact().search(query);
            }

        };
    }
}
