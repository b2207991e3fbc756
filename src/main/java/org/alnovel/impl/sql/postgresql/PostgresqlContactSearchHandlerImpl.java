/*
 * Contact search handler that delegates each search or iteration to a fresh autowired
 * ContactsNativeQuery. reindex only refreshes the stored tsvectors of the contact custom field
 * values.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.users.Contact;
import org.alnovel.impl.search.ContactSearchHandler;
import org.alnovel.impl.sql.postgresql.querytypes.SContactCustomFieldValues;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.utils.Page;

public class PostgresqlContactSearchHandlerImpl extends BasePostgresqlEntitySearchHandlerImpl<Contact, ContactQuery, ContactVO> implements ContactSearchHandler {

    public PostgresqlContactSearchHandlerImpl(PostgresqlSeachHandlerImpl searchHandler) {
        super(searchHandler);
    }

    @Override
    public CloseableIterator<Contact> iterateEntities(ContactQuery params) {
        return query(params).iterateEntities();
    }

    @Override
    public CloseableIterator<Long> iterateIds(ContactQuery params) {
        return query(params).iterateIds();
    }

    @Override
    public long reindex() {
        // Only custom value tsvectors are stored for contacts; no contact column is reindexed
        // here.
        return reindexCustomValues(SContactCustomFieldValues.contactCustomFieldValues);
    }

    @Override
    public Page<ContactVO> search(final ContactQuery query) {
        // The page is read as entities and then converted, because ContactsNativeQuery has no VO
        // projection and getProjection throws.
        Page<Contact> contacts = query(query).pageEntities();
        return conversionHandler.convertPage(ContactVO.class, contacts);
    }

    private ContactsNativeQuery query(ContactQuery params) {
        // A new instance per call is needed: the query assigns its aliases during initialization
        // and keeps them in fields.
        return beanHandler.autowireWithArgs(ContactsNativeQuery.class, params);
    }

}
