/*
 * Keeps an Elasticsearch index of records and answers record searches and per-type record counts.
 * fillSource builds each document from a record's type, display text, owner, audit fields and
 * custom values. toWhere turns a RecordQuery into a filter over those same fields, and toRecordVO
 * turns each hit back into a value object. counts aggregates one owner's documents by type.
 * reindexByType streams the ids of one type from JPA into the native index queue in batches, then
 * wakes the indexing polling task so it processes them.
 */
package org.alnovel.impl.search.elasticsearch;

import com.google.common.collect.Iterators;
import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.jpa.impl.JPAQuery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import lombok.SneakyThrows;

import org.apache.commons.lang3.mutable.MutableLong;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.QRecord;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.search.BaseEntityIndexingPollingTask;
import org.alnovel.impl.search.IndexRecordsPollingTask;
import org.alnovel.impl.search.RecordCountResult;
import org.alnovel.impl.search.RecordSearchHandler;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.RecordFieldHandler;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.users.recordfields.RecordFieldAction;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SystemRecordVO;
import org.alnovel.model.users.records.UserRecordQuery;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.aggregations.AggregationBuilders;
import org.elasticsearch.search.aggregations.Aggregations;
import org.elasticsearch.search.aggregations.bucket.terms.Terms;
import org.elasticsearch.search.aggregations.metrics.max.Max;
import org.elasticsearch.search.aggregations.metrics.valuecount.ValueCount;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;

