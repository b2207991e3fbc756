/*
 * Gathers the filters for a user search: groups, brokers, statuses, roles, products, agreements,
 * profile-field values, explicit users to include or exclude, and date periods for creation,
 * activation and last login. It also holds a contacts owner with two flags, an address result, a
 * distance, and flags that shape the result. Every field has a getter, a setter and a public
 * static property constant, either a SetProperty or a BasicProperty, holding a name string, the
 * element or value class and the two accessor references. The class extends QueryParameters and
 * does not validate or combine the filters; it only stores them for the code that reads the query.
 */
package org.alnovel.model.users.users;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DistanceDTO;

/**
 * Parameters to search abstract users
 */
public abstract class AbstractUserQuery extends QueryParameters {

    /**
     * Fixed serialization version number; changing it breaks reading instances serialized with the
     * old one.
     */
    private static final long serialVersionUID = -1334746137L;

    /**
     * Multi-valued filters use SetProperty. The Set contract drops any entry equal to one already
     * present, as judged by the element type's equals and hashCode.
     */
    public static final SetProperty<BasicGroupVO, AbstractUserQuery> GROUPS = new SetProperty<>(AbstractUserQuery.class, "groups", BasicGroupVO.class, AbstractUserQuery::getGroups, AbstractUserQuery::setGroups);
    /**
     * Brokers are held as UserVO, the same element type as the include and exclude user sets.
     */
    public static final SetProperty<UserVO, AbstractUserQuery> BROKERS = new SetProperty<>(AbstractUserQuery.class, "brokers", UserVO.class, AbstractUserQuery::getBrokers, AbstractUserQuery::setBrokers);
    public static final SetProperty<UserStatus, AbstractUserQuery> USER_STATUS = new SetProperty<>(AbstractUserQuery.class, "userStatus", UserStatus.class, AbstractUserQuery::getUserStatus, AbstractUserQuery::setUserStatus);
    /**
     * Roles and user statuses are Set elements too, so one query can name several of each at once.
     */
    public static final SetProperty<Role, AbstractUserQuery> ROLES = new SetProperty<>(AbstractUserQuery.class, "roles", Role.class, AbstractUserQuery::getRoles, AbstractUserQuery::setRoles);
    /**
     * The three date filters share the DatePeriodDTO type but are separate fields; setting one
     * does not affect the others.
     */
    public static final BasicProperty<DatePeriodDTO, AbstractUserQuery> CREATED = new BasicProperty<>(AbstractUserQuery.class, "created", DatePeriodDTO.class, AbstractUserQuery::getCreated, AbstractUserQuery::setCreated);
    public static final BasicProperty<DatePeriodDTO, AbstractUserQuery> ACTIVATED = new BasicProperty<>(AbstractUserQuery.class, "activated", DatePeriodDTO.class, AbstractUserQuery::getActivated, AbstractUserQuery::setActivated);
    public static final BasicProperty<DatePeriodDTO, AbstractUserQuery> LAST_LOGIN = new BasicProperty<>(AbstractUserQuery.class, "lastLogin", DatePeriodDTO.class, AbstractUserQuery::getLastLogin, AbstractUserQuery::setLastLogin);
    /**
     * Accepted and not-accepted agreements are independent sets, and nothing here stops the same
     * agreement from appearing in both.
     */
    public static final SetProperty<AgreementVO, AbstractUserQuery> ACCEPTED_AGREEMENTS = new SetProperty<>(AbstractUserQuery.class, "acceptedAgreements", AgreementVO.class, AbstractUserQuery::getAcceptedAgreements, AbstractUserQuery::setAcceptedAgreements);
    public static final SetProperty<AgreementVO, AbstractUserQuery> NOT_ACCEPTED_AGREEMENTS = new SetProperty<>(AbstractUserQuery.class, "notAcceptedAgreements", AgreementVO.class, AbstractUserQuery::getNotAcceptedAgreements, AbstractUserQuery::setNotAcceptedAgreements);
    /**
     * Unlike the other flags this one is a Boolean wrapper, so it has three states: true, false
     * and null, which is its value before any set.
     */
    public static final BasicProperty<Boolean, AbstractUserQuery> ONLY_BROKER_IS_MAIN = new BasicProperty<>(AbstractUserQuery.class, "onlyBrokerIsMain", Boolean.class, AbstractUserQuery::getOnlyBrokerIsMain, AbstractUserQuery::setOnlyBrokerIsMain);
    public static final SetProperty<ProductVO, AbstractUserQuery> PRODUCTS = new SetProperty<>(AbstractUserQuery.class, "products", ProductVO.class, AbstractUserQuery::getProducts, AbstractUserQuery::setProducts);
    /**
     * This and the other Boolean properties over primitive fields box the value on read; a null
     * passed through the setter reference would throw NullPointerException when unboxed.
     */
    public static final BasicProperty<Boolean, AbstractUserQuery> PRODUCTS_INDIVIDUALLY_ASSIGNED = new BasicProperty<>(AbstractUserQuery.class, "productsIndividuallyAssigned", Boolean.class, AbstractUserQuery::isProductsIndividuallyAssigned, AbstractUserQuery::setProductsIndividuallyAssigned);
    /**
     * Profile-field criteria are stored as a set of BaseValueForSearchDTO value objects.
     */
    public static final SetProperty<BaseValueForSearchDTO, AbstractUserQuery> PROFILE_FIELDS = new SetProperty<>(AbstractUserQuery.class, "profileFields", BaseValueForSearchDTO.class, AbstractUserQuery::getProfileFields, AbstractUserQuery::setProfileFields);
    /**
     * The contacts owner sits beside two flags, excludeContacts and onlyContacts, which the class
     * stores independently, so both may be true at once.
     */
    public static final BasicProperty<UserLocatorVO, AbstractUserQuery> CONTACTS_OWNER = new BasicProperty<>(AbstractUserQuery.class, "contactsOwner", UserLocatorVO.class, AbstractUserQuery::getContactsOwner, AbstractUserQuery::setContactsOwner);
    public static final BasicProperty<Boolean, AbstractUserQuery> EXCLUDE_CONTACTS = new BasicProperty<>(AbstractUserQuery.class, "excludeContacts", Boolean.class, AbstractUserQuery::isExcludeContacts, AbstractUserQuery::setExcludeContacts);
    public static final BasicProperty<Boolean, AbstractUserQuery> ONLY_CONTACTS = new BasicProperty<>(AbstractUserQuery.class, "onlyContacts", Boolean.class, AbstractUserQuery::isOnlyContacts, AbstractUserQuery::setOnlyContacts);
    /**
     * A single UserAddressResult, not a set, so a query holds at most one of these.
     */
    public static final BasicProperty<UserAddressResult, AbstractUserQuery> ADDRESS_RESULT = new BasicProperty<>(AbstractUserQuery.class, "addressResult", UserAddressResult.class, AbstractUserQuery::getAddressResult, AbstractUserQuery::setAddressResult);
    /**
     * Distance is a single DistanceDTO stored alongside the address result; the class does not tie
     * the two together.
     */
    public static final BasicProperty<DistanceDTO, AbstractUserQuery> DISTANCE = new BasicProperty<>(AbstractUserQuery.class, "distance", DistanceDTO.class, AbstractUserQuery::getDistance, AbstractUserQuery::setDistance);
    /**
     * The include and exclude user sets are separate fields with no overlap check, so one user can
     * be placed in both.
     */
    public static final SetProperty<UserVO, AbstractUserQuery> USERS_TO_EXCLUDE = new SetProperty<>(AbstractUserQuery.class, "usersToExclude", UserVO.class, AbstractUserQuery::getUsersToExclude, AbstractUserQuery::setUsersToExclude);
    public static final SetProperty<UserVO, AbstractUserQuery> USERS_TO_INCLUDE = new SetProperty<>(AbstractUserQuery.class, "usersToInclude", UserVO.class, AbstractUserQuery::getUsersToInclude, AbstractUserQuery::setUsersToInclude);
    /**
     * The last four flags are plain booleans, and a fresh query has all of them false until set.
     */
    public static final BasicProperty<Boolean, AbstractUserQuery> IGNORE_PROFILE_FIELDS_IN_LIST = new BasicProperty<>(AbstractUserQuery.class, "ignoreProfileFieldsInList", Boolean.class, AbstractUserQuery::isIgnoreProfileFieldsInList, AbstractUserQuery::setIgnoreProfileFieldsInList);
    public static final BasicProperty<Boolean, AbstractUserQuery> INCLUDE_GROUP = new BasicProperty<>(AbstractUserQuery.class, "includeGroup", Boolean.class, AbstractUserQuery::isIncludeGroup, AbstractUserQuery::setIncludeGroup);
    public static final BasicProperty<Boolean, AbstractUserQuery> INCLUDE_GROUP_SET = new BasicProperty<>(AbstractUserQuery.class, "includeGroupSet", Boolean.class, AbstractUserQuery::isIncludeGroupSet, AbstractUserQuery::setIncludeGroupSet);
    public static final BasicProperty<Boolean, AbstractUserQuery> INCLUDE_MAIN_BROKER = new BasicProperty<>(AbstractUserQuery.class, "includeMainBroker", Boolean.class, AbstractUserQuery::isIncludeMainBroker, AbstractUserQuery::setIncludeMainBroker);

