/*
 * Collects the filters of an advertisement search: ad type, owner, category, ordering, publication
 * recency, groups, brokers, currency, image presence, address result and distance, custom field
 * values, expiration and publication periods, price range, product number, user profile field
 * values, a returnEditable flag and a set of statuses. It extends QueryParameters and pairs each
 * field with a static property constant bound to its getter and setter. Most setters store the
 * argument as given; setStatuses instead copies into an insertion-ordered set, and that copy also
 * happens when statuses are set through the STATUSES constant.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.addresses.AdAddressResult;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * Parameters of a search for advertisements
 */
public class BasicAdQuery extends QueryParameters {

    private static final long serialVersionUID = 84802592628270540L;

    /**
     * Each constant records the property name and type with method references to the accessors, so
     * a filter can be read or set through its constant instead of its named method.
     */
    public static final BasicProperty<AdType, BasicAdQuery> TYPE = new BasicProperty<>(BasicAdQuery.class, "type", AdType.class, BasicAdQuery::getType, BasicAdQuery::setType);
    public static final BasicProperty<UserVO, BasicAdQuery> OWNER = new BasicProperty<>(BasicAdQuery.class, "owner", UserVO.class, BasicAdQuery::getOwner, BasicAdQuery::setOwner);
    public static final BasicProperty<AdCategoryVO, BasicAdQuery> CATEGORY = new BasicProperty<>(BasicAdQuery.class, "category", AdCategoryVO.class, BasicAdQuery::getCategory, BasicAdQuery::setCategory);
    public static final BasicProperty<AdOrderBy, BasicAdQuery> ORDER_BY = new BasicProperty<>(BasicAdQuery.class, "orderBy", AdOrderBy.class, BasicAdQuery::getOrderBy, BasicAdQuery::setOrderBy);
    public static final BasicProperty<TimeIntervalDTO, BasicAdQuery> PUBLISHED_SINCE = new BasicProperty<>(BasicAdQuery.class, "publishedSince", TimeIntervalDTO.class, BasicAdQuery::getPublishedSince, BasicAdQuery::setPublishedSince);
    public static final SetProperty<BasicGroupVO, BasicAdQuery> GROUPS = new SetProperty<>(BasicAdQuery.class, "groups", BasicGroupVO.class, BasicAdQuery::getGroups, BasicAdQuery::setGroups);
    public static final SetProperty<UserVO, BasicAdQuery> BROKERS = new SetProperty<>(BasicAdQuery.class, "brokers", UserVO.class, BasicAdQuery::getBrokers, BasicAdQuery::setBrokers);
    public static final BasicProperty<CurrencyVO, BasicAdQuery> CURRENCY = new BasicProperty<>(BasicAdQuery.class, "currency", CurrencyVO.class, BasicAdQuery::getCurrency, BasicAdQuery::setCurrency);
    /**
     * hasImages is a primitive, so it reads false when never set; the query cannot tell an unset
     * filter apart from an explicit false.
     */
    public static final BasicProperty<Boolean, BasicAdQuery> HAS_IMAGES = new BasicProperty<>(BasicAdQuery.class, "hasImages", Boolean.class, BasicAdQuery::isHasImages, BasicAdQuery::setHasImages);
    public static final BasicProperty<AdAddressResult, BasicAdQuery> ADDRESS_RESULT = new BasicProperty<>(BasicAdQuery.class, "addressResult", AdAddressResult.class, BasicAdQuery::getAddressResult, BasicAdQuery::setAddressResult);
    public static final BasicProperty<DistanceDTO, BasicAdQuery> DISTANCE = new BasicProperty<>(BasicAdQuery.class, "distance", DistanceDTO.class, BasicAdQuery::getDistance, BasicAdQuery::setDistance);
    public static final SetProperty<CustomFieldValueForSearchDTO, BasicAdQuery> AD_CUSTOM_VALUES = new SetProperty<>(BasicAdQuery.class, "adCustomValues", CustomFieldValueForSearchDTO.class, BasicAdQuery::getAdCustomValues, BasicAdQuery::setAdCustomValues);
    public static final BasicProperty<DatePeriodDTO, BasicAdQuery> EXPIRATION_PERIOD = new BasicProperty<>(BasicAdQuery.class, "expirationPeriod", DatePeriodDTO.class, BasicAdQuery::getExpirationPeriod, BasicAdQuery::setExpirationPeriod);
    public static final BasicProperty<DatePeriodDTO, BasicAdQuery> PUBLICATION_PERIOD = new BasicProperty<>(BasicAdQuery.class, "publicationPeriod", DatePeriodDTO.class, BasicAdQuery::getPublicationPeriod, BasicAdQuery::setPublicationPeriod);
    public static final BasicProperty<CurrencyAmountRangeDTO, BasicAdQuery> PRICE_RANGE = new BasicProperty<>(BasicAdQuery.class, "priceRange", CurrencyAmountRangeDTO.class, BasicAdQuery::getPriceRange, BasicAdQuery::setPriceRange);
    public static final BasicProperty<String, BasicAdQuery> PRODUCT_NUMBER = new BasicProperty<>(BasicAdQuery.class, "productNumber", String.class, BasicAdQuery::getProductNumber, BasicAdQuery::setProductNumber);
    public static final SetProperty<BaseValueForSearchDTO, BasicAdQuery> USER_PROFILE_FIELDS = new SetProperty<>(BasicAdQuery.class, "userProfileFields", BaseValueForSearchDTO.class, BasicAdQuery::getUserProfileFields, BasicAdQuery::setUserProfileFields);
    /**
     * returnEditable is also primitive and so defaults to false.
     */
    public static final BasicProperty<Boolean, BasicAdQuery> RETURN_EDITABLE = new BasicProperty<>(BasicAdQuery.class, "returnEditable", Boolean.class, BasicAdQuery::isReturnEditable, BasicAdQuery::setReturnEditable);

