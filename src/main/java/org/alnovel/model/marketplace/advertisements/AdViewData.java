/*
 * Holds what accompanies the display of one advertisement. The ad data itself is not a field here:
 * the class extends EntityData parameterized with BasicAdDTO. Its own fields are lists of related
 * items (categories, custom values, addresses, images, questions, delivery methods, message
 * categories, export formats, custom operations, currencies), two address data objects, an image
 * limit, and a set of independent boolean flags. Each static property constant binds a field's
 * name and type to its getter and setter method references. Every getter returns the stored field
 * and every setter replaces it, so the values seen are exactly those last set.
 */
package org.alnovel.model.marketplace.advertisements;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;

/**
 * The data to view an advertisement
 */
public class AdViewData extends EntityData<BasicAdDTO> {

    /**
     * Serialization version number. Java serialization rejects streams carrying a different value.
     */
    private static final long serialVersionUID = -447834655154969775L;

    /**
     * Each property passes the owning class, the field name as a string, a type class, and the
     * getter and setter method references. Keep the string equal to the field name when renaming
     * either.
     */
    public static final BasicProperty<AddressListData, AdViewData> ADDRESS_LIST_DATA = new BasicProperty<>(AdViewData.class, "addressListData", AddressListData.class, AdViewData::getAddressListData, AdViewData::setAddressListData);
    /**
     * The Boolean properties wrap primitive boolean fields. Reads box the value, and writing null
     * through one throws NullPointerException when the setter unboxes it.
     */
    public static final BasicProperty<Boolean, AdViewData> CAN_MANAGE_PENDING_ADS = new BasicProperty<>(AdViewData.class, "canManagePendingAds", Boolean.class, AdViewData::isCanManagePendingAds, AdViewData::setCanManagePendingAds);
    public static final BasicProperty<Boolean, AdViewData> CAN_MANAGE_USER = new BasicProperty<>(AdViewData.class, "canManageUser", Boolean.class, AdViewData::isCanManageUser, AdViewData::setCanManageUser);
    public static final BasicProperty<Boolean, AdViewData> CAN_SET_HIDDEN = new BasicProperty<>(AdViewData.class, "canSetHidden", Boolean.class, AdViewData::isCanSetHidden, AdViewData::setCanSetHidden);
    public static final BasicProperty<Boolean, AdViewData> CAN_SUBMIT_FOR_AUTHORIZATION = new BasicProperty<>(AdViewData.class, "canSubmitForAuthorization", Boolean.class, AdViewData::isCanSubmitForAuthorization, AdViewData::setCanSubmitForAuthorization);
    public static final ListProperty<CurrencyVO, AdViewData> CURRENCIES = new ListProperty<>(AdViewData.class, "currencies", CurrencyVO.class, AdViewData::getCurrencies, AdViewData::setCurrencies);
    public static final BasicProperty<Boolean, AdViewData> HIDE_OWNER = new BasicProperty<>(AdViewData.class, "hideOwner", Boolean.class, AdViewData::isHideOwner, AdViewData::setHideOwner);
    /**
     * Typed Integer over an int field, so null written through this property fails on unboxing,
     * and an unset value reads as 0.
     */
    public static final BasicProperty<Integer, AdViewData> MAX_IMAGES = new BasicProperty<>(AdViewData.class, "maxImages", Integer.class, AdViewData::getMaxImages, AdViewData::setMaxImages);
    public static final BasicProperty<Boolean, AdViewData> PROMOTIONAL_PERIOD_ACTIVE = new BasicProperty<>(AdViewData.class, "promotionalPeriodActive", Boolean.class, AdViewData::isPromotionalPeriodActive, AdViewData::setPromotionalPeriodActive);
    public static final BasicProperty<Boolean, AdViewData> REMOVABLE = new BasicProperty<>(AdViewData.class, "removable", Boolean.class, AdViewData::isRemovable, AdViewData::setRemovable);
    /**
     * For ListProperty the type class is the element type, such as AdCategoryDetailedVO.class, not
     * List.
     */
    public static final ListProperty<AdCategoryDetailedVO, AdViewData> CATEGORIES = new ListProperty<>(AdViewData.class, "categories", AdCategoryDetailedVO.class, AdViewData::getCategories, AdViewData::setCategories);
    public static final ListProperty<CustomFieldValueVO, AdViewData> CUSTOM_VALUES = new ListProperty<>(AdViewData.class, "customValues", CustomFieldValueVO.class, AdViewData::getCustomValues, AdViewData::setCustomValues);
    public static final ListProperty<UserAddressVO, AdViewData> ADDRESSES = new ListProperty<>(AdViewData.class, "addresses", UserAddressVO.class, AdViewData::getAddresses, AdViewData::setAddresses);
    public static final ListProperty<ImageVO, AdViewData> IMAGES = new ListProperty<>(AdViewData.class, "images", ImageVO.class, AdViewData::getImages, AdViewData::setImages);
    /**
     * Elements are AdQuestionVO, each carrying its own question, answer, their dates, owner and ad
     * reference.
     */
    public static final ListProperty<AdQuestionVO, AdViewData> QUESTIONS = new ListProperty<>(AdViewData.class, "questions", AdQuestionVO.class, AdViewData::getQuestions, AdViewData::setQuestions);
    /**
     * Held as a List here, while AdWebShopDTO keeps its delivery methods in a Set. Copying between
     * the two loses order one way and may drop equal elements the other way.
     */
    public static final ListProperty<AdDeliveryMethodVO, AdViewData> DELIVERY_METHODS = new ListProperty<>(AdViewData.class, "deliveryMethods", AdDeliveryMethodVO.class, AdViewData::getDeliveryMethods, AdViewData::setDeliveryMethods);
    public static final ListProperty<MessageCategoryVO, AdViewData> MESSAGE_CATEGORIES = new ListProperty<>(AdViewData.class, "messageCategories", MessageCategoryVO.class, AdViewData::getMessageCategories, AdViewData::setMessageCategories);
    public static final BasicProperty<AddressConfigurationData, AdViewData> ADDRESS_CONFIGURATION = new BasicProperty<>(AdViewData.class, "addressConfiguration", AddressConfigurationData.class, AdViewData::getAddressConfiguration, AdViewData::setAddressConfiguration);
    public static final ListProperty<ExportFormatVO, AdViewData> EXPORT_FORMATS = new ListProperty<>(AdViewData.class, "exportFormats", ExportFormatVO.class, AdViewData::getExportFormats, AdViewData::setExportFormats);
    public static final ListProperty<RunnableCustomOperationVO, AdViewData> CUSTOM_OPERATIONS = new ListProperty<>(AdViewData.class, "customOperations", RunnableCustomOperationVO.class, AdViewData::getCustomOperations, AdViewData::setCustomOperations);
    public static final BasicProperty<Boolean, AdViewData> EDITABLE = new BasicProperty<>(AdViewData.class, "editable", Boolean.class, AdViewData::isEditable, AdViewData::setEditable);
    public static final BasicProperty<Boolean, AdViewData> CAN_BUY = new BasicProperty<>(AdViewData.class, "canBuy", Boolean.class, AdViewData::isCanBuy, AdViewData::setCanBuy);
    public static final BasicProperty<Boolean, AdViewData> CAN_ASK_QUESTION = new BasicProperty<>(AdViewData.class, "canAskQuestion", Boolean.class, AdViewData::isCanAskQuestion, AdViewData::setCanAskQuestion);
    public static final BasicProperty<Boolean, AdViewData> CAN_SEND_MESSAGE = new BasicProperty<>(AdViewData.class, "canSendMessage", Boolean.class, AdViewData::isCanSendMessage, AdViewData::setCanSendMessage);
    public static final BasicProperty<Boolean, AdViewData> CAN_SET_AS_DRAFT = new BasicProperty<>(AdViewData.class, "canSetAsDraft", Boolean.class, AdViewData::isCanSetAsDraft, AdViewData::setCanSetAsDraft);
    public static final BasicProperty<Boolean, AdViewData> QUESTIONS_ENABLED = new BasicProperty<>(AdViewData.class, "questionsEnabled", Boolean.class, AdViewData::isQuestionsEnabled, AdViewData::setQuestionsEnabled);
    public static final BasicProperty<Boolean, AdViewData> HIDE_PRICE = new BasicProperty<>(AdViewData.class, "hidePrice", Boolean.class, AdViewData::isHidePrice, AdViewData::setHidePrice);
    public static final BasicProperty<Boolean, AdViewData> CAN_VIEW_AUTHORIZATION_NOTES = new BasicProperty<>(AdViewData.class, "canViewAuthorizationNotes", Boolean.class, AdViewData::isCanViewAuthorizationNotes, AdViewData::setCanViewAuthorizationNotes);
    public static final BasicProperty<Boolean, AdViewData> AD_REQUIRES_AUTHORIZATION = new BasicProperty<>(AdViewData.class, "adRequiresAuthorization", Boolean.class, AdViewData::isAdRequiresAuthorization, AdViewData::setAdRequiresAuthorization);

