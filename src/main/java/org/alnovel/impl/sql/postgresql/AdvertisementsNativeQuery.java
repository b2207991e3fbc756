/*
 * Builds and runs a PostgreSQL search over advertisements and web shop items with Querydsl,
 * turning the filters of a BasicAdQuery into joins, WHERE conditions and an ORDER BY, then mapping
 * each result row to a BasicAdVO. initializeQuery creates the table aliases and derived
 * expressions and stores them in instance fields. It also returns extra FROM expressions (a
 * geography point and text search queries) that it does not join itself. AdProjection reads those
 * same fields to pick its columns and to rebuild each row, so they must already be set when the
 * projection is built. Whether addr and distance are null decides whether address and distance
 * columns are selected at all.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.sql.RelationalPath;
import com.querydsl.sql.SQLQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.sql.postgresql.querydsl.TsVectorExpression;
import org.alnovel.impl.sql.postgresql.querytypes.SAdCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SAdEnumValues;
import org.alnovel.impl.sql.postgresql.querytypes.SAddresses;
import org.alnovel.impl.sql.postgresql.querytypes.SAds;
import org.alnovel.impl.sql.postgresql.querytypes.SAdsAddresses;
import org.alnovel.impl.sql.postgresql.querytypes.SAdsCategories;
import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;
import org.alnovel.impl.sql.postgresql.querytypes.SCurrencies;
import org.alnovel.impl.sql.postgresql.querytypes.SGeography;
import org.alnovel.impl.sql.postgresql.querytypes.SGroups;
import org.alnovel.impl.sql.postgresql.querytypes.SStoredFiles;
import org.alnovel.impl.sql.postgresql.querytypes.STsQuery;
import org.alnovel.impl.sql.postgresql.querytypes.SUsers;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.UserProductsQueryResult;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.AdvertisementVO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.AdAddressResult;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.DistanceUnit;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Query to acess advertisements entities directly
 *
 */
public class AdvertisementsNativeQuery extends NativeQuery<BasicAdQuery, BasicAd, BasicAdVO> {

    /**
     * Alias of the ads table, assigned in initializeQuery; brokersFilter, the projection and
     * getMainEntityAlias all depend on it being set first.
     */
    private SAds ad;
    private SAddresses addr;
    private SUsers u;
    private SStoredFiles ui;
    private SGroups g;
    /**
     * Full text query built from the trimmed keywords; stays null when there are no keywords,
     * which also turns a RELEVANCE order into DATE.
     */
    private STsQuery q;
    /**
     * Concatenated text vectors of name, description, searchable profile fields and searchable
     * custom fields; only built when keywords are given.
     */
    private TsVectorExpression tsvectors;
    /**
     * Geography point of the searched location, only created when the distance parameter is valid;
     * added to FROM rather than joined.
     */
    private SGeography geo;
    private SCurrencies cur;
    private SAdsCategories ac;
    /**
     * Effective price used for range filters and price ordering: the promotional price while its
     * period covers the current timestamp, otherwise the regular amount.
     */
    private NumberExpression<BigDecimal> price;
    private SStoredFiles i;
    /**
     * Distance from each joined address to the searched point; only set when addresses are joined
     * and a distance search is active, otherwise null.
     */
    private NumberExpression<BigDecimal> distance;

    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private UserServiceLocal userService;

    /**
     * Passes the entity class, the value object class and the search parameters to the base query;
     * the aliases are not created until initializeQuery runs.
     */
    public AdvertisementsNativeQuery(final BasicAdQuery params) {
        super(BasicAd.class, BasicAdVO.class, params);
    }

    /**
     * Returns an EXISTS subquery correlated on u.id, so u must already be assigned. A brokering
     * matches when its end date is null or later than the current timestamp, and when its broker
     * id is among the given brokers. For example, with brokers {7}, a user whose brokering by 7
     * ended yesterday is excluded.
     */
    protected BooleanExpression brokersFilter(final Set<User> brokers) {
        final SBrokerings b = SBrokerings.brokerings;
        return new SQLQuery<Void>().from(b).where(b.userId.eq(u.id),
        // Assert active brokerings
                b.endDate.isNull().or(b.endDate.after(DateTimeExpression.currentTimestamp())),
                // Assert the brokers
                b.brokerId.in(SimpleEntity.getIds(brokers))).exists();
    }

