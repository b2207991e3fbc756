/*
 * Builds a QueryDSL query over records, using the RecordQuery parameters and the current session.
 * initializeQuery joins records to their record types, then limits them by network, by type (or by
 * the visible shared types), by owner when the parameters are a UserRecordQuery, and by creation
 * period, creator and custom field values. Keyword text gathers one tsvector from the searchable
 * custom fields and, for owner searches, from profile fields, then sorts by rank. It stores the
 * records alias in r, which getMainEntityAlias reads, so initializeQuery must run first. The
 * tsquery sources it creates are returned as the additional from list.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorExpression;
import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;
import org.alnovel.impl.sql.postgresql.querytypes.SGroups;
import org.alnovel.impl.sql.postgresql.querytypes.SRecordCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SRecordEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SRecordTypes;
import org.alnovel.impl.sql.postgresql.querytypes.SRecords;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.RecordFieldHandler;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

public class RecordsNativeQuery extends NativeQuery<RecordQuery, Record, RecordVO> {

    /**
     * Set only inside initializeQuery, so it stays null until that method has run.
     */
    private SRecords r;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;
    @Autowired
    private RecordFieldHandler recordFieldHandler;

    public RecordsNativeQuery(final RecordQuery params) {
        super(Record.class, RecordVO.class, params);
    }

    @Override
    protected RelationalPath<?> getMainEntityAlias() {
        // Returns null if initializeQuery has not run yet.
        return r;
    }

    @Override
    protected Expression<RecordVO> getProjection(SQLQuery<?> query, Integer totalCount) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<Expression<?>> initializeQuery(final SQLQuery<?> query) {
        final List<Expression<?>> additionalFrom = new ArrayList<Expression<?>>();
        final SessionData sessionData = getSessionData();

        // Check if an user is being filtered and if is self record search
        User user = null;
        UserRecordQuery userParams = null;
        boolean isUser = params instanceof UserRecordQuery;
        boolean isBrokered = false;
        RecordType type = conversionHandler.convert(RecordType.class, params.getType());
        Set<User> brokers = Collections.emptySet();
        if (isUser) {
            userParams = (UserRecordQuery) params;
            user = conversionHandler.convert(User.class, userParams.getUser());
            brokers = conversionHandler.convertSet(User.class, userParams.getBrokers());
            // With no user, the search counts as brokered only when the sole broker given is the
            // logged user. For example, {logged} gives true and {logged, other} gives false. With
            // a user, it depends on whether the session brokers that user.
            isBrokered = user == null ? brokers.size() == 1 && brokers.contains(sessionData.getLoggedUser()) : sessionData.isBrokerOf(user);
        }

        // The visible fields are resolved once and reused both for keyword tsvectors and for
        // matching the custom value filters below.
        final List<RecordCustomField> customFields = recordFieldHandler.getAllVisibleCustomFieldsForQuery(params);

        // Configure the query objects and projections
        r = SRecords.records;
        final SRecordTypes rt = SRecordTypes.recordTypes;
        query
                .from(r)
                .innerJoin(rt).on(r.typeId.eq(rt.id));

        // Filter by keywords search
        final String keywords = StringHelper.trimToNull(params.getKeywords());
        STsQuery q = null;
        TsVectorExpression tsvectors = null;
        if (keywords != null) {
            // create the tsquery to join with the ts_vector fields
            q = STsQuery.of("query", keywords);
            additionalFrom.add(q);
            // q and tsvectors are set together, so tsvectors is never null whenever q is non-null
            // further down.
            tsvectors = TsVectorExpression.empty();
        }

        // Apply network filter
        final Network network = sessionData.getNetwork();
        if (network == null) {
            query.where(rt.networkId.isNull());
        } else {
            query.where(rt.networkId.eq(network.getId()));
        }

        // Apply type filter
        if (type == null) {
            // By default, no record returned
            // Only returned when asked for shared type field searches
            if (userParams != null && userParams.isSharedRecordFieldSearch()) {
                List<UserRecordType> possibleTypes = recordTypeService.listVisibleSharedRecordTypes();
                final Set<UserRecordType> paramsTypes = conversionHandler.convertSet(UserRecordType.class, userParams.getSharedRecordTypes());
                if (CollectionHelper.isNotEmpty(paramsTypes)) {
                    // An empty or missing shared type selection leaves every visible shared type
                    // in play; otherwise only the intersection remains.
                    possibleTypes.retainAll(paramsTypes);
                }
                // An empty intersection falls back to the same no-record condition used when no
                // shared field search is asked for.
                if (possibleTypes.isEmpty()) {
                    query.where(r.id.isNull());
                } else {
                    query.where(r.typeId.in(SimpleEntity.getUniqueIds(possibleTypes)));
                }
            } else {
                query.where(r.id.isNull());
            }
        } else {
            query.where(r.typeId.eq(type.getId()));
        }

        if (q != null) {
            // Apply keywords search of record fields
            for (final RecordCustomField customField : customFields) {
                // Fields whose type is not searchable add nothing to the keyword tsvector and get
                // no join.
                if (!customField.getType().isSearchable()) {
                    continue;
                }
                // Each searchable field adds its own join on the record id, and its value tsvector
                // is appended to the combined one.
                SRecordCustomFieldValues fv = join(SRecordCustomFieldValues.class, SRecordEnumValues.class, query, customField, r.id);
                tsvectors = tsvectors.concatenate(fv.valueTsVector);
            }
        }

        BooleanBuilder keywordsCondition = null;
        if (isUser) {
            SUsers u = SUsers.users;
            SGroups g = SGroups.groups;
            query.innerJoin(u).on(r.userId.eq(u.id))
                    .innerJoin(g).on(u.userGroupId.eq(g.id));

            // When filtered by keywords, search by user profile fields too
            if (q != null) {
                // Replaces the accumulated tsvector with one extended by profile fields. The
                // returned condition is only used in applyFullTextFilter below, and it stays null
                // for non-owner searches.
                Pair<TsVectorExpression, BooleanBuilder> pair = appendUserProfileFieldKeywords(ProfileFieldSearchContext.RECORD_KEYWORDS, keywords, tsvectors, u, isBrokered);
                tsvectors = pair.getFirst();
                keywordsCondition = pair.getSecond();
            }

            if (user != null) {
                // Filter by a specific user
                query.where(u.id.eq(user.getId()));
            }
            // Groups are flattened first, so the id set holds the concrete groups to match; an
            // empty set means no group filter.
            Set<Long> groupIds = SimpleEntity.getUniqueIds(groupsHandler.flattenVOs(userParams.getGroups()));
            if (!groupIds.isEmpty()) {
                // Filter by group of the users
                query.where(g.id.in(groupIds));
            }
            if (CollectionHelper.isNotEmpty(brokers)) {
                // Filter by brokers of the users
                SBrokerings b = SBrokerings.brokerings;
                // Keeps an owner only if some brokering of that owner is still active (no end
                // date, or an end date after the current timestamp) and is held by one of the
                // given brokers.
                query.where(new SQLQuery<Void>().from(b)
                        .where(b.userId.eq(u.id),
                                b.endDate.isNull().or(b.endDate.after(DateTimeExpression.currentTimestamp())),
                                b.brokerId.in(SimpleEntity.getUniqueIds(brokers)))
                        .exists());
            }

            // Apply the visibility filter with a single self condition
            visibility(u.id, g.id).onlySelf();

            // Apply user profile field search filters
            Collection<STsQuery> tsQueries = applyUserProfileFieldFilters(ProfileFieldSearchContext.RECORD_FILTER, query, u, isBrokered, userParams.getUserProfileFields(), null);
            // These profile field tsqueries are returned together with the keyword tsquery and any
            // custom field tsqueries.
            additionalFrom.addAll(tsQueries);
        }

        final DatePeriod datePeriod = conversionHandler.convert(DatePeriod.class, params.getDatePeriod());
        if (datePeriod != null) {
            final Date begin = datePeriod.getBegin();
            if (begin != null) {
                // Begin is inclusive and end is exclusive, so a record created exactly at end
                // falls outside the period. Either bound may be absent.
                query.where(r.creationDate.goe(begin));
            }
            final Date end = datePeriod.getEnd();
            if (end != null) {
                query.where(r.creationDate.lt(end));
            }
        }

        final User createdBy = conversionHandler.convert(User.class,
                params.getCreatedBy());
        if (createdBy != null) {
            query.where(r.createdById.eq(createdBy.getId()));
        }

        final Set<CustomFieldValueForSearchDTO> customValues = params.getCustomValues();
        if (CollectionHelper.isNotEmpty(customValues)) {
            for (final CustomFieldValueForSearchDTO valueForSearch : customValues) {
                final CustomFieldVO fieldVO = valueForSearch.getField();
                // A visible field matches by id or by its unqualified internal name; the first
                // match wins.
                final RecordCustomField customField = customFields.stream().filter(f ->
                        f.getId().equals(fieldVO.getId())
                                || f.getInternalName().equals(ModelHelper.unqualifyInternalName(fieldVO)))
                        .findFirst().orElse(null);
                // Values for fields that are not visible or not shown in search are ignored
                // without error.
                if (customField != null && customField.isShowInSearch()) {
                    if (QueryHelper.useParameter(valueForSearch)) {
                        final Pair<BooleanBuilder, STsQuery> pair = getCustomFieldQueryCondition(
                                SRecordCustomFieldValues.class, SRecordEnumValues.class, r.id,
                                customField, valueForSearch);
                        if (pair != null) {
                            final BooleanBuilder customFieldCondition = pair.getFirst();
                            // An empty condition is skipped so it adds no where clause, while its
                            // tsquery is still kept.
                            if (customFieldCondition.hasValue()) {
                                query.where(customFieldCondition);
                            }
                            final STsQuery tsQuery = pair.getSecond();
                            if (tsQuery != null) {
                                additionalFrom.add(tsQuery);
                            }
                        }
                    }
                }
            }
        }

        // Runs after every join, so the tsvector already covers custom and profile fields. With no
        // keywords, tsvectors, q and keywordsCondition are all null.
        applyFullTextFilter(query, tsvectors, q, keywordsCondition);

        if (tsvectors != null && q != null) {
            // The best text rank comes first and the newest record breaks ties; without keywords,
            // the newest comes first.
            query.orderBy(tsvectors.rank(q).desc(), r.creationDate.desc());
        } else {
            query.orderBy(r.creationDate.desc());
        }

        return additionalFrom;
    }

}
