/*
 * Builds a PostgreSQL user search with QueryDSL SQL. initializeQuery reads the query parameters
 * and the session, creates fresh table aliases, adds joins for the profile fields to be shown, and
 * adds every filter. The inner projection then picks the columns to select and turns each result
 * row into a user VO. The projection, the ordering and the filters all read the alias fields and
 * field lists set by initializeQuery, so that method must run before any of them. resetQuery nulls
 * most aliases and clears the enum alias maps, while the group caches live for the whole instance.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.system.ConfigurationGuestProfileField;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QProductUserProfileField;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorExpression;
import org.alnovel.impl.sql.postgresql.querytypes.SAcceptedAgreements;
import org.alnovel.impl.sql.postgresql.querytypes.SAccounts;
import org.alnovel.impl.sql.postgresql.querytypes.SAddresses;
import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;
import org.alnovel.impl.sql.postgresql.querytypes.SContactInfoEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SContactInfoFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SContactInfos;
import org.alnovel.impl.sql.postgresql.querytypes.SContacts;
import org.alnovel.impl.sql.postgresql.querytypes.SGeography;
import org.alnovel.impl.sql.postgresql.querytypes.SGroups;
import org.alnovel.impl.sql.postgresql.querytypes.SPhones;
import org.alnovel.impl.sql.postgresql.querytypes.SProducts;
import org.alnovel.impl.sql.postgresql.querytypes.SStoredFiles;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.impl.sql.postgresql.querytypes.SUserCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SUserEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.sql.postgresql.querytypes.SUsersProducts;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ContactInfoFieldServiceLocal;
import org.alnovel.impl.users.GroupList;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.users.UserProductsQueryResult;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.ContactInfoNature;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.AbstractUserQuery;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Common native query for users
 */
public abstract class AbstractUserNativeQuery<Q extends AbstractUserQuery, P extends UserWithFieldsVO> extends NativeQuery<Q, User, P> {

    /**
     * The user profile fields that can be seen by the logged user
     */
    protected List<ProfileField> visibleProfileFields;
    /**
     * Fields configured for the user list, in display order; an empty list when the parameters ask
     * to ignore them. It drives both the ordering and how instantiate fills the VO, so its order
     * matters for sort keys and for the order of custom values.
     */
    protected List<ProfileField> profileFieldsInList;

    /**
     * The fields actually to be returned (the intersection of {@link #profileFieldsInList} and visibleProfileFields
     */
    protected Set<ProfileField> projectedProfileFields;
    /**
     * Contact info fields projected together with the address; an empty list when no address is
     * joined, so later loops over it do nothing.
     */
    protected List<ContactInfoField> projectedAddressContactInfoFields;

    /**
     * Whether the logged user can see hidden values
     */
    protected boolean canViewHidden;

    /**
     * Whether only the brokered users of the current user are being returned
     */
    protected boolean myBrokered;
    /**
     * Computed in initializeQuery from myBrokered; it decides whether the group id and the group
     * set id are selected and converted.
     */
    protected GroupVisibility groupVisibility;

    /**
     * Lazily created cache of converted groups keyed by id, filled row by row in instantiate;
     * resetQuery does not clear it, so it is kept across queries of this instance.
     */
    private Map<Long, GroupVO> cachedGroupVOs;
    private Map<Long, GroupSetVO> cachedGroupSetVOs;

    // Initialized in each query
    protected SUsers u;
    protected SStoredFiles i;
    /**
     * Main group alias (inner joined) and group set alias (left joined through the group's group
     * set id).
     */
    protected SGroups g, gs;
    protected SProducts p;
    protected SUsersProducts up;
    /**
     * Main broker alias; non-null only when the main broker was requested, and the projection
     * tests it for null to decide whether to select and build the broker.
     */
    protected SUsers bk;
    /**
     * Assigned only when the PHONE field is projected; the projection reads its normalized number.
     */
    protected SPhones ph;
    /**
     * Assigned only when ACCOUNT_NUMBER is projected and handlesAccountJoin() returns false; a
     * subclass that handles the join must set it itself, since the projection reads its number.
     */
    protected SAccounts acct;
    // User single selection enum values, indexed by their owner field
    protected Map<UserCustomField, SUserEnumValues> enumValues = new HashMap<UserCustomField, SUserEnumValues>();
    // Contact info single selection enum values, indexed by their owner field
    protected Map<ContactInfoField, SContactInfoEnumValues> contactInfoEnumValues = new HashMap<ContactInfoField, SContactInfoEnumValues>();
    /**
     * Brokering alias used for the main broker join; the brokers filter uses its own alias named
     * bn1 so the two don't clash.
     */
    protected SBrokerings bn;
    /**
     * Geography point of the searched location; set only when the distance parameter is valid.
     */
    protected SGeography geo;
    protected SAddresses addr;
    protected SContactInfos ci;
    /**
     * Distance from the joined address to the searched point; non-null only when both an address
     * join and a distance search are present, and the projection selects it only then.
     */
    protected NumberExpression<BigDecimal> distance;
    /**
     * Non-null only when the keywords are not blank; its presence triggers the full-text filter at
     * the end of initializeQuery.
     */
    protected STsQuery q;
    /**
     * Starts empty and is replaced by the expression returned from the keyword handling, which
     * adds the searchable profile fields.
     */
    protected TsVectorExpression tsvectors;