    /**
     * No field has an initializer, so every set, date period, locator and distance field is null
     * until set. A reader that iterates one of these sets without a null check throws
     * NullPointerException.
     */
    private Set<BasicGroupVO> groups;
    private Set<UserVO> brokers;
    private Set<UserStatus> userStatus;
    private Set<Role> roles;
    private DatePeriodDTO created;
    private DatePeriodDTO activated;
    private DatePeriodDTO lastLogin;
    private Set<AgreementVO> acceptedAgreements;
    private Set<AgreementVO> notAcceptedAgreements;
    /**
     * This is the only wrapper Boolean field, so it can be null; all the other flags are primitive
     * and start false.
     */
    private Boolean onlyBrokerIsMain;
    private Set<ProductVO> products;
    private boolean productsIndividuallyAssigned;
    private Set<BaseValueForSearchDTO> profileFields;
    private UserLocatorVO contactsOwner;
    private boolean excludeContacts;
    private boolean onlyContacts;
    private UserAddressResult addressResult;
    private DistanceDTO distance;
    private Set<UserVO> usersToExclude;
    private Set<UserVO> usersToInclude;
    private boolean ignoreProfileFieldsInList;
    private boolean includeGroup;
    private boolean includeGroupSet;
    private boolean includeMainBroker;