    @Override
    protected RelationalPath<?> getMainEntityAlias() {
        return ad;
    }

    /**
     * Builds a fresh projection on every call; the query and total count arguments are not used by
     * it.
     */
    @Override
    protected Expression<BasicAdVO> getProjection(final SQLQuery<?> query, final Integer totalCount) {
        return new AdProjection();
    }

    @Override
    protected List<Expression<?>> initializeQuery(final SQLQuery<?> query) {
        // Collects expressions that must appear in FROM without a join condition; it is filled
        // along the way and returned at the end.
        final List<Expression<?>> additionalFrom = new ArrayList<Expression<?>>();

        final SessionData sessionData = getSessionData();
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        final User loggedUser = loggedBasicUser == null ? null : loggedBasicUser.getUser();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();

        final Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        // True only for a broker searching with exactly one broker, that broker being themself.
        // For example, {self} gives true, while {self, other} or an empty set give false. The flag
        // widens the visible custom fields, the profile field access and the pending visibility
        // checks.
        final boolean myBrokered = sessionData.isBroker() && brokers.size() == 1 && sessionData.getLoggedUser().equals(CollectionHelper.first(brokers));

        final User owner = conversionHandler.convert(User.class, params.getOwner());
        // Admins and brokers listing their own brokered users get the wider field list; it is used
        // both for keyword vectors and to validate custom value filters.
        final List<AdCustomField> adFields = adCustomFieldService.listVisible(owner, sessionData.isAdmin() || myBrokered);

        // The most important and complex joins are defined here. Others are defined as needed
        ad = new SAds("ad");
        u = new SUsers("u");
        ui = new SStoredFiles("ui");
        g = new SGroups("g");
        cur = new SCurrencies("cur");
        ac = new SAdsCategories("ac");
        i = new SStoredFiles("i");

        // Create the geography functions if applicable
        final DistanceDTO distanceDTO = params.getDistance();
        // Later code depends on this flag: it controls the geo expression, the NEAREST_ADDRESS
        // mode, the distance expression and the distance filter.
        final boolean byDistance = ModelHelper.isValid(distanceDTO);
        if (byDistance) {
            final LatLongDTO location = distanceDTO.getLocation();
            // The location comes from the distance parameter; its latitude and longitude build a
            // geography value that later distance calls compare against.
            geo = new SGeography("geo", location.getLatitude(), location.getLongitude());
            additionalFrom.add(geo);
        }

        // Create the full text search functions
        final String keywords = StringHelper.trimToNull(params.getKeywords());
        if (keywords != null) {
            // The keyword query and the base vector are created together, so tsvectors and q are
            // either both set or both null at this point.
            q = STsQuery.of("query", keywords);
            tsvectors = ad.nameTsVector.concatenate(ad.descriptionTsVector);
            additionalFrom.add(q);
        }

        // Create the joins
        query.from(ad).innerJoin(u).on(ad.ownerId.eq(u.id))
                .leftJoin(ui).on(u.imageId.eq(ui.id))
                .innerJoin(g).on(u.userGroupId.eq(g.id))
                .leftJoin(cur).on(ad.currencyId.eq(cur.id))
                .leftJoin(i).on(ad.imageId.eq(i.id));

        // Define the price expression
        final DateTimeExpression<Date> now = DateTimeExpression.currentTimestamp();
        // Example: regular price 10 and promotional price 8 whose period covers now gives 8. If
        // either period bound or the promotional price is null, the result is 10. Evaluated in
        // SQL, so filters and ordering see the same value.
        price = new CaseBuilder().when(
                ad.promotionalPrice.isNotNull()
                .and(ad.beginPromotionalPricePeriod.isNotNull().and(ad.endPromotionalPricePeriod.isNotNull()))
                .and(now.between(ad.beginPromotionalPricePeriod, ad.endPromotionalPricePeriod)))
                .then(ad.promotionalPrice)
                .otherwise(ad.priceAmount);

        // Append some tsvectors if required
        BooleanBuilder keywordsCondition = null;
        if (keywords != null) {
            // The helper returns the vector extended with searchable profile field vectors, plus
            // an extra keyword condition that is passed on to applyFullTextFilter.
            final Pair<TsVectorExpression, BooleanBuilder> pair = this.appendUserProfileFieldKeywords(ProfileFieldSearchContext.AD_KEYWORDS, keywords, tsvectors, u, myBrokered);
            tsvectors = pair.getFirst();
            keywordsCondition = pair.getSecond();

            // Each searchable custom field adds a join for its value and appends that value's text
            // vector; non-searchable types are skipped and add no join.
            for (final AdCustomField customField : adFields) {
                if (!customField.getType().isSearchable()) {
                    continue;
                }
                final SAdCustomFieldValues fv = join(SAdCustomFieldValues.class, SAdEnumValues.class, query, customField, ad.id);
                tsvectors = tsvectors.concatenate(fv.valueTsVector);
            }
        }

        AdAddressResult addressResult = params.getAddressResult();
        // The && binds tighter than ||, so the test reads as null, or NEAREST_ADDRESS without a
        // distance search. For example, NEAREST_ADDRESS with no location becomes NO_ADDRESSES,
        // because there is no point to measure against.
        if (addressResult == null || addressResult == AdAddressResult.NEAREST_ADDRESS && !byDistance) {
            // No address returned if not ordering by distance
            addressResult = AdAddressResult.NO_ADDRESSES;
        }
        // Read once and reused by both the joined address condition and the distance subqueries.
        final boolean showHiddenAddresses = sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);
        // addr is only assigned in this branch, so NO_ADDRESSES leaves it null and the projection
        // then skips every address column.
        if (addressResult != AdAddressResult.NO_ADDRESSES) {
            addr = new SAddresses("addr");
            if (byDistance) {
                // Only set when byDistance, because geo exists only then; NEAREST_ADDRESS always
                // implies byDistance after the check above.
                distance = addr.geography.distance(geo);
            }
            // Include the addresses results
            final SAdsAddresses aa = new SAdsAddresses("aa");
            // Joined addresses must be located, and must be visible unless the session may see
            // hidden fields.
            final BooleanBuilder joinCondition = new BooleanBuilder(addr.id.eq(aa.addressId));
            // Only addresses that must be located
            joinCondition.and(addr.located.isTrue());
            // Restrict hidden addresses if appropriate
            if (!showHiddenAddresses) {
                joinCondition.and(addr.hidden.isNull().or(addr.hidden.isFalse()));
            }
            // Left joins keep ads without addresses. The WHERE clause then keeps either rows with
            // no address link or the row whose address id is the single closest located, visible
            // address of that ad. This leaves at most one address row per ad, except when two
            // links share the closest address id.
            if (addressResult == AdAddressResult.NEAREST_ADDRESS) {
                // Left join the addresses (so that ads without addresses are also returned)
                query.leftJoin(aa).on(aa.adId.eq(ad.id)).leftJoin(addr).on(joinCondition);
                final SAdsAddresses aa1 = new SAdsAddresses("aa1");
                final SAddresses a1 = new SAddresses("a1");
                query.where(aa.addressId.isNull().or(
                        aa.addressId.in(
                                new SQLQuery<Void>().select(a1.id)
                                .from(aa1).innerJoin(a1).on(aa1.addressId.eq(a1.id))
                                .where(aa1.adId.eq(ad.id),
                                        a1.located.isTrue(),
                                        // Restrict hidden addresses if appropriate
                                        showHiddenAddresses ? a1.id.isNotNull() : a1.hidden.isNull().or(a1.hidden.isFalse()))
                                .orderBy(a1.geography.distance(geo).asc())
                                .limit(1))
                        ));
            } else {
                // Other address modes use inner joins, so ads without a qualifying address are
                // dropped and an ad yields one row for each matching address.
                query.innerJoin(aa).on(aa.adId.eq(ad.id))
                        .innerJoin(addr).on(joinCondition);
            }
        }
        // Include the user profile field filters
        final Collection<STsQuery> tsQueries = this.applyUserProfileFieldFilters(ProfileFieldSearchContext.AD_FILTER, query, u, myBrokered, params.getUserProfileFields(), addr);
        additionalFrom.addAll(tsQueries);

