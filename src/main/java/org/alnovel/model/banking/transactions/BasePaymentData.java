/*
 * Holds the authorization state shown with a payment, on top of the shared transaction view data:
 * the current authorization level, the authorization type, the authorizations already recorded,
 * the brokers who may authorize, and two flags for whether authorizing or cancelling an
 * authorization is offered. Each public constant binds a property name and value type to this
 * class's getter and setter method references, so property-based code reaches the same fields as
 * the accessors. No method checks or transforms a value.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to view a payment
 */
public abstract class BasePaymentData extends TransactionData {

    /**
     * Fixed identifier for Java serialization; keep it unchanged as long as the serialized form
     * stays compatible.
     */
    private static final long serialVersionUID = -823032992L;

    public static final BasicProperty<PaymentAuthorizationLevelData, BasePaymentData> AUTHORIZATION_LEVEL_DATA = new BasicProperty<>(BasePaymentData.class, "authorizationLevelData", PaymentAuthorizationLevelData.class, BasePaymentData::getAuthorizationLevelData, BasePaymentData::setAuthorizationLevelData);
    public static final BasicProperty<TransactionAuthorizationType, BasePaymentData> AUTHORIZATION_TYPE = new BasicProperty<>(BasePaymentData.class, "authorizationType", TransactionAuthorizationType.class, BasePaymentData::getAuthorizationType, BasePaymentData::setAuthorizationType);
    /**
     * List-valued fields use ListProperty, and pass the element type (TransactionAuthorizationVO
     * here) rather than List as the value class.
     */
    public static final ListProperty<TransactionAuthorizationVO, BasePaymentData> AUTHORIZATIONS = new ListProperty<>(BasePaymentData.class, "authorizations", TransactionAuthorizationVO.class, BasePaymentData::getAuthorizations, BasePaymentData::setAuthorizations);
    public static final ListProperty<UserVO, BasePaymentData> AUTHORIZING_BROKERS = new ListProperty<>(BasePaymentData.class, "authorizingBrokers", UserVO.class, BasePaymentData::getAuthorizingBrokers, BasePaymentData::setAuthorizingBrokers);
    /**
     * Both flags are Boolean properties over primitive fields, so a read boxes the value and a
     * null written through the property fails when it is unboxed for the primitive setter.
     */
    public static final BasicProperty<Boolean, BasePaymentData> CAN_AUTHORIZE = new BasicProperty<>(BasePaymentData.class, "canAuthorize", Boolean.class, BasePaymentData::isCanAuthorize, BasePaymentData::setCanAuthorize);
    public static final BasicProperty<Boolean, BasePaymentData> CAN_CANCEL_AUTHORIZATION = new BasicProperty<>(BasePaymentData.class, "canCancelAuthorization", Boolean.class, BasePaymentData::isCanCancelAuthorization, BasePaymentData::setCanCancelAuthorization);

    private PaymentAuthorizationLevelData authorizationLevelData;
    private TransactionAuthorizationType authorizationType;
    /**
     * The setter stores the caller's list itself without copying, so later changes to that list
     * show through the getter, and null stays null.
     */
    private List<TransactionAuthorizationVO> authorizations;
    private List<UserVO> authorizingBrokers;
    /**
     * Primitive fields, so an instance whose flags were never set reports false rather than null.
     */
    private boolean canAuthorize;
    private boolean canCancelAuthorization;

    public PaymentAuthorizationLevelData getAuthorizationLevelData() {
        return authorizationLevelData;
    }

    public TransactionAuthorizationType getAuthorizationType() {
        return authorizationType;
    }

    public List<TransactionAuthorizationVO> getAuthorizations() {
        return authorizations;
    }

    public List<UserVO> getAuthorizingBrokers() {
        return authorizingBrokers;
    }

    public boolean isCanAuthorize() {
        return canAuthorize;
    }

    public boolean isCanCancelAuthorization() {
        return canCancelAuthorization;
    }

    public void setAuthorizationLevelData(final PaymentAuthorizationLevelData authorizationLevelData) {
        this.authorizationLevelData = authorizationLevelData;
    }

    public void setAuthorizationType(final TransactionAuthorizationType authorizationType) {
        this.authorizationType = authorizationType;
    }

    public void setAuthorizations(final List<TransactionAuthorizationVO> authorizations) {
        this.authorizations = authorizations;
    }

    public void setAuthorizingBrokers(final List<UserVO> authorizingBrokers) {
        this.authorizingBrokers = authorizingBrokers;
    }

    public void setCanAuthorize(final boolean canAuthorize) {
        this.canAuthorize = canAuthorize;
    }

    public void setCanCancelAuthorization(final boolean canCancelAuthorization) {
        this.canCancelAuthorization = canCancelAuthorization;
    }
}