    // Set by injection
    @Autowired
    protected UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    protected ContactInfoFieldServiceLocal contactInfoFieldService;
    @Autowired
    protected ProductServiceLocal productService;

    /**
     * User is passed as the main entity type; the projection type and parameters come from the
     * subclass.
     */
    public AbstractUserNativeQuery(final Class<P> projectionType, final Q params) {
        super(User.class, projectionType, params);
    }

    public List<ProfileField> getProfileFieldsInList() {
        return profileFieldsInList;
    }

    /**
     * Without a network in the session only users with no network match; otherwise only users of
     * that network match.
     */
    protected void addNetworkFilter(final SQLQuery<?> query, final SessionData sessionData) {
        Network network = sessionData.getNetwork();
        if (network == null) {
            query.where(u.networkId.isNull());
        } else {
            query.where(u.networkId.eq(network.getId()));
        }
    }

    /**
     * With no list fields it sorts by one display column, picked by canViewHidden and with nulls
     * last. Otherwise each list field adds one more sort key in list order. For example, [EMAIL,
     * FULL_NAME, integer custom field] sorts by email, then name, then the integer value. It
     * relies on canViewHidden and profileFieldsInList set by initializeQuery.
     */
    protected void applyAlphabeticOrderBy(final SQLQuery<?> query, final boolean descending) {
        if (CollectionHelper.isEmpty(profileFieldsInList)) {
            StringPath display = (canViewHidden ? u.displayForManagers : u.displayForOthers);
            query.orderBy(descending ? display.desc().nullsLast() : display.asc().nullsLast());
        } else {
            boolean nameAdded = false;
            for (ProfileField profileField : profileFieldsInList) {
                if (profileField instanceof BasicProfileField) {
                    switch ((BasicProfileField) profileField) {
                        case LOGIN_NAME:
                            query.orderBy(descending ? u.username.desc() : u.username.asc());
                            break;
                        case EMAIL:
                            query.orderBy(descending ? u.email.desc() : u.email.asc());
                            break;
                        // Every other basic field (FULL_NAME, PHONE, ACCOUNT_NUMBER and so on)
                        // sorts by name. For example, [PHONE, FULL_NAME] yields a single name key
                        // thanks to nameAdded.
                        default:
                            if (!nameAdded) {
                                // The name may be added only once, regardless of being visible or not
                                query.orderBy(descending ? u.name.desc() : u.name.asc());
                                nameAdded = true;
                            }
                            break;
                    }
                } else if (profileField instanceof UserCustomField) {
                    UserCustomField customField = (UserCustomField) profileField;
                    if (customField.getType().isEnumerated() || customField.getType() == CustomFieldType.LINKED_ENTITY) {
                        // Enumerated / linked entity custom fields don't support order
                        continue;
                    }
                    // Joins this field's value table to the user so that its typed value columns
                    // can be used as sort keys.
                    SUserCustomFieldValues fv = join(SUserCustomFieldValues.class, SUserEnumValues.class, query, customField, u.id);
                    switch (customField.getType()) {
                        case TEXT:
                        case DYNAMIC_SELECTION:
                        case RICH_TEXT:
                            query.orderBy(descending ? fv.textValue.desc() : fv.textValue.asc());
                            break;
                        case INTEGER:
                            query.orderBy(descending ? fv.integerValue.desc() : fv.integerValue.asc());
                            break;
                        case DECIMAL:
                            query.orderBy(descending ? fv.decimalValue.desc() : fv.decimalValue.asc());
                            break;
                        case DATE:
                            query.orderBy(descending ? fv.dateValue.desc() : fv.dateValue.asc());
                            break;
                        case BOOLEAN:
                            query.orderBy(descending ? fv.booleanValue.desc() : fv.booleanValue.asc());
                            break;
                        // Any other field type sorts by the string value column.
                        default:
                            query.orderBy(descending ? fv.stringValue.desc() : fv.stringValue.asc());
                            break;
                    }
                }
            }
        }
    }