    public Set<AgreementVO> getAcceptedAgreements() {
        return acceptedAgreements;
    }

    /**
     * Stores the passed set object itself, so the caller's later changes to that set are visible
     * through this query.
     */
    public void setAcceptedAgreements(final Set<AgreementVO> acceptedAgreements) {
        this.acceptedAgreements = acceptedAgreements;
    }

    public DatePeriodDTO getActivated() {
        return activated;
    }

    public void setActivated(final DatePeriodDTO activated) {
        this.activated = activated;
    }

    public UserAddressResult getAddressResult() {
        return addressResult;
    }

    public void setAddressResult(final UserAddressResult addressResult) {
        this.addressResult = addressResult;
    }

    /**
     * Returns the stored set itself, or null; adding to it changes this query.
     */
    public Set<UserVO> getBrokers() {
        return brokers;
    }

    public void setBrokers(final Set<UserVO> brokers) {
        this.brokers = brokers;
    }

    public DatePeriodDTO getCreated() {
        return created;
    }

    public void setCreated(final DatePeriodDTO created) {
        this.created = created;
    }

    /**
     * Returns the stored DistanceDTO or null; no default distance is supplied.
     */
    public DistanceDTO getDistance() {
        return distance;
    }

    public void setDistance(final DistanceDTO distance) {
        this.distance = distance;
    }

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public boolean isIgnoreProfileFieldsInList() {
        return ignoreProfileFieldsInList;
    }