    private AdType type;
    private UserVO owner;
    private AdCategoryVO category;
    private AdOrderBy orderBy;
    private TimeIntervalDTO publishedSince;
    /**
     * The plain Set fields are stored by reference: setGroups, setBrokers, setAdCustomValues and
     * setUserProfileFields keep the caller's own set, so later changes the caller makes to it show
     * up in the query.
     */
    private Set<BasicGroupVO> groups;
    private Set<UserVO> brokers;
    private CurrencyVO currency;
    private boolean hasImages;
    private AdAddressResult addressResult;
    private DistanceDTO distance;
    private Set<CustomFieldValueForSearchDTO> adCustomValues;
    private DatePeriodDTO expirationPeriod;
    private DatePeriodDTO publicationPeriod;
    /**
     * The price range is a CurrencyAmountRangeDTO held apart from the separate currency filter
     * above.
     */
    private CurrencyAmountRangeDTO priceRange;
    private String productNumber;
    private Set<BaseValueForSearchDTO> userProfileFields;
    private boolean returnEditable;

    /**
     * Statuses are kept apart from the other filters because their setter accepts any Collection
     * and normalizes it into a set.
     */
    private Set<AdStatus> statuses;

    /**
     * Returns the set built by setStatuses, not a copy, so changes made through it alter the
     * query; it is null when statuses were never set or were set to null.
     */
    public Set<AdStatus> getStatuses() {
        return statuses;
    }

    /**
     * Sets the statuses, keeping them in a set
     */
    public void setStatuses(final Collection<AdStatus> statuses) {
        // A null argument stays null instead of becoming an empty set, so leaving statuses out
        // stays distinct from an empty filter. Otherwise the elements are copied into a new
        // LinkedHashSet, which drops duplicates and keeps first-seen order: a list [A, B, A]
        // becomes {A, B}. The copy also detaches the query from the caller's collection, so later
        // edits to that collection have no effect here.
        this.statuses = statuses == null ? null : new LinkedHashSet<>(statuses);
    }

    /**
     * Its setter reference resolves to setStatuses(Collection), which also accepts a Set, so
     * statuses set through this constant are copied and de-duplicated the same way as a direct
     * call.
     */
    public static final SetProperty<AdStatus, BasicAdQuery> STATUSES = new SetProperty<>(BasicAdQuery.class, "statuses", AdStatus.class, BasicAdQuery::getStatuses, BasicAdQuery::setStatuses);

    public Set<CustomFieldValueForSearchDTO> getAdCustomValues() {
        return adCustomValues;
    }

    public AdAddressResult getAddressResult() {
        return addressResult;
    }

    public Set<UserVO> getBrokers() {
        return brokers;
    }

    public AdCategoryVO getCategory() {
        return category;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public DistanceDTO getDistance() {
        return distance;
    }

    public DatePeriodDTO getExpirationPeriod() {
        return expirationPeriod;
    }

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public AdOrderBy getOrderBy() {
        return orderBy;
    }

    public UserVO getOwner() {
        return owner;
    }

    public CurrencyAmountRangeDTO getPriceRange() {
        return priceRange;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public DatePeriodDTO getPublicationPeriod() {
        return publicationPeriod;
    }

    public TimeIntervalDTO getPublishedSince() {
        return publishedSince;
    }

    public AdType getType() {
        return type;
    }

    public Set<BaseValueForSearchDTO> getUserProfileFields() {
        return userProfileFields;
    }

    public boolean isHasImages() {
        return hasImages;
    }

    public boolean isReturnEditable() {
        return returnEditable;
    }

    public void setAdCustomValues(final Set<CustomFieldValueForSearchDTO> adCustomValues) {
        this.adCustomValues = adCustomValues;
    }

    public void setAddressResult(final AdAddressResult addressResult) {
        this.addressResult = addressResult;
    }

    public void setBrokers(final Set<UserVO> brokers) {
        this.brokers = brokers;
    }

    public void setCategory(final AdCategoryVO category) {
        this.category = category;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setDistance(final DistanceDTO distance) {
        this.distance = distance;
    }

    public void setExpirationPeriod(final DatePeriodDTO expirationPeriod) {
        this.expirationPeriod = expirationPeriod;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setHasImages(final boolean hasImages) {
        this.hasImages = hasImages;
    }

    public void setOrderBy(final AdOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public void setPriceRange(final CurrencyAmountRangeDTO priceRange) {
        this.priceRange = priceRange;
    }

    /**
     * Stored exactly as given; no trimming or normalization is applied here.
     */
    public void setProductNumber(final String productNumber) {
        this.productNumber = productNumber;
    }

    public void setPublicationPeriod(final DatePeriodDTO publicationPeriod) {
        this.publicationPeriod = publicationPeriod;
    }

    public void setPublishedSince(final TimeIntervalDTO publishedSince) {
        this.publishedSince = publishedSince;
    }

    public void setReturnEditable(final boolean returnEditable) {
        this.returnEditable = returnEditable;
    }

    public void setType(final AdType type) {
        this.type = type;
    }

    public void setUserProfileFields(final Set<BaseValueForSearchDTO> userProfileFields) {
        this.userProfileFields = userProfileFields;
    }
}
