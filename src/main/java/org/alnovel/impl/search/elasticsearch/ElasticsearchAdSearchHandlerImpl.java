/*
 * Maps marketplace ads to and from a search index. fillSource flattens each ad that has no
 * deletion date into a document. toWhere and toSort turn a BasicAdQuery into a filter query and a
 * sort list, and collectBasicAdVOs turns each hit back into one or more view objects. The
 * field-name constants and the per-address lists are written by fillSource and read back by the
 * query and result methods, so a field renamed on one side must be renamed on the other. Session
 * data from InvocationContext decides draft visibility, guest hiding of owner and price, and which
 * fields a brokered search sees.
 */
package org.alnovel.impl.search.elasticsearch;

import com.querydsl.jpa.impl.JPAQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.search.AdSearchHandler;
import org.alnovel.impl.search.BaseEntityIndexingPollingTask;
import org.alnovel.impl.search.IndexAdsPollingTask;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.advertisements.AdOrderBy;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.AdvertisementVO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.users.addresses.AdAddressResult;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;
import org.elasticsearch.index.query.RangeQueryBuilder;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.sort.NestedSortBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.elasticsearch.search.sort.SortBuilders;
import org.elasticsearch.search.sort.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * Supplies the ad-specific hooks of the generic entity search handler: which entities to index,
 * how to write each document, how to build the query and sort, and how to read hits back.
 */
public class ElasticsearchAdSearchHandlerImpl extends ElasticsearchEntitySearchHandlerImpl<BasicAd, BasicAdQuery, BasicAdVO> implements AdSearchHandler {

    /**
     * Index name and version returned by indexName and indexVersion.
     */
    public static final String INDEX = "ads";
    public static final String VERSION = "6";
    /**
     * Document fields that exist only in the index. fillSource writes all four; toWhere reads
     * PARENT_CATEGORIES, CURRENCY and HAS_IMAGE, and toBasicAdVO reads CURRENCY and
     * PROMOTIONAL_PERIOD.
     */
    private static final String PARENT_CATEGORIES = "parentCategories";
    private static final String CURRENCY = "currency";
    private static final String PROMOTIONAL_PERIOD = "promotionalPeriod";
    private static final String HAS_IMAGE = "hasImage";

    /**
     * Injected lazily by Spring and resolved on first use. toWhere uses it to list the custom
     * fields visible to the searcher.
     */
    @Autowired
    @Lazy
    private AdCustomFieldServiceLocal adCustomFieldService;
    /**
     * Injected lazily and used only by toBasicAdVO to decide whether a result is editable when the
     * query asks for it.
     */
    @Autowired
    @Lazy
    private AdServiceLocal adService;

