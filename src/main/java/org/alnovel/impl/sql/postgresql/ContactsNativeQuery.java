/*
 * Builds the SQL query that lists one owner's contacts joined to their user rows. initializeQuery
 * fills in the from clause, the owner filter, keyword full-text matching over custom and profile
 * fields, explicit custom field filters and the ordering. It returns any extra ts query
 * expressions it created. getMainEntityAlias only gives a non-null alias after initializeQuery has
 * run. There is no VO projection, so results must be read as entities or ids.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorExpression;
import org.alnovel.impl.sql.postgresql.querytypes.SContactCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SContactEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SContacts;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.users.ContactCustomFieldServiceLocal;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.contacts.ContactOrderBy;
import org.alnovel.model.users.contacts.ContactQuery;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

public class ContactsNativeQuery extends NativeQuery<ContactQuery, Contact, ContactVO> {
    /**
     * Set only inside initializeQuery, so both aliases are null before that method runs.
     */
    private SContacts c;
    private SUsers u;
    
    @Autowired
    private ContactCustomFieldServiceLocal contactCustomFieldService;
    
    public ContactsNativeQuery(ContactQuery params) {
        super(Contact.class, ContactVO.class, params);
    }

    @Override
    protected RelationalPath<?> getMainEntityAlias() { 
        return c;
    }
    
    @Override
    protected Expression<ContactVO> getProjection(SQLQuery<?> query, Integer selectCount) {
        // Contacts have no direct VO projection; PostgresqlContactSearchHandlerImpl pages entities
        // and converts them instead.
        throw new UnsupportedOperationException();
    }
    
    @Override
    protected List<Expression<?>> initializeQuery(SQLQuery<?> query) {
        List<Expression<?>> additionalFrom = new ArrayList<Expression<?>>();
        SessionData sessionData = getSessionData();
        // With no owner in the query, the logged user is used. That owner decides both the field
        // lists below and the ownerId filter.
        User owner = (params.getOwner() == null) ? sessionData.getLoggedUser() : conversionHandler.convert(User.class, params.getOwner());
        // visibleFields feed keyword matching, while fieldsInSearch only validates the explicit
        // custom value filters.
        List<ContactCustomField> visibleFields = contactCustomFieldService.listVisible(owner);
        List<ContactCustomField> fieldsInSearch = contactCustomFieldService.listInSearch(owner);
        
        // Set the aliases as well to ensure any variable will represent that alias
        c = SContacts.contacts;
        u = SUsers.users;
        // The inner join gives access to display names and profile fields, and drops any contact
        // whose contactId has no matching user row.
        query.from(c).innerJoin(u).on(c.contactId.eq(u.id));
        query.where(c.ownerId.eq(owner.getId()));

        // Blank keywords count as none: for example, "  " trims to null, so no ts query or
        // tsvector is built.
        String keywords = StringHelper.trimToNull(params.getKeywords());
        STsQuery q = null;
        BooleanBuilder keywordsCondition = null;
        TsVectorExpression tsvectors = null;
        if (keywords != null) {
            // Build the ts query    
            q = STsQuery.of("query", keywords);
            // Kept in additionalFrom, which this method returns, because the ts query is its own
            // from-clause expression.
            additionalFrom.add(q);
            tsvectors = TsVectorExpression.empty();
        }
        // Process the keywords
        if (q != null) {
            // Each searchable visible field adds one join, and its value tsvector is concatenated.
            // Fields whose type is not searchable add no join.
            for (ContactCustomField customField : visibleFields) {
                if (!customField.getType().isSearchable()) {
                    // Don't search for fields not searchable
                    continue;
                }
                SContactCustomFieldValues fv = join(SContactCustomFieldValues.class, SContactEnumValues.class, query, customField, c.id);
                tsvectors = tsvectors.concatenate(fv.valueTsVector);
            }
            // Add the profile fields
            Pair<TsVectorExpression, BooleanBuilder> pair = appendUserProfileFieldKeywords(ProfileFieldSearchContext.USER_KEYWORDS, keywords,
                    tsvectors, u, false);
            // The pair returns the tsvector extended with profile fields, plus any extra keyword
            // condition over the user row.
            tsvectors = pair.getFirst();
            keywordsCondition = pair.getSecond();
        }
        
        // Field filtering
        Set<CustomFieldValueForSearchDTO> customValues = params.getCustomValues();
        if (CollectionHelper.isNotEmpty(customValues)) {
            for (CustomFieldValueForSearchDTO valueForSearch : customValues) {
                ContactCustomField customField = conversionHandler.convert(ContactCustomField.class, valueForSearch.getField());
                // A field outside the owner's search list is rejected with a ValidationException
                // before any condition for it is added.
                if (!fieldsInSearch.contains(customField)) {
                    throw new ValidationException("Invalid contact field for search: " + customField.getInternalName());
                }
                if (QueryHelper.useParameter(valueForSearch)) {
                    Pair<BooleanBuilder, STsQuery> pair = getCustomFieldQueryCondition(SContactCustomFieldValues.class, SContactEnumValues.class, c.id, customField, valueForSearch);
                    // A null pair means this value yields no condition and no ts query.
                    if (pair != null) {
                        BooleanBuilder customFieldCondition = pair.getFirst();
                        if (customFieldCondition.hasValue()) {
                            query.where(customFieldCondition);
                        }
                        STsQuery tsQuery = pair.getSecond();
                        if (tsQuery != null) {
                            additionalFrom.add(tsQuery);
                        }
                    }
                }
            }
        }
        
        // Apply the keywords filter
        applyFullTextFilter(query, tsvectors, q, keywordsCondition);

        // Apply ordering
        ContactOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), ContactOrderBy.RELEVANCE);
        // RELEVANCE needs both the tsvector and the query. For example, with no orderBy and no
        // keywords, the default RELEVANCE becomes ALPHABETICALLY_ASC.
        if (orderBy == ContactOrderBy.RELEVANCE && (tsvectors == null || q == null)) {
            orderBy = ContactOrderBy.ALPHABETICALLY_ASC;
        }
        // Admins sort by the managers' display name; everyone else sorts by the display shown to
        // others.
        StringPath display = sessionData.isAdmin() ? u.displayForManagers : u.displayForOthers;
        switch (orderBy) {
            case RELEVANCE:
                // Rank ties are broken by display name, ascending.
                query.orderBy(tsvectors.rank(q).desc(), display.asc());
                break;
    
            case ALPHABETICALLY_ASC:
                query.orderBy(display.asc());
                break;
    
            case ALPHABETICALLY_DESC:
                query.orderBy(display.desc());
                break;
        }
        return additionalFrom;
    }

}