    /**
     * Sets one of the four result-shaping flags; each such setter touches only its own field.
     */
    public void setIgnoreProfileFieldsInList(final boolean ignoreProfileFieldsInList) {
        this.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
    }

    public boolean isIncludeGroup() {
        return includeGroup;
    }

    public void setIncludeGroup(final boolean includeGroup) {
        this.includeGroup = includeGroup;
    }

    public boolean isIncludeGroupSet() {
        return includeGroupSet;
    }

    public void setIncludeGroupSet(final boolean includeGroupSet) {
        this.includeGroupSet = includeGroupSet;
    }

    public boolean isIncludeMainBroker() {
        return includeMainBroker;
    }

    public void setIncludeMainBroker(final boolean includeMainBroker) {
        this.includeMainBroker = includeMainBroker;
    }

    public DatePeriodDTO getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(final DatePeriodDTO lastLogin) {
        this.lastLogin = lastLogin;
    }

    public Set<AgreementVO> getNotAcceptedAgreements() {
        return notAcceptedAgreements;
    }

    public void setNotAcceptedAgreements(final Set<AgreementVO> notAcceptedAgreements) {
        this.notAcceptedAgreements = notAcceptedAgreements;
    }

    /**
     * Returns the wrapper field, so a caller that unboxes it to boolean gets a
     * NullPointerException while it is still null.
     */
    public Boolean getOnlyBrokerIsMain() {
        return onlyBrokerIsMain;
    }

    /**
     * Accepting null puts this filter back into its unset state.
     */
    public void setOnlyBrokerIsMain(final Boolean onlyBrokerIsMain) {
        this.onlyBrokerIsMain = onlyBrokerIsMain;
    }

    public Set<ProductVO> getProducts() {
        return products;
    }

    public void setProducts(final Set<ProductVO> products) {
        this.products = products;
    }

    /**
     * This is the is-prefixed getter that the PRODUCTS_INDIVIDUALLY_ASSIGNED constant references
     * for reads.
     */
    public boolean isProductsIndividuallyAssigned() {
        return productsIndividuallyAssigned;
    }

    public void setProductsIndividuallyAssigned(final boolean productsIndividuallyAssigned) {
        this.productsIndividuallyAssigned = productsIndividuallyAssigned;
    }

    public UserLocatorVO getContactsOwner() {
        return contactsOwner;
    }

    public void setContactsOwner(final UserLocatorVO contactsOwner) {
        this.contactsOwner = contactsOwner;
    }

    public boolean isExcludeContacts() {
        return excludeContacts;
    }

    public void setExcludeContacts(final boolean excludeContacts) {
        this.excludeContacts = excludeContacts;
    }

    /**
     * Reads this flag on its own; no code here reconciles it with excludeContacts.
     */
    public boolean isOnlyContacts() {
        return onlyContacts;
    }

    /**
     * Does not clear excludeContacts, so setting both flags true leaves both true.
     */
    public void setOnlyContacts(final boolean onlyContacts) {
        this.onlyContacts = onlyContacts;
    }

    public Set<BaseValueForSearchDTO> getProfileFields() {
        return profileFields;
    }

    public void setProfileFields(final Set<BaseValueForSearchDTO> profileFields) {
        this.profileFields = profileFields;
    }

    public Set<Role> getRoles() {
        return roles;
    }

    public void setRoles(final Set<Role> roles) {
        this.roles = roles;
    }

    public Set<UserStatus> getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(final Set<UserStatus> userStatus) {
        this.userStatus = userStatus;
    }

    public Set<UserVO> getUsersToExclude() {
        return usersToExclude;
    }

    /**
     * Stores the set without comparing it to usersToInclude.
     */
    public void setUsersToExclude(final Set<UserVO> usersToExclude) {
        this.usersToExclude = usersToExclude;
    }

    public Set<UserVO> getUsersToInclude() {
        return usersToInclude;
    }

    /**
     * Stores the set without comparing it to usersToExclude.
     */
    public void setUsersToInclude(final Set<UserVO> usersToInclude) {
        this.usersToInclude = usersToInclude;
    }

}
