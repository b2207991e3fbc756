/*
 * Holds the data a client needs before receiving a payment: the receiver's accounts, the payment
 * types, the principal types with a default principal type and identification method, and three
 * input option flags. Unlike PerformPaymentData, it extends Bean directly. It holds its
 * paymentTypes list itself and has no from, to, allowedUsers or paymentTypeData fields, and its
 * accounts are AccountWithCurrencyVO rather than AccountWithStatusVO. Setters store values without
 * copying or checks, getters return them unchanged, and the property constants expose each field
 * by name.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputsWithIdMethods;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * What is needed to receive a payment
 */
public class ReceivePaymentData extends Bean implements HasPrincipalTypeInputsWithIdMethods {

    /**
     * Java serialization version tag; changing it makes instances serialized with the old value
     * unreadable.
     */
    private static final long serialVersionUID = -450112193L;

    /**
     * Each constant pairs a property name string with this class's getter and setter; nothing
     * checks the string against the accessors, so rename both together.
     */
    public static final ListProperty<AccountWithCurrencyVO, ReceivePaymentData> ACCOUNTS = new ListProperty<>(ReceivePaymentData.class, "accounts", AccountWithCurrencyVO.class, ReceivePaymentData::getAccounts, ReceivePaymentData::setAccounts);
    /**
     * The flag properties are typed Boolean over primitive boolean accessors, so writing null
     * through them throws a NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ReceivePaymentData> ALLOW_AUTOCOMPLETE = new BasicProperty<>(ReceivePaymentData.class, "allowAutocomplete", Boolean.class, ReceivePaymentData::isAllowAutocomplete, ReceivePaymentData::setAllowAutocomplete);
    public static final BasicProperty<Boolean, ReceivePaymentData> ALLOW_CONTACTS = new BasicProperty<>(ReceivePaymentData.class, "allowContacts", Boolean.class, ReceivePaymentData::isAllowContacts, ReceivePaymentData::setAllowContacts);
    public static final BasicProperty<Boolean, ReceivePaymentData> ALLOW_SCAN_QR_CODE = new BasicProperty<>(ReceivePaymentData.class, "allowScanQrCode", Boolean.class, ReceivePaymentData::isAllowScanQrCode, ReceivePaymentData::setAllowScanQrCode);
    public static final BasicProperty<IdentificationMethod, ReceivePaymentData> DEFAULT_ID_METHOD = new BasicProperty<>(ReceivePaymentData.class, "defaultIdMethod", IdentificationMethod.class, ReceivePaymentData::getDefaultIdMethod, ReceivePaymentData::setDefaultIdMethod);
    public static final BasicProperty<PrincipalTypeInputVO, ReceivePaymentData> DEFAULT_PRINCIPAL_TYPE = new BasicProperty<>(ReceivePaymentData.class, "defaultPrincipalType", PrincipalTypeInputVO.class, ReceivePaymentData::getDefaultPrincipalType, ReceivePaymentData::setDefaultPrincipalType);
    /**
     * Declared in this class, whereas PerformPaymentData inherits the same property from
     * PerformPaymentToOwnerData.
     */
    public static final ListProperty<TransferTypeWithCurrencyVO, ReceivePaymentData> PAYMENT_TYPES = new ListProperty<>(ReceivePaymentData.class, "paymentTypes", TransferTypeWithCurrencyVO.class, ReceivePaymentData::getPaymentTypes, ReceivePaymentData::setPaymentTypes);
    public static final ListProperty<PrincipalTypeInputVO, ReceivePaymentData> PRINCIPAL_TYPES = new ListProperty<>(ReceivePaymentData.class, "principalTypes", PrincipalTypeInputVO.class, ReceivePaymentData::getPrincipalTypes, ReceivePaymentData::setPrincipalTypes);

    /**
     * The list fields keep the caller's list objects by reference, so later changes to those lists
     * are seen through the getters.
     */
    private List<AccountWithCurrencyVO> accounts;
    /**
     * These flags default to false, so autocomplete, contacts and QR scanning read as off until
     * set.
     */
    private boolean allowAutocomplete;
    private boolean allowContacts;
    private boolean allowScanQrCode;
    /**
     * Nothing here checks that the default identification method or principal type belongs to the
     * principalTypes list.
     */
    private IdentificationMethod defaultIdMethod;
    private PrincipalTypeInputVO defaultPrincipalType;
    private List<TransferTypeWithCurrencyVO> paymentTypes;
    private List<PrincipalTypeInputVO> principalTypes;

    /**
     * Returns the stored list itself, or null if setAccounts was never called.
     */
    public List<AccountWithCurrencyVO> getAccounts() {
        return accounts;
    }

    public IdentificationMethod getDefaultIdMethod() {
        return defaultIdMethod;
    }

    public PrincipalTypeInputVO getDefaultPrincipalType() {
        return defaultPrincipalType;
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return paymentTypes;
    }

    public List<PrincipalTypeInputVO> getPrincipalTypes() {
        return principalTypes;
    }

    public boolean isAllowAutocomplete() {
        return allowAutocomplete;
    }

    public boolean isAllowContacts() {
        return allowContacts;
    }

    public boolean isAllowScanQrCode() {
        return allowScanQrCode;
    }

    /**
     * Replaces the reference without copying; passing null clears the accounts.
     */
    public void setAccounts(final List<AccountWithCurrencyVO> accounts) {
        this.accounts = accounts;
    }

    public void setAllowAutocomplete(final boolean allowAutocomplete) {
        this.allowAutocomplete = allowAutocomplete;
    }

    public void setAllowContacts(final boolean allowContacts) {
        this.allowContacts = allowContacts;
    }

    public void setAllowScanQrCode(final boolean allowScanQrCode) {
        this.allowScanQrCode = allowScanQrCode;
    }

    public void setDefaultIdMethod(final IdentificationMethod defaultIdMethod) {
        this.defaultIdMethod = defaultIdMethod;
    }

    public void setDefaultPrincipalType(final PrincipalTypeInputVO defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    /**
     * Stores the list as given; duplicates and null entries are kept as they are.
     */
    public void setPrincipalTypes(final List<PrincipalTypeInputVO> principalTypes) {
        this.principalTypes = principalTypes;
    }
}
