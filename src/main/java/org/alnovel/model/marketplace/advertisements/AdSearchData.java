/*
 * Gathers the data used around an advertisement search. It holds lists of categories, currencies,
 * groups, address query fields, profile fields and ad custom fields, along with a BasicAdQuery,
 * distance-search settings, a result type and several display flags. Each static property constant
 * binds a field's name and type to its getter and setter method references, giving other code a
 * handle on each field without calling the accessor directly. The class has no logic of its own:
 * every getter returns the stored field and every setter replaces it, so an instance's state is
 * whatever its filler last set.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryResultType;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.SearchByDistanceData;

/**
 * The data to search advertisements
 */
public class AdSearchData extends Bean implements DataWithBasicProfileFields {

    /**
     * Serialization version number. Java serialization refuses a stream whose stored value differs
     * from this one.
     */
    private static final long serialVersionUID = 145619774948310122L;

    /**
     * Each property passes the owning class, the field name as a string, a type class, and the
     * getter and setter method references. For the ListProperty and SetProperty variants the type
     * class is the element type, such as CurrencyVO.class, not the collection type.
     */
    public static final BasicProperty<String, AdSearchData> ACCOUNT_NUMBER_MASK = new BasicProperty<>(AdSearchData.class, "accountNumberMask", String.class, AdSearchData::getAccountNumberMask, AdSearchData::setAccountNumberMask);
    public static final BasicProperty<String, AdSearchData> MOBILE_PHONE_EXAMPLE = new BasicProperty<>(AdSearchData.class, "mobilePhoneExample", String.class, AdSearchData::getMobilePhoneExample, AdSearchData::setMobilePhoneExample);
    public static final BasicProperty<AdType, AdSearchData> TYPE = new BasicProperty<>(AdSearchData.class, "type", AdType.class, AdSearchData::getType, AdSearchData::setType);
    public static final ListProperty<AdCategoryDetailedVO, AdSearchData> CATEGORIES = new ListProperty<>(AdSearchData.class, "categories", AdCategoryDetailedVO.class, AdSearchData::getCategories, AdSearchData::setCategories);
    public static final ListProperty<CurrencyVO, AdSearchData> CURRENCIES = new ListProperty<>(AdSearchData.class, "currencies", CurrencyVO.class, AdSearchData::getCurrencies, AdSearchData::setCurrencies);
    /**
     * The query object is held by reference, so later changes made through any other holder of the
     * same BasicAdQuery show up here as well.
     */
    public static final BasicProperty<BasicAdQuery, AdSearchData> QUERY = new BasicProperty<>(AdSearchData.class, "query", BasicAdQuery.class, AdSearchData::getQuery, AdSearchData::setQuery);
    public static final BasicProperty<AdCategoryResultType, AdSearchData> AD_CATEGORIES_RESULT_TYPE = new BasicProperty<>(AdSearchData.class, "adCategoriesResultType", AdCategoryResultType.class, AdSearchData::getAdCategoriesResultType, AdSearchData::setAdCategoriesResultType);
    /**
     * Typed Integer while the field and accessors use int. Reads through this property box the
     * value, and writing null through it throws NullPointerException when the setter unboxes it.
     */
    public static final BasicProperty<Integer, AdSearchData> AD_SUB_CATEGORIES_RESULTS = new BasicProperty<>(AdSearchData.class, "adSubCategoriesResults", Integer.class, AdSearchData::getAdSubCategoriesResults, AdSearchData::setAdSubCategoriesResults);
    public static final ListProperty<AddressQueryField, AdSearchData> ADDRESS_FIELDS = new ListProperty<>(AdSearchData.class, "addressFields", AddressQueryField.class, AdSearchData::getAddressFields, AdSearchData::setAddressFields);
    public static final ListProperty<CustomFieldDetailedVO, AdSearchData> SIMPLE_VIEW_AD_CUSTOM_FIELDS = new ListProperty<>(AdSearchData.class, "simpleViewAdCustomFields", CustomFieldDetailedVO.class, AdSearchData::getSimpleViewAdCustomFields, AdSearchData::setSimpleViewAdCustomFields);
    public static final ListProperty<CustomFieldDetailedVO, AdSearchData> ADVANCED_VIEW_AD_CUSTOM_FIELDS = new ListProperty<>(AdSearchData.class, "advancedViewAdCustomFields", CustomFieldDetailedVO.class, AdSearchData::getAdvancedViewAdCustomFields, AdSearchData::setAdvancedViewAdCustomFields);
    /**
     * The only Set-typed property in this class. A group equal (by its equals) to one already held
     * appears once, whereas GROUPS below keeps its elements as a list, duplicates and order
     * included.
     */
    public static final SetProperty<BasicGroupVO, AdSearchData> DEFAULT_GROUP_FILTER = new SetProperty<>(AdSearchData.class, "defaultGroupFilter", BasicGroupVO.class, AdSearchData::getDefaultGroupFilter, AdSearchData::setDefaultGroupFilter);
    public static final ListProperty<BasicGroupVO, AdSearchData> GROUPS = new ListProperty<>(AdSearchData.class, "groups", BasicGroupVO.class, AdSearchData::getGroups, AdSearchData::setGroups);
    public static final ListProperty<ProfileField, AdSearchData> PROFILE_FIELDS = new ListProperty<>(AdSearchData.class, "profileFields", ProfileField.class, AdSearchData::getProfileFields, AdSearchData::setProfileFields);
    public static final BasicProperty<SearchByDistanceData, AdSearchData> SEARCH_BY_DISTANCE_DATA = new BasicProperty<>(AdSearchData.class, "searchByDistanceData", SearchByDistanceData.class, AdSearchData::getSearchByDistanceData, AdSearchData::setSearchByDistanceData);
    /**
     * These Boolean properties wrap primitive boolean fields. Reads box the value, and writing
     * null through them throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, AdSearchData> ALLOW_VIEW_USER_AD = new BasicProperty<>(AdSearchData.class, "allowViewUserAd", Boolean.class, AdSearchData::isAllowViewUserAd, AdSearchData::setAllowViewUserAd);
    public static final BasicProperty<Boolean, AdSearchData> ALLOW_VIEW_USER_WEB_SHOP = new BasicProperty<>(AdSearchData.class, "allowViewUserWebShop", Boolean.class, AdSearchData::isAllowViewUserWebShop, AdSearchData::setAllowViewUserWebShop);
    public static final BasicProperty<ResultType, AdSearchData> RESULT_TYPE = new BasicProperty<>(AdSearchData.class, "resultType", ResultType.class, AdSearchData::getResultType, AdSearchData::setResultType);
    public static final BasicProperty<Boolean, AdSearchData> HIDE_OWNER = new BasicProperty<>(AdSearchData.class, "hideOwner", Boolean.class, AdSearchData::isHideOwner, AdSearchData::setHideOwner);
    public static final BasicProperty<Boolean, AdSearchData> HIDE_PRICE = new BasicProperty<>(AdSearchData.class, "hidePrice", Boolean.class, AdSearchData::isHidePrice, AdSearchData::setHidePrice);

    /**
     * Every field starts as null, false or 0 until its setter runs; no defaults are filled in
     * here.
     */
    private String accountNumberMask;
    private String mobilePhoneExample;
    private AdType type;
    private List<AdCategoryDetailedVO> categories;
    private List<CurrencyVO> currencies;
    private BasicAdQuery query;
    private AdCategoryResultType adCategoriesResultType;
    /**
     * Primitive int, so an unset value reads as 0, which callers cannot tell apart from an
     * explicit 0.
     */
    private int adSubCategoriesResults;
    private List<AddressQueryField> addressFields;
    private List<CustomFieldDetailedVO> simpleViewAdCustomFields;
    private List<CustomFieldDetailedVO> advancedViewAdCustomFields;
    private Set<BasicGroupVO> defaultGroupFilter;
    private List<BasicGroupVO> groups;
    private List<ProfileField> profileFields;
    private SearchByDistanceData searchByDistanceData;
    private boolean allowViewUserAd;
    private boolean allowViewUserWebShop;
    private ResultType resultType;
    /**
     * Plain flags; nothing in this class acts on them.
     */
    private boolean hideOwner;
    private boolean hidePrice;

