/*
 * Bundles an ad being edited, through the EntityData base typed to BasicAdDTO, with the data an
 * edit form needs around it: the choices to pick from (categories, currencies, custom fields,
 * addresses, images, questions), yes/no flags such as canHide and hidePrice, and numeric limits.
 * Every field has a plain getter and setter and a matching static property constant, so the data
 * can be read and filled by property name as well as by direct calls. Nothing here checks one
 * value against another; the class only stores what it is given.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;

/**
 * The data to edit an advertisement
 */
public class AdDetailsData extends EntityData<BasicAdDTO> {

    /**
     * Fixed so the serialized form stays readable across recompiles; changing it makes instances
     * serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 423138439186373488L;

    /**
     * List properties pass the element class, here AdCategoryDetailedVO.class, instead of
     * List.class, since a class literal can't carry the List's type argument; the name string is
     * not checked by the compiler, so a field rename must be mirrored here by hand.
     */
    public static final ListProperty<AdCategoryDetailedVO, AdDetailsData> CATEGORIES = new ListProperty<>(AdDetailsData.class, "categories", AdCategoryDetailedVO.class, AdDetailsData::getCategories, AdDetailsData::setCategories);
    public static final ListProperty<CurrencyVO, AdDetailsData> CURRENCIES = new ListProperty<>(AdDetailsData.class, "currencies", CurrencyVO.class, AdDetailsData::getCurrencies, AdDetailsData::setCurrencies);
    public static final ListProperty<CustomFieldDetailedVO, AdDetailsData> CUSTOM_FIELDS = new ListProperty<>(AdDetailsData.class, "customFields", CustomFieldDetailedVO.class, AdDetailsData::getCustomFields, AdDetailsData::setCustomFields);
    public static final ListProperty<UserAddressVO, AdDetailsData> ADDRESSES = new ListProperty<>(AdDetailsData.class, "addresses", UserAddressVO.class, AdDetailsData::getAddresses, AdDetailsData::setAddresses);
    public static final ListProperty<ImageVO, AdDetailsData> IMAGES = new ListProperty<>(AdDetailsData.class, "images", ImageVO.class, AdDetailsData::getImages, AdDetailsData::setImages);
    /**
     * These flags are declared as Boolean but are read from and written to primitive boolean
     * fields, so the value is boxed on read and unboxed on write; unboxing a null handed to the
     * setter through this property throws NullPointerException.
     */
    public static final BasicProperty<Boolean, AdDetailsData> REQUIRES_AUTHORIZATION = new BasicProperty<>(AdDetailsData.class, "requiresAuthorization", Boolean.class, AdDetailsData::isRequiresAuthorization, AdDetailsData::setRequiresAuthorization);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_SET_HIDDEN = new BasicProperty<>(AdDetailsData.class, "canSetHidden", Boolean.class, AdDetailsData::isCanSetHidden, AdDetailsData::setCanSetHidden);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_VIEW_AUTHORIZATION_NOTES = new BasicProperty<>(AdDetailsData.class, "canViewAuthorizationNotes", Boolean.class, AdDetailsData::isCanViewAuthorizationNotes, AdDetailsData::setCanViewAuthorizationNotes);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_MANAGE_PENDING_ADS = new BasicProperty<>(AdDetailsData.class, "canManagePendingAds", Boolean.class, AdDetailsData::isCanManagePendingAds, AdDetailsData::setCanManagePendingAds);
    /**
     * Integer properties over int fields behave the same way: an unset value reads as 0, never as
     * null.
     */
    public static final BasicProperty<Integer, AdDetailsData> MAX_IMAGES = new BasicProperty<>(AdDetailsData.class, "maxImages", Integer.class, AdDetailsData::getMaxImages, AdDetailsData::setMaxImages);
    public static final BasicProperty<AddressConfigurationData, AdDetailsData> ADDRESS_CONFIGURATION = new BasicProperty<>(AdDetailsData.class, "addressConfiguration", AddressConfigurationData.class, AdDetailsData::getAddressConfiguration, AdDetailsData::setAddressConfiguration);
    /**
     * ADDRESS_LIST_DATA and ADDRESS_CONFIGURATION are plain object properties, so BasicProperty
     * gets their own class rather than an element class.
     */
    public static final BasicProperty<AddressListData, AdDetailsData> ADDRESS_LIST_DATA = new BasicProperty<>(AdDetailsData.class, "addressListData", AddressListData.class, AdDetailsData::getAddressListData, AdDetailsData::setAddressListData);
    public static final BasicProperty<Boolean, AdDetailsData> ADS_REQUIRE_AUTHORIZATION = new BasicProperty<>(AdDetailsData.class, "adsRequireAuthorization", Boolean.class, AdDetailsData::isAdsRequireAuthorization, AdDetailsData::setAdsRequireAuthorization);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_CREATE_NEW = new BasicProperty<>(AdDetailsData.class, "canCreateNew", Boolean.class, AdDetailsData::isCanCreateNew, AdDetailsData::setCanCreateNew);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_HIDE = new BasicProperty<>(AdDetailsData.class, "canHide", Boolean.class, AdDetailsData::isCanHide, AdDetailsData::setCanHide);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_SAVE_AS_DRAFT = new BasicProperty<>(AdDetailsData.class, "canSaveAsDraft", Boolean.class, AdDetailsData::isCanSaveAsDraft, AdDetailsData::setCanSaveAsDraft);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_SET_ADDRESS = new BasicProperty<>(AdDetailsData.class, "canSetAddress", Boolean.class, AdDetailsData::isCanSetAddress, AdDetailsData::setCanSetAddress);
    public static final BasicProperty<Boolean, AdDetailsData> CAN_SUBMIT_FOR_AUTHORIZATION = new BasicProperty<>(AdDetailsData.class, "canSubmitForAuthorization", Boolean.class, AdDetailsData::isCanSubmitForAuthorization, AdDetailsData::setCanSubmitForAuthorization);
    /**
     * Its elements are AdCustomFieldActions; no link to the entries of CUSTOM_FIELDS is kept here.
     */
    public static final ListProperty<AdCustomFieldActions, AdDetailsData> CUSTOM_FIELD_ACTIONS = new ListProperty<>(AdDetailsData.class, "customFieldActions", AdCustomFieldActions.class, AdDetailsData::getCustomFieldActions, AdDetailsData::setCustomFieldActions);
    public static final BasicProperty<Integer, AdDetailsData> DESCRIPTION_MAX_LENGTH = new BasicProperty<>(AdDetailsData.class, "descriptionMaxLength", Integer.class, AdDetailsData::getDescriptionMaxLength, AdDetailsData::setDescriptionMaxLength);
    public static final BasicProperty<Boolean, AdDetailsData> HIDE_OWNER = new BasicProperty<>(AdDetailsData.class, "hideOwner", Boolean.class, AdDetailsData::isHideOwner, AdDetailsData::setHideOwner);
    public static final BasicProperty<Boolean, AdDetailsData> HIDE_PRICE = new BasicProperty<>(AdDetailsData.class, "hidePrice", Boolean.class, AdDetailsData::isHidePrice, AdDetailsData::setHidePrice);
    public static final BasicProperty<Integer, AdDetailsData> MAX_ADDRESSES_PER_AD = new BasicProperty<>(AdDetailsData.class, "maxAddressesPerAd", Integer.class, AdDetailsData::getMaxAddressesPerAd, AdDetailsData::setMaxAddressesPerAd);
    public static final BasicProperty<Integer, AdDetailsData> MAX_CATEGORIES_PER_AD = new BasicProperty<>(AdDetailsData.class, "maxCategoriesPerAd", Integer.class, AdDetailsData::getMaxCategoriesPerAd, AdDetailsData::setMaxCategoriesPerAd);
    /**
     * QUESTIONS and QUESTIONS_ENABLED are separate: the list can be set whatever the flag holds,
     * as no setter here looks at the other.
     */
    public static final ListProperty<AdQuestionVO, AdDetailsData> QUESTIONS = new ListProperty<>(AdDetailsData.class, "questions", AdQuestionVO.class, AdDetailsData::getQuestions, AdDetailsData::setQuestions);
    public static final BasicProperty<Boolean, AdDetailsData> QUESTIONS_ENABLED = new BasicProperty<>(AdDetailsData.class, "questionsEnabled", Boolean.class, AdDetailsData::isQuestionsEnabled, AdDetailsData::setQuestionsEnabled);

