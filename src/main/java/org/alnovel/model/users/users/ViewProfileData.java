/*
 * Bundles what a profile view works from on top of AbstractViewProfileData: data objects for
 * actions, activities, addresses, phones, contact info, contact and products; lists of account
 * data, configurations, images, other brokers and pending agreements; the group and group set; the
 * main broker; a security answer status; six flags; and a short display string. Every value is a
 * plain field with an accessor pair and a static descriptor that names it, so code can read or
 * write any part by property name. Nothing here derives one value from another, so each piece must
 * be set on its own.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.brokering.BrokeringVO;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.products.ProductLevelData;

/**
 * What is needed to show view profile
 */
public class ViewProfileData extends AbstractViewProfileData {

    /**
     * When instances are Java-serialized, this value is compared with the one stored in the
     * serialized form, and a change makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1398623689L;

    /**
     * Descriptors whose value is a nested data object (actions, activities, address configuration,
     * address list, phone list, contact info list, contact data, products) hand back that object
     * itself, so its own properties are reached through it rather than through this class.
     */
    public static final BasicProperty<ProfileActionsData, ViewProfileData> ACTIONS = new BasicProperty<>(ViewProfileData.class, "actions", ProfileActionsData.class, ViewProfileData::getActions, ViewProfileData::setActions);
    public static final BasicProperty<ActivitiesData, ViewProfileData> ACTIVITIES = new BasicProperty<>(ViewProfileData.class, "activities", ActivitiesData.class, ViewProfileData::getActivities, ViewProfileData::setActivities);
    public static final BasicProperty<AddressConfigurationData, ViewProfileData> ADDRESS_CONFIGURATION = new BasicProperty<>(ViewProfileData.class, "addressConfiguration", AddressConfigurationData.class, ViewProfileData::getAddressConfiguration, ViewProfileData::setAddressConfiguration);
    /**
     * The address list, phone list and contact info list are data objects rather than Java lists,
     * so their descriptors are BasicProperty and return each object whole.
     */
    public static final BasicProperty<UserAddressListData, ViewProfileData> ADDRESS_LIST_DATA = new BasicProperty<>(ViewProfileData.class, "addressListData", UserAddressListData.class, ViewProfileData::getAddressListData, ViewProfileData::setAddressListData);
    public static final BasicProperty<PhoneListData, ViewProfileData> PHONE_LIST_DATA = new BasicProperty<>(ViewProfileData.class, "phoneListData", PhoneListData.class, ViewProfileData::getPhoneListData, ViewProfileData::setPhoneListData);
    public static final BasicProperty<ContactInfoListData, ViewProfileData> CONTACT_INFO_LIST_DATA = new BasicProperty<>(ViewProfileData.class, "contactInfoListData", ContactInfoListData.class, ViewProfileData::getContactInfoListData, ViewProfileData::setContactInfoListData);
    public static final BasicProperty<ContactData, ViewProfileData> CONTACT_DATA = new BasicProperty<>(ViewProfileData.class, "contactData", ContactData.class, ViewProfileData::getContactData, ViewProfileData::setContactData);
    /**
     * ListProperty descriptors cover the five list-valued fields; each names the element type,
     * such as UserAccountData here, rather than List.
     */
    public static final ListProperty<UserAccountData, ViewProfileData> ACCOUNTS_DATA = new ListProperty<>(ViewProfileData.class, "accountsData", UserAccountData.class, ViewProfileData::getAccountsData, ViewProfileData::setAccountsData);
    /**
     * Holds ConfigurationVO entries in whatever order the caller sets; this class neither sorts
     * them nor checks for duplicates.
     */
    public static final ListProperty<ConfigurationVO, ViewProfileData> CONFIGURATION_HIERARCHY = new ListProperty<>(ViewProfileData.class, "configurationHierarchy", ConfigurationVO.class, ViewProfileData::getConfigurationHierarchy, ViewProfileData::setConfigurationHierarchy);
    public static final BasicProperty<GroupVO, ViewProfileData> GROUP = new BasicProperty<>(ViewProfileData.class, "group", GroupVO.class, ViewProfileData::getGroup, ViewProfileData::setGroup);
    public static final BasicProperty<GroupSetVO, ViewProfileData> GROUP_SET = new BasicProperty<>(ViewProfileData.class, "groupSet", GroupSetVO.class, ViewProfileData::getGroupSet, ViewProfileData::setGroupSet);
    /**
     * Images are a list of ImageVO; the canHaveImages and manageUserImages flags are set
     * separately, and nothing ties them to whether this list is empty.
     */
    public static final ListProperty<ImageVO, ViewProfileData> IMAGES = new ListProperty<>(ViewProfileData.class, "images", ImageVO.class, ViewProfileData::getImages, ViewProfileData::setImages);
    /**
     * The main broker is a single BrokeringVO and the other brokers a list of the same type; this
     * class does not check that the main one is left out of the list.
     */
    public static final BasicProperty<BrokeringVO, ViewProfileData> MAIN_BROKER = new BasicProperty<>(ViewProfileData.class, "mainBroker", BrokeringVO.class, ViewProfileData::getMainBroker, ViewProfileData::setMainBroker);
    public static final ListProperty<BrokeringVO, ViewProfileData> OTHER_BROKERS = new ListProperty<>(ViewProfileData.class, "otherBrokers", BrokeringVO.class, ViewProfileData::getOtherBrokers, ViewProfileData::setOtherBrokers);
    /**
     * Pending agreements are a list of AgreementVO kept as given; null means it was never set,
     * which differs from an empty list.
     */
    public static final ListProperty<AgreementVO, ViewProfileData> PENDING_AGREEMENTS = new ListProperty<>(ViewProfileData.class, "pendingAgreements", AgreementVO.class, ViewProfileData::getPendingAgreements, ViewProfileData::setPendingAgreements);
    public static final BasicProperty<ProductLevelData, ViewProfileData> PRODUCTS = new BasicProperty<>(ViewProfileData.class, "products", ProductLevelData.class, ViewProfileData::getProducts, ViewProfileData::setProducts);
    public static final BasicProperty<SecurityAnswerStatus, ViewProfileData> SECURITY_ANSWER_STATUS = new BasicProperty<>(ViewProfileData.class, "securityAnswerStatus", SecurityAnswerStatus.class, ViewProfileData::getSecurityAnswerStatus, ViewProfileData::setSecurityAnswerStatus);
    /**
     * The six flag descriptors are typed Boolean over primitive fields, so reading boxes the value
     * and writing null through a setter reference throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ViewProfileData> ADMIN = new BasicProperty<>(ViewProfileData.class, "admin", Boolean.class, ViewProfileData::isAdmin, ViewProfileData::setAdmin);
    public static final BasicProperty<Boolean, ViewProfileData> BROKER = new BasicProperty<>(ViewProfileData.class, "broker", Boolean.class, ViewProfileData::isBroker, ViewProfileData::setBroker);
    public static final BasicProperty<Boolean, ViewProfileData> CAN_HAVE_IMAGES = new BasicProperty<>(ViewProfileData.class, "canHaveImages", Boolean.class, ViewProfileData::isCanHaveImages, ViewProfileData::setCanHaveImages);
    public static final BasicProperty<Boolean, ViewProfileData> CAN_PHYSICALLY_REMOVE = new BasicProperty<>(ViewProfileData.class, "canPhysicallyRemove", Boolean.class, ViewProfileData::isCanPhysicallyRemove, ViewProfileData::setCanPhysicallyRemove);
    public static final BasicProperty<Boolean, ViewProfileData> MANAGE_USER_IMAGES = new BasicProperty<>(ViewProfileData.class, "manageUserImages", Boolean.class, ViewProfileData::isManageUserImages, ViewProfileData::setManageUserImages);
    /**
     * The only String descriptor in this class; it stores text as given, with no formatting here.
     */
    public static final BasicProperty<String, ViewProfileData> SHORT_DISPLAY = new BasicProperty<>(ViewProfileData.class, "shortDisplay", String.class, ViewProfileData::getShortDisplay, ViewProfileData::setShortDisplay);
    public static final BasicProperty<Boolean, ViewProfileData> HAS_VISIBLE_DOCUMENTS = new BasicProperty<>(ViewProfileData.class, "hasVisibleDocuments", Boolean.class, ViewProfileData::isHasVisibleDocuments, ViewProfileData::setHasVisibleDocuments);

