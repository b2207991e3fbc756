/*
 * Holds the saved settings of a broker product on top of the user-management product data it
 * extends: the operator limit, group visibility, notifications, operator profile fields,
 * registration groups, vouchers, and sets of allowed operations. Every field has a plain getter
 * and setter. Each also has a static descriptor built from the owner class, a property name, the
 * value or element class, and method references to that getter and setter. All fields are
 * references with no initializer, so each reads null until set. Collections are stored and
 * returned as the same objects, not copies. Through IMemberOrBrokerProductDTO, the operator limit,
 * notifications and operator profile fields can be read and written without knowing whether a
 * broker or member product is at hand.
 */
package org.alnovel.model.users.products;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.users.GroupVisibility;

/**
 * The data of broker product that is saved
 */
public class BrokerProductDTO extends UserManagementProductDTO implements IMemberOrBrokerProductDTO {

    /**
     * Java serialization compares this number with the stored form, so changing it rejects data
     * written under the previous number.
     */
    private static final long serialVersionUID = -823251321L;

    /**
     * Integer rather than int, so the limit can be null as well as a number. Unboxing it when null
     * throws a NullPointerException, so check before converting.
     */
    public static final BasicProperty<Integer, BrokerProductDTO> MAX_OPERATORS = new BasicProperty<>(BrokerProductDTO.class, "maxOperators", Integer.class, BrokerProductDTO::getMaxOperators, BrokerProductDTO::setMaxOperators);
    public static final BasicProperty<GroupVisibility, BrokerProductDTO> GROUP_VISIBILITY = new BasicProperty<>(BrokerProductDTO.class, "groupVisibility", GroupVisibility.class, BrokerProductDTO::getGroupVisibility, BrokerProductDTO::setGroupVisibility);
    /**
     * For list and set descriptors, the class argument is the element type, not the collection
     * type; the method references still read and write the whole list.
     */
    public static final ListProperty<UserProductNotificationDTO, BrokerProductDTO> NOTIFICATIONS = new ListProperty<>(BrokerProductDTO.class, "notifications", UserProductNotificationDTO.class, BrokerProductDTO::getNotifications, BrokerProductDTO::setNotifications);
    public static final ListProperty<ProductOperatorProfileFieldDTO, BrokerProductDTO> OPERATOR_PROFILE_FIELDS = new ListProperty<>(BrokerProductDTO.class, "operatorProfileFields", ProductOperatorProfileFieldDTO.class, BrokerProductDTO::getOperatorProfileFields, BrokerProductDTO::setOperatorProfileFields);
    /**
     * Registration groups are a Set of UserGroupVO, so an element equal to one already present is
     * not added again. BrokerProductData carries them as a List of any BasicGroupVO subtype
     * instead.
     */
    public static final SetProperty<UserGroupVO, BrokerProductDTO> USER_REGISTRATION_GROUPS = new SetProperty<>(BrokerProductDTO.class, "userRegistrationGroups", UserGroupVO.class, BrokerProductDTO::getUserRegistrationGroups, BrokerProductDTO::setUserRegistrationGroups);
    public static final ListProperty<ProductBrokerVoucherDTO, BrokerProductDTO> USER_VOUCHERS = new ListProperty<>(BrokerProductDTO.class, "userVouchers", ProductBrokerVoucherDTO.class, BrokerProductDTO::getUserVouchers, BrokerProductDTO::setUserVouchers);
    /**
     * The three operation sets hold enum constants, each present at most once. An empty set and a
     * null field are different values here, and nothing in this class turns null into an empty
     * set.
     */
    public static final SetProperty<BrokerMessagesOperation, BrokerProductDTO> BROKER_MESSAGES = new SetProperty<>(BrokerProductDTO.class, "brokerMessages", BrokerMessagesOperation.class, BrokerProductDTO::getBrokerMessages, BrokerProductDTO::setBrokerMessages);
    public static final SetProperty<MyOperatorsOperation, BrokerProductDTO> MY_OPERATORS = new SetProperty<>(BrokerProductDTO.class, "myOperators", MyOperatorsOperation.class, BrokerProductDTO::getMyOperators, BrokerProductDTO::setMyOperators);
    public static final SetProperty<AuthorizedPaymentsOperation, BrokerProductDTO> BROKER_AUTHORIZED_PAYMENTS = new SetProperty<>(BrokerProductDTO.class, "brokerAuthorizedPayments", AuthorizedPaymentsOperation.class, BrokerProductDTO::getBrokerAuthorizedPayments, BrokerProductDTO::setBrokerAuthorizedPayments);

    private Integer maxOperators;
    private GroupVisibility groupVisibility;
    private List<UserProductNotificationDTO> notifications;
    private List<ProductOperatorProfileFieldDTO> operatorProfileFields;
    private Set<UserGroupVO> userRegistrationGroups;
    private List<ProductBrokerVoucherDTO> userVouchers;
    private Set<BrokerMessagesOperation> brokerMessages;
    private Set<AuthorizedPaymentsOperation> brokerAuthorizedPayments;
    private Set<MyOperatorsOperation> myOperators;

    public Set<AuthorizedPaymentsOperation> getBrokerAuthorizedPayments() {
        return brokerAuthorizedPayments;
    }

    /**
     * Stores the caller's set itself, so later changes the caller makes to that set are seen
     * through this DTO as well.
     */
    public void setBrokerAuthorizedPayments(final Set<AuthorizedPaymentsOperation> brokerAuthorizedPayments) {
        this.brokerAuthorizedPayments = brokerAuthorizedPayments;
    }

    public Set<BrokerMessagesOperation> getBrokerMessages() {
        return brokerMessages;
    }

    public void setBrokerMessages(final Set<BrokerMessagesOperation> brokerMessages) {
        this.brokerMessages = brokerMessages;
    }

    public Set<MyOperatorsOperation> getMyOperators() {
        return myOperators;
    }

    public void setMyOperators(final Set<MyOperatorsOperation> myOperators) {
        this.myOperators = myOperators;
    }

    public GroupVisibility getGroupVisibility() {
        return groupVisibility;
    }

    public void setGroupVisibility(final GroupVisibility groupVisibility) {
        this.groupVisibility = groupVisibility;
    }

    public Integer getMaxOperators() {
        return maxOperators;
    }

    public void setMaxOperators(final Integer maxOperators) {
        this.maxOperators = maxOperators;
    }

    public List<UserProductNotificationDTO> getNotifications() {
        return notifications;
    }

    public void setNotifications(final List<UserProductNotificationDTO> notifications) {
        this.notifications = notifications;
    }

    public List<ProductOperatorProfileFieldDTO> getOperatorProfileFields() {
        return operatorProfileFields;
    }

    public void setOperatorProfileFields(final List<ProductOperatorProfileFieldDTO> operatorProfileFields) {
        this.operatorProfileFields = operatorProfileFields;
    }

    public Set<UserGroupVO> getUserRegistrationGroups() {
        return userRegistrationGroups;
    }

    public void setUserRegistrationGroups(final Set<UserGroupVO> userRegistrationGroups) {
        this.userRegistrationGroups = userRegistrationGroups;
    }

    public List<ProductBrokerVoucherDTO> getUserVouchers() {
        return userVouchers;
    }

    public void setUserVouchers(final List<ProductBrokerVoucherDTO> userVouchers) {
        this.userVouchers = userVouchers;
    }

}