        // Exclude deleted ads
        query.where(ad.deletedDate.isNull());

        // Restrict to current network
        final Network network = sessionData.getNetwork();
        // Without a current network, only users of groups that belong to no network are listed.
        if (network == null) {
            query.where(g.networkId.isNull());
        } else {
            query.where(g.networkId.eq(network.getId()));
        }

        // Respect visibility
        this.visibility(u.id, g.id).others();

        // Filter by category
        final AdCategory category = conversionHandler.convert(AdCategory.class, params.getCategory());
        // The category filter includes every descendant category, collected recursively, and
        // matches through an EXISTS on the ad-category link table.
        if (category != null) {
            final Set<Long> categoryIds = new HashSet<Long>();
            collectCategoryIds(categoryIds, category);
            query.where(
                    new SQLQuery<Void>().from(ac).where(ac.adId.eq(ad.id), ac.adCategoryId.in(categoryIds)).exists()
                    );
        }

        // Filter by member groups
        final Set<Long> groupIds = SimpleEntity.getUniqueIds(groupsHandler.flattenVOs(params.getGroups()));
        // Group parameters are flattened to unique ids first; an empty result applies no group
        // filter.
        if (CollectionHelper.isNotEmpty(groupIds)) {
            query.where(g.id.in(groupIds));
        }