    /**
     * List fields start null, not empty; callers that read them before the setter has run must
     * handle null.
     */
    private List<AdCategoryDetailedVO> categories;
    private List<CurrencyVO> currencies;
    private List<CustomFieldDetailedVO> customFields;
    private List<UserAddressVO> addresses;
    private List<ImageVO> images;
    /**
     * Primitive flags start false, so a flag that is never set reads as false rather than as
     * unknown.
     */
    private boolean requiresAuthorization;
    private boolean canSetHidden;
    private boolean canViewAuthorizationNotes;
    private boolean canManagePendingAds;
    /**
     * Starts at 0 when never set; an unset limit can't be told apart from a limit set to 0.
     */
    private int maxImages;
    /**
     * Address settings are stored as given, with no link to the addresses list; the two are set
     * independently.
     */
    private AddressConfigurationData addressConfiguration;
    private AddressListData addressListData;
    private boolean adsRequireAuthorization;
    private boolean canCreateNew;
    private boolean canHide;
    private boolean canSaveAsDraft;
    private boolean canSetAddress;
    private boolean canSubmitForAuthorization;
    private List<AdCustomFieldActions> customFieldActions;
    private int descriptionMaxLength;
    private boolean hideOwner;
    private boolean hidePrice;
    /**
     * Together with maxCategoriesPerAd and maxImages these are plain numbers; nothing here
     * compares them with the sizes of the addresses, categories or images lists.
     */
    private int maxAddressesPerAd;
    private int maxCategoriesPerAd;
    private List<AdQuestionVO> questions;
    private boolean questionsEnabled;