    /**
     * Overridable hook; this default ignores the query and the session and only flattens the
     * groups from the parameters.
     */
    protected Set<Group> getGroupsFilter(final SQLQuery<?> query, final SessionData sessionData) {
        return groupsHandler.flattenVOs(params.getGroups());
    }

    @Override
    protected RelationalPath<?> getMainEntityAlias() {
        return u;
    }

    protected ProfileFieldSearchContext getProfileFieldsContext(final boolean filter) {
        // true selects the filter context, used for profile field filters; false selects the
        // keywords context, used for full-text search.
        return filter ? ProfileFieldSearchContext.USER_FILTER : ProfileFieldSearchContext.USER_KEYWORDS;
    }

    /**
     * Override to return true if the query uses LEFT JOIN to account by itself
     */
    protected boolean handlesAccountJoin() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<Expression<?>> initializeQuery(final SQLQuery<?> query) {
        // Extra FROM sources (tsqueries and the geography point) that are returned to the caller,
        // which adds them to the query.
        List<Expression<?>> additionalFrom = new ArrayList<Expression<?>>();
        SessionData sessionData = getSessionData();
        // Computed first because the group visibility below depends on it.
        myBrokered = isMyBrokered(sessionData);
        BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        User loggedUser = loggedBasicUser == null ? null : loggedBasicUser.getUser();
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        groupVisibility = groupsHandler.getGroupVisibility(myBrokered);

        // Guests see only the profile fields marked visible in the guest configuration; logged
        // users see the fields marked visible for their product.
        if (sessionData.isGuest()) {
            visibleProfileFields = new ArrayList<>();
            Collection<ConfigurationGuestProfileField> guestProfileFields = configuration.getGuestProfileFields();
            for (ConfigurationGuestProfileField guestProfileField : guestProfileFields) {
                if (guestProfileField.isVisible()) {
                    visibleProfileFields.add(guestProfileField.getProfileField());
                }
            }
        } else {
            visibleProfileFields = profileFieldHandler.getMatchingFields(sessionData.getProducts().product().getUserProfileFields(), QProductUserProfileField.productUserProfileField.visible);
        }

        if (params.isIgnoreProfileFieldsInList()) {
            profileFieldsInList = Collections.emptyList();
        } else {
            profileFieldsInList = resolveProfileFieldsInList();
        }
        // Intersection of the list fields and the visible fields. For example, list [EMAIL, PHONE]
        // with visible [EMAIL] gives {EMAIL}. Being a HashSet, the join loop below does not follow
        // list order.
        projectedProfileFields = new HashSet<>(profileFieldsInList);
        projectedProfileFields.retainAll(visibleProfileFields);

        canViewHidden = sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);
        // New aliases are created on each call, so nothing from a previous query is reused.
        u = new SUsers("u");
        g = new SGroups("g");
        gs = new SGroups("gs");
        p = new SProducts("p");
        up = new SUsersProducts("up");
        i = new SStoredFiles("i");
        // Blank or null keywords become null, which skips the tsquery and the full-text filter
        // entirely.
        String keywords = StringHelper.trimToNull(params.getKeywords());
        if (keywords != null) {
            q = STsQuery.of("query", keywords);
            additionalFrom.add(q);
            tsvectors = TsVectorExpression.empty();
        }
        DistanceDTO distance = params.getDistance();
        // Distance search only runs when the distance parameter is valid; geo and the distance
        // filter depend on this flag.
        boolean byDistance = ModelHelper.isValid(distance);
        if (byDistance) {
            LatLongDTO location = distance.getLocation();
            geo = new SGeography("geo", location.getLatitude(), location.getLongitude());
            additionalFrom.add(geo);
        }

        // The inner join drops users without a group; the left joins keep users without a group
        // set or an image.
        query.from(u)
                .innerJoin(g).on(u.userGroupId.eq(g.id))
                .leftJoin(gs).on(g.groupSetId.eq(gs.id))
                .leftJoin(i).on(u.imageId.eq(i.id));