    /**
     * All object and list fields start null until set, so null here means the value was never
     * supplied.
     */
    private ProfileActionsData actions;
    private ActivitiesData activities;
    private AddressConfigurationData addressConfiguration;
    private UserAddressListData addressListData;
    private PhoneListData phoneListData;
    private ContactInfoListData contactInfoListData;
    private ContactData contactData;
    /**
     * The five lists are returned as stored, without copying; changes made through a getter alter
     * this object, and null and an empty list stay distinct states.
     */
    private List<UserAccountData> accountsData;
    private List<ConfigurationVO> configurationHierarchy;
    /**
     * Group and group set are separate references; setting one leaves the other unchanged.
     */
    private GroupVO group;
    private GroupSetVO groupSet;
    private List<ImageVO> images;
    private BrokeringVO mainBroker;
    private List<BrokeringVO> otherBrokers;
    private List<AgreementVO> pendingAgreements;
    private ProductLevelData products;
    private SecurityAnswerStatus securityAnswerStatus;
    /**
     * The six flags default to false through Java's default for primitive fields; no initializer
     * or constructor here changes that.
     */
    private boolean admin;
    private boolean broker;
    private boolean canHaveImages;
    private boolean canPhysicallyRemove;
    private boolean manageUserImages;
    /**
     * Null until set; nothing here builds it from the other fields.
     */
    private String shortDisplay;
    private boolean hasVisibleDocuments;