    /**
     * Every getter returns the field itself; for lists and objects that is the stored reference,
     * so changes made through it alter this instance.
     */
    public AddressConfigurationData getAddressConfiguration() {
        return addressConfiguration;
    }

    public AddressListData getAddressListData() {
        return addressListData;
    }

    public List<UserAddressVO> getAddresses() {
        return addresses;
    }

    /**
     * Returns null until setCategories runs, or else the exact list last passed in.
     */
    public List<AdCategoryDetailedVO> getCategories() {
        return categories;
    }

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public List<AdCustomFieldActions> getCustomFieldActions() {
        return customFieldActions;
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    /**
     * Returns the limit as stored; for example, after setDescriptionMaxLength(500) this is 500,
     * and without any call it is 0.
     */
    public int getDescriptionMaxLength() {
        return descriptionMaxLength;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    public int getMaxAddressesPerAd() {
        return maxAddressesPerAd;
    }

    public int getMaxCategoriesPerAd() {
        return maxCategoriesPerAd;
    }

    /**
     * Returns the stored limit, which is 0 if setMaxImages was never called, as on a freshly
     * constructed instance.
     */
    public int getMaxImages() {
        return maxImages;
    }

    public List<AdQuestionVO> getQuestions() {
        return questions;
    }

    /**
     * Boolean getters use the is prefix; the property constants refer to them by method reference,
     * so renaming one breaks its constant at compile time, unlike the name strings.
     */
    public boolean isAdsRequireAuthorization() {
        return adsRequireAuthorization;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public boolean isCanHide() {
        return canHide;
    }

    public boolean isCanManagePendingAds() {
        return canManagePendingAds;
    }

    public boolean isCanSaveAsDraft() {
        return canSaveAsDraft;
    }

    public boolean isCanSetAddress() {
        return canSetAddress;
    }

    public boolean isCanSetHidden() {
        return canSetHidden;
    }

    public boolean isCanSubmitForAuthorization() {
        return canSubmitForAuthorization;
    }

    public boolean isCanViewAuthorizationNotes() {
        return canViewAuthorizationNotes;
    }

    public boolean isHideOwner() {
        return hideOwner;
    }

    public boolean isHidePrice() {
        return hidePrice;
    }

    /**
     * Reports only the stored flag; it says nothing about whether getQuestions holds entries.
     */
    public boolean isQuestionsEnabled() {
        return questionsEnabled;
    }

    public boolean isRequiresAuthorization() {
        return requiresAuthorization;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    public void setAddressListData(final AddressListData addressListData) {
        this.addressListData = addressListData;
    }

    /**
     * Keeps the caller's list itself, not a copy, so adding to that list later also changes what
     * getAddresses returns.
     */
    public void setAddresses(final List<UserAddressVO> addresses) {
        this.addresses = addresses;
    }

    public void setAdsRequireAuthorization(final boolean adsRequireAuthorization) {
        this.adsRequireAuthorization = adsRequireAuthorization;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public void setCanHide(final boolean canHide) {
        this.canHide = canHide;
    }

    public void setCanManagePendingAds(final boolean canManagePendingAds) {
        this.canManagePendingAds = canManagePendingAds;
    }

    public void setCanSaveAsDraft(final boolean canSaveAsDraft) {
        this.canSaveAsDraft = canSaveAsDraft;
    }

    public void setCanSetAddress(final boolean canSetAddress) {
        this.canSetAddress = canSetAddress;
    }

    public void setCanSetHidden(final boolean canSetHidden) {
        this.canSetHidden = canSetHidden;
    }

    public void setCanSubmitForAuthorization(final boolean canSubmitForAuthorization) {
        this.canSubmitForAuthorization = canSubmitForAuthorization;
    }

    public void setCanViewAuthorizationNotes(final boolean canViewAuthorizationNotes) {
        this.canViewAuthorizationNotes = canViewAuthorizationNotes;
    }

    /**
     * Same reference handling as setAddresses; passing null puts the categories back to the unset
     * state.
     */
    public void setCategories(final List<AdCategoryDetailedVO> categories) {
        this.categories = categories;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setCustomFieldActions(final List<AdCustomFieldActions> customFieldActions) {
        this.customFieldActions = customFieldActions;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    /**
     * Accepts any int, including 0 or a negative number, without checks.
     */
    public void setDescriptionMaxLength(final int descriptionMaxLength) {
        this.descriptionMaxLength = descriptionMaxLength;
    }

    public void setHideOwner(final boolean hideOwner) {
        this.hideOwner = hideOwner;
    }

    public void setHidePrice(final boolean hidePrice) {
        this.hidePrice = hidePrice;
    }

    public void setImages(final List<ImageVO> images) {
        this.images = images;
    }

    /**
     * Stores the limit as given; for example, setMaxAddressesPerAd(3) makes getMaxAddressesPerAd()
     * return 3, while the addresses list may still hold more than 3 entries.
     */
    public void setMaxAddressesPerAd(final int maxAddressesPerAd) {
        this.maxAddressesPerAd = maxAddressesPerAd;
    }

    public void setMaxCategoriesPerAd(final int maxCategoriesPerAd) {
        this.maxCategoriesPerAd = maxCategoriesPerAd;
    }

    /**
     * No relation to the images list is enforced; the list and the limit are set separately.
     */
    public void setMaxImages(final int maxImages) {
        this.maxImages = maxImages;
    }

    /**
     * Stores the list reference; the flag set by setQuestionsEnabled is not consulted.
     */
    public void setQuestions(final List<AdQuestionVO> questions) {
        this.questions = questions;
    }

    public void setQuestionsEnabled(final boolean questionsEnabled) {
        this.questionsEnabled = questionsEnabled;
    }

    /**
     * Like the other flag setters it takes a primitive boolean, so null can't reach the field by a
     * direct call.
     */
    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }
}
