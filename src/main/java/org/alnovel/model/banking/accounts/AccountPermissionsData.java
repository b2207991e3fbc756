/*
 * Describes what the logged user may do with one account: the account itself with its currency, a
 * visibility flag, and seven lists of transfer types, one list per kind of payment or payment
 * request. The descriptors pair each name and type with its getter and setter. List fields use
 * ListProperty with TransferTypeVO as the element type rather than BasicProperty. Values are
 * stored and returned as given, so the object only carries permissions that other code has filled
 * in.
 */
package org.alnovel.model.banking.accounts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * What the logged user may do with an account
 */
public class AccountPermissionsData extends Bean {

    private static final long serialVersionUID = 5903367L;

    public static final BasicProperty<AccountWithCurrencyVO, AccountPermissionsData> ACCOUNT = new BasicProperty<>(AccountPermissionsData.class, "account", AccountWithCurrencyVO.class, AccountPermissionsData::getAccount, AccountPermissionsData::setAccount);
    /**
     * ListProperty receives the element class TransferTypeVO, not List, while the getter and
     * setter pass the whole list.
     */
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> EXTERNAL_PAYMENTS = new ListProperty<>(AccountPermissionsData.class, "externalPayments", TransferTypeVO.class, AccountPermissionsData::getExternalPayments, AccountPermissionsData::setExternalPayments);
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> RECEIVE_PAYMENTS = new ListProperty<>(AccountPermissionsData.class, "receivePayments", TransferTypeVO.class, AccountPermissionsData::getReceivePayments, AccountPermissionsData::setReceivePayments);
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> SELF_PAYMENTS = new ListProperty<>(AccountPermissionsData.class, "selfPayments", TransferTypeVO.class, AccountPermissionsData::getSelfPayments, AccountPermissionsData::setSelfPayments);
    /**
     * Request lists are held apart from payment lists, and nothing here checks whether a transfer
     * type appears in several lists or twice in one.
     */
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> SEND_PAYMENT_REQUESTS_TO_SYSTEM = new ListProperty<>(AccountPermissionsData.class, "sendPaymentRequestsToSystem", TransferTypeVO.class, AccountPermissionsData::getSendPaymentRequestsToSystem, AccountPermissionsData::setSendPaymentRequestsToSystem);
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> SEND_PAYMENT_REQUESTS_TO_USER = new ListProperty<>(AccountPermissionsData.class, "sendPaymentRequestsToUser", TransferTypeVO.class, AccountPermissionsData::getSendPaymentRequestsToUser, AccountPermissionsData::setSendPaymentRequestsToUser);
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> SYSTEM_PAYMENTS = new ListProperty<>(AccountPermissionsData.class, "systemPayments", TransferTypeVO.class, AccountPermissionsData::getSystemPayments, AccountPermissionsData::setSystemPayments);
    public static final ListProperty<TransferTypeVO, AccountPermissionsData> USER_PAYMENTS = new ListProperty<>(AccountPermissionsData.class, "userPayments", TransferTypeVO.class, AccountPermissionsData::getUserPayments, AccountPermissionsData::setUserPayments);
    /**
     * The only permission that is not a list; its descriptor type is Boolean over primitive
     * accessors, so writing null through it throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, AccountPermissionsData> VISIBLE = new BasicProperty<>(AccountPermissionsData.class, "visible", Boolean.class, AccountPermissionsData::isVisible, AccountPermissionsData::setVisible);

    private AccountWithCurrencyVO account;
    /**
     * Lists start as null, not empty, and nothing here turns one into the other, so callers must
     * handle both.
     */
    private List<TransferTypeVO> externalPayments;
    private List<TransferTypeVO> receivePayments;
    private List<TransferTypeVO> selfPayments;
    private List<TransferTypeVO> sendPaymentRequestsToSystem;
    private List<TransferTypeVO> sendPaymentRequestsToUser;
    private List<TransferTypeVO> systemPayments;
    private List<TransferTypeVO> userPayments;
    /**
     * Defaults to false, so an instance whose setter was never called reads as not visible.
     */
    private boolean visible;

    /**
     * Returns the account reference, which is null until setAccount is called.
     */
    public AccountWithCurrencyVO getAccount() {
        return account;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's state.
     */
    public List<TransferTypeVO> getExternalPayments() {
        return externalPayments;
    }

    public List<TransferTypeVO> getReceivePayments() {
        return receivePayments;
    }

    public List<TransferTypeVO> getSelfPayments() {
        return selfPayments;
    }

    public List<TransferTypeVO> getSendPaymentRequestsToSystem() {
        return sendPaymentRequestsToSystem;
    }

    public List<TransferTypeVO> getSendPaymentRequestsToUser() {
        return sendPaymentRequestsToUser;
    }

    public List<TransferTypeVO> getSystemPayments() {
        return systemPayments;
    }

    public List<TransferTypeVO> getUserPayments() {
        return userPayments;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAccount(final AccountWithCurrencyVO account) {
        this.account = account;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list appear here too.
     */
    public void setExternalPayments(final List<TransferTypeVO> externalPayments) {
        this.externalPayments = externalPayments;
    }

    public void setReceivePayments(final List<TransferTypeVO> receivePayments) {
        this.receivePayments = receivePayments;
    }

    public void setSelfPayments(final List<TransferTypeVO> selfPayments) {
        this.selfPayments = selfPayments;
    }

    public void setSendPaymentRequestsToSystem(final List<TransferTypeVO> sendPaymentRequestsToSystem) {
        this.sendPaymentRequestsToSystem = sendPaymentRequestsToSystem;
    }

    public void setSendPaymentRequestsToUser(final List<TransferTypeVO> sendPaymentRequestsToUser) {
        this.sendPaymentRequestsToUser = sendPaymentRequestsToUser;
    }

    public void setSystemPayments(final List<TransferTypeVO> systemPayments) {
        this.systemPayments = systemPayments;
    }

    public void setUserPayments(final List<TransferTypeVO> userPayments) {
        this.userPayments = userPayments;
    }

    /**
     * Stores the flag with no link to the account or the lists; setting it to false leaves the
     * payment lists as they were.
     */
    public void setVisible(final boolean visible) {
        this.visible = visible;
    }
}