public class ElasticsearchRecordSearchHandlerImpl extends ElasticsearchEntitySearchHandlerImpl<Record, RecordQuery, RecordVO> implements
        RecordSearchHandler {

    /**
     * Index name and version, returned as they are by indexName and indexVersion.
     */
    public static final String INDEX = "records";
    public static final String VERSION = "4";

    /**
     * Document field that holds the record itself only for types with the single-form results
     * layout; counts takes its maximum per type to report maxId.
     */
    private static final String SINGLE_RECORD_ID = "singleRecordId";

    @Autowired
    private RecordFieldHandler recordFieldHandler;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;

    public ElasticsearchRecordSearchHandlerImpl(final ElasticsearchSearchHandlerImpl searchHandler) {
        super(searchHandler, Record.class, QRecord.record);
    }

    @Override
    public List<RecordCountResult> counts(final User user) {
        // The type field name is also used as the aggregation name, so the buckets are read back
        // under the same key at the end of this method.
        final String type = RecordVO.TYPE.getName();
        // size(0) returns no hits, only aggregations. Documents are limited to the user's id in
        // owner, bucketed by type, and each bucket gets an _id count and a max over
        // singleRecordId.
        final SearchRequest search = new SearchRequest(indexName()).source(new SearchSourceBuilder()
                .query(QueryBuilders.termQuery("owner", user.getId()))
                .size(0)
                .aggregation(AggregationBuilders.terms(type).field(type)
                        .subAggregation(AggregationBuilders.count("count").field("_id"))
                        .subAggregation(AggregationBuilders.max("maxId").field(SINGLE_RECORD_ID))));
        SearchResponse response;
        try {
            response = client.search(search, requestOptions);
        } catch (final IOException e) {
            // The checked IOException from the client is rethrown unchecked, so callers only see a
            // data-access failure.
            throw new UnexpectedDataAccessException(e);
        }
        // One result per bucket; a type with no documents for this owner has no bucket and is
        // simply missing from the list.
        return ((Terms) response.getAggregations().get(type)).getBuckets().stream()
                .map(this::toRecordCountResult)
                .collect(Collectors.toList());
    }

    @Override
    public String indexName() {
        return INDEX;
    }

    @Override
    public String indexVersion() {
        return VERSION;
    }

    @Override
    @SneakyThrows
    public long reindexByType(final RecordType type) {
        final String indexName = indexName();
        // The base class was built with QRecord.record, so its root path can be cast back to reach
        // the type() association.
        final QRecord qRecord = (QRecord) $;
        final EntityManager entityManager = InvocationContext.ensure().getEntityManager();
        final JPAQuery<Long> query = new JPAQuery<>(entityManager)
                .select(idPath).from(qRecord)
                .where(qRecord.type().eq(type));
        final MutableLong affected = new MutableLong();
        // try-with-resources closes the database cursor even when an insert in the loop throws;
        // @SneakyThrows lets checked exceptions pass without being declared.
        try (CloseableIterator<Long> ids = query.iterate()) {
            // Ids are sent 200 at a time without loading them all into memory; for example 450 ids
            // go out as batches of 200, 200 and 50, and affected ends at 450.
            Iterators.partition(ids, 200).forEachRemaining(batch -> {
                nativeQueryHandler.insertEntitiesToIndex(indexName, batch);
                affected.add(batch.size());
            });
        }
        // The polling task is woken only after every id is queued; the returned count is the
        // number queued, not the number already indexed.
        pollingTaskHandler.scheduleAwake(pollingTaskType());
        return affected.longValue();
    }

    @Override
    protected void fillSource(final Record record, final SourceAccessor source) {
        final RecordType type = record.getType();
        User user = null;
        // Records of other layouts never get this field, so the max aggregation in counts finds no
        // value for their types.
        if (type.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM) {
            source.set(SINGLE_RECORD_ID, record);
        }
        source.set(RecordVO.DISPLAY, getFormatter().format(record));
        source.set(RecordVO.TYPE, type);
        // Only user records get an owner; toRecordVO relies on a missing owner to treat a hit as a
        // system record.
        if (record instanceof UserRecord) {
            user = ((UserRecord) record).getUser();
            source.setOwnerUser(user, null);
        }
        source.set(RecordVO.CREATED_BY, record.getCreatedBy());
        source.set(RecordVO.CREATION_DATE, record.getCreationDate());
        source.set(RecordVO.MODIFIED_BY, record.getModifiedBy());
        source.set(RecordVO.LAST_MODIFIED_DATE, record.getLastModifiedDate());
        // For system records user is still null here.
        source.setCustomValues(user, record, null);
    }

    @Override
    protected Class<? extends BaseEntityIndexingPollingTask> pollingTaskType() {
        return IndexRecordsPollingTask.class;
    }

    @Override
    protected ResultsCollector<RecordQuery, RecordVO> resultsCollector(final RecordQuery params) {
        // Each hit becomes a value object through toRecordVO, with no extra state across hits.
        return SimpleResultsCollector.of(this::toRecordVO);
    }

    @Override
    protected List<SortBuilder<?>> toSort(final RecordQuery params) {
        // Sort by keywords relevance / creation date desc
        return StringHelper.isNotBlank(params.getKeywords()) ? null :
                Collections.singletonList(SortBuilders.fieldSort(RecordVO.CREATION_DATE.getName()).order(SortOrder.DESC));
    }

    @Override
    protected QueryBuilder toWhere(final RecordQuery params) {

        final SessionData sessionData = InvocationContext.getSessionData();

        final QueryAccessor query = new QueryAccessor();

        User user = null;

        UserRecordQuery userParams = null;
        final boolean isUser = params instanceof UserRecordQuery;
        boolean isBrokered = false;

        final RecordType type = conversionHandler.convert(RecordType.class, params.getType());

        Set<User> brokers = Collections.emptySet();
        if (isUser) {
            userParams = (UserRecordQuery) params;
            user = conversionHandler.convert(User.class, userParams.getUser());
            brokers = conversionHandler.convertSet(User.class, userParams.getBrokers());
            // Without a specific user, the search counts as brokered only when the broker filter
            // is exactly the logged user; for example brokers {logged user} gives true, and
            // {logged user, other} gives false. With a user, it asks the session whether the
            // logged user brokers that user.
            isBrokered = user == null ? brokers.size() == 1 && brokers.contains(sessionData.getLoggedUser()) : sessionData
                    .isBrokerOf(user);
        }

        final List<RecordCustomField> customFields = recordFieldHandler.getAllVisibleCustomFieldsForQuery(params);

        // A search without a type is only valid as a shared-field search on user records; any
        // other untyped query is marked invalid.
        if (type == null) {
            if (userParams != null && userParams.isSharedRecordFieldSearch()) {
                final List<UserRecordType> possibleTypes = recordTypeService.listVisibleSharedRecordTypes();
                final Set<UserRecordType> paramsTypes = conversionHandler.convertSet(
                        UserRecordType.class, userParams.getSharedRecordTypes());
                if (!paramsTypes.isEmpty()) {
                    // The visible shared types are narrowed to the requested ones; for example
                    // visible {A, B, C} and requested {B, D} leave {B}. If nothing is left, the
                    // query becomes invalid.
                    possibleTypes.retainAll(paramsTypes);
                }
                if (possibleTypes.isEmpty()) {
                    query.invalid();
                } else {
                    query.filter(QueryBuilders.termsQuery(RecordVO.TYPE.getName(), SimpleEntity.getUniqueIds(possibleTypes)));
                }
            } else {
                query.invalid();
            }
        } else {
            query.filter(QueryBuilders.termQuery(RecordVO.TYPE.getName(), type.getId()));
        }

        if (StringHelper.isNotBlank(params.getKeywords())) {
            List<ProfileField> profileFields;
            // System record types have no owner profile, so no profile fields take part in keyword
            // matching.
            if (type instanceof SystemRecordType) {
                profileFields = new ArrayList<>();
            } else {
                profileFields = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.RECORD_KEYWORDS, isBrokered, null);
            }

            final List<RecordCustomField> keywordFields;
            if (type == null) {
                // Exclude local fields
                keywordFields = customFields.stream().filter(RecordCustomField::isShared).collect(Collectors.toList());
            } else {
                keywordFields = customFields;
            }

            final Map<String, Float> weights = new HashMap<>();
            weights.putAll(fieldWeights(profileFields));
            // Custom field weights are added last, so they replace a profile field weight that has
            // the same key.
            weights.putAll(fieldWeights(keywordFields));

            final Set<String> exact = new HashSet<>();
            exact.addAll(exactMatchNames(profileFields));
            exact.addAll(exactMatchNames(keywordFields));

            // Names in exact get exact matching, and the weights set how much a match on each
            // field counts.
            query.keywords(params.getKeywords(), weights, exact);
        }

        // Custom fields
        query.customFields(RecordCustomField.class, params.getCustomValues(), RecordCustomField::isShowInSearch);

        if (userParams != null) {
            // Profile fields
            final List<ProfileField> filterProfileFields = profileFieldHandler.getSearchFilters(
                    ProfileFieldSearchContext.RECORD_FILTER, isBrokered, null);

            // Owner profile fields, groups and brokers filter on the record's owner, using the
            // filters allowed for record searches in this brokered or plain context.
            query.user(filterProfileFields, userParams.getUserProfileFields(), userParams.getGroups(), userParams.getBrokers(), null);

            if (user != null) {
                // Retrieve only records of an user
                query.entities("owner", CollectionHelper.asSet(new User[] { user }));
            }
        }

        final User createdBy = conversionHandler.convert(User.class, params.getCreatedBy());
        query.entities(RecordVO.CREATED_BY, CollectionHelper.asSet(new User[] { createdBy }));

        // Restricts creation date to the requested period.
        query.period(RecordVO.CREATION_DATE, params.getDatePeriod());

        // Visibility limits are applied unless the type is explicitly of system nature, including
        // untyped shared searches.
        if (type == null || type.getNature() != RecordTypeNature.SYSTEM) {
            visibility(query).onlySelf();
        }

        return query.queryBuilder();
    }

    private RecordCountResult toRecordCountResult(final Terms.Bucket bucket) {
        final Aggregations aggregations = bucket.getAggregations();
        final RecordCountResult result = new RecordCountResult();
        // The bucket key is the type id, since documents store the type by id.
        result.setTypeId(bucket.getKeyAsNumber().longValue());
        final long count = ((ValueCount) aggregations.get("count")).getValue();
        result.setCount(count);
        // The max id is read only when the bucket has records and the aggregation holds a value;
        // otherwise it is left unset on the result.
        if (count > 0) {
            final Max max = aggregations.get("maxId");
            if (max != null && !Double.isInfinite(max.getValue())) {
                final double maxId = max.getValue();
                // The max comes back as a double and is cast to long to give the highest id stored
                // in singleRecordId.
                result.setMaxId((long) maxId);
            }
        }
        return result;
    }

    private RecordVO toRecordVO(final SearchHit hit) {
        final SourceAccessor source = new SourceAccessor(hit);
        final RecordType type = source.getAsEntity(RecordType.class, RecordVO.TYPE);
        final User user = source.getAsEntity(User.class, "owner");
        RecordVO vo;
        final List<RecordCustomField> visibleFields;
        // A hit with no owner is read as a system record, and its type is cast to
        // SystemRecordType; with an owner, it is cast to UserRecordType and the fields are
        // resolved for that user.
        if (user == null) {
            vo = new SystemRecordVO();
            visibleFields = recordFieldHandler.getSystemFieldsByAction((SystemRecordType) type, RecordFieldAction.VIEW);
        } else {
            vo = new UserRecordVO();
            visibleFields = recordFieldHandler.getFieldsByAction((UserRecordType) type, user, RecordFieldAction.VIEW);
        }
        // The document id is the record id as text.
        vo.setId(Long.parseLong(hit.getId()));
        vo.setDisplay(source.getAsString(RecordVO.DISPLAY));
        // When the caller may view no field of the type, the object keeps only id and display;
        // type, audit data, custom values and user stay unset.
        if (!visibleFields.isEmpty()) {
            // Only visible fields flagged for list display are copied into the custom values.
            final List<RecordCustomField> fieldsInList = visibleFields.stream().filter(RecordCustomField::isShowInList)
                    .collect(Collectors.toList());
            // Type and user objects are looked up through the cached id conversion rather than
            // loaded from the document source.
            vo.setType(conversionHandler.cachedEntityFromId(RecordType.class, RecordTypeVO.class, type.getId(), true));
            vo.setCreatedBy(source.getAsEntityVO(User.class, UserVO.class, RecordVO.CREATED_BY));
            vo.setCreationDate(source.getAsDateTime(RecordVO.CREATION_DATE));
            vo.setModifiedBy(source.getAsEntityVO(User.class, UserVO.class, RecordVO.MODIFIED_BY));
            vo.setLastModifiedDate(source.getAsDateTime(RecordVO.LAST_MODIFIED_DATE));

            vo.setCustomValues(source.getAsCustomValueVOs(fieldsInList));
            if (vo instanceof UserRecordVO) {
                final UserVO userVO = conversionHandler.cachedEntityFromId(User.class, UserVO.class, user.getId(), true);
                ((UserRecordVO) vo).setUser(userVO);
            }
        }
        return vo;
    }

}