        // Filter by brokers
        if (!brokers.isEmpty()) {
            // Applied only for a non-empty broker set, because an empty IN list would reject every
            // row.
            query.where(brokersFilter(brokers));
        }

        // Filter by owner
        if (owner != null) {
            query.where(u.id.eq(owner.getId()));
        }

        // Always show draft ads for the owner
        if (loggedUser == null || !loggedUser.equals(owner)) {
            // Draft ads are hidden unless the owner filter is set to the logged user. A user
            // browsing without an owner filter never sees drafts, including their own.
            query.where(ad.status.ne(AdStatus.DRAFT));
        }

        // Only show active or blocked users
        query.where(u.status.in(UserStatus.ACTIVE, UserStatus.BLOCKED));

        // Filter by ad type
        final AdType nature = params.getType();
        // A given type restricts the subclass and requires the owner to hold the matching product
        // permission. Without a type, each subclass is paired with its own permission check, so an
        // owner may show advertisements but not web shop items.
        if (nature != null) {
            query.where(ad.subclass.eq(nature));
            // Respect user products
            final UserProductsQueryResult pq = productService.permissionQuery(nature == AdType.ADVERTISEMENT ? Permission.MY_ADS_ENABLE : Permission.MY_WEB_SHOP_ENABLE);
            query.where(apply(pq, u));
        } else {
            // No type specified: list both
            final UserProductsQueryResult pqAd = productService.permissionQuery(Permission.MY_ADS_ENABLE);
            final UserProductsQueryResult pqWS = productService.permissionQuery(Permission.MY_WEB_SHOP_ENABLE);
            query.where(
                    ad.subclass.eq(AdType.ADVERTISEMENT).and(apply(pqAd, u)).or(
                    ad.subclass.eq(AdType.WEB_SHOP).and(apply(pqWS, u)))
                    );
        }
        // Filter only ads with image
        if (params.isHasImages()) {
            // The image is left joined, so a null image id means the ad has none.
            query.where(i.id.isNotNull());
        }

        // Filter by product number
        final String productNumber = StringHelper.trimToNull(params.getProductNumber());
        if (productNumber != null) {
            // Matched without regard to case, after trimming; a blank value applies no filter.
            query.where(ad.productNumber.equalsIgnoreCase(productNumber));
        }