    public String getAccountNumberMask() {
        return accountNumberMask;
    }

    public AdCategoryResultType getAdCategoriesResultType() {
        return adCategoriesResultType;
    }

    public int getAdSubCategoriesResults() {
        return adSubCategoriesResults;
    }

    /**
     * Collection getters return the stored list or set itself, not a copy. A caller that adds to
     * it changes this object's state, and a getter returns null if its setter never ran.
     */
    public List<AddressQueryField> getAddressFields() {
        return addressFields;
    }

    public List<CustomFieldDetailedVO> getAdvancedViewAdCustomFields() {
        return advancedViewAdCustomFields;
    }

    public List<AdCategoryDetailedVO> getCategories() {
        return categories;
    }

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public Set<BasicGroupVO> getDefaultGroupFilter() {
        return defaultGroupFilter;
    }

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public String getMobilePhoneExample() {
        return mobilePhoneExample;
    }

    public List<ProfileField> getProfileFields() {
        return profileFields;
    }

    public BasicAdQuery getQuery() {
        return query;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public SearchByDistanceData getSearchByDistanceData() {
        return searchByDistanceData;
    }

    public List<CustomFieldDetailedVO> getSimpleViewAdCustomFields() {
        return simpleViewAdCustomFields;
    }

    public AdType getType() {
        return type;
    }

    public boolean isAllowViewUserAd() {
        return allowViewUserAd;
    }

    public boolean isAllowViewUserWebShop() {
        return allowViewUserWebShop;
    }

    public boolean isHideOwner() {
        return hideOwner;
    }

    public boolean isHidePrice() {
        return hidePrice;
    }

    /**
     * Accepts any string, null included; no format check happens here.
     */
    public void setAccountNumberMask(final String accountNumberMask) {
        this.accountNumberMask = accountNumberMask;
    }

    public void setAdCategoriesResultType(final AdCategoryResultType adCategoriesResultType) {
        this.adCategoriesResultType = adCategoriesResultType;
    }

    public void setAdSubCategoriesResults(final int adSubCategoriesResults) {
        this.adSubCategoriesResults = adSubCategoriesResults;
    }

    /**
     * Collection setters keep the passed reference. Later changes the caller makes to that list
     * show through this object.
     */
    public void setAddressFields(final List<AddressQueryField> addressFields) {
        this.addressFields = addressFields;
    }

    public void setAdvancedViewAdCustomFields(final List<CustomFieldDetailedVO> advancedViewAdCustomFields) {
        this.advancedViewAdCustomFields = advancedViewAdCustomFields;
    }

    public void setAllowViewUserAd(final boolean allowViewUserAd) {
        this.allowViewUserAd = allowViewUserAd;
    }

    public void setAllowViewUserWebShop(final boolean allowViewUserWebShop) {
        this.allowViewUserWebShop = allowViewUserWebShop;
    }

    public void setCategories(final List<AdCategoryDetailedVO> categories) {
        this.categories = categories;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    /**
     * Stores the given set as is; whatever Set implementation the caller passes decides iteration
     * order.
     */
    public void setDefaultGroupFilter(final Set<BasicGroupVO> defaultGroupFilter) {
        this.defaultGroupFilter = defaultGroupFilter;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public void setHideOwner(final boolean hideOwner) {
        this.hideOwner = hideOwner;
    }

    public void setHidePrice(final boolean hidePrice) {
        this.hidePrice = hidePrice;
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        this.mobilePhoneExample = mobilePhoneExample;
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        this.profileFields = profileFields;
    }

    public void setQuery(final BasicAdQuery query) {
        this.query = query;
    }

    public void setResultType(final ResultType resultType) {
        this.resultType = resultType;
    }

    public void setSearchByDistanceData(final SearchByDistanceData searchByDistanceData) {
        this.searchByDistanceData = searchByDistanceData;
    }

    public void setSimpleViewAdCustomFields(final List<CustomFieldDetailedVO> simpleViewAdCustomFields) {
        this.simpleViewAdCustomFields = simpleViewAdCustomFields;
    }

    /**
     * Accepts null as well as either AdType constant.
     */
    public void setType(final AdType type) {
        this.type = type;
    }
}