    /**
     * Returns the live list; for example, calling getAccountsData().add(x) grows this object's
     * list, and fails with NullPointerException if the list was never set.
     */
    public List<UserAccountData> getAccountsData() {
        return accountsData;
    }

    /**
     * Stores the caller's list reference, so the caller and this object share any later changes.
     */
    public void setAccountsData(final List<UserAccountData> accountsData) {
        this.accountsData = accountsData;
    }

    public ProfileActionsData getActions() {
        return actions;
    }

    public void setActions(final ProfileActionsData actions) {
        this.actions = actions;
    }

    public ActivitiesData getActivities() {
        return activities;
    }

    public void setActivities(final ActivitiesData activities) {
        this.activities = activities;
    }

    public AddressConfigurationData getAddressConfiguration() {
        return addressConfiguration;
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    public UserAddressListData getAddressListData() {
        return addressListData;
    }

    public void setAddressListData(final UserAddressListData addressListData) {
        this.addressListData = addressListData;
    }

    /**
     * Each is-getter returns the primitive field directly, so it never yields null even when the
     * matching flag was never set.
     */
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(final boolean admin) {
        this.admin = admin;
    }

    public boolean isBroker() {
        return broker;
    }

    public void setBroker(final boolean broker) {
        this.broker = broker;
    }

    public boolean isCanHaveImages() {
        return canHaveImages;
    }

    public void setCanHaveImages(final boolean canHaveImages) {
        this.canHaveImages = canHaveImages;
    }

    public boolean isCanPhysicallyRemove() {
        return canPhysicallyRemove;
    }

    public void setCanPhysicallyRemove(final boolean canPhysicallyRemove) {
        this.canPhysicallyRemove = canPhysicallyRemove;
    }

    public List<ConfigurationVO> getConfigurationHierarchy() {
        return configurationHierarchy;
    }

    public void setConfigurationHierarchy(final List<ConfigurationVO> configurationHierarchy) {
        this.configurationHierarchy = configurationHierarchy;
    }

    public ContactData getContactData() {
        return contactData;
    }

    public void setContactData(final ContactData contactData) {
        this.contactData = contactData;
    }

    public ContactInfoListData getContactInfoListData() {
        return contactInfoListData;
    }

    public void setContactInfoListData(final ContactInfoListData contactInfoListData) {
        this.contactInfoListData = contactInfoListData;
    }

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public GroupSetVO getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        this.groupSet = groupSet;
    }

    public boolean isHasVisibleDocuments() {
        return hasVisibleDocuments;
    }

    public void setHasVisibleDocuments(final boolean hasVisibleDocuments) {
        this.hasVisibleDocuments = hasVisibleDocuments;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    /**
     * Stores the given image list without copying; a list set here and also kept by the caller
     * stays shared.
     */
    public void setImages(final List<ImageVO> images) {
        this.images = images;
    }

    /**
     * Returns the single main brokering entry, or null when none was set; it is kept apart from
     * getOtherBrokers().
     */
    public BrokeringVO getMainBroker() {
        return mainBroker;
    }

    public void setMainBroker(final BrokeringVO mainBroker) {
        this.mainBroker = mainBroker;
    }

    public boolean isManageUserImages() {
        return manageUserImages;
    }

    public void setManageUserImages(final boolean manageUserImages) {
        this.manageUserImages = manageUserImages;
    }

    /**
     * Returns the stored list of further brokering entries without copying it.
     */
    public List<BrokeringVO> getOtherBrokers() {
        return otherBrokers;
    }

    public void setOtherBrokers(final List<BrokeringVO> otherBrokers) {
        this.otherBrokers = otherBrokers;
    }

    public List<AgreementVO> getPendingAgreements() {
        return pendingAgreements;
    }

    public void setPendingAgreements(final List<AgreementVO> pendingAgreements) {
        this.pendingAgreements = pendingAgreements;
    }

    public PhoneListData getPhoneListData() {
        return phoneListData;
    }

    public void setPhoneListData(final PhoneListData phoneListData) {
        this.phoneListData = phoneListData;
    }

    public ProductLevelData getProducts() {
        return products;
    }

    /**
     * Stores the product-level object as given, so later changes to it are visible through
     * getProducts().
     */
    public void setProducts(final ProductLevelData products) {
        this.products = products;
    }

    public SecurityAnswerStatus getSecurityAnswerStatus() {
        return securityAnswerStatus;
    }

    public void setSecurityAnswerStatus(final SecurityAnswerStatus securityAnswerStatus) {
        this.securityAnswerStatus = securityAnswerStatus;
    }

    /**
     * Returns the text exactly as last set, or null.
     */
    public String getShortDisplay() {
        return shortDisplay;
    }

    /**
     * Accepts any String, including null or empty; no trimming or length check happens here.
     */
    public void setShortDisplay(final String shortDisplay) {
        this.shortDisplay = shortDisplay;
    }

}
