package org.alnovel.model.marketplace.advertisements;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.addresses.AdAddressResult;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DistanceDTO;

/**
 * Parameters of a search for advertisements
 */
public class BasicAdQuery extends QueryParameters {

    private static final long serialVersionUID = 84802592628270540L;

    public static final BasicProperty<AdType, BasicAdQuery> TYPE = new BasicProperty<>(BasicAdQuery.class, "type", AdType.class, BasicAdQuery::getType, BasicAdQuery::setType);
    public static final SetProperty<AdStatus, BasicAdQuery> STATUSES = new SetProperty<>(BasicAdQuery.class, "statuses", AdStatus.class, BasicAdQuery::getStatuses, BasicAdQuery::setStatuses);
    public static final BasicProperty<UserVO, BasicAdQuery> OWNER = new BasicProperty<>(BasicAdQuery.class, "owner", UserVO.class, BasicAdQuery::getOwner, BasicAdQuery::setOwner);
    public static final BasicProperty<AdCategoryVO, BasicAdQuery> CATEGORY = new BasicProperty<>(BasicAdQuery.class, "category", AdCategoryVO.class, BasicAdQuery::getCategory, BasicAdQuery::setCategory);
    public static final BasicProperty<AdOrderBy, BasicAdQuery> ORDER_BY = new BasicProperty<>(BasicAdQuery.class, "orderBy", AdOrderBy.class, BasicAdQuery::getOrderBy, BasicAdQuery::setOrderBy);
    public static final BasicProperty<Date, BasicAdQuery> PUBLISHED_SINCE = new BasicProperty<>(BasicAdQuery.class, "publishedSince", Date.class, BasicAdQuery::getPublishedSince, BasicAdQuery::setPublishedSince);
    public static final SetProperty<BasicGroupVO, BasicAdQuery> GROUPS = new SetProperty<>(BasicAdQuery.class, "groups", BasicGroupVO.class, BasicAdQuery::getGroups, BasicAdQuery::setGroups);
    public static final SetProperty<UserVO, BasicAdQuery> BROKERS = new SetProperty<>(BasicAdQuery.class, "brokers", UserVO.class, BasicAdQuery::getBrokers, BasicAdQuery::setBrokers);
    public static final BasicProperty<CurrencyVO, BasicAdQuery> CURRENCY = new BasicProperty<>(BasicAdQuery.class, "currency", CurrencyVO.class, BasicAdQuery::getCurrency, BasicAdQuery::setCurrency);
    public static final BasicProperty<BigDecimal, BasicAdQuery> MIN_PRICE = new BasicProperty<>(BasicAdQuery.class, "minPrice", BigDecimal.class, BasicAdQuery::getMinPrice, BasicAdQuery::setMinPrice);
    public static final BasicProperty<BigDecimal, BasicAdQuery> MAX_PRICE = new BasicProperty<>(BasicAdQuery.class, "maxPrice", BigDecimal.class, BasicAdQuery::getMaxPrice, BasicAdQuery::setMaxPrice);
    public static final BasicProperty<Boolean, BasicAdQuery> HAS_IMAGES = new BasicProperty<>(BasicAdQuery.class, "hasImages", Boolean.class, BasicAdQuery::isHasImages, BasicAdQuery::setHasImages);
    public static final BasicProperty<AdAddressResult, BasicAdQuery> ADDRESS_RESULT = new BasicProperty<>(BasicAdQuery.class, "addressResult", AdAddressResult.class, BasicAdQuery::getAddressResult, BasicAdQuery::setAddressResult);
    public static final BasicProperty<DistanceDTO, BasicAdQuery> DISTANCE = new BasicProperty<>(BasicAdQuery.class, "distance", DistanceDTO.class, BasicAdQuery::getDistance, BasicAdQuery::setDistance);
    public static final SetProperty<CustomFieldValueForSearchDTO, BasicAdQuery> CUSTOM_FIELDS = new SetProperty<>(BasicAdQuery.class, "customFields", CustomFieldValueForSearchDTO.class, BasicAdQuery::getCustomFields, BasicAdQuery::setCustomFields);

    private AdType type;
    private Set<AdStatus> statuses;
    private UserVO owner;
    private AdCategoryVO category;
    private AdOrderBy orderBy;
    private Date publishedSince;
    private Set<BasicGroupVO> groups;
    private Set<UserVO> brokers;
    private CurrencyVO currency;
    private BigDecimal minPrice;
    private BigDecimal maxPrice;
    private boolean hasImages;
    private AdAddressResult addressResult;
    private DistanceDTO distance;
    private Set<CustomFieldValueForSearchDTO> customFields;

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

    public Set<CustomFieldValueForSearchDTO> getCustomFields() {
        return customFields;
    }

    public DistanceDTO getDistance() {
        return distance;
    }

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public AdOrderBy getOrderBy() {
        return orderBy;
    }

    public UserVO getOwner() {
        return owner;
    }

    public Date getPublishedSince() {
        return publishedSince;
    }

    public Set<AdStatus> getStatuses() {
        return statuses;
    }

    public AdType getType() {
        return type;
    }

    public boolean isHasImages() {
        return hasImages;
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

    public void setCustomFields(final Set<CustomFieldValueForSearchDTO> customFields) {
        this.customFields = customFields;
    }

    public void setDistance(final DistanceDTO distance) {
        this.distance = distance;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setHasImages(final boolean hasImages) {
        this.hasImages = hasImages;
    }

    public void setMaxPrice(final BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(final BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public void setOrderBy(final AdOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public void setPublishedSince(final Date publishedSince) {
        this.publishedSince = publishedSince;
    }

    public void setStatuses(final Set<AdStatus> statuses) {
        this.statuses = statuses;
    }

    public void setType(final AdType type) {
        this.type = type;
    }
}
