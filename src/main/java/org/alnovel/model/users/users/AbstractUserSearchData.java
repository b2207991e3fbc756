/*
 * Carries what a screen needs to offer a user search: groups, products and agreements, profile and
 * address fields that can be queried, distance-search settings, two strings and two flags. It is
 * filled through setters and read through getters or through the matching static property
 * constants. Each constant bundles a name string, a value or element class, and the two accessor
 * method references. The class extends Bean and declares DataWithBasicProfileFields, and its own
 * code adds no logic beyond the accessors.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.utils.SearchByDistanceData;

/**
 * What is needed to show abstract user search
 */
public abstract class AbstractUserSearchData extends Bean implements DataWithBasicProfileFields {

    /**
     * Fixed serialization version number for this class.
     */
    private static final long serialVersionUID = 1959100973L;

    /**
     * These are Lists, which keep the order in which entries were added and allow repeats, whereas
     * AbstractUserQuery holds its filters as Sets.
     */
    public static final ListProperty<BasicGroupVO, AbstractUserSearchData> GROUPS = new ListProperty<>(AbstractUserSearchData.class, "groups", BasicGroupVO.class, AbstractUserSearchData::getGroups, AbstractUserSearchData::setGroups);
    public static final ListProperty<ProfileField, AbstractUserSearchData> PROFILE_FIELDS = new ListProperty<>(AbstractUserSearchData.class, "profileFields", ProfileField.class, AbstractUserSearchData::getProfileFields, AbstractUserSearchData::setProfileFields);
    public static final ListProperty<AddressQueryField, AbstractUserSearchData> ADDRESS_FIELDS = new ListProperty<>(AbstractUserSearchData.class, "addressFields", AddressQueryField.class, AbstractUserSearchData::getAddressFields, AbstractUserSearchData::setAddressFields);
    public static final ListProperty<AgreementVO, AbstractUserSearchData> AGREEMENTS = new ListProperty<>(AbstractUserSearchData.class, "agreements", AgreementVO.class, AbstractUserSearchData::getAgreements, AbstractUserSearchData::setAgreements);
    /**
     * Both Boolean properties wrap primitive boolean accessors. Reads box the value, and a null
     * passed through the setter reference would fail when unboxed.
     */
    public static final BasicProperty<Boolean, AbstractUserSearchData> ALLOW_KEYWORDS = new BasicProperty<>(AbstractUserSearchData.class, "allowKeywords", Boolean.class, AbstractUserSearchData::isAllowKeywords, AbstractUserSearchData::setAllowKeywords);
    public static final BasicProperty<Boolean, AbstractUserSearchData> BROKERS_EXIST = new BasicProperty<>(AbstractUserSearchData.class, "brokersExist", Boolean.class, AbstractUserSearchData::isBrokersExist, AbstractUserSearchData::setBrokersExist);
    public static final ListProperty<ProductVO, AbstractUserSearchData> PRODUCTS = new ListProperty<>(AbstractUserSearchData.class, "products", ProductVO.class, AbstractUserSearchData::getProducts, AbstractUserSearchData::setProducts);
    public static final BasicProperty<SearchByDistanceData, AbstractUserSearchData> SEARCH_BY_DISTANCE_DATA = new BasicProperty<>(AbstractUserSearchData.class, "searchByDistanceData", SearchByDistanceData.class, AbstractUserSearchData::getSearchByDistanceData, AbstractUserSearchData::setSearchByDistanceData);
    /**
     * Both String properties are stored and returned verbatim; the class does not parse or
     * validate their content.
     */
    public static final BasicProperty<String, AbstractUserSearchData> ACCOUNT_NUMBER_MASK = new BasicProperty<>(AbstractUserSearchData.class, "accountNumberMask", String.class, AbstractUserSearchData::getAccountNumberMask, AbstractUserSearchData::setAccountNumberMask);
    public static final BasicProperty<String, AbstractUserSearchData> MOBILE_PHONE_EXAMPLE = new BasicProperty<>(AbstractUserSearchData.class, "mobilePhoneExample", String.class, AbstractUserSearchData::getMobilePhoneExample, AbstractUserSearchData::setMobilePhoneExample);

    private List<BasicGroupVO> groups;
    private List<ProfileField> profileFields;
    private List<AddressQueryField> addressFields;
    private List<AgreementVO> agreements;
    /**
     * Primitive flags default to false, so an instance whose flags were never set reports false
     * for both allowKeywords and brokersExist.
     */
    private boolean allowKeywords;
    private boolean brokersExist;
    private List<ProductVO> products;
    /**
     * A single object rather than a list, and null until set.
     */
    private SearchByDistanceData searchByDistanceData;
    private String accountNumberMask;
    private String mobilePhoneExample;

    /**
     * The getters and setters below return and store field references directly, so a caller can
     * change a returned list and that change shows here.
     */
    public String getAccountNumberMask() {
        return accountNumberMask;
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        this.accountNumberMask = accountNumberMask;
    }

    public List<AddressQueryField> getAddressFields() {
        return addressFields;
    }

    public void setAddressFields(final List<AddressQueryField> addressFields) {
        this.addressFields = addressFields;
    }

    public List<AgreementVO> getAgreements() {
        return agreements;
    }

    public void setAgreements(final List<AgreementVO> agreements) {
        this.agreements = agreements;
    }

    public boolean isAllowKeywords() {
        return allowKeywords;
    }

    public void setAllowKeywords(final boolean allowKeywords) {
        this.allowKeywords = allowKeywords;
    }

    public boolean isBrokersExist() {
        return brokersExist;
    }

    public void setBrokersExist(final boolean brokersExist) {
        this.brokersExist = brokersExist;
    }

    public String getMobilePhoneExample() {
        return mobilePhoneExample;
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        this.mobilePhoneExample = mobilePhoneExample;
    }

    public List<ProductVO> getProducts() {
        return products;
    }

    public void setProducts(final List<ProductVO> products) {
        this.products = products;
    }

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    /**
     * Returns the same list object given to setProfileFields, or null when none was set.
     */
    public List<ProfileField> getProfileFields() {
        return profileFields;
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        this.profileFields = profileFields;
    }

    /**
     * No default object is created, so a caller reading this before it is set gets null.
     */
    public SearchByDistanceData getSearchByDistanceData() {
        return searchByDistanceData;
    }

    public void setSearchByDistanceData(final SearchByDistanceData searchByDistanceData) {
        this.searchByDistanceData = searchByDistanceData;
    }

}
