/*
 * Builds native PostgreSQL queries with Querydsl SQL, runs them through a JPA EntityManager, and
 * returns counts, iterators or pages of entities, ids or projected value objects. A subclass
 * supplies the main table alias, the joins (initializeQuery) and the projection (getProjection).
 * ensureQuery builds one SQLQuery lazily, and every run sets select, offset and limit on it before
 * rendering SQL and binding parameters by position. The filter helpers add where clauses for
 * profile, address, basic and custom fields. Custom field value and enum tables are joined at most
 * once per field, with their aliases cached in two maps that resetQuery clears together with the
 * query. BaseProjection reads the projected columns back into addresses, images, users and custom
 * field values.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.support.QueryBase;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.FactoryExpression;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.jpa.QueryHandler;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLBindings;
import com.querydsl.sql.SQLQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldValue;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.sql.postgresql.querydsl.QuerydslConfiguration;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorExpression;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;
import org.alnovel.impl.sql.postgresql.querytypes.SAccounts;
import org.alnovel.impl.sql.postgresql.querytypes.SAddresses;
import org.alnovel.impl.sql.postgresql.querytypes.SBaseEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SBaseFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SContactInfos;
import org.alnovel.impl.sql.postgresql.querytypes.SPhones;
import org.alnovel.impl.sql.postgresql.querytypes.SStoredFiles;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.impl.sql.postgresql.querytypes.SUserCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SUserEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.sql.postgresql.querytypes.SUsersProducts;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.UserProductsQueryResult;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.SQLUserVisibilityApplier;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.CustomProjection;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.validations.EmailValidation;
import org.alnovel.model.EntityModel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.AddressContactInfoVO;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.StoredFileNature;
import org.alnovel.security.contentmanagement.ImageVOConverter;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * Generic query for native SQL
 * @param E The entity class
 * @param P The projection class (view or value object)
 * @param Q The query params class
 */
public abstract class NativeQuery<Q extends QueryParameters, E extends SimpleEntity, P> {

    // Restricts users to those in the given groups or having any of the given products
    public static Predicate apply(UserProductsQueryResult r, SUsers u) {
        // Groups are read here but are only used further down, after the products check has
        // passed.
        final Collection<Group> groups = r.getGroups();
        final Collection<Product> products = r.getProducts();
        // With no products the method returns u.id.isNull() right away, whatever the groups
        // collection holds.
        if (CollectionHelper.isEmpty(products)) {
            return u.id.isNull();
        }
        final SUsersProducts up = SUsersProducts.usersProducts;
        // Correlated EXISTS over users_products: the row's userId must equal the outer user's id,
        // and its productId must be one of the given product ids.
        SQLQuery<?> productsQuery = new SQLQuery<Void>().from(up).where(up.userId.eq(u.id), up.productId.in(SimpleEntity.getUniqueIds(products)));

        // With no groups only the product subquery applies. Otherwise a user passes when their
        // group id is in the groups OR they have any of the products. For example, groups {3} and
        // products {7} keep users of group 3 and users holding product 7.
        if (CollectionHelper.isEmpty(groups)) {
            return productsQuery.exists();
        }
        return u.userGroupId.in(SimpleEntity.getUniqueIds(groups)).or(productsQuery.exists());
    }

    /**
     * Passed to createNativeQuery in doCreateJpaQuery when forEntity is true, so the selected rows
     * are mapped to this entity class.
     */
    protected Class<E> entityType;
    /**
     * Handed to CustomProjection by the BaseProjection constructor as the type the projection
     * builds.
     */
    protected Class<P> projectionType;
    /**
     * Read by buildPage for the page size, current page and skip-total-count flag.
     */
    protected Q params;

    /**
     * The sql query instance.
     * Is initialized along with {@link #ensureQuery()}
     */
    private SQLQuery<?> query;

    /**
     * Field value table alias per custom field, filled by join() and read by filters and
     * projections. It must be cleared whenever the query is discarded, as resetQuery does, or
     * join() would skip a field that the new query has not joined.
     */
    private Map<CustomField<?, ?, ?>, SBaseFieldValues<?>> fieldValues = new HashMap<>();
    /**
     * Enum value table alias per custom field, left-joined on the field value row's id. It is
     * filled in the same step as fieldValues.
     */
    private Map<CustomField<?, ?, ?>, SBaseEnumValues<?>> enumValues = new HashMap<>();

    // Services

    @Autowired
    protected ApplicationContext applicationContext;
    @Autowired
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    protected ConversionHandler conversionHandler;
    @Autowired
    protected GroupsHandler groupsHandler;
    @Autowired
    protected ConfigurationHandler configurationHandler;
    @Autowired
    protected BeanHandler beanHandler;
    @Autowired
    protected ProfileFieldHandler profileFieldHandler;
    @Autowired
    protected PhoneServiceLocal phoneService;
    @Autowired
    protected TranslationHandler translationHandler;
    @Autowired
    protected UserServiceLocal userService;

    // Utils

    private Logger logger;
    /**
     * Cached on the first getFormatter call.
     */
    private FormatterImpl _formatter;

    // handlers

    @Autowired
    protected CustomFieldValueHandler customFieldValueHandler;

    /**
     * Cached on the first getSessionData call. doCreateJpaQuery reads InvocationContext directly
     * rather than this cache.
     */
    private SessionData sessionData;

    /**
     * Only stores the types and parameters. The SQL query itself is built later, by the first
     * ensureQuery call.
     */
    public NativeQuery(final Class<E> entityType, Class<P> projectionType, Q params) {
        this.entityType = entityType;
        this.projectionType = projectionType;
        this.params = params;
    }

    public int count() {
        // A clone of the query is kept so that removing the order by and setting a count(*) select
        // and limit do not stay on the shared query. The finally block swaps the clone back in.
        final SQLQuery<?> oldQuery = ensureQuery().clone();
        try {
            // Ordering does not change a count, so it is dropped from the live query. The clone
            // taken above still has it.
            query.getMetadata().clearOrderBy();
            // count(*) with null first and max results, so doCreateJpaQuery applies no offset and
            // limits to the configured max results. This does not shrink the single count row.
            final JpaQueryResult result = createJpaQuery(Expressions.stringTemplate("count(*)"), null, null);
            Query jpaQuery = result.getJpaQuery();
            final int i;
            try {
                // The count is cast to Number because the native driver decides the concrete
                // numeric type. A null result becomes 0, and intValue narrows counts larger than
                // an int.
                Number count = (Number) jpaQuery.getSingleResult();
                i = count == null ? 0 : count.intValue();
            } catch (RuntimeException e) {
                final SQLBindings sql = result.getSqlBindings();
                getLogger().error("Error executing count on query: ["
                        + sql.getSQL() + "] with bind parameters: "
                        + sql.getNullFriendlyBindings());
                throw e;
            }
            return i;
        } finally {
            this.query = oldQuery;
        }
    }

    /**
     * Returns the live instance, so any where or join a caller adds affects every later count,
     * page or iteration of this object.
     */
    public SQLQuery<?> getQuery() {
        ensureQuery();
        return query;
    }

    public CloseableIterator<E> iterateEntities() {
        // Passing null first and max results means the limit falls back to the configured max
        // results.
        return doIterate(createJpaQueryForEntities(null, null));
    }

    public CloseableIterator<Long> iterateIds() {
        ensureQuery();
        // The id column is looked up on the main alias by the EntityModel.ID name through
        // FieldHelper, instead of through a typed path.
        final RelationalPath<?> alias = getMainEntityAlias();
        final NumberExpression<Long> id = FieldHelper.get(alias, EntityModel.ID.getName());
        // A plain NumberExpression is not a FactoryExpression, so doIterate passes no factory and
        // values come back as returned by the driver.
        return doIterate(createJpaQuery(id, null, null));
    }

