/*
 * Holds the data a client needs before performing a payment. It inherits the target owner, the
 * available payment types and the selected type's data from PerformPaymentToOwnerData, and adds
 * the paying owner, that owner's accounts, the users allowed as recipients, and principal types
 * with a default principal type and identification method. Each field is a plain slot: its setter
 * stores the value without validation or copying, and its getter returns it unchanged. The static
 * property constants pair each field name with its getter and setter so that code can read and
 * write these fields by name.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputsWithIdMethods;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to perform a payment
 */
public class PerformPaymentData extends PerformPaymentToOwnerData implements HasPrincipalTypeInputsWithIdMethods {

    /**
     * Version tag for Java serialization; changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = -2017842156L;

    /**
     * Each constant binds a property name string to this class's getter and setter method
     * references. Nothing here checks that the string matches the accessors, so update both
     * together when renaming a field.
     */
    public static final ListProperty<AccountWithStatusVO, PerformPaymentData> ACCOUNTS = new ListProperty<>(PerformPaymentData.class, "accounts", AccountWithStatusVO.class, PerformPaymentData::getAccounts, PerformPaymentData::setAccounts);
    /**
     * The three flag properties are typed Boolean while the accessors use primitive boolean, so
     * the getter result is boxed and a null passed through the setter reference throws a
     * NullPointerException when it is unboxed.
     */
    public static final BasicProperty<Boolean, PerformPaymentData> ALLOW_AUTOCOMPLETE = new BasicProperty<>(PerformPaymentData.class, "allowAutocomplete", Boolean.class, PerformPaymentData::isAllowAutocomplete, PerformPaymentData::setAllowAutocomplete);
    public static final BasicProperty<Boolean, PerformPaymentData> ALLOW_CONTACTS = new BasicProperty<>(PerformPaymentData.class, "allowContacts", Boolean.class, PerformPaymentData::isAllowContacts, PerformPaymentData::setAllowContacts);
    public static final BasicProperty<Boolean, PerformPaymentData> ALLOW_SCAN_QR_CODE = new BasicProperty<>(PerformPaymentData.class, "allowScanQrCode", Boolean.class, PerformPaymentData::isAllowScanQrCode, PerformPaymentData::setAllowScanQrCode);
    /**
     * The allowed users list is separate from the inherited to field; nothing in this class ties
     * the two together or checks one against the other.
     */
    public static final ListProperty<UserVO, PerformPaymentData> ALLOWED_USERS = new ListProperty<>(PerformPaymentData.class, "allowedUsers", UserVO.class, PerformPaymentData::getAllowedUsers, PerformPaymentData::setAllowedUsers);
    public static final BasicProperty<IdentificationMethod, PerformPaymentData> DEFAULT_ID_METHOD = new BasicProperty<>(PerformPaymentData.class, "defaultIdMethod", IdentificationMethod.class, PerformPaymentData::getDefaultIdMethod, PerformPaymentData::setDefaultIdMethod);
    public static final BasicProperty<PrincipalTypeInputVO, PerformPaymentData> DEFAULT_PRINCIPAL_TYPE = new BasicProperty<>(PerformPaymentData.class, "defaultPrincipalType", PrincipalTypeInputVO.class, PerformPaymentData::getDefaultPrincipalType, PerformPaymentData::setDefaultPrincipalType);
    public static final BasicProperty<InternalAccountOwner, PerformPaymentData> FROM = new BasicProperty<>(PerformPaymentData.class, "from", InternalAccountOwner.class, PerformPaymentData::getFrom, PerformPaymentData::setFrom);
    public static final ListProperty<PrincipalTypeInputVO, PerformPaymentData> PRINCIPAL_TYPES = new ListProperty<>(PerformPaymentData.class, "principalTypes", PrincipalTypeInputVO.class, PerformPaymentData::getPrincipalTypes, PerformPaymentData::setPrincipalTypes);

    /**
     * The list fields keep the caller's list object as given, so later changes to that list are
     * seen through the getters.
     */
    private List<AccountWithStatusVO> accounts;
    /**
     * These primitive flags default to false, so an instance whose setters were never called
     * reports autocomplete, contacts and QR scanning as off.
     */
    private boolean allowAutocomplete;
    private boolean allowContacts;
    private boolean allowScanQrCode;
    private List<UserVO> allowedUsers;
    private IdentificationMethod defaultIdMethod;
    private PrincipalTypeInputVO defaultPrincipalType;
    /**
     * Typed InternalAccountOwner like the inherited to field, and null until setFrom is called.
     */
    private InternalAccountOwner from;
    private List<PrincipalTypeInputVO> principalTypes;

    /**
     * Returns the stored reference itself, or null if setAccounts was never called.
     */
    public List<AccountWithStatusVO> getAccounts() {
        return accounts;
    }

    public List<UserVO> getAllowedUsers() {
        return allowedUsers;
    }

    public IdentificationMethod getDefaultIdMethod() {
        return defaultIdMethod;
    }

    public PrincipalTypeInputVO getDefaultPrincipalType() {
        return defaultPrincipalType;
    }

    public InternalAccountOwner getFrom() {
        return from;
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
     * Replaces the reference without copying; passing null clears the field.
     */
    public void setAccounts(final List<AccountWithStatusVO> accounts) {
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

    public void setAllowedUsers(final List<UserVO> allowedUsers) {
        this.allowedUsers = allowedUsers;
    }

    public void setDefaultIdMethod(final IdentificationMethod defaultIdMethod) {
        this.defaultIdMethod = defaultIdMethod;
    }

    public void setDefaultPrincipalType(final PrincipalTypeInputVO defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    public void setFrom(final InternalAccountOwner from) {
        this.from = from;
    }

    public void setPrincipalTypes(final List<PrincipalTypeInputVO> principalTypes) {
        this.principalTypes = principalTypes;
    }
}