        // Add joins for the selected profile fields
        for (ProfileField profileField : projectedProfileFields) {
            if (profileField instanceof BasicProfileField) {
                switch ((BasicProfileField) profileField) {
                    // The correlated subquery picks at most one phone per user: verified mobile
                    // first (1), then any mobile (2), then others (3). Hidden phones are skipped
                    // unless canViewHidden; the id-not-null test is a condition that always holds,
                    // so the where clause keeps the same shape.
                    case PHONE:
                        ph = SPhones.phones;
                        final SPhones ph1 = new SPhones("ph1");
                        query.leftJoin(ph).on(
                                ph.userId.eq(u.id)
                                        .and(ph.id.eq(new SQLQuery<Void>()
                                                .select(ph1.id)
                                                .from(ph1)
                                                .where(ph1.userId.eq(u.id),
                                                        canViewHidden ? ph1.id.isNotNull() : ph1.hidden.isFalse())
                                                        .orderBy(Expressions.cases().
                                                                when(ph1.subclass.eq(PhoneNature.MOBILE).and(ph1.verificationDate.isNotNull())).then(1)
                                                                .when(ph1.subclass.eq(PhoneNature.MOBILE)).then(2)
                                                                .otherwise(3).asc())
                                                        .limit(1))));
                        break;
                    // Joins the user's active account with a non-empty number and the lowest id,
                    // so each user gets at most one account row.
                    case ACCOUNT_NUMBER:
                        if (!handlesAccountJoin()) {
                            acct = SAccounts.accounts;
                            final SAccounts acct1 = new SAccounts("acct1");
                            query.leftJoin(acct).on(acct.userId.eq(u.id)
                                    .and(acct.id.eq(new SQLQuery<Void>().select(acct1.id.min()).from(acct1)
                                            .where(acct1.userId.eq(u.id), acct1.userActive.isTrue(), acct1.number.isNotNull(), acct1.number.isNotEmpty()))));
                        }
                    default:
                        break;
                }
            } else {
                // Any non-basic field is treated as a user custom field. Single selection fields
                // also left join their enum value; the alias carries the field id so that several
                // such fields get distinct aliases. They are recorded in enumValues for the
                // projection.
                UserCustomField customField = (UserCustomField) profileField;
                SUserCustomFieldValues fieldValue = join(SUserCustomFieldValues.class, SUserEnumValues.class, query, customField, u.id);
                if (customField.getType() == CustomFieldType.SINGLE_SELECTION) {
                    SUserEnumValues ev = new SUserEnumValues("uev_" + customField.getId());
                    query.leftJoin(ev).on(fieldValue.id.eq(ev.ownerId));
                    enumValues.put(customField, ev);
                }
            }
        }

        // Add brokers join if requested
        boolean includeMainBroker = params.isIncludeMainBroker();
        // Only the active main brokering is joined: no end date, or an end date after now. The
        // left joins keep users without a broker, whose broker columns are then null.
        if (includeMainBroker) {
            bk = new SUsers("bk");
            bn = new SBrokerings("bn");
            query
                    .leftJoin(bn).on(bn.userId.eq(u.id)
                            .and(bn.mainBroker.isTrue())
                            .and(bn.endDate.isNull().or(bn.endDate.after(DateTimeExpression.currentTimestamp()))))
                    .leftJoin(bk).on(bn.brokerId.eq(bk.id));
        }