    /**
     * The Querydsl root passed here is what allIdsToIndexQuery later reads as $ and casts back to
     * QBasicAd.
     */
    public ElasticsearchAdSearchHandlerImpl(final ElasticsearchSearchHandlerImpl searchHandler) {
        super(searchHandler, BasicAd.class, QBasicAd.basicAd);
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
    protected JPAQuery<Long> allIdsToIndexQuery(final EntityManager entityManager) {
        // The cast holds because the constructor passes QBasicAd.basicAd as the root.
        final QBasicAd basicAd = (QBasicAd) $;
        // Narrows the inherited id query so ads with a deletion date are never queued for
        // indexing.
        return super.allIdsToIndexQuery(entityManager).where(basicAd.deletedDate.isNull());
    }

    @Override
    protected void fillSource(final BasicAd ad, final SourceAccessor source) {
        final User owner = ad.getOwner();

        // A shared set removes duplicates when several categories of the ad have common ancestors.
        final Set<AdCategory> parentCategories = new HashSet<AdCategory>();
        // Storing every ancestor lets toWhere match an ad under any ancestor category with one
        // term lookup. Example: an ad in C, where C's parent is B and B's parent is A, stores
        // categories {C} and parentCategories {B, A}, so a search for A matches it through
        // parentCategories.
        ad.getCategories().forEach(c -> collectParentCategories(parentCategories, c));

        source.set(BasicAdVO.TYPE, ad.getType());
        source.set(BasicAdVO.PUBLICATION_PERIOD, ad.getPublicationPeriod());
        source.set(BasicAdVO.CATEGORIES, ad.getCategories());
        source.set(PARENT_CATEGORIES, parentCategories);
        source.set(BasicAdVO.IMAGE, SourceAccessor.from(ad.getImage()));
        // A separate boolean lets the hasImages filter in toWhere be a plain term query on
        // HAS_IMAGE.
        source.set(HAS_IMAGE, ad.getImage() != null);
        source.set(BasicAdDTO.CREATION_DATE, ad.getCreationDate());
        source.set(BasicAdVO.STATUS, ad.getStatus());

        source.setOwnerUser(owner, null);

        // Name and description are stored per language; toBasicAdVO reads them back through the
        // raw suffix.
        source.set(owner, BasicAdVO.NAME, ad.getName(), ValueMatch.LANGUAGE, false);
        source.set(owner, BasicAdVO.DESCRIPTION, ad.getDescription(), ValueMatch.LANGUAGE, true);

        final CurrencyAmount price = ad.getPrice();
        // Ads without a price get no currency, price, promotional price or promotional period
        // fields, so toBasicAdVO finds no currency and leaves their price unset.
        if (price != null) {
            source.set(CURRENCY, price.getCurrency());
            source.set(BasicAdVO.PRICE, price.getAmount());
            source.set(BasicAdVO.PROMOTIONAL_PRICE, ad.getPromotionalPrice());
            source.set(PROMOTIONAL_PERIOD, ad.getPromotionalPeriod());
        }

        // Web shop fields are written only for AdWebShop entities; toBasicAdVO reads them back
        // only when the stored type is WEB_SHOP.
        if (ad instanceof AdWebShop) {
            final AdWebShop ws = (AdWebShop) ad;
            source.set(AdWebShopVO.ALLOW_DECIMAL, ws.isAllowDecimal());
            source.set(AdWebShopVO.MIN_ALLOWED_IN_CART, ws.getMinAllowedInCart());
            source.set(AdWebShopVO.MAX_ALLOWED_IN_CART, ws.getMaxAllowedInCart());
            source.set(AdWebShopVO.PRODUCT_NUMBER, ws.getProductNumber());
            source.set(AdWebShopVO.STOCK_TYPE, ws.getStockType());
            source.set(AdWebShopVO.STOCK_QUANTITY, ws.getStockQuantity());
        }

        // Custom values
        source.setCustomValues(owner, ad, null);

        // The owner's addresses and the ad's own addresses are kept in two separate lists. toWhere
        // filters on both, toSort sorts on both, and collectBasicAdVOs merges them into one list.
        source.set(ESAccessor.ADDRESSES, ad.getAddresses().stream()
                .map(a -> SourceAccessor.from(a, contactInfoFieldService.listForMap())).collect(Collectors.toList()));
        source.set(ESAccessor.AD_ADDRESSES, ad.getAdAddresses().stream()
                .map(a -> SourceAccessor.from(a, null)).collect(Collectors.toList()));
    }

    @Override
    protected Class<? extends BaseEntityIndexingPollingTask> pollingTaskType() {
        // The polling task class the base handler uses to index ads incrementally.
        return IndexAdsPollingTask.class;
    }

    @Override
    protected ResultsCollector<BasicAdQuery, BasicAdVO> resultsCollector(final BasicAdQuery params) {
        // Each hit goes to collectBasicAdVOs, which may add zero, one or several rows to the
        // result list for that hit.
        return this::collectBasicAdVOs;
    }

    @Override
    protected List<SortBuilder<?>> toSort(final BasicAdQuery params) {
        // An explicit order on the query wins; otherwise the configured default sort order for ads
        // is used.
        AdOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), InvocationContext.getSessionData().getConfiguration().getAdsSortOrder());
        // Relevance needs keywords to score and distance needs a valid location, so both fall back
        // to the date order. Example: a DISTANCE order with no distance given is sorted by newest
        // creation date.
        if (orderBy == AdOrderBy.RELEVANCE && StringHelper.isBlank(params.getKeywords()) ||
                orderBy == AdOrderBy.DISTANCE && !ModelHelper.isValid(params.getDistance())) {
            // Fallback to the date
            orderBy = AdOrderBy.DATE;
        }
        switch (orderBy) {
            case DATE:
                // Newest ads first.
                return Collections.<SortBuilder<?>> singletonList(SortBuilders.fieldSort(BasicAdDTO.CREATION_DATE.getName())
                        .order(SortOrder.DESC));
            case PRICE_HIGHEST:
            case PRICE_LOWEST:
                // Sorts on the regular price field, not the promotional one. unmappedType lets the
                // sort run on an index where the price field has no mapping, treating it as a
                // float.
                final SortOrder priceOrder = orderBy == AdOrderBy.PRICE_HIGHEST ? SortOrder.DESC : SortOrder.ASC;

                return Collections.<SortBuilder<?>> singletonList(SortBuilders.fieldSort(BasicAdVO.PRICE.getName())
                        .order(priceOrder)
                        .unmappedType(ESAccessor.TYPE_FLOAT));
            case DISTANCE:
                final String loc = GeoLocatedAddressVO.LOCATION.getName();
                final LatLongDTO pin = params.getDistance().getLocation();
                final double lat = pin.getLatitude().doubleValue();
                final double lon = pin.getLongitude().doubleValue();

                final Map<String, Object> sortParams = new HashMap<String, Object>();
                sortParams.put("lat", lat);
                sortParams.put("lon", lon);
                sortParams.put("suffix", loc);
                // Two nested geo-distance sorts, nearest first: the owner's addresses decide the
                // order, and the ad's own addresses break ties.
                return Arrays.<SortBuilder<?>> asList(
                        SortBuilders.geoDistanceSort("addresses." + loc, lat, lon)
                                .setNestedSort(new NestedSortBuilder(ESAccessor.ADDRESSES))
                                .order(SortOrder.ASC),
                        SortBuilders.geoDistanceSort("adAddresses." + loc, lat, lon)
                                .setNestedSort(new NestedSortBuilder(ESAccessor.AD_ADDRESSES))
                                .order(SortOrder.ASC));
        }
        // Relevance and random orders rely on the query score
        return null;
    }

    @Override
    protected QueryBuilder toWhere(final BasicAdQuery params) {
        final SessionData sessionData = InvocationContext.getSessionData();
        final User loggedUser = sessionData.getLoggedUser();

        // Determine if this is a brokered search
        final Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        // A search counts as brokered only when the logged user is a broker and the brokers filter
        // names exactly that user. Example: a broker filtering brokers {self} is brokered;
        // filtering {self, another} is not.
        final boolean isBrokered = sessionData.isBroker() && brokers.size() == 1 && brokers.contains(sessionData.getLoggedUser());

        // Load the custom fields
        final User owner = conversionHandler.convert(User.class, params.getOwner());
        // A brokered search lists custom fields with the same flag that an admin search uses.
        final List<AdCustomField> customFields = adCustomFieldService.listVisible(owner, sessionData.isAdmin() || isBrokered);
        final QueryAccessor query = new QueryAccessor();

        visibility(query).others();

        // Category, also matching ads whose categories are descendants of it
        final AdCategory category = conversionHandler.convert(AdCategory.class, params.getCategory());
        if (category != null) {
            query.filter(QueryBuilders.boolQuery()
                    .should(QueryBuilders.termQuery(BasicAdVO.CATEGORIES.getName(), category.getId()))
                    .should(QueryBuilders.termQuery(PARENT_CATEGORIES, category.getId())));
        }

        // Type
        query.enums(BasicAdVO.TYPE, CollectionHelper.asSet(params.getType()));

        // Status
        if (CollectionHelper.isNotEmpty(params.getStatuses())) {
            // Active and expired ads may be stored as scheduled or active; a script refines the actual status
            final Set<AdStatus> persistedStatuses = new HashSet<AdStatus>(params.getStatuses());
            // Example: requested statuses {EXPIRED} give the stored-status filter {EXPIRED,
            // SCHEDULED, ACTIVE}. The script then receives the requested names {"EXPIRED"} and the
            // current time to narrow the match.
            if (persistedStatuses.contains(AdStatus.ACTIVE) || persistedStatuses.contains(AdStatus.EXPIRED)) {
                persistedStatuses.add(AdStatus.SCHEDULED);
                persistedStatuses.add(AdStatus.ACTIVE);
            }
            query.enums(BasicAdVO.STATUS, persistedStatuses);
            final Map<String, Object> scriptParams = new HashMap<String, Object>();
            // The time is taken once, when the query is built, and passed to the script in
            // milliseconds.
            scriptParams.put("now", System.currentTimeMillis());
            scriptParams.put("statuses", params.getStatuses().stream().map(Enum::name).collect(Collectors.toSet()));
            query.script(loadScript("ads-filter-status", scriptParams));
        }
        // Don't show draft ads for other users
        if (loggedUser == null || !loggedUser.equals(owner)) {
            query.mustNot(QueryBuilders.termQuery(BasicAdVO.STATUS.getName(), AdStatus.DRAFT.name()));
        }

        // In any case, only show ads of active or blocked users
        query.enums(ESAccessor.USER_STATUS, Arrays.asList(UserStatus.ACTIVE, UserStatus.BLOCKED));

        // Owner user
        if (owner != null) {
            // The owner is matched by its id in string form on the "owner" field.
            query.must(QueryBuilders.termQuery("owner", owner.getId().toString()));
        }

        // Keywords
        if (StringHelper.isNotBlank(params.getKeywords())) {
            final List<ProfileField> profileFields = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.AD_KEYWORDS, isBrokered, null);
            // Weights from profile and custom fields are added first; the name and description
            // weights are put afterwards, so they override any earlier entry with the same key.
            final Map<String, Float> weights = new HashMap<String, Float>();
            weights.putAll(fieldWeights(profileFields));
            weights.putAll(fieldWeights(customFields));
            // One name and one description entry is added for each language suffix of the logged
            // user, so keywords are matched in every stored language variant.
            ESAccessor.languageSuffixes(loggedUser).forEach(s -> {
                // Give the ad name and description an increased weight
                weights.put(ESAccessor.suffix(BasicAdVO.NAME.getName(), s), 2.5f);
                weights.put(ESAccessor.suffix(BasicAdVO.DESCRIPTION.getName(), s), 2f);
            });
            // Names of fields that the keyword search matches exactly, gathered from profile and
            // custom fields.
            final Set<String> exact = new HashSet<String>();
            exact.addAll(exactMatchNames(profileFields));
            exact.addAll(exactMatchNames(customFields));
            query.keywords(params.getKeywords(), weights, exact);
        }
        // Images
        if (params.isHasImages()) {
            // Relies on the HAS_IMAGE flag written by fillSource.
            query.filter(QueryBuilders.termQuery(HAS_IMAGE, true));
        }

        // Custom fields
        query.customFields(AdCustomField.class, params.getAdCustomValues(), AdCustomField::isShowInSearch);

        // User profile fields, groups and brokers
        final List<ProfileField> filterProfileFields = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.AD_FILTER, isBrokered, null);
        query.user(filterProfileFields, params.getUserProfileFields(), params.getGroups(), params.getBrokers(), null);

        // Address
        final AdAddressResult addressResult = params.getAddressResult();
        // Located addresses are required only when the results must show all located addresses or
        // the nearest one.
        final boolean addressRequired = addressResult == AdAddressResult.ALL_LOCATED_ADDRESSES || addressResult == AdAddressResult.NEAREST_ADDRESS;
        final QueryBuilder addressesBuilder = QueryAccessor.toAddressesQueryBuilder(params.getDistance(),
                addressRequired, addressRequired, ESAccessor.ADDRESSES);
        // When no address builder is produced for the distance, no address filter is added at all.
        if (addressesBuilder != null) {
            final QueryBuilder adAddressesBuilder = QueryAccessor.toAddressesQueryBuilder(params.getDistance(),
                    addressRequired, addressRequired, ESAccessor.AD_ADDRESSES);
            // An ad matches when either its owner's addresses or its own addresses satisfy the
            // address filter.
            query.filter(
                    QueryBuilders.boolQuery()
                            .should(addressesBuilder)
                            .should(adAddressesBuilder)
            );
        }

        // Publish period
        final TimeIntervalDTO publishedSince = params.getPublishedSince();
        // Example: an interval of 7 days gives a lower bound of now minus 7 days on the
        // publication period's begin date, with no upper bound.
        if ((publishedSince != null) && (publishedSince.getField() != null) && (publishedSince.getAmount() != null)) {
            final DateTime sinceDate = conversionHandler.toDateTime(DateHelper.subtract(new Date(), publishedSince));
            query.period(ESAccessor.periodBegin(BasicAdVO.PUBLICATION_PERIOD), ModelHelper.datePeriod(sinceDate, null));
        }
        // The explicit publication and expiration ranges are applied after the published-since
        // bound, on the begin and end of the same period field.
        query.period(ESAccessor.periodBegin(BasicAdVO.PUBLICATION_PERIOD), params.getPublicationPeriod());
        query.period(ESAccessor.periodEnd(BasicAdVO.PUBLICATION_PERIOD), params.getExpirationPeriod());

        // Currency
        final Currency currency = conversionHandler.convert(Currency.class, params.getCurrency());
        if (currency != null) {
            // Ads without a price have no CURRENCY field written by fillSource.
            query.entities(CURRENCY, CollectionHelper.asSet(currency));
        }

        // Price range
        final CurrencyAmountRangeDTO price = params.getPriceRange();
        if (price != null) {
            final Currency priceCurrency = conversionHandler.convert(Currency.class, price.getCurrency());
            if (priceCurrency != null) {
                // The price range's own currency adds a second currency filter on the same field,
                // independent of the query currency above.
                query.entities(CURRENCY, CollectionHelper.asSet(priceCurrency));
            }
            final BigDecimal minPrice = price.getMin(), maxPrice = price.getMax();
            // Bounds are checked only when at least one of them is given; a currency alone adds no
            // price condition.
            if (minPrice != null || maxPrice != null) {
                final Map<String, Object> scriptParams = new HashMap<String, Object>();
                scriptParams.put("now", System.currentTimeMillis());
                final RangeQueryBuilder priceQuery = QueryBuilders.rangeQuery(BasicAdVO.PRICE.getName());
                final RangeQueryBuilder promotionalQuery = QueryBuilders.rangeQuery(BasicAdVO.PROMOTIONAL_PRICE.getName());
                if (minPrice != null) {
                    // Bounds are converted to doubles for the range queries and the script
                    // parameters.
                    final double min = minPrice.doubleValue();
                    priceQuery.from(min);
                    promotionalQuery.from(min);
                    scriptParams.put("min", min);
                }
                if (maxPrice != null) {
                    final double max = maxPrice.doubleValue();
                    priceQuery.to(max);
                    promotionalQuery.to(max);
                    scriptParams.put("max", max);
                }
                // An ad passes this filter when either its regular or its promotional price lies
                // in the range. Example: with min 10 and max 50, an ad priced 80 with promotion 40
                // passes. The ads-filter-price script, given the current time and the same bounds,
                // is then added as well.
                query.filter(QueryBuilders.boolQuery()
                        .should(priceQuery)
                        .should(promotionalQuery));
                query.script(loadScript("ads-filter-price", scriptParams));
            }
        }

        // Product number
        final String productNumber = params.getProductNumber();
        if (StringHelper.isNotBlank(productNumber)) {
            // Exact term match on the web shop product number.
            query.filter(QueryBuilders.termQuery(AdWebShopVO.PRODUCT_NUMBER.getName(), productNumber));
        }

        // Handle random order
        if (params.getOrderBy() == AdOrderBy.RANDOM) {
            query.randomScore();
        }
        return query.queryBuilder();
    }

    private void collectBasicAdVOs(final BasicAdQuery params, final List<BasicAdVO> results, final SearchHit hit) {
        final SessionData sessionData = InvocationContext.getSessionData();
        final BasicAdVO vo = toBasicAdVO(params, hit);

        // Without an address result mode, every hit yields exactly one row with no address.
        final AdAddressResult addressResult = ObjectHelper.defaultValue(params.getAddressResult(), AdAddressResult.NO_ADDRESSES);
        final DistanceDTO distance = params.getDistance();
        // The pin is set only for a valid distance; it is passed to each address conversion, and
        // distanceAmount is set only when a pin exists.
        final LatLongDTO pin = ModelHelper.isValid(distance) ? distance.getLocation() : null;
        final Double distanceAmount = pin == null ? null : distance.getDistance().doubleValue();
        final List<Map<String, Object>> userAddresses = (List<Map<String, Object>>) hit.getSourceAsMap().get(ESAccessor.ADDRESSES);
        final List<Map<String, Object>> allAddresses = userAddresses == null ? new ArrayList<>() : userAddresses;
        // The merged list holds the owner's addresses first, then the ad's own addresses.
        allAddresses.addAll(CollectionHelper.orEmpty((List<Map<String, Object>>) hit.getSourceAsMap().get(ESAccessor.AD_ADDRESSES)));
        if (addressResult == AdAddressResult.NO_ADDRESSES) {
            results.add(vo);
        } else {
            final boolean canViewHidden = sessionData.hasPermission(Permission.USERS_VIEW_HIDDEN_FIELDS);
            // Hidden addresses are dropped unless the session has permission to view hidden user
            // fields.
            List<UserAddressVO> addrVOs = allAddresses.stream()
                    .map(m -> new SourceAccessor(m).asUserAddressVO(sessionData, pin, contactInfoFieldService.listForMap()))
                    .filter(a -> canViewHidden || !a.isHidden())
                    .collect(Collectors.toList());
            if (addressResult == AdAddressResult.NEAREST_ADDRESS) {
                // Only show the nearest address
                addrVOs.sort(Comparator.comparing(GeoLocatedAddressVO::getCurrentDistance, Comparator.nullsLast(Comparator.naturalOrder())));
                vo.setAddress(CollectionHelper.first(addrVOs));
                results.add(vo);
            } else {
                if (distanceAmount != null) {
                    // Filter out of allowed distance addresses
                    addrVOs.removeIf(a -> a.getCurrentDistance() == null || a.getCurrentDistance() > distanceAmount);
                }
                // When no address remains, the forEach below runs over an empty list, so the hit
                // adds no row at all.
                if (addrVOs.size() == 1) {
                    // Only one address - set it
                    vo.setAddress(CollectionHelper.first(addrVOs));
                    results.add(vo);
                } else {
                    // Otherwise, add one row for each address
                    addrVOs.forEach(a -> {
                        // A new instance of the same runtime class keeps web shop fields when
                        // properties are copied.
                        BasicAdVO ad = ClassHelper.instantiate(vo.getClass());
                        vo.copyPropertiesTo(ad);
                        ad.setAddress(a);
                        results.add(ad);
                    });
                }
            }
        }
    }

    /**
     * Walks up from the category, adding each ancestor but not the category itself, and stops at
     * the root, whose parent is null.
     */
    private void collectParentCategories(final Set<AdCategory> set, AdCategory category) {
        AdCategory parent;
        while ((parent = category.getParent()) != null) {
            if (parent != null) {
                set.add(parent);
            }
            category = parent;
        }
    }

    private BasicAdVO toBasicAdVO(final BasicAdQuery params, final SearchHit hit) {
        final SourceAccessor source = new SourceAccessor(hit);
        // The stored type decides whether a web shop view object or a plain advertisement view
        // object is built.
        final AdType type = source.getAsEnum(AdType.class, BasicAdVO.TYPE);
        final SessionData sessionData = InvocationContext.getSessionData();

        final BasicAdVO vo;
        if (type == AdType.WEB_SHOP) {
            final AdWebShopVO ws = new AdWebShopVO();
            final boolean allowDecimal = source.getAsBoolean(AdWebShopVO.ALLOW_DECIMAL);
            // Quantities are read with 2 decimals when decimals are allowed and as whole numbers
            // otherwise. Example: a stock quantity of 3 is read as 3.00 with decimals allowed and
            // as 3 without.
            final int scale = allowDecimal ? 2 : 0;
            ws.setAllowDecimal(allowDecimal);
            ws.setMinAllowedInCart(source.getAsBigDecimal(AdWebShopVO.MIN_ALLOWED_IN_CART, scale));
            ws.setMaxAllowedInCart(source.getAsBigDecimal(AdWebShopVO.MAX_ALLOWED_IN_CART, scale));
            ws.setProductNumber(source.getAsString(AdWebShopVO.PRODUCT_NUMBER));
            ws.setStockType(source.getAsEnum(AdWebShopStockType.class, AdWebShopVO.STOCK_TYPE));
            ws.setStockQuantity(source.getAsBigDecimal(AdWebShopVO.STOCK_QUANTITY, scale));
            // In-stock is derived from the stock type and quantity just read, not stored in the
            // index.
            ws.setInStock(AdWebShop.isInStock(ws.getStockType(), ws.getStockQuantity()));
            vo = ws;
        } else {
            vo = new AdvertisementVO();
        }

        // The document id is the ad id in string form.
        vo.setId(Long.valueOf(hit.getId()));
        vo.setType(type);
        vo.setCategories(source.getAsEntityVOs(AdCategory.class, AdCategoryVO.class, BasicAdVO.CATEGORIES, HashSet::new));
        vo.setImage(source.getAsImageVO(BasicAdVO.IMAGE));
        vo.setPublicationPeriod(source.getAsDatePeriodDTO(BasicAdVO.PUBLICATION_PERIOD));
        // The displayed status comes from the stored publication period and the stored status
        // through BasicAd.getActualStatus.
        vo.setStatus(BasicAd.getActualStatus(conversionHandler.convert(DatePeriod.class, vo.getPublicationPeriod()), false, null, source.getAsEnum(AdStatus.class, BasicAdVO.STATUS)));

        // The owner is left unset for guests when the configuration hides ad owners from them.
        if (sessionData.isLoggedIn() || !sessionData.getConfiguration().isHideAdOwnerToGuests()) {
            vo.setOwner(source.getAsUserVO(sessionData, userService, "user"));
        }

        // Name and description are read from the raw-suffixed fields.
        vo.setName(source.getAsString(SourceAccessor.rawSuffix(BasicAdVO.NAME.getName())));
        vo.setDescription(source.getAsString(SourceAccessor.rawSuffix(BasicAdVO.DESCRIPTION.getName())));

        // Show the price only if it isn't hidden to guests, or the user is logged in
        if (sessionData.isLoggedIn() || !sessionData.getConfiguration().isHideAdPriceToGuests()) {
            final CurrencyVO currency = source.getAsEntityVO(Currency.class, CurrencyVO.class, CURRENCY);
            if (currency != null) {
                // The currency's precision sets the scale of both prices. Example: with a
                // precision of 2, a stored 12.5 is read as 12.50.
                int scale = currency.getPrecision();
                final BigDecimal price = source.getAsBigDecimal(BasicAdVO.PRICE, scale);
                if (price != null) {
                    vo.setPrice(ModelHelper.currencyAmount(currency, price));
                    final BigDecimal promoPrice = source.getAsBigDecimal(BasicAdVO.PROMOTIONAL_PRICE, scale);
                    vo.setPromotionalPrice(promoPrice);
                    // Without a promotional price the current price is the regular one, and the
                    // promotional-period-active flag is not set.
                    if (promoPrice == null) {
                        vo.setCurrentPrice(price);
                    } else {
                        final DatePeriod promoPeriod = conversionHandler.convert(DatePeriod.class, source.getAsDatePeriodDTO(PROMOTIONAL_PERIOD));
                        final boolean promoActive = promoPeriod != null && promoPeriod.includes(new Date());
                        vo.setPromotionalPeriodActive(promoActive);
                        // Example: price 100, promotion 80 and a promotional period that includes
                        // today give a current price of 80; otherwise the current price is 100.
                        vo.setCurrentPrice(promoActive ? promoPrice : price);
                    }
                }
            }
        }

        if (params.isReturnEditable()) {
            // Loads the owner entity by the id of the owner view object and passes the stored
            // status as both status arguments of hasManageAccess.
            User user = rawEntityManagerHandler.find(User.class, vo.getOwner().getId());
            vo.setEditable(adService.hasManageAccess(null, vo.getStatus(), vo.getStatus(), vo.getType(), user));
        }

        return vo;
    }

}