        // Filter by currency
        final Currency currency = conversionHandler.convert(Currency.class, params.getCurrency());
        if (currency != null) {
            query.where(ad.currencyId.eq(currency.getId()));
        }
        // When a member is searching for other member ads, only allow to view ads in currencies he can use (or ads with no currency)
        final boolean memberSearchingForOthersAds = sessionData.isMember() && !myBrokered;
        // Applied to members outside their own brokered search. With no viewable currencies, only
        // ads without a currency remain; otherwise ads in those currencies or without one pass.
        if (loggedUser != null && memberSearchingForOthersAds) {
            final Set<Long> currencyIds = SimpleEntity.getUniqueIds(currencyService.listForViewingAds(loggedUser));
            if (currencyIds.isEmpty()) {
                query.where(ad.currencyId.isNull());
            } else {
                query.where(ad.currencyId.in(currencyIds).or(ad.currencyId.isNull()));
            }
        }
        // List the statuses
        BooleanBuilder statusesCondition = null;
        final Set<AdStatus> statuses = params.getStatuses();
        // Each requested status adds one OR branch. disableCondition matches removedFromOwner to
        // whether the status is DISABLED, so DISABLED finds removed ads and every other status
        // requires the ad not to be removed.
        if (QueryHelper.useParameter(statuses)) {
            statusesCondition = new BooleanBuilder();
            for (final AdStatus status : statuses) {
                final BooleanBuilder disableCondition = new BooleanBuilder(ad.removedFromOwner.eq(status == AdStatus.DISABLED));
                switch (status) {
                    // The time-based statuses are derived from the publication period against now,
                    // not from the stored status. The stored status only has to be one of ACTIVE,
                    // EXPIRED or SCHEDULED. For example, a stored ACTIVE ad whose end lies in the
                    // past matches EXPIRED.
                    case ACTIVE:
                        statusesCondition.or(
                                disableCondition.and(ad.beginPublicationPeriod.before(now)).and(ad.endPublicationPeriod.after(now))
                                        .and(ad.status.in(AdStatus.ACTIVE, AdStatus.EXPIRED, AdStatus.SCHEDULED))
                                );
                        break;
                    case SCHEDULED:
                        statusesCondition.or(
                                disableCondition.and(ad.beginPublicationPeriod.after(now))
                                        .and(ad.status.in(AdStatus.ACTIVE, AdStatus.EXPIRED, AdStatus.SCHEDULED))
                                );
                        break;
                    case EXPIRED:
                        statusesCondition.or(
                                disableCondition.and(ad.endPublicationPeriod.before(now))
                                        .and(ad.status.in(AdStatus.ACTIVE, AdStatus.EXPIRED, AdStatus.SCHEDULED))
                                );
                        break;
                    case DISABLED:
                        statusesCondition.or(disableCondition);
                        break;
                    case HIDDEN:
                    case DRAFT:
                        statusesCondition.or(
                                disableCondition.and(ad.status.eq(status))
                                );
                        break;
                    case PENDING:
                        // Pending ads are only listed for the ad types whose pendings can be viewed
                        List<AdType> subclasses = new ArrayList<AdType>();
                        // Pending ads are included per type, only for the types the service says
                        // the caller may view for this owner and brokering flag.
                        if (adService.canViewPendings(AdType.ADVERTISEMENT, owner, myBrokered)) {
                            subclasses.add(AdType.ADVERTISEMENT);
                        }
                        if (adService.canViewPendings(AdType.WEB_SHOP, owner, myBrokered)) {
                            subclasses.add(AdType.WEB_SHOP);
                        }
                        // If no type qualifies, the branch falls back to ad.id.isNull(), so it
                        // only matches rows whose id is null.
                        statusesCondition.or(
                                disableCondition
                                        .and(!subclasses.isEmpty() ? ad.subclass.in(subclasses) : ad.id.isNull())
                                        .and(ad.status.eq(status))
                                );
                        break;
                }
            }
            // The branches are OR-ed together, then added as one AND condition to the query.
            query.where(statusesCondition);
        }

        // Filter by published since
        final TimeIntervalDTO publishedSince = params.getPublishedSince();
        // The interval needs both a field and an amount. It is subtracted from the current time,
        // shifted with DateHelper.shiftToBegin in the configured time zone, and publication must
        // begin on or after that instant.
        if (publishedSince != null && publishedSince.getField() != null && publishedSince.getAmount() != null) {
            Date sinceDate = DateHelper.subtract(new Date(), publishedSince);
            sinceDate = DateHelper.shiftToBegin(sinceDate, sessionData.getConfiguration().getTimeZone());
            query.where(ad.beginPublicationPeriod.eq(sinceDate).or(ad.beginPublicationPeriod.after(sinceDate)));
        }

        // Filter by publication period
        filterByDatePeriod(params.getPublicationPeriod(), ad.beginPublicationPeriod);
        // The publication period filters on the begin date, and the expiration period on the end
        // date.
        filterByDatePeriod(params.getExpirationPeriod(), ad.endPublicationPeriod);