    public CloseableIterator<P> iterateResults() {
        ensureQuery();
        // totalCount is null because iteration never counts.
        return doIterate(createJpaQuery(getProjection(query, null), null, null));
    }

    public Page<E> pageEntities() {
        // The runner is called by buildPage after the total count, if any, has been taken and the
        // query restored by count().
        return buildPage((totalCount, firstResult, maxResults) -> {
            int actualMax = maxResults;
            // The guard on Integer.MAX_VALUE keeps the +1 from overflowing. With page size 40 and
            // an unknown total, 41 rows are fetched, and buildPage uses the 41st only to set
            // hasNextPage.
            if (totalCount == null && maxResults < Integer.MAX_VALUE) {
                // When we don't know the total count yet, we must add one more, to see if we have a next page
                actualMax = actualMax + 1;
            }
            final JpaQueryResult result = createJpaQueryForEntities(firstResult, actualMax);
            return doList(result);
        });
    }

    public Page<P> pageResults() {
        return buildPage((totalCount, firstResult, maxResults) -> {
            // The projection is built inside the runner, so getProjection receives the total count
            // when one is known and can add any joins it needs before the SQL is rendered.
            final Expression<P> projection = getProjection(query, totalCount);
            int actualMax = maxResults;
            if (totalCount == null && maxResults < Integer.MAX_VALUE) {
                // When we don't know the total count yet, we must add one more, to see if we have a next page
                actualMax = actualMax + 1;
            }
            JpaQueryResult result = createJpaQuery(projection, firstResult, actualMax);
            // The raw cast is needed because doList infers its element type from the call site,
            // while the projection is typed to P.
            @SuppressWarnings({ "unchecked", "rawtypes" })
            List<P> pageItems = (List) doList(result);
            return pageItems;
        });
    }

    /**
     * Factory method to create a <b>clean</b> instance of {@link SQLUserVisibilityApplier}, with references to <b>this</b> class's query
     */
    public SQLUserVisibilityApplier visibility(final NumberPath<Long> userId, final NumberPath<Long> groupId) {
        // getQuery() forces the query to exist, so the applier adds its conditions to this
        // object's query. The applier is then autowired through beanHandler, since it is created
        // with new here.
        SQLUserVisibilityApplier applier = new SQLUserVisibilityApplier(getQuery(), userId, groupId);
        return beanHandler.autowire(applier);
    }