    /**
     * Three separate address members (addressListData, addresses, addressConfiguration). Nothing
     * here derives one from another, so each must be filled on its own.
     */
    private AddressListData addressListData;
    private boolean canManagePendingAds;
    private boolean canManageUser;
    private boolean canSetHidden;
    private boolean canSubmitForAuthorization;
    private List<CurrencyVO> currencies;
    private boolean hideOwner;
    /**
     * Primitive int, so it reads as 0 until set.
     */
    private int maxImages;
    private boolean promotionalPeriodActive;
    private boolean removable;
    private List<AdCategoryDetailedVO> categories;
    private List<CustomFieldValueVO> customValues;
    private List<UserAddressVO> addresses;
    private List<ImageVO> images;
    private List<AdQuestionVO> questions;
    private List<AdDeliveryMethodVO> deliveryMethods;
    private List<MessageCategoryVO> messageCategories;
    private AddressConfigurationData addressConfiguration;
    private List<ExportFormatVO> exportFormats;
    private List<RunnableCustomOperationVO> customOperations;
    private boolean editable;
    /**
     * Each flag defaults to false and is set independently. None is computed from another or from
     * the list fields.
     */
    private boolean canBuy;
    private boolean canAskQuestion;
    private boolean canSendMessage;
    private boolean canSetAsDraft;
    private boolean questionsEnabled;
    private boolean hidePrice;
    private boolean canViewAuthorizationNotes;
    private boolean adRequiresAuthorization;