        // Filter by price range
        final CurrencyAmountRangeDTO priceRange = params.getPriceRange();
        // The range currency restricts ads to that currency. Bounds compare against the effective
        // price, so an active promotion counts. For example, min 5 and no max gives price >= 5,
        // and both bounds give an inclusive between.
        if (priceRange != null) {
            final Currency priceCurrency = conversionHandler.convert(Currency.class, priceRange.getCurrency());
            if (priceCurrency != null) {
                query.where(ad.currencyId.eq(priceCurrency.getId()));
            }
            final BigDecimal min = priceRange.getMin();
            final BigDecimal max = priceRange.getMax();
            if (min != null || max != null) {
                if (min != null && max != null) {
                    query.where(price.between(min, max));
                } else if (min != null) {
                    query.where(price.goe(min));
                } else if (max != null) {
                    query.where(price.loe(max));
                }
            }
        }

        // Filter by custom field values
        final Set<CustomFieldValueForSearchDTO> customValues = params.getAdCustomValues();
        // Each searched field must be among the visible fields computed above, otherwise a
        // ValidationException stops the search; values that should not be used are skipped.
        if (CollectionHelper.isNotEmpty(customValues)) {
            for (final CustomFieldValueForSearchDTO valueForSearch : customValues) {
                final AdCustomField customField = conversionHandler.convert(AdCustomField.class, valueForSearch.getField());
                if (!adFields.contains(customField)) {
                    throw new ValidationException("Invalid advertisement field for search: " + customField.getInternalName());
                }
                if (!QueryHelper.useParameter(valueForSearch)) {
                    continue;
                }
                final Pair<BooleanBuilder, STsQuery> pair = getCustomFieldQueryCondition(SAdCustomFieldValues.class, SAdEnumValues.class, ad.id, customField, valueForSearch);
                // A null pair means no condition applies to this value. An empty builder is not
                // added, and a returned text query joins the FROM list.
                if (pair == null) {
                    continue;
                }
                final BooleanBuilder condition = pair.getFirst();
                if (condition.hasValue()) {
                    query.where(condition);
                }
                final STsQuery tsQuery = pair.getSecond();
                if (tsQuery != null) {
                    additionalFrom.add(tsQuery);
                }
            }
        }

        // If searching by keywords, add the ts query condition
        applyFullTextFilter(query, tsvectors, q, keywordsCondition);

        // If searching by distance
        if (byDistance) {
            // The configured distance unit converts the requested amount to meters, the value
            // passed to the distance comparisons below.
            final double units = configuration.getDistanceUnit().toMeters(distanceDTO.getDistance().doubleValue());
            // With joined addresses each row already carries one address, so comparing it directly
            // is enough. Otherwise an EXISTS checks that some located, visible address of the ad
            // is within range.
            if (addressResult != AdAddressResult.NO_ADDRESSES) {
                // Simple filter by the address distance, since we're joining with them
                query.where(addr.geography.distance(geo).lt(units));
            } else {
                // Need to create a subquery to check the existence of addresses which geography distance
                // to the geo expression is within the given units. Must test also the address is located
                final SAddresses a1 = new SAddresses("a1");
                final SAdsAddresses aa1 = new SAdsAddresses("aa1");
                final SQLQuery<?> subQuery = new SQLQuery<Void>()
                        .from(aa1).innerJoin(a1).on(aa1.addressId.eq(a1.id))
                        .where(aa1.adId.eq(ad.id),
                                a1.located.isTrue(),
                                showHiddenAddresses ? a1.id.isNotNull() : a1.hidden.isNull().or(a1.hidden.isFalse()),
                                a1.geography.distance(geo).loe(units));
                query.where(subQuery.exists());
            }
        }