    /**
     * Concatenates the tsVectors for the given user and profile fields and appends a profile field keywords on the query
     */
    protected Pair<TsVectorExpression, BooleanBuilder> appendUserProfileFieldKeywords(
            final ProfileFieldSearchContext context, final String keywords,
            TsVectorExpression tsvectors, final SUsers u, final boolean myBrokered) {
        // The searchable fields for this context decide which of the sections below apply. Each
        // section either widens the shared tsvector or adds an OR alternative to condition.
        final List<ProfileField> keywordsFields = profileFieldHandler.getSearchFilters(context, myBrokered, null);
        final BooleanBuilder condition = new BooleanBuilder();
        final SessionData sessionData = getSessionData();
        final boolean canViewHidden = sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        // Full name matches through the user's name tsvector. Login name, further down, needs an
        // exact, case-insensitive match.
        if (keywordsFields.contains(BasicProfileField.FULL_NAME)) {
            tsvectors = tsvectors.concatenate(u.nameTsVector);
        }
        if (keywordsFields.contains(BasicProfileField.LOGIN_NAME)) {
            condition.or(u.username.equalsIgnoreCase(keywords));
        }
        if (keywordsFields.contains(BasicProfileField.EMAIL)) {
            // Email is tried only when the keywords form a valid email. Without the hidden-fields
            // permission, users who hide their email are excluded from this match.
            if (StringHelper.isNotBlank(keywords) && EmailValidation.isValid(keywords)) {
                if (canViewHidden) {
                    condition.or(u.email.equalsIgnoreCase(keywords));
                } else {
                    condition.or(u.userHideEmail.isFalse().and(u.email.equalsIgnoreCase(keywords)));
                }
            }
        }
        if (keywordsFields.contains(BasicProfileField.ADDRESS)) {
            // Address tsvectors are built for the user id, with canViewHidden passed as a constant
            // so hidden addresses can be left out.
            tsvectors = tsvectors.concatenate(TsVectorExpression.getAddressesTsVectors(u.id, Expressions.constant(canViewHidden)));
        }
        if (keywordsFields.contains(BasicProfileField.PHONE)) {
            // A null normalized number means the keywords are not read as a phone, so no phone
            // alternative is added.
            String phoneNumber = phoneService.normalizeNumber(configuration, keywords);
            if (phoneNumber != null) {
                final SPhones p = SPhones.phones;
                // When hidden phones may be seen, p.id.isNotNull() takes the place of the hidden
                // filter, so the where clause keeps the same three parts either way.
                condition.or(new SQLQuery<>().from(p).where(p.userId.eq(u.id), canViewHidden ? p.id.isNotNull() : p.hidden.isFalse(), p.normalizedNumber.eq(phoneNumber)).exists());
            }
        }
        if (keywordsFields.contains(BasicProfileField.ACCOUNT_NUMBER)) {
            AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
            if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
                // The configured mask is stripped from the keywords before comparing. A blank
                // result adds no account alternative.
                String accountNumber = MaskHelper.removeMask(accountNumberConfiguration.getMask(), keywords);
                if (StringHelper.isNotBlank(accountNumber)) {
                    final SAccounts a = SAccounts.accounts;
                    condition.or(new SQLQuery<>().from(a).where(a.userId.eq(u.id), a.number.equalsIgnoreCase(accountNumber)).exists());
                }
            }
        }
        // Each searchable custom field is joined once through join(). Its value tsvector is added
        // to the concatenation.
        for (UserCustomField customField : profileFieldHandler.getCustomFields(keywordsFields)) {
            if (!customField.getType().isSearchable()) {
                // Only search in searchable custom fields
                continue;
            }
            SUserCustomFieldValues fv = join(SUserCustomFieldValues.class, SUserEnumValues.class, query, customField, u.id);
            if (canViewHidden) {
                tsvectors = tsvectors.concatenate(fv.valueTsVector);
            } else {
                // A hidden value contributes an empty tsvector, so it can never match, but the
                // other fields still can.
                tsvectors = tsvectors.concatenate(fv.hidden.when(true).then(TsVectorExpression.empty()).otherwise(fv.valueTsVector));
            }
        }
        // The combined tsvector and the OR alternatives are returned apart, so the caller can pass
        // both to applyFullTextFilter along with its tsquery.
        return Pair.create(tsvectors, condition);
    }

    protected void applyFullTextFilter(SQLQuery<?> query, TsVectorExpression tsvectors, STsQuery q, BooleanBuilder keywordsCondition) {
        // With tsvectors, a tsquery and alternatives, a row passes on any alternative OR a
        // full-text match. Note that keywordsCondition.or modifies the builder passed in.
        if (tsvectors != null && q != null && keywordsCondition != null && keywordsCondition.hasValue()) {
            query.where(keywordsCondition.or(tsvectors.matches(q)));
        } else if (tsvectors != null && q != null) {
            query.where(tsvectors.matches(q));
        } else if (keywordsCondition != null && keywordsCondition.hasValue()) {
            query.where(keywordsCondition);
        }
    }

    /**
     * Appends the profile field filters to this query
     */
    protected Collection<STsQuery> applyUserProfileFieldFilters(final ProfileFieldSearchContext context, final SQLQuery<?> query, final SUsers u, final boolean myBrokered, final Set<BaseValueForSearchDTO> profileFieldValues, final SAddresses a) {
        // Conditions go straight into the given query with AND. The full-text queries they need
        // are collected here and returned.
        final Collection<STsQuery> tsQueries = new ArrayList<>();
        if (CollectionHelper.isNotEmpty(profileFieldValues)) {
            final boolean canViewHidden = getSessionData().hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);
            final List<ProfileField> filterFields = profileFieldHandler.getSearchFilters(context, myBrokered, null);
            // IMAGE is always accepted as a filter, even when it is not among the configured
            // search filters for this context.
            if (!filterFields.contains(BasicProfileField.IMAGE)) {
                filterFields.add(BasicProfileField.IMAGE);
            }
            for (BaseValueForSearchDTO valueForSearch : profileFieldValues) {
                ProfileField field = null;
                AddressQueryField addressField = null;
                // Each kind of DTO resolves to a profile field. An address DTO must also name its
                // address sub-field, or validation fails.
                if (valueForSearch instanceof BasicProfileFieldValueForSearchDTO) {
                    BasicProfileFieldValueForSearchDTO basicFieldValueForSearch = (BasicProfileFieldValueForSearchDTO) valueForSearch;
                    field = basicFieldValueForSearch.getField();
                } else if (valueForSearch instanceof AddressFieldValueForSearchDTO) {
                    AddressFieldValueForSearchDTO addressFieldValueForSearch = (AddressFieldValueForSearchDTO) valueForSearch;
                    field = BasicProfileField.ADDRESS;
                    addressField = addressFieldValueForSearch.getAddressField();
                    if (addressField == null) {
                        throw new ValidationException("Missing address field for search");
                    }
                } else if (valueForSearch instanceof CustomFieldValueForSearchDTO) {
                    CustomFieldValueForSearchDTO customFieldValueForSearch = (CustomFieldValueForSearchDTO) valueForSearch;
                    field = conversionHandler.convert(UserCustomField.class, customFieldValueForSearch.getField());
                }
                // A DTO of any other type, or a custom field that does not convert, leaves field
                // null and fails as not found.
                if (field == null) {
                    throw new EntityNotFoundException(ProfileField.class);
                }
                // Fields outside the allowed filters are rejected. The message uses the internal
                // name for custom fields and the alias for basic fields.
                if (!filterFields.contains(field)) {
                    String invalidField = field instanceof UserCustomField ? ((UserCustomField) field).getInternalName() : ((BasicProfileField) field).getAlias();
                    throw new ValidationException("Invalid field for search: " + invalidField);
                }
                // Values that QueryHelper.useParameter rejects are skipped without adding any
                // condition.
                if (QueryHelper.useParameter(valueForSearch)) {
                    Pair<BooleanBuilder, STsQuery> pair = null;
                    // A value that targets an address sub-field is built by the address helper.
                    // The ADDRESS basic field without a sub-field goes through the basic helper
                    // instead.
                    if (field == BasicProfileField.ADDRESS && addressField != null) {
                        pair = getAddressFieldQueryCondition(u, (AddressFieldValueForSearchDTO) valueForSearch, canViewHidden, a);
                    } else if (field instanceof BasicProfileField) {
                        pair = getBasicFieldQueryCondition(u, (BasicProfileFieldValueForSearchDTO) valueForSearch, canViewHidden, a);
                    } else if (field instanceof UserCustomField) {
                        UserCustomField customField = (UserCustomField) field;
                        CustomFieldValueForSearchDTO vfs = (CustomFieldValueForSearchDTO) valueForSearch;
                        // Hidden custom values are excluded unless the session may view hidden
                        // fields.
                        pair = getCustomFieldQueryCondition(SUserCustomFieldValues.class, SUserEnumValues.class, u.id, customField, vfs, canViewHidden);
                    }
                    // Helpers may return null, or a pair with an empty or null builder; such
                    // filters add nothing to the query.
                    if (pair != null) {
                        BooleanBuilder condition = pair.getFirst();
                        if (condition != null && condition.hasValue()) {
                            query.where(condition);
                        }
                        STsQuery tsQuery = pair.getSecond();
                        if (tsQuery != null) {
                            tsQueries.add(tsQuery);
                        }
                    }
                }
            }
            // Both branches return the same list, which is empty when no values were given or none
            // produced a full-text query.
            return tsQueries;
        } else {
            return tsQueries;
        }
    }

    /**
     * Creates a JpaQueryResult for the given projection
     * @param projection The projected expression
     * @param firstResult first result index
     * @param maxResults maximum results to return
     */
    protected JpaQueryResult createJpaQuery(final Expression<?> projection, final Integer firstResult, final Integer maxResults) {
        // forEntity is false, so rows come back as scalars or arrays rather than mapped entities.
        return doCreateJpaQuery(projection, false, firstResult, maxResults);
    }

    /**
     * Creates a JpaQueryResult for entity queries
     * @param firstResult first result index
     * @param maxResults maximum results to return
     */
    protected JpaQueryResult createJpaQueryForEntities(final Integer firstResult, final Integer maxResults) {
        ensureQuery();
        final RelationalPath<?> alias = getMainEntityAlias();
        // alias.toString() + ".*" selects every column of the main table, so the native query can
        // map the rows onto entityType.
        return doCreateJpaQuery(Expressions.stringTemplate(alias.toString() + ".*"), true, firstResult, maxResults);
    }

    /**
     * Returns an iterator over this query
     * @param R the type to iterate
     */
    protected <R> CloseableIterator<R> doIterate(final JpaQueryResult result) {
        final Query jpaQuery = result.getJpaQuery();
        // The query handler comes from the shared custom templates instance, not from this object.
        final QueryHandler queryHandler = PostgresqlQueryHandlerImpl.CustomTemplates.getInstance().getQueryHandler();
        try {
            // ifType narrows the projection to a FactoryExpression, which the handler uses to
            // build each row's result.
            final FactoryExpression<R> factoryExpression = ObjectHelper.ifType(result.getProjection(), FactoryExpression.class);
            return queryHandler.iterate(jpaQuery, factoryExpression);
        } catch (RuntimeException e) {
            final SQLBindings sql = result.getSqlBindings();
            getLogger().error("Error executing iterator on query: ["
                    + sql.getSQL() + "] with bind parameters: "
                    + sql.getNullFriendlyBindings());
            throw e;
        }
    }

    /**
     * Returns a result for a single element query
     * @param R the type to iterate
     */
    protected <R> R doSingleResult(final JpaQueryResult result) {
        // try-with-resources closes the iterator after reading at most one row. No rows gives
        // null, and any extra rows are ignored.
        try (CloseableIterator<R> iterator = doIterate(result)) {
            return iterator.hasNext() ? iterator.next() : null;
        }
    }

    /**
     * @return Initializes (if needed) the inner query instance
     */
    protected SQLQuery<?> ensureQuery() {
        // The query is built once. Later calls return the same instance until resetQuery clears
        // it.
        if (query == null) {
            query = new SQLQuery<>(QuerydslConfiguration.get());
            // The subclass adds its joins to the query. It may also return extra FROM sources, and
            // a null list is treated as empty.
            List<Expression<?>> additionalFrom = initializeQuery(query);
            CollectionHelper.orEmpty(additionalFrom).forEach(query::from);
        }
        return query;
    }

    /**
     * For all items that fall within the given time period, modify the query to return only those considering the given
     * expression as the item's date
     */
    protected void filterByDatePeriod(final DatePeriodDTO period, final DateTimeExpression<Date> path) {
        // Acts on this object's query field rather than a query passed by the caller.
        filterByDatePeriod(query, period, path);
    }

    /**
     * For all items that fall within the given time period, modify the query to return only those considering the given
     * expression as the item's date
     */
    protected void filterByDatePeriod(final QueryBase<?> query, final DatePeriodDTO period, final DateTimeExpression<Date> path) {
        // A null converted period adds no filter. The begin is inclusive (goe) and the end
        // exclusive (lt), so begin B and end E keep rows with B <= date < E.
        final DatePeriod datePeriod = conversionHandler.convert(DatePeriod.class, period);
        if (datePeriod != null) {
            Date begin = datePeriod.getBegin();
            if (begin != null) {
                query.where(path.goe(begin));
            }
            Date end = datePeriod.getEnd();
            if (end != null) {
                query.where(path.lt(end));
            }
        }
    }

    /**
     * Gets the query condition to filter a custom field
     * @param ownerIdPath A simple property of the entity that holds the field (usually the entity id)
     */
    protected <T extends SBaseFieldValues<T>> Pair<BooleanBuilder, STsQuery> getCustomFieldQueryCondition(final Class<T> fvType, final Class<? extends SBaseEnumValues<?>> evType, final NumberPath<Long> ownerIdPath, final CustomField<?, ?, ?> customField, final CustomFieldValueForSearchDTO valueForSearch) {
        // Passes canViewHidden as true, so hidden user custom values are not excluded.
        return getCustomFieldQueryCondition(fvType, evType, ownerIdPath, customField, valueForSearch, true);
    }

    /**
     * Gets the query condition to filter a custom field
     * @param ownerIdPath A simple property of the entity that holds the field (usually the entity id)
     */
    protected <T extends SBaseFieldValues<T>> Pair<BooleanBuilder, STsQuery> getCustomFieldQueryCondition(final Class<T> fvType, final Class<? extends SBaseEnumValues<?>> evType, final NumberPath<Long> ownerIdPath, final CustomField<?, ?, ?> customField, final CustomFieldValueForSearchDTO valueForSearch, final boolean canViewHidden) {
        final BooleanBuilder bb = new BooleanBuilder();
        // An empty search value returns null before join() runs, so no join is added for that
        // field.
        Object value = customFieldValueHandler.getValueForSearch(customField, valueForSearch, true);
        if (ObjectHelper.isEmpty(value)) {
            return null;
        }
        STsQuery tsQuery = null;
        // The tsquery variable name includes the field id, so two custom fields in one search get
        // distinct names.
        String tsQueryVar = "query_cf_" + customField.getId();
        // The join is added to this object's query, not to a query passed in, and is shared with
        // any projection of the same field.
        final SBaseFieldValues<?> fv = join(fvType, evType, query, customField, ownerIdPath);
        switch (customField.getType()) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
                final String string = (String) value;
                // Exact-match fields compare the whole string ignoring case. The others match
                // through the value tsvector and produce a tsquery.
                if (customField.isExactMatch()) {
                    bb.and(fv.stringValue.equalsIgnoreCase(string));
                } else {
                    tsQuery = STsQuery.of(tsQueryVar, string);
                    bb.and(fv.valueTsVector.matches(tsQuery));
                }
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                @SuppressWarnings("unchecked")
                final Collection<Long> possibleValueIds = (Collection<Long>) value;
                // Ensure any of the possible value ids are present
                final SBaseEnumValues<?> ev = enumValues.get(customField);
                // The EXISTS runs over the enum alias created by join(), whose rows belong to the
                // joined field value row, and passes when any selected possible value id is
                // present.
                bb.and(new SQLQuery<>().from(ev).where(ev.ownerId.eq(fv.id), ev.possibleValueId.in(possibleValueIds)).exists());
                break;
            case DYNAMIC_SELECTION:
                if (value instanceof Collection) {
                    @SuppressWarnings("unchecked")
                    Collection<String> values = (Collection<String>) value;
                    // The stored value is lowercased before the IN, so only lowercase entries in
                    // the collection can match.
                    bb.and(fv.stringValue.toLowerCase().in(values));
                } else {
                    tsQuery = STsQuery.of(tsQueryVar, (String) value);
                    bb.and(fv.valueTsVector.matches(tsQuery));
                }
                break;
            case INTEGER:
                // Both bounds are inclusive and optional. With min 5 and max null, only values of
                // 5 or more pass, and with both null nothing is added.
                IntegerRange integerRange = (IntegerRange) value;
                Integer min = integerRange.getMin();
                if (min != null) {
                    bb.and(fv.integerValue.goe(min));
                }
                Integer max = integerRange.getMax();
                if (max != null) {
                    bb.and(fv.integerValue.loe(max));
                }
                break;
            case DECIMAL:
                DecimalRange decimalRange = (DecimalRange) value;
                BigDecimal dmin = decimalRange.getMin();
                if (dmin != null) {
                    bb.and(fv.decimalValue.goe(dmin));
                }
                BigDecimal dmax = decimalRange.getMax();
                if (dmax != null) {
                    bb.and(fv.decimalValue.loe(dmax));
                }
                break;
            case DATE:
                // Unlike filterByDatePeriod, the end bound here is inclusive (loe).
                final DatePeriod datePeriod = (DatePeriod) value;
                Date begin = datePeriod.getBegin();
                if (begin != null) {
                    bb.and(fv.dateValue.goe(begin));
                }
                Date end = datePeriod.getEnd();
                if (end != null) {
                    bb.and(fv.dateValue.loe(end));
                }
                break;
            case BOOLEAN:
                Boolean booleanValue = (Boolean) value;
                // Unboxed directly, so the value handler is relied on to return a non-null Boolean
                // for this type.
                if (booleanValue) {
                    bb.and(fv.booleanValue.isTrue());
                } else {
                    bb.and(fv.booleanValue.isFalse());
                }
                break;
            case LINKED_ENTITY:
                @SuppressWarnings("unchecked")
                final Collection<Long> linkedEntityIds = (Collection<Long>) value;
                bb.and(fv.linkedEntityId.in(linkedEntityIds));
                break;
            case FILE:
            case IMAGE:
                // File and image fields produce no condition, though the left join added by join()
                // above stays on the query.
                return null;
            default:
                break;
        }
        // The hidden filter is added only when some condition exists and the values are user
        // custom values. Other owners' value tables have no hidden column in this cast.
        if (bb.hasValue() && !canViewHidden && fv instanceof SUserCustomFieldValues) {
            SUserCustomFieldValues ufv = (SUserCustomFieldValues) fv;
            bb.and(ufv.hidden.isFalse());
        }
        // The tsquery is non-null only for the full-text string and dynamic selection cases.
        return Pair.create(bb, tsQuery);
    }

    /**
     * @return Gets the {@link #fieldValues}
     */
    protected Map<CustomField<?, ?, ?>, SBaseFieldValues<?>> getFieldValues() {
        // Returns the live map, so changes by callers affect join() and the projections.
        return fieldValues;
    }

    /**
     * @return Gets the formatter
     */
    protected FormatterImpl getFormatter() {
        // Fetched from the conversion handler once and then reused.
        if (_formatter == null) {
            _formatter = conversionHandler.getFormatter();
        }
        return _formatter;
    }

    /**
     * @return Gets the logger
     */
    protected Logger getLogger() {
        if (logger == null) {
            // Named after the runtime subclass, so log lines show the concrete query type.
            logger = LogManager.getLogger(getClass());
        }
        return logger;
    }

    /**
     * @return The main entity alias
     */
    protected abstract RelationalPath<?> getMainEntityAlias();

    /**
     * Creates the projection and ensures any internal variable needed for it (such as {@link #fieldValues}) has been
     * properly initialized
     * @param totalCount The total query count, if already known
     * @return The projected expression
     */
    protected abstract Expression<P> getProjection(final SQLQuery<?> query, final Integer totalCount);

    /**
     * @return The current session data
     */
    protected SessionData getSessionData() {
        if (sessionData == null) {
            // Taken from InvocationContext on the first call and kept for the life of this object.
            sessionData = InvocationContext.getSessionData();
        }
        return sessionData;
    }

    /**
     * Should initialize the given query template with all joins needed
     * @return An optional list of additional FROM expressions
     */
    protected abstract List<Expression<?>> initializeQuery(final SQLQuery<?> query);

    /**
     * Lazy ensure a given field value join exists, and return its instance
     * @param fvType The field value class
     * @param ownerIdPath The expression that should be used to refer to the entity's id holding the custom field values
     */
    @SuppressWarnings("unchecked")
    protected <T extends SBaseFieldValues<T>> T join(final Class<T> fvType, final Class<? extends SBaseEnumValues<?>> evType, final SQLQuery<?> query, final CustomField<?, ?, ?> customField, final NumberPath<Long> ownerIdPath) {
        // Field values are looked up per custom field. When an alias already exists, no new join
        // is added and the cached alias is returned.
        SBaseFieldValues<?> fv = fieldValues.get(customField);
        if (fv == null) {
            // The alias is the class's simple name without its first character, plus "_" and the
            // field id. For SUserCustomFieldValues and field 12 this gives
            // UserCustomFieldValues_12.
            String alias = fvType.getSimpleName().substring(1) + "_" + customField.getId();
            try {
                // The query type must have a public constructor that takes the alias string.
                // Reflection failures are wrapped in IllegalStateException.
                fv = fvType.getConstructor(String.class).newInstance(alias);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // A left join keeps rows that have no value for this field, with null columns, which
            // the projections then read as absent.
            query.leftJoin(fv).on(fv.ownerId.eq(ownerIdPath).and(fv.fieldId.eq(customField.getId())));
            fieldValues.put(customField, fv);
            // An enum alias is joined for every field type whenever a new field value alias is
            // created, keyed by the field value row's id.
            SBaseEnumValues<?> ev = enumValues.get(customField);

            if (ev == null) {
                String evAlias = evType.getSimpleName().substring(1) + "_" + customField.getId();

                try {
                    ev = evType.getConstructor(String.class).newInstance(evAlias);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                query.leftJoin(ev).on(ev.ownerId.eq(fv.id));
                enumValues.put(customField, ev);
            }

        }
        return (T) fv;
    }

    /**
     * Forces resetting all internal variables, so {@link #ensureQuery()} will always return a brand new instance
     */
    protected void resetQuery() {
        // The maps are cleared along with the query. Otherwise join() would find cached aliases
        // and skip adding them to the new query.
        query = null;
        fieldValues.clear();
        enumValues.clear();
    }

    /**
     * Builds the page instance common for both entities and projections.
     * @param pageRunner A {@link PageRunner} returning the page items for, given the total count, the index of the first
     * result to return, and the maximum results to return.
     * @return A fully built page instance
     */
    private <T> Page<T> buildPage(final PageRunner<T> pageRunner) {
        // Query total count
        ensureQuery();
        // The query is built before counting so that count() has something to clone.
        final ConfigurationAccessor configuration = getSessionData().getConfiguration();
        // Either the parameters or the configuration can switch off counting. totalCount is then
        // null, and the next page is detected by fetching one extra row.
        boolean skipTotalCount = params.isSkipTotalCount() || configuration.isSkipTotalCount();
        final Integer totalCount = skipTotalCount ? null : count();
        List<T> pageItems = new ArrayList<>();

        // Adjust the requested page and page size
        Integer pageSize = params.getPageSize();
        // A null or negative page size becomes 40. A size of 0 is kept, and then no items are
        // queried.
        if (pageSize == null || pageSize < 0) {
            pageSize = 40;
        }
        Integer currentPage = params.getCurrentPage();
        if (currentPage == null || currentPage < 0) {
            currentPage = 0;
        }

        // Limit the page size based on the system configuration
        pageSize = Math.min(pageSize, configuration.getMaxResults());

        // Ensure the current page is not greater than the last
        Integer lastPage = null;
        if (totalCount != null) {
            // Last page index is ceil(total / size) - 1. Total 95 with size 40 gives ceil(2.375) -
            // 1 = 2, and total 0 gives -1, which is raised to 0.
            lastPage = (int) Math.ceil((double) totalCount / pageSize) - 1;
            if (lastPage < 0) {
                lastPage = 0;
            }
            // A requested page past the end is moved back to the last page, so asking for page 9
            // of 3 pages returns page 2.
            if (currentPage > lastPage) {
                currentPage = lastPage;
            }
        }

        boolean hasNextPage = false;
        if (pageSize > 0) {
            try {
                // The offset is page times size. Page 2 with size 40 starts at row 80.
                pageItems = pageRunner.queryPageItems(totalCount, currentPage * pageSize, pageSize);
                if (totalCount == null) {
                    // Without a total the runner fetched up to size + 1 rows. Getting 41 rows for
                    // size 40 means a next page exists, and only the first 40 are kept.
                    hasNextPage = CollectionHelper.size(pageItems) > pageSize;
                    pageItems = pageItems.subList(0, Math.min(pageSize, pageItems.size()));
                } else {
                    // With a total, a next page exists while the current page is before the last
                    // one.
                    hasNextPage = currentPage < lastPage;
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new UnexpectedDataAccessException(e);
            }
        }
        // With page size 0 the page has no items and hasNextPage stays false.
        return new PageImpl<T>(pageItems, pageSize, currentPage, totalCount, hasNextPage);
    }

    private JpaQueryResult doCreateJpaQuery(final Expression<?> projection, final boolean forEntity, final Integer firstResult, Integer maxResults) {
        ensureQuery();

        // select replaces any projection set by an earlier run on the shared query.
        query.select(projection);

        // Apply first result and maximum results, respecting the configured max results
        if (firstResult != null) {
            query.offset(firstResult);
        }
        // The configured max results bounds every run. A request for 41 with a cap of 1000 stays
        // 41, and a null request becomes 1000.
        int maxFromConfig = InvocationContext.getSessionData().getConfiguration().getMaxResults();
        if (maxResults == null || maxResults > maxFromConfig) {
            maxResults = maxFromConfig;
        }

        query.limit(maxResults);

        // The SQL is rendered here, after the select and limits, so the string and its bindings
        // match what is executed.
        final SQLBindings sql = query.getSQL();
        EntityManager entityManager = rawEntityManagerHandler.getEntityManager();

        final Query jpaQuery;
        // Entity queries pass entityType so the EntityManager maps result rows to entities. Other
        // queries return raw rows.
        if (forEntity) {
            jpaQuery = entityManager.createNativeQuery(sql.getSQL(), entityType);
        } else {
            jpaQuery = entityManager.createNativeQuery(sql.getSQL());
        }
        int param = 0;
        for (Object binding : sql.getNullFriendlyBindings()) {
            // Enum bindings are sent as their name(), and JPA positional parameters are numbered
            // from 1, in the order Querydsl rendered them.
            if (binding instanceof Enum) {
                binding = ((Enum<?>) binding).name();
            }
            param++;
            jpaQuery.setParameter(param, binding);
        }
        // The projection is kept with the query so that the results can later be converted through
        // a FactoryExpression.
        return new JpaQueryResult(jpaQuery, sql, projection);
    }

    private <R> List<R> doList(final JpaQueryResult result) {
        final Query jpaQuery = result.getJpaQuery();
        try {
            @SuppressWarnings("unchecked")
            List<?> list = jpaQuery.getResultList();
            // Rows are converted through the projection's factory when it has one, and returned as
            // they are otherwise.
            return result.applyToList(list);
        } catch (RuntimeException e) {
            final SQLBindings sql = result.getSqlBindings();
            getLogger().error("Error executing page items query: ["
                    + sql.getSQL() + "] with bind parameters: "
                    + sql.getNullFriendlyBindings());
            throw e;
        }
    }

    /**
     * @param u The main entity query type
     * @param value The query value
     * @param canViewHidden Indicate if can view hidden address
     * @return The query condition along with the full text query for an address query field
     */
    private Pair<BooleanBuilder, STsQuery> getAddressFieldQueryCondition(final SUsers u, final AddressFieldValueForSearchDTO value, final boolean canViewHidden, SAddresses a) {
        // A blank value or a missing sub-field returns null. The caller treats null as no filter.
        final String stringValue = StringHelper.trimToNull(value.getStringValue());
        final AddressQueryField addressField = value.getAddressField();
        if (stringValue != null && addressField != null) {
            // When an address alias is given, the condition applies to it directly. Otherwise an
            // EXISTS over the user's addresses is built with the static alias.
            final boolean specificAddress = a != null;
            if (!specificAddress) {
                a = SAddresses.address;
            }
            TsVectorPath tsVector = null;
            Predicate condition = null;
            switch (addressField) {
                case ADDRESS:
                    tsVector = a.addressTsvector;
                    break;
                case NEIGHBORHOOD:
                    tsVector = a.neighborhoodTsvector;
                    break;
                case PO_BOX:
                    // PO box and zip compare normalized values: non-word characters are removed
                    // and the rest lowercased. For example, "AB-12 3" becomes "ab123".
                    condition = a.normalizedPoBox.eq(stringValue.replaceAll("\\W", "").toLowerCase());
                    break;
                case ZIP:
                    condition = a.normalizedZip.eq(stringValue.replaceAll("\\W", "").toLowerCase());
                    break;
                case CITY:
                    tsVector = a.cityTsvector;
                    break;
                case REGION:
                    tsVector = a.regionTsvector;
                    break;
                case COUNTRY:
                    // Country is compared after uppercasing the searched value.
                    condition = a.country.eq(stringValue.toUpperCase());
                    break;
            }
            STsQuery tsQuery = null;
            // Address, neighborhood, city and region use their own tsvector columns, with a
            // tsquery named after the sub-field.
            if (tsVector != null) {
                tsQuery = STsQuery.of("query_address_" + addressField.name(), stringValue);
                condition = tsVector.matches(tsQuery);
            }
            // A sub-field that sets neither a tsvector nor a condition yields a pair of two nulls,
            // which adds nothing.
            if (condition == null) {
                return Pair.create(null, null);
            }
            BooleanBuilder bb;
            if (specificAddress) {
                bb = new BooleanBuilder(condition);
            } else {
                bb = new BooleanBuilder(new SQLQuery<>().from(a)
                        .where(a.userId.eq(u.id), canViewHidden ? a.id.isNotNull() : a.hidden.isFalse(), condition).exists());
            }
            return Pair.create(bb, tsQuery);
        } else {
            return null;
        }
    }

    /**
     * Gets a condition for a basic profile field
     * @param u The main entity query type
     * @param value The query value
     * @param a The address alias
     * @return A boolean builder condition
     */
    private Pair<BooleanBuilder, STsQuery> getBasicFieldQueryCondition(final SUsers u, final BasicProfileFieldValueForSearchDTO value, final boolean canViewHidden, SAddresses a) {
        final BasicProfileField field = value.getField();
        final BooleanBuilder bb = new BooleanBuilder();
        final String stringValue = StringHelper.trimToNull(value.getStringValue());
        STsQuery tsQuery = null;
        // The tsquery variable name includes the field name, so it does not clash with custom
        // field or address tsqueries.
        String tsQueryVar = "query_basic_" + field.name();
        switch (field) {
            case FULL_NAME:
                if (stringValue != null) {
                    tsQuery = STsQuery.of(tsQueryVar, stringValue);
                    bb.and(u.nameTsVector.matches(tsQuery));
                }
                break;
            case LOGIN_NAME:
                if (stringValue != null) {
                    bb.and(u.username.equalsIgnoreCase(stringValue));
                }
                break;
            case EMAIL:
                if (stringValue != null) {
                    if (canViewHidden) {
                        bb.and(u.email.equalsIgnoreCase(stringValue));
                    } else {
                        // Without the permission, users who hide their email cannot be found by
                        // it.
                        bb.and(u.userHideEmail.isFalse()).and(u.email.equalsIgnoreCase(stringValue));
                    }
                }
                break;
            case PHONE:
                if (stringValue != null) {
                    final String normalizedNumber = phoneService.normalizeNumber(getSessionData().getConfiguration(), stringValue);
                    // A number that cannot be normalized adds u.id.isNull(), as the account number
                    // case below does when numbers are disabled.
                    if (normalizedNumber == null) {
                        bb.and(u.id.isNull());
                    } else {
                        final SPhones p = SPhones.phones;
                        bb.and(new SQLQuery<>().from(p).where(p.userId.eq(u.id), canViewHidden ? p.id.isNotNull() : p.hidden.isFalse(), p.normalizedNumber.eq(normalizedNumber)).exists());
                    }
                }
                break;
            case ADDRESS:
                if (stringValue != null) {
                    tsQuery = STsQuery.of(tsQueryVar, stringValue);
                    // With a given address alias, the full tsvector of that alias is matched.
                    // Otherwise the static alias is used in a correlated EXISTS.
                    if (a != null) {
                        bb.and(a.fullTsvector.matches(tsQuery));
                    } else {
                        a = SAddresses.address;
                        bb.and(new SQLQuery<>().from(a).where(a.userId.eq(u.id), canViewHidden ? a.id.isNotNull() : a.hidden.isFalse(), a.fullTsvector.matches(tsQuery)).exists());
                    }

                }
                break;
            case ACCOUNT_NUMBER:
                if (stringValue != null) {
                    final AccountNumberConfiguration accountNumberConfiguration = getSessionData().getConfiguration().getAccountNumberConfiguration();
                    if (accountNumberConfiguration != null && accountNumberConfiguration.isEnabled()) {
                        // The configured mask is stripped before the case-insensitive comparison
                        // with the stored account number.
                        final String accountNumber = MaskHelper.removeMask(accountNumberConfiguration.getMask(), stringValue);
                        final SAccounts ac = SAccounts.accounts;
                        bb.and(new SQLQuery<>().from(ac).where(ac.userId.eq(u.id), ac.number.equalsIgnoreCase(accountNumber)).exists());
                    } else {
                        // Account numbers are not enabled, so no user matches
                        bb.and(u.id.isNull());
                    }
                }
                break;
            case IMAGE:
                Boolean booleanValue = value.getBooleanValue();
                // A boolean value takes precedence. Otherwise the string is parsed, where only
                // "true" in any case gives true, so "yes" becomes false and selects users without
                // an image.
                if (booleanValue == null && stringValue != null) {
                    booleanValue = Boolean.parseBoolean(stringValue);
                }
                if (booleanValue != null) {
                    final SStoredFiles storedFiles = SStoredFiles.storedFiles;
                    SQLQuery<?> subQuery = new SQLQuery<>().from(storedFiles).where(storedFiles.userId.eq(u.id), storedFiles.nature.eq(StoredFileNature.USER_IMAGE));
                    // Users are filtered by whether any stored file of the user-image nature
                    // exists.
                    bb.and(booleanValue ? subQuery.exists() : subQuery.notExists());
                }
                break;
        }
        // The builder may be empty, for example when the value is blank, and the caller checks
        // hasValue before using it.
        return Pair.create(bb, tsQuery);
    }

    /**
     * Extending classes should implement projections using the provided field value alias
     */
    protected abstract class BaseProjection extends CustomProjection<P> {
        /**
         * Columns are registered with add and read back with get. Any value read in a build method
         * must therefore have been added when the projection was defined.
         */
        private static final long serialVersionUID = 1L;

        public BaseProjection() {
            // The outer query's projection type becomes the type this projection builds.
            super(projectionType);
        }

        protected void addAddress(final SAddresses a, final SContactInfos ci, final List<ContactInfoField> projectedContactInfoFields) {
            add(a.id, a.name, a.addressLine1, a.addressLine2, a.city, a.country, a.neighborhood, a.poBox, a.region, a.zip, a.defaultAddress, a.hidden, a.located, a.latitude, a.longitude, a.street, a.buildingNumber, a.complement);
            // Contact info columns, and their custom fields, are added only when a contact info
            // alias is given.
            if (ci != null) {
                add(ci.id, ci.email, ci.mobilePhone, ci.landLinePhone, ci.landLineExtension);
                for (ContactInfoField customField : CollectionHelper.orEmpty(projectedContactInfoFields)) {
                    // Each contact info field must already be joined through join(), since
                    // addCustomFieldValue reads its alias from fieldValues.
                    addCustomFieldValue(customField);
                }
            }
        }

        protected void addCustomFieldValue(final CustomField<?, ?, ?> customField) {
            // join() must have run for this field, or the map has no alias for it.
            final SBaseFieldValues<?> fv = fieldValues.get(customField);
            add(fv.id);
            // The hidden flag is projected only for user custom values, matching the check in
            // getCustomFieldValue.
            if (fv instanceof SUserCustomFieldValues) {
                add(((SUserCustomFieldValues) fv).hidden);
            }
            switch (customField.getType()) {
                case STRING:
                case URL:
                    add(fv.stringValue);
                    break;
                case TEXT:
                    add(fv.textValue);
                    break;
                case RICH_TEXT:
                    add(fv.richTextValue);
                    break;
                // Single selection reads its possible value id from the enum alias. Multi
                // selection adds only the id, and hidden where present, because
                // getCustomFieldValue returns null for it.
                case SINGLE_SELECTION:
                    SBaseEnumValues<?> ev = enumValues.get(customField);
                    add(ev.possibleValueId);
                    break;
                // Dynamic selection projects both string and text values; getCustomFieldValue uses
                // the string as the text when the text is null.
                case DYNAMIC_SELECTION:
                    add(fv.stringValue);
                    add(fv.textValue);
                    break;
                case INTEGER:
                    add(fv.integerValue);
                    break;
                case DECIMAL:
                    add(fv.decimalValue);
                    break;
                case DATE:
                    add(fv.dateValue);
                    break;
                case BOOLEAN:
                    add(fv.booleanValue);
                    break;
                case LINKED_ENTITY:
                    add(fv.linkedEntityId);
                    break;
                default:
                    break;
            }
        }

        protected void addImage(final SStoredFiles storedFile) {
            add(storedFile.id, storedFile.name, storedFile.convertedToJpeg, storedFile.contentType, storedFile.width, storedFile.height, storedFile.length, storedFile.urlKey, storedFile.lastModified);
        }

        protected void addUser(final SUsers u) {
            add(u.id, u.displayForManagers, u.displayForOthers, u.shortDisplay, u.brokerIds);
        }

        protected UserAddressVO buildAddress(SAddresses a, Long groupId, NumberExpression<BigDecimal> distance, DistanceUnit distanceUnit, List<ContactInfoField> contactInfoFields, SContactInfos ci) {
            // A null address id means the left join found no address row, so null is returned.
            Long addressId = get(a.id);
            UserAddressVO address = null;
            if (addressId != null) {
                address = new UserAddressVO();
                // The group's configuration decides which address fields are copied. Fields that
                // are not enabled stay unset on the result.
                Group group = rawEntityManagerHandler.find(Group.class, groupId);
                ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
                Set<AddressFields> fields = configuration.getAddressConfiguration().getEnabledAddressFields();
                address.setId(get(a.id));
                address.setName(get(a.name));
                if (fields.contains(AddressFields.ADDRESS_LINE_1)) {
                    address.setAddressLine1(get(a.addressLine1));
                }
                if (fields.contains(AddressFields.ADDRESS_LINE_2)) {
                    address.setAddressLine2(get(a.addressLine2));
                }
                if (fields.contains(AddressFields.CITY)) {
                    address.setCity(get(a.city));
                }
                if (fields.contains(AddressFields.COUNTRY)) {
                    address.setCountry(get(a.country));
                }
                if (fields.contains(AddressFields.NEIGHBORHOOD)) {
                    address.setNeighborhood(get(a.neighborhood));
                }
                if (fields.contains(AddressFields.PO_BOX)) {
                    address.setPoBox(get(a.poBox));
                }
                if (fields.contains(AddressFields.REGION)) {
                    address.setRegion(get(a.region));
                }
                if (fields.contains(AddressFields.ZIP)) {
                    address.setZip(get(a.zip));
                }
                if (fields.contains(AddressFields.STREET)) {
                    address.setStreet(get(a.street));
                }
                if (fields.contains(AddressFields.BUILDING_NUMBER)) {
                    address.setBuildingNumber(get(a.buildingNumber));
                }
                if (fields.contains(AddressFields.COMPLEMENT)) {
                    address.setComplement(get(a.complement));
                }
                // Null flags become false.
                address.setDefaultAddress(Boolean.TRUE.equals(get(a.defaultAddress)));
                address.setHidden(Boolean.TRUE.equals(get(a.hidden)));
                address.setLocated(Boolean.TRUE.equals(get(a.located)));
                address.setLocation(ModelHelper.latLong(get(a.latitude), get(a.longitude)));
                if (distance != null) {
                    // The distance expression yields meters, which are converted to the requested
                    // unit.
                    BigDecimal meters = get(distance);
                    address.setCurrentDistance(distanceUnit.fromMeters(meters.doubleValue()));
                }
                // Contact info is built only when its row exists. Custom values that come back
                // null are left out of the list.
                if (ci != null && get(ci.id) != null) {
                    AddressContactInfoVO contactInfo = new AddressContactInfoVO();
                    address.setContactInfo(contactInfo);
                    contactInfo.setEmail(get(ci.email));
                    contactInfo.setMobilePhone(get(ci.mobilePhone));
                    contactInfo.setLandLinePhone(get(ci.landLinePhone));
                    contactInfo.setLandLineExtension(get(ci.landLineExtension));
                    if (CollectionHelper.isNotEmpty(contactInfoFields)) {
                        List<CustomFieldValueVO> customValues = new ArrayList<CustomFieldValueVO>();
                        contactInfo.setCustomValues(customValues);
                        for (ContactInfoField customField : contactInfoFields) {
                            CustomFieldValueVO fieldValue = getCustomFieldValue(ContactInfoFieldValue.class, customField);
                            if (fieldValue != null) {
                                customValues.add(fieldValue);
                            }
                        }
                    }
                }

            }
            return address;
        }

        /**
         * Creates a {@link CustomFieldValueVO} for given custom field, ignoring hidden values
         */
        @SuppressWarnings("unchecked")
        protected <V extends CustomFieldValue<CF, C, PV, O>, CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, O extends SimpleEntity> CustomFieldValueVO getCustomFieldValue(
                final Class<V> valueClass, final CF customField) {
            // canViewHidden is false, so hidden user custom values give null.
            return getCustomFieldValue(valueClass, customField, false);
        }

        @SuppressWarnings("unchecked")
        protected <V extends CustomFieldValue<CF, C, PV, O>, CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>, O extends SimpleEntity> CustomFieldValueVO getCustomFieldValue(
                final Class<V> valueClass, final CF customField, boolean canViewHidden) {
            final SBaseFieldValues<?> fv = fieldValues.get(customField);
            // Only user custom values carry a hidden flag. A hidden value returns null when the
            // caller may not view hidden fields.
            if (!canViewHidden && fv instanceof SUserCustomFieldValues) {
                Boolean hidden = get(((SUserCustomFieldValues) fv).hidden);
                if (Boolean.TRUE.equals(hidden)) {
                    // Hidden values are not returned when not allowed to view hidden fields
                    return null;
                }
            }
            // An entity value instance is filled and then converted, so the usual conversion to
            // CustomFieldValueVO applies.
            V fieldValue = ClassHelper.instantiate(valueClass);
            fieldValue.setField(customField);
            switch (customField.getType()) {
                case STRING:
                case URL:
                    final String stringValue = get(fv.stringValue);
                    if (stringValue == null) {
                        return null;
                    }
                    fieldValue.setStringValue(stringValue);
                    break;
                case TEXT:
                    final String textValue = get(fv.textValue);
                    if (textValue == null) {
                        return null;
                    }
                    fieldValue.setTextValue(textValue);
                    break;
                case RICH_TEXT:
                    final String richTextValue = get(fv.richTextValue);
                    if (richTextValue == null) {
                        return null;
                    }
                    fieldValue.setRichTextValue(richTextValue);
                    break;
                // The possible value entity is loaded by id and set as the only enumerated value.
                case SINGLE_SELECTION:
                    final SBaseEnumValues<?> ev = enumValues.get(customField);
                    final Long possibleValueId = get(ev.possibleValueId);
                    if (possibleValueId == null) {
                        return null;
                    }
                    final PV possibleValue = rawEntityManagerHandler.find(customField.getPossibleValueClass(), possibleValueId);
                    fieldValue.setEnumeratedValues(Collections.singleton(possibleValue));
                    break;
                // Multi selection, file and image values are not built from projected columns and
                // give null.
                case MULTI_SELECTION:
                case FILE:
                case IMAGE:
                    return null;
                case DYNAMIC_SELECTION:
                    final String stringVal = get(fv.stringValue);
                    // The text defaults to the string value when it is null. A null string value
                    // gives null for the whole field.
                    final String textVal = ObjectHelper.defaultValue(get(fv.textValue), stringVal);
                    if (stringVal == null) {
                        return null;
                    }
                    fieldValue.setStringValue(stringVal);
                    fieldValue.setTextValue(textVal);
                    break;
                case INTEGER:
                    final Integer integerValue = get(fv.integerValue);
                    if (integerValue == null) {
                        return null;
                    }
                    fieldValue.setIntegerValue(integerValue);
                    break;
                case DECIMAL:
                    final BigDecimal decimalValue = get(fv.decimalValue);
                    if (decimalValue == null) {
                        return null;
                    }
                    fieldValue.setDecimalValue(decimalValue);
                    break;
                case DATE:
                    final Date date = get(fv.dateValue);
                    if (date == null) {
                        return null;
                    }
                    fieldValue.setDateValue(DateWrapper.instance(date));
                    break;
                case BOOLEAN:
                    final Boolean booleanValue = get(fv.booleanValue);
                    if (booleanValue == null) {
                        return null;
                    }
                    fieldValue.setBooleanValue(booleanValue);
                    break;
                case LINKED_ENTITY:
                    final Long linkedEntityId = get(fv.linkedEntityId);
                    if (linkedEntityId == null) {
                        return null;
                    }
                    fieldValue.setLinkedEntityId(linkedEntityId);
                    break;
            }
            // The id comes from the projected field value row, since the instantiated entity has
            // none.
            final CustomFieldValueVO fieldValueVO = conversionHandler.convert(CustomFieldValueVO.class, fieldValue);
            fieldValueVO.setId(get(fv.id));

            // Types that are not enumerated get null enumerated values on the result.
            if (!customField.getType().isEnumerated()) {
                fieldValueVO.setEnumeratedValues(null);
            }

            return fieldValueVO;
        }

        protected ImageVO getImage(SStoredFiles sf) {
            // A null file id means no image row joined, so null is returned.
            final Long imageId = get(sf.id);
            if (imageId != null) {
                ImageVO image = new ImageVO();
                image.setId(imageId);
                image.setName(get(sf.name));
                image.setConvertedToJpeg(get(sf.convertedToJpeg));
                image.setContentType(get(sf.contentType));
                image.setWidth(get(sf.width));
                image.setHeight(get(sf.height));
                image.setLength(get(sf.length));
                // The image key is derived from the stored url key together with the width, height
                // and content type read above.
                image.setKey(ImageVOConverter.getKey(get(sf.urlKey), image.getWidth(), image.getHeight(), image.getContentType()));
                final Date lastModified = get(sf.lastModified);
                image.setLastModified(conversionHandler.toDateTime(lastModified));
                // lastModified is dereferenced directly, so rows with an image id are expected to
                // carry a modification date.
                image.setLastModifiedInMillis(String.valueOf(lastModified.getTime()));
                return image;
            } else {
                return null;
            }
        }

        protected <VO extends UserVO> VO getUserVO(final Class<VO> type, SUsers u, SStoredFiles storedFile) {
            // The image is read only when a stored file alias is given; otherwise the user value
            // object gets null.
            return userService.toUserVO(type, getSessionData(), get(u.id), get(u.displayForManagers), get(u.displayForOthers), get(u.shortDisplay), get(u.brokerIds), (storedFile == null) ? null : getImage(storedFile));
        }
    }

    /**
     * Any extending class should iterate the query to produce page items
     */
    private interface PageRunner<T> {
        /**
         * totalCount is null when counting was skipped. Runners then treat maxResults as one above
         * the page size, which buildPage uses to detect a next page.
         */
        List<T> queryPageItems(Integer totalCount, int firstResult, int maxResults);
    }

    /**
     * Action to be executed on a {@link SQLQuery} instance
     */
    protected interface SQLQueryAction<T> {
        T execute(SQLQuery<?> query);
    }

    /**
     * Query result for JPA queries.
     * Must be applied to ensure entity/projection conversion
     */
    protected static class JpaQueryResult {
        /**
         * Holds the executable JPA query, the SQL and bindings it was built from (for error logs),
         * and the projection (for converting rows).
         */
        private Query jpaQuery;
        private SQLBindings sqlBindings;
        private Expression<?> projection;

        public JpaQueryResult(final Query jpaQuery, final SQLBindings sqlBindings, final Expression<?> projection) {
            this.jpaQuery = jpaQuery;
            this.sqlBindings = sqlBindings;
            this.projection = projection;
        }

        /**
         * @param list the query result list
         * @return The converted list
         */
        @SuppressWarnings("unchecked")
        public <R> List<R> applyToList(List<?> list) {
            // A null or empty list becomes an immutable empty list.
            if (CollectionHelper.isEmpty(list)) {
                return Collections.emptyList();
            }
            // Only factory projections convert rows. Entity, id and count results are returned as
            // the query gave them.
            if (projection instanceof FactoryExpression) {
                @SuppressWarnings("rawtypes")
                Stream<R> stream = (Stream) list.stream().map(this::applyProjection);
                list = stream.collect(Collectors.toList());
            }
            return (List<R>) list;
        }

        /**
         * @param object The query object result
         * @return The converted result
         */
        @SuppressWarnings("unchecked")
        public <R> R applyToObject(Object object) {
            // Same rule as applyToList, for a single row.
            if (projection instanceof FactoryExpression) {
                return applyProjection(object);
            }
            return (R) object;
        }

        public Query getJpaQuery() {
            return jpaQuery;
        }

        public Expression<?> getProjection() {
            return projection;
        }

        public SQLBindings getSqlBindings() {
            return sqlBindings;
        }

        /**
         * Applies the projection to a query element
         */
        private <R> R applyProjection(final Object object) {
            @SuppressWarnings("unchecked")
            final FactoryExpression<R> proj = (FactoryExpression<R>) projection;
            Object[] row;
            // Native rows arrive as Object[] or a Collection. Any other shape, such as a bare
            // scalar, raises IllegalStateException.
            if (object instanceof Object[]) {
                row = (Object[]) object;
            } else if (object instanceof Collection) {
                row = ((Collection<?>) object).toArray();
            } else {
                throw new IllegalStateException("Cannot extract Object[] from " + object);
            }
            // The factory builds the result from the row's values in column order.
            return proj.newInstance(row);
        }
    }

}