    /**
     * Getters hand back the stored reference, not a copy. Mutating a returned list changes this
     * object, and an unset list comes back as null.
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

    public List<AdCategoryDetailedVO> getCategories() {
        return categories;
    }

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public List<RunnableCustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    public List<AdDeliveryMethodVO> getDeliveryMethods() {
        return deliveryMethods;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    /**
     * Returns 0 if never set. Nothing in this class compares it with the size of images.
     */
    public int getMaxImages() {
        return maxImages;
    }

    public List<MessageCategoryVO> getMessageCategories() {
        return messageCategories;
    }

    /**
     * Null until setQuestions runs; an empty list and an unset value are distinct states.
     */
    public List<AdQuestionVO> getQuestions() {
        return questions;
    }

    /**
     * adRequiresAuthorization, canSubmitForAuthorization and canViewAuthorizationNotes are
     * separate flags. Nothing here enforces any relation among them.
     */
    public boolean isAdRequiresAuthorization() {
        return adRequiresAuthorization;
    }

    public boolean isCanAskQuestion() {
        return canAskQuestion;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public boolean isCanManagePendingAds() {
        return canManagePendingAds;
    }

    public boolean isCanManageUser() {
        return canManageUser;
    }

    public boolean isCanSendMessage() {
        return canSendMessage;
    }

    public boolean isCanSetAsDraft() {
        return canSetAsDraft;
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

    public boolean isEditable() {
        return editable;
    }

    /**
     * hideOwner and hidePrice mirror the same-named flags in AdSearchData, but nothing links the
     * two classes' values.
     */
    public boolean isHideOwner() {
        return hideOwner;
    }

    public boolean isHidePrice() {
        return hidePrice;
    }

    public boolean isPromotionalPeriodActive() {
        return promotionalPeriodActive;
    }

    public boolean isQuestionsEnabled() {
        return questionsEnabled;
    }

    public boolean isRemovable() {
        return removable;
    }

    /**
     * Boolean setters store the value as given, with no dependency on other flags.
     */
    public void setAdRequiresAuthorization(final boolean adRequiresAuthorization) {
        this.adRequiresAuthorization = adRequiresAuthorization;
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    public void setAddressListData(final AddressListData addressListData) {
        this.addressListData = addressListData;
    }

    /**
     * List setters keep the passed reference, so later changes the caller makes to that list show
     * through this object.
     */
    public void setAddresses(final List<UserAddressVO> addresses) {
        this.addresses = addresses;
    }

    public void setCanAskQuestion(final boolean canAskQuestion) {
        this.canAskQuestion = canAskQuestion;
    }

    public void setCanBuy(final boolean canBuy) {
        this.canBuy = canBuy;
    }

    public void setCanManagePendingAds(final boolean canManagePendingAds) {
        this.canManagePendingAds = canManagePendingAds;
    }

    public void setCanManageUser(final boolean canManageUser) {
        this.canManageUser = canManageUser;
    }

    public void setCanSendMessage(final boolean canSendMessage) {
        this.canSendMessage = canSendMessage;
    }

    public void setCanSetAsDraft(final boolean canSetAsDraft) {
        this.canSetAsDraft = canSetAsDraft;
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

    public void setCategories(final List<AdCategoryDetailedVO> categories) {
        this.categories = categories;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public void setCustomOperations(final List<RunnableCustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        this.customValues = customValues;
    }

    public void setDeliveryMethods(final List<AdDeliveryMethodVO> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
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
     * Accepts any int, zero and negatives included; no range check happens here.
     */
    public void setMaxImages(final int maxImages) {
        this.maxImages = maxImages;
    }

    public void setMessageCategories(final List<MessageCategoryVO> messageCategories) {
        this.messageCategories = messageCategories;
    }

    public void setPromotionalPeriodActive(final boolean promotionalPeriodActive) {
        this.promotionalPeriodActive = promotionalPeriodActive;
    }

    /**
     * Stores the list as given, null included. Its elements keep whatever answers and dates they
     * already carry.
     */
    public void setQuestions(final List<AdQuestionVO> questions) {
        this.questions = questions;
    }

    /**
     * Separate from canAskQuestion; nothing here derives one from the other or from the questions
     * list.
     */
    public void setQuestionsEnabled(final boolean questionsEnabled) {
        this.questionsEnabled = questionsEnabled;
    }

    /**
     * The last flag setter. Like the others, it only replaces the stored value.
     */
    public void setRemovable(final boolean removable) {
        this.removable = removable;
    }
}