        // Use a default order, if no other specified
        AdOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), configuration.getAdsSortOrder());
        // RELEVANCE needs both the vector and the query, so without keywords it falls back to
        // DATE.
        if (orderBy == AdOrderBy.RELEVANCE && (tsvectors == null || q == null)) {
            // Relevance imposible without fulltext filter
            orderBy = AdOrderBy.DATE;
        }
        // distance is null unless addresses are joined during a distance search, so DISTANCE with
        // NO_ADDRESSES also falls back to DATE.
        if (orderBy == AdOrderBy.DISTANCE && distance == null) {
            // Distance imposible without distance filter
            orderBy = AdOrderBy.DATE;
        }
        switch (orderBy) {
            case RELEVANCE:
                // Higher text rank comes first, and the name breaks ties alphabetically.
                query.orderBy(tsvectors.rank(q).desc(), ad.name.asc());
                break;
            case DISTANCE:
                query.orderBy(distance.asc());
                break;
            case PRICE_HIGHEST:
                query.orderBy(price.desc());
                break;
            case PRICE_LOWEST:
                query.orderBy(price.asc());
                break;
            case DATE:
                query.orderBy(ad.creationDate.desc());
                break;
            case RANDOM:
                // Ordered by a random number, so the order can change between calls and pages.
                query.orderBy(NumberExpression.random().asc());
                break;
        }

        // The caller is expected to add these to FROM, since initializeQuery never joins them.
        return additionalFrom;
    }

    /**
     * Walks the category tree depth first, adding the category and all its descendants; the set
     * removes duplicate ids.
     */
    private void collectCategoryIds(final Set<Long> categoryIds, final AdCategory category) {
        categoryIds.add(category.getId());
        for (final AdCategory child : category.getChildren()) {
            collectCategoryIds(categoryIds, child);
        }
    }

    /**
     * Picks the selected columns from the aliases set by initializeQuery, and rebuilds each row
     * into an AdvertisementVO or an AdWebShopVO.
     */
    private class AdProjection extends BaseProjection {

        private static final long serialVersionUID = 1L;
        /**
         * Only set when distance is selected; passed to buildAddress together with distance.
         */
        private DistanceUnit distanceUnit;

        public AdProjection() {
            add(ad.id, ad.name, ad.description, ad.status, ad.beginPublicationPeriod, ad.endPublicationPeriod,
                    ad.subclass, ad.stockType, ad.stockQuantity, ad.removedFromOwner,
                    ad.productNumber, ad.allowDecimal, ad.minAllowedInCart, ad.maxAllowedInCart,
                    ad.deletedDate);
            // Null for ads without a currency because of the left join; instantiate then leaves
            // the price unset.
            add(cur.id);
            add(u.id, u.displayForManagers, u.displayForOthers, u.shortDisplay, u.brokerIds, u.userGroupId);
            addImage(ui);
            addImage(i);
            final SessionData sessionData = getSessionData();
            final ConfigurationAccessor configuration = sessionData.getConfiguration();
            // Address columns, and distance when present, are only selected when initializeQuery
            // joined addresses.
            if (addr != null) {
                add(addr.id, addr.name, addr.addressLine1, addr.addressLine2, addr.city, addr.country,
                        addr.neighborhood, addr.poBox, addr.region, addr.street, addr.buildingNumber,
                        addr.complement, addr.zip, addr.defaultAddress, addr.hidden,
                        addr.located, addr.latitude, addr.longitude);
                if (distance != null) {
                    add(distance);
                    distanceUnit = configuration.getDistanceUnit();
                }
            }
            // Price columns are selected under the same condition that instantiate checks before
            // reading them, so both places must change together.
            if (sessionData.isLoggedIn() || !configuration.isHideAdPriceToGuests()) {
                add(ad.priceAmount, ad.promotionalPrice, ad.beginPromotionalPricePeriod, ad.endPromotionalPricePeriod);
            }
        }

        @Override
        protected BasicAdVO instantiate() {
            // The subclass decides which value object type is built.
            final AdType type = get(ad.subclass);
            final ImageVO userImage = getImage(ui);
            final UserVO ownerVO = userService.toUserVO(getSessionData(), get(u.id), get(u.displayForManagers), get(u.displayForOthers),
                    get(u.shortDisplay), get(u.brokerIds), userImage);
            final Long currencyId = get(cur.id);
            final BasicAdVO vo;
            final SessionData sessionData = getSessionData();
            if (type == AdType.WEB_SHOP) {
                final AdWebShopVO ws = new AdWebShopVO();
                final AdWebShopStockType stockType = get(ad.stockType);
                final BigDecimal stockQuantity = get(ad.stockQuantity);
                // The stock flag is computed from the stock type and quantity through
                // AdWebShop.isInStock.
                ws.setInStock(AdWebShop.isInStock(stockType, stockQuantity));
                ws.setStockType(stockType);
                ws.setStockQuantity(stockQuantity);
                ws.setProductNumber(get(ad.productNumber));
                ws.setAllowDecimal(get(ad.allowDecimal));
                ws.setMinAllowedInCart(get(ad.minAllowedInCart));
                ws.setMaxAllowedInCart(get(ad.maxAllowedInCart));
                final User loggedUser = sessionData.getLoggedUser();
                final User owner = conversionHandler.convert(User.class, ownerVO);

                // The member is able to purchase the ad if the currency is accessible to himself and to the owner
                final boolean currencyIsAvailable = SimpleEntity.getUniqueIds(currencyService.listAccessible(loggedUser)).contains(currencyId);
                final boolean currencyIsAvaialbleForOwner = SimpleEntity.getUniqueIds(currencyService.listAccessible(owner)).contains(currencyId);

                final boolean canAddToCart = ws.isInStock() && sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASE) &&
                        (!loggedUser.equals(owner)) && currencyIsAvailable && currencyIsAvaialbleForOwner;
                ws.setCanAddToCart(canAddToCart);
                vo = ws;
            } else {
                // Plain advertisements have no stock tracking and are always marked in stock.
                vo = new AdvertisementVO();
                vo.setInStock(true);
            }

            // Include the ad owner if logged, or when hide for guests is not active
            if (sessionData.isLoggedIn() || !sessionData.getConfiguration().isHideAdOwnerToGuests()) {
                vo.setOwner(ownerVO);
            }
            // Include the price if logged, or when hide for guests is not active
            if (sessionData.isLoggedIn() || !sessionData.getConfiguration().isHideAdPriceToGuests()) {
                final Date now = new Date();
                Currency currency = null;
                CurrencyAmountDTO price = null;
                // The currency is loaded to attach it and to round the regular amount to its
                // precision; without a currency, no price object is set.
                if (currencyId != null) {
                    currency = rawEntityManagerHandler.find(Currency.class, currencyId);
                    price = new CurrencyAmountDTO();
                    price.setCurrency(conversionHandler.convert(CurrencyVO.class, currency));
                    price.setAmount(BigDecimalHelper.round(get(ad.priceAmount), currency.getPrecision()));
                    vo.setPrice(price);
                }
                final Date promoBegin = get(ad.beginPromotionalPricePeriod);
                final Date promoEnd = get(ad.endPromotionalPricePeriod);
                // Recomputed in Java with strict bounds: a promotion is active only when both
                // dates exist and now lies strictly between them.
                final boolean promoActive = promoBegin != null && promoEnd != null && promoBegin.before(now) && promoEnd.after(now);
                vo.setPromotionalPrice(get(ad.promotionalPrice));
                vo.setPromotionalPeriodActive(promoActive);
                // The current price is the promotional price while it is active and set, otherwise
                // the regular rounded amount, or null when there is no price.
                if (promoActive && vo.getPromotionalPrice() != null) {
                    vo.setCurrentPrice(vo.getPromotionalPrice());
                } else {
                    vo.setCurrentPrice(vo.getPrice() != null ? vo.getPrice().getAmount() : null);
                }
            }
            vo.setId(get(ad.id));
            vo.setName(get(ad.name));
            vo.setDescription(get(ad.description));
            vo.setType(type);
            final DatePeriod publicationPeriod = new DatePeriod(get(ad.beginPublicationPeriod), get(ad.endPublicationPeriod));
            vo.setPublicationPeriod(conversionHandler.convert(DatePeriodDTO.class, publicationPeriod));
            // The shown status is derived from the publication period, the removed flag, the
            // deletion date and the stored status, not copied from the column.
            vo.setStatus(BasicAd.getActualStatus(publicationPeriod, get(ad.removedFromOwner), get(ad.deletedDate), get(ad.status)));

            final Long adId = get(ad.id);

            // Categories are fetched through the service once per row rather than selected in the
            // query.
            vo.setCategories(adService.getCategories(adId));
            vo.setImage(getImage(i));
            if (addr != null) {
                // The address carries the row's distance and unit when a distance search selected
                // them.
                vo.setAddress(buildAddress(addr, get(u.userGroupId), distance, distanceUnit, null, null));
            }
            if (params.isReturnEditable()) {
                final User user = rawEntityManagerHandler.find(User.class, get(u.id));
                // Only computed on request, because it loads the owner entity and checks manage
                // access for each row.
                vo.setEditable(adService.hasManageAccess(null, vo.getStatus(), get(ad.status), vo.getType(), user));
            }
            return vo;
        }
    }
}