        // Add address relationship, if required
        UserAddressResult addressResult = params.getAddressResult();
        // No address is joined when none was requested, or when the nearest address was asked for
        // without a distance search, since there is then no point to measure from.
        if (addressResult == null || (addressResult == UserAddressResult.NEAREST_ADDRESS && !byDistance)) {
            addressResult = UserAddressResult.NO_ADDRESSES;
        }
        // Uses the same permission as canViewHidden; it also guards the hidden address checks in
        // the distance filter and in ensureSingleAddress.
        boolean showHiddenAddresses = sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);

        if (addressResult != UserAddressResult.NO_ADDRESSES) {
            addr = new SAddresses("addr");

            // Calculate the distance expression
            if (byDistance) {
                // The field distance (an expression) is meant here, not the local DistanceDTO of
                // the same name.
                this.distance = addr.geography.distance(geo);
            }

            // Calculate the join
            BooleanBuilder joinCondition = new BooleanBuilder(addr.userId.eq(u.id));
            joinCondition.and(addr.located.isTrue());
            if (!showHiddenAddresses) {
                joinCondition.and(addr.hidden.isFalse());
            }
            // DEFAULT_ADDRESS joins at most the default address. NEAREST_ADDRESS joins all located
            // addresses and then keeps one through ensureSingleAddress. ALL_LOCATED_ADDRESSES
            // inner joins, giving one row per address and dropping users without a matching
            // address.
            switch (addressResult) {
                case DEFAULT_ADDRESS:
                    // Find the default address of the user
                    query.leftJoin(addr).on(joinCondition.and(addr.defaultAddress.eq(true)));
                    break;
                case NEAREST_ADDRESS:
                    // Find the nearest address of the user
                    query.leftJoin(addr).on(joinCondition);
                    ensureSingleAddress(sessionData, query);
                    break;
                case ALL_LOCATED_ADDRESSES:
                    query.innerJoin(addr).on(joinCondition);
                    break;
                // NO_ADDRESSES was excluded by the outer check, so any other value throws.
                default:
                    // Should not reach here
                    throw new IllegalActionException();
            }

            // Address-nature contact infos are left joined by address, and each contact info
            // field's value is joined, with enum aliases for single selection fields kept in
            // contactInfoEnumValues.
            projectedAddressContactInfoFields = contactInfoFieldService.listForMap();
            ci = SContactInfos.contactInfo;
            query.leftJoin(ci).on(ci.addressId.eq(addr.id).and(ci.subclass.eq(ContactInfoNature.ADDRESS)));

            for (ContactInfoField customField : projectedAddressContactInfoFields) {
                SContactInfoFieldValues fv = join(SContactInfoFieldValues.class, SContactInfoEnumValues.class, query, customField, ci.id);
                if (customField.getType() == CustomFieldType.SINGLE_SELECTION) {
                    SContactInfoEnumValues ev = new SContactInfoEnumValues("ciev_" + customField.getId());
                    query.leftJoin(ev).on(fv.id.eq(ev.ownerId));
                    contactInfoEnumValues.put(customField, ev);
                }
            }
        } else {
            this.projectedAddressContactInfoFields = Collections.emptyList();
        }

        // Profile field filters
        Collection<STsQuery> tsQueries = applyUserProfileFieldFilters(getProfileFieldsContext(true), query, u, myBrokered, params.getProfileFields(), addr);
        additionalFrom.addAll(tsQueries);

        // Filter by distance
        if (byDistance) {
            // The requested distance is converted from the configured unit to meters. With an
            // address joined, the joined row itself must lie within range; otherwise an EXISTS
            // subquery needs any located, visible address of the user within range.
            double meters = configuration.getDistanceUnit().toMeters(distance.getDistance().doubleValue());
            if (addressResult != UserAddressResult.NO_ADDRESSES) {
                query.where(addr.geography.distance(geo).lt(meters));
            } else {
                final SAddresses a1 = new SAddresses("a1");
                SQLQuery<?> subQuery = new SQLQuery<Void>().from(a1)
                        .where(a1.userId.eq(u.id),
                                a1.located.isTrue(),
                                showHiddenAddresses ? a1.id.isNotNull() : a1.hidden.isFalse(),
                                a1.geography.distance(geo).loe(meters));
                query.where(subQuery.exists());
            }
        }

        // Add visibility filter
        GroupList gList = GroupList.USERS;
        if (params instanceof UserQuery) {
            UserQuery uQuery = (UserQuery) params;
            if (uQuery.isMapDirectory()) {
                gList = GroupList.DIRECTORY;
            } else if (uQuery.isFromMenu()) {
                gList = GroupList.MENU;
            }
        }
        // Applies the visibility rules for the chosen list kind to the user and group aliases.
        visibility(u.id, g.id).others(gList);

        // Filter for the brokers
        Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        if (!brokers.isEmpty()) {
            final SBrokerings bn = new SBrokerings("bn1");
            Boolean onlyMain = params.getOnlyBrokerIsMain();
            query.where(new SQLQuery<Void>().from(bn)
                    .where(bn.userId.eq(u.id),
                            bn.endDate.isNull().or(bn.endDate.after(DateTimeExpression.currentTimestamp())),
                            onlyMain == null ? bn.id.isNotNull() : bn.mainBroker.eq(onlyMain),
                            bn.brokerId.in(SimpleEntity.getUniqueIds(brokers))
                    )
                    .exists());
        }

        // Filter by group
        Set<Group> groups = getGroupsFilter(query, sessionData);
        Set<Long> groupIds = SimpleEntity.getUniqueIds(groups);
        if (CollectionHelper.isNotEmpty(groupIds)) {
            query.where(g.id.in(groupIds));
        }

        addNetworkFilter(query, sessionData);

        // Filter by products
        Set<Product> products = conversionHandler.convertSet(Product.class, params.getProducts());
        if (!products.isEmpty()) {
            if (params.isProductsIndividuallyAssigned()) {
                query.where(new SQLQuery<Void>().from(up).where(
                        up.userId.eq(u.id),
                        up.productId.in(SimpleEntity.getUniqueIds(products))).
                        exists());
            } else {
                UserProductsQueryResult pq = productService.productQuery(products);
                query.where(apply(pq, u));
            }
        }

        // Filter by accepted agreements
        Set<Agreement> acceptedAgreements = conversionHandler.convertSet(Agreement.class, params.getAcceptedAgreements());
        if (!acceptedAgreements.isEmpty()) {
            final SAcceptedAgreements aa = SAcceptedAgreements.acceptedAgreements;
            query.where(new SQLQuery<Void>().from(aa).where(
                    aa.userId.eq(u.id),
                    aa.agreementId.in(SimpleEntity.getUniqueIds(acceptedAgreements))).
                    exists());
        }

        // Filter by NOT accepted agreements
        Set<Agreement> notAcceptedAgreements = conversionHandler.convertSet(Agreement.class, params.getNotAcceptedAgreements());
        if (!notAcceptedAgreements.isEmpty()) {
            final SAcceptedAgreements aa = SAcceptedAgreements.acceptedAgreements;
            query.where(new SQLQuery<Void>().from(aa).where(
                    aa.userId.eq(u.id),
                    aa.agreementId.in(SimpleEntity.getUniqueIds(notAcceptedAgreements))).
                    notExists());
        }

        // Exclude users
        Set<User> excludeUsers = conversionHandler.convertSet(User.class, params.getUsersToExclude());
        if (!excludeUsers.isEmpty()) {
            query.where(u.id.notIn(SimpleEntity.getUniqueIds(excludeUsers)));
        }

        // Include users
        Set<User> includeUsers = conversionHandler.convertSet(User.class, params.getUsersToInclude());
        if (!includeUsers.isEmpty()) {
            query.where(u.id.in(SimpleEntity.getUniqueIds(includeUsers)));
        }

        // Roles filter
        if (QueryHelper.useParameter(params.getRoles())) {
            BooleanBuilder roles = new BooleanBuilder();
            for (Role role : params.getRoles()) {
                switch (role) {
                    case GLOBAL_ADMIN:
                        roles.or(g.adminGroupType.eq(AdminGroupType.GLOBAL));
                        break;
                    case NETWORK_ADMIN:
                        roles.or(g.adminGroupType.eq(AdminGroupType.NETWORK));
                        break;
                    case BROKER:
                        roles.or(g.subclass.eq(BasicGroupNature.BROKER_GROUP));
                        break;
                    case MEMBER:
                        roles.or(g.subclass.in(BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP));
                        break;
                    case ADMIN:
                        roles.or(g.subclass.eq(BasicGroupNature.ADMIN_GROUP));
                        break;
                    default:
                        query.where(u.id.isNull());
                        break;
                }
            }
            query.where(roles);
        }

        // Contacts filter
        User contactsOwner = ObjectHelper.defaultValue(conversionHandler.convert(User.class, params.getContactsOwner()), loggedUser);
        if (contactsOwner != null && (params.isExcludeContacts() || params.isOnlyContacts())) {
            // Asking both to exclude and to keep only contacts can't match anyone, so an
            // always-false condition is added.
            if (params.isExcludeContacts() && params.isOnlyContacts()) {
                // Should not return anything
                query.where(u.id.isNull());
            } else {
                SContacts c = SContacts.contacts;
                SQLQuery<?> subQuery = new SQLQuery<Void>().from(c).where(
                        c.ownerId.eq(contactsOwner.getId()),
                        c.contactId.eq(u.id));
                query.where(params.isExcludeContacts() ? subQuery.notExists() : subQuery.exists());
            }
        }

        // Created filter
        filterByDatePeriod(params.getCreated(), u.creationDate);

        // Activated filter
        filterByDatePeriod(params.getActivated(), u.userActivationDate);

        // Last login filter
        filterByDatePeriod(params.getLastLogin(), u.lastLogin());

        // The keyword handling adds the searchable profile fields to the vectors and returns an
        // extra condition; both are passed, with the tsquery, to the full-text filter.
        if (q != null) {
            Pair<TsVectorExpression, BooleanBuilder> pair = appendUserProfileFieldKeywords(getProfileFieldsContext(false), keywords, tsvectors, u, myBrokered);
            tsvectors = pair.getFirst();
            BooleanBuilder keywordsCondition = pair.getSecond();
            applyFullTextFilter(query, tsvectors, q, keywordsCondition);
        }

        return additionalFrom;
    }

    /**
     * True only when the logged user is a broker and the broker filter has exactly that one user.
     * For example, brokers {A} with logged broker A gives true, while {A, B} gives false.
     */
    protected boolean isMyBrokered(final SessionData sessionData) {
        User loggedUser = sessionData.getLoggedUser();
        Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        if (sessionData.isBroker() && brokers.size() == 1 && CollectionHelper.first(brokers).equals(loggedUser)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void resetQuery() {
        super.resetQuery();
        // Reset all query dependent variables
        u = null;
        i = null;
        g = null;
        p = null;
        up = null;
        bk = null;
        bn = null;
        geo = null;
        addr = null;
        ci = null;
        distance = null;
        q = null;
        tsvectors = null;
        enumValues.clear();
        contactInfoEnumValues.clear();
    }

    /**
     * Overridable hook that supplies the list fields; this default asks the profile field handler.
     */
    protected List<ProfileField> resolveProfileFieldsInList() {
        return profileFieldHandler.getFieldsInUserList();
    }

    /**
     * Narrows the left-joined addresses to one per user. A row is kept when no address matched
     * (addr.id is null) or when it is the single address chosen by the subquery, which repeats the
     * join's located and hidden checks and orders by distance from geo when geo is set, with limit
     * 1.
     */
    private void ensureSingleAddress(final SessionData sessionData, final SQLQuery<?> query) {
        // Here hidden addresses are counted under the same permission used for the address join.
        final boolean showHiddenAddresses = sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);
        final SAddresses a1 = new SAddresses("a1");
        SQLQuery<Long> subQuery = new SQLQuery<Void>()
                .select(a1.id)
                .from(a1)
                .where(a1.userId.eq(u.id),
                        a1.located.isTrue(),
                        showHiddenAddresses ? a1.id.isNotNull() : a1.hidden.isFalse());
        if (geo != null) {
            subQuery.orderBy(a1.geography.distance(geo).asc());
        }
        subQuery.limit(1);
        query.where(addr.id.isNull().or(addr.id.in(subQuery)));
    }

    /**
     * Built after initializeQuery, since the constructor reads the aliases and field sets to
     * choose the columns. instantiate then turns each row into a VO using the same conditions.
     */
    protected abstract class AbstractUserProjection extends BaseProjection {
        private static final long serialVersionUID = 1L;

        protected DistanceUnit distanceUnit;

        private String accountNumberMask;
        private String countryCode;
        private boolean alwaysShowInternationalPhoneNumber;

        public AbstractUserProjection() {
            SessionData sessionData = getSessionData();
            ConfigurationAccessor configuration = sessionData.getConfiguration();
            // The mask is null when no account number configuration exists.
            accountNumberMask = configuration.getAccountNumberConfiguration() == null ? null : configuration.getAccountNumberConfiguration().getMask();
            countryCode = configuration.getCountry();
            alwaysShowInternationalPhoneNumber = configuration.isAlwaysShowInternationalPhoneNumber();

            // Group id must always be included
            add(u.userGroupId);

            // Profile fields
            if (!CollectionHelper.isEmpty(projectedProfileFields)) {
                add(u.id);
                for (ProfileField profileField : projectedProfileFields) {
                    if (profileField instanceof BasicProfileField) {
                        switch ((BasicProfileField) profileField) {
                            case FULL_NAME:
                                add(u.name);
                                break;
                            case LOGIN_NAME:
                                add(u.username);
                                break;
                            case EMAIL:
                                add(u.email);
                                // The hide flag is selected too, since get(ProfileField) needs it
                                // to blank e-mails for users without canViewHidden.
                                add(u.userHideEmail);
                                break;
                            case PHONE:
                                add(ph.normalizedNumber);
                                break;
                            case ACCOUNT_NUMBER:
                                add(acct.number);
                                break;
                            default:
                                break;
                        }
                    } else {
                        UserCustomField customField = (UserCustomField) profileField;
                        addCustomFieldValue(customField);
                    }
                }
            } else {
                addUser(u);
            }
            addImage(i);
            if (addr != null) {
                addAddress(addr, ci, projectedAddressContactInfoFields);
                // The unit is kept only when a distance is selected, and buildAddress receives it
                // together with the distance.
                if (distance != null) {
                    add(distance);
                    distanceUnit = configuration.getDistanceUnit();
                }
            }
            if (bk != null) {
                addUser(bk);
            }
            // Group
            if (params.isIncludeGroup() && groupVisibility == GroupVisibility.GROUP) {
                add(g.id);
            }
            // Group set
            if (params.isIncludeGroupSet() && groupVisibility != GroupVisibility.NONE) {
                add(gs.id);
            }
        }

        @Override
        protected P instantiate() {
            P vo;

            // Loops over all list fields, not only the projected ones; get(ProfileField) returns
            // null for invisible fields. Custom values are appended in list order, and their list
            // is created only when one of them is non-null.
            if (!CollectionHelper.isEmpty(profileFieldsInList)) {
                // Selected profile fields in list
                vo = beanHandler.instantiate(getType());
                vo.setId(get(u.id));
                for (ProfileField profileField : profileFieldsInList) {
                    Object value = get(profileField);
                    if (profileField instanceof BasicProfileField) {
                        switch ((BasicProfileField) profileField) {
                            case FULL_NAME:
                                vo.setName((String) value);
                                break;
                            case LOGIN_NAME:
                                vo.setUsername((String) value);
                                break;
                            case EMAIL:
                                vo.setEmail((String) value);
                                break;
                            case PHONE:
                                vo.setPhone((String) value);
                                break;
                            case ACCOUNT_NUMBER:
                                vo.setAccountNumber((String) value);
                                break;
                            default:
                                break;
                        }
                    } else if (value != null) {
                        if (vo.getCustomValues() == null) {
                            vo.setCustomValues(new ArrayList<CustomFieldValueVO>());
                        }
                        vo.getCustomValues().add((CustomFieldValueVO) value);
                    }
                }
                vo.setImage(getImage(i));
            } else {
                // Default user display
                vo = (P) userService.toUserVO(
                        getType(),
                        getSessionData(),
                        get(u.id),
                        get(u.displayForManagers),
                        get(u.displayForOthers),
                        get(u.shortDisplay),
                        get(u.brokerIds),
                        getImage(i)
                );
            }
            if (addr != null) {
                // The address VO is built from the joined address, the user's group id, the
                // optional distance and unit, and the contact info columns.
                UserAddressVO address = buildAddress(addr, get(u.userGroupId), distance, distanceUnit, projectedAddressContactInfoFields, ci);
                vo.setAddress(address);
            }

            // bk.id is null when the left join found no active main broker; no broker is set then.
            if (bk != null && get(bk.id) != null) {
                vo.setMainBroker(userService.toUserVO(
                        getSessionData(),
                        get(bk.id),
                        get(bk.displayForManagers),
                        get(bk.displayForOthers),
                        get(bk.shortDisplay),
                        get(bk.brokerIds),
                        null));
            }

            // Group
            if (params.isIncludeGroup() && groupVisibility == GroupVisibility.GROUP) {
                // The cache avoids one entity lookup and conversion per row for users sharing a
                // group.
                Long groupId = get(g.id);
                if (cachedGroupVOs == null) {
                    cachedGroupVOs = new HashMap<Long, GroupVO>();
                }
                GroupVO groupVO = cachedGroupVOs.get(groupId);
                if (groupVO == null) {
                    Group group = rawEntityManagerHandler.find(Group.class, groupId);
                    groupVO = conversionHandler.convert(GroupVO.class, group);
                    cachedGroupVOs.put(groupId, groupVO);
                }
                vo.setGroup(groupVO);
            }

            // Group set
            if (params.isIncludeGroupSet() && groupVisibility != GroupVisibility.NONE) {
                // A null id means the group has no group set (left join), so none is set.
                Long groupSetId = get(gs.id);
                if (groupSetId != null) {
                    if (cachedGroupSetVOs == null) {
                        cachedGroupSetVOs = new HashMap<Long, GroupSetVO>();
                    }
                    GroupSetVO groupSetVO = cachedGroupSetVOs.get(groupSetId);
                    if (groupSetVO == null) {
                        GroupSet groupSet = rawEntityManagerHandler.find(GroupSet.class, groupSetId);
                        groupSetVO = conversionHandler.convert(GroupSetVO.class, groupSet);
                        cachedGroupSetVOs.put(groupSetId, groupSetVO);
                    }
                    vo.setGroupSet(groupSetVO);
                }
            }
            return vo;
        }

        /**
         * Visibility is checked first: invisible fields were never selected, since
         * projectedProfileFields excludes them. E-mails flagged hidden are blanked unless
         * canViewHidden, phones are formatted with the configured country, account numbers are
         * masked, and custom values honour canViewHidden.
         */
        private Object get(final ProfileField profileField) {
            // Handle fields that the logged user can't see
            if (!visibleProfileFields.contains(profileField)) {
                return null;
            }

            if (profileField instanceof BasicProfileField) {
                switch ((BasicProfileField) profileField) {
                    case FULL_NAME:
                        return get(u.name);
                    case LOGIN_NAME:
                        return get(u.username);
                    case EMAIL:
                        Boolean hidden = get(u.userHideEmail);
                        if (!canViewHidden && Boolean.TRUE.equals(hidden)) {
                            // Hidden e-mail
                            return null;
                        }
                        return get(u.email);
                    case PHONE:
                        String phoneNumber = get(ph.normalizedNumber);
                        return PhoneNumberHelper.format(phoneNumber, countryCode, alwaysShowInternationalPhoneNumber);
                    case ACCOUNT_NUMBER:
                        String accountNumber = get(acct.number);
                        return MaskHelper.applyMask(accountNumberMask, accountNumber);
                    default:
                        break;
                }
                return null;
            }
            UserCustomField customField = (UserCustomField) profileField;
            return getCustomFieldValue(UserCustomFieldValue.class, customField, canViewHidden);
        }

    }

}
