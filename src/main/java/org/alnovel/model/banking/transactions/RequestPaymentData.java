/*
 * Extends RequestPaymentPayerData, so it inherits the payee, payer, payment type data and payment
 * types. It adds accounts with currency, two boolean flags, and principal type inputs together
 * with a default principal type and a default identification method. Every added field has a plain
 * getter and setter plus a static property constant naming it. The inherited fields keep the
 * constants declared in the parent, which are typed to the parent class.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputsWithIdMethods;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;

/**
 * What is needed to send a payment request
 */
public class RequestPaymentData extends RequestPaymentPayerData implements HasPrincipalTypeInputsWithIdMethods {

    private static final long serialVersionUID = 1621742112L;

    public static final ListProperty<AccountWithCurrencyVO, RequestPaymentData> ACCOUNTS = new ListProperty<>(RequestPaymentData.class, "accounts", AccountWithCurrencyVO.class, RequestPaymentData::getAccounts, RequestPaymentData::setAccounts);
    /**
     * These constants give Boolean.class for primitive boolean fields. Reads through them box the
     * value, and writing null through them throws a NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, RequestPaymentData> ALLOW_AUTOCOMPLETE = new BasicProperty<>(RequestPaymentData.class, "allowAutocomplete", Boolean.class, RequestPaymentData::isAllowAutocomplete, RequestPaymentData::setAllowAutocomplete);
    public static final BasicProperty<Boolean, RequestPaymentData> ALLOW_CONTACTS = new BasicProperty<>(RequestPaymentData.class, "allowContacts", Boolean.class, RequestPaymentData::isAllowContacts, RequestPaymentData::setAllowContacts);
    public static final BasicProperty<IdentificationMethod, RequestPaymentData> DEFAULT_ID_METHOD = new BasicProperty<>(RequestPaymentData.class, "defaultIdMethod", IdentificationMethod.class, RequestPaymentData::getDefaultIdMethod, RequestPaymentData::setDefaultIdMethod);
    public static final BasicProperty<PrincipalTypeInputVO, RequestPaymentData> DEFAULT_PRINCIPAL_TYPE = new BasicProperty<>(RequestPaymentData.class, "defaultPrincipalType", PrincipalTypeInputVO.class, RequestPaymentData::getDefaultPrincipalType, RequestPaymentData::setDefaultPrincipalType);
    public static final ListProperty<PrincipalTypeInputVO, RequestPaymentData> PRINCIPAL_TYPES = new ListProperty<>(RequestPaymentData.class, "principalTypes", PrincipalTypeInputVO.class, RequestPaymentData::getPrincipalTypes, RequestPaymentData::setPrincipalTypes);

    /**
     * Null until set, which differs from an empty list; code that reads it has to tell the two
     * apart.
     */
    private List<AccountWithCurrencyVO> accounts;
    /**
     * Both flags are primitives and default to false, so a newly built instance reports
     * autocomplete and contacts as not allowed until they are set.
     */
    private boolean allowAutocomplete;
    private boolean allowContacts;
    /**
     * May be null; this class keeps no link between it and defaultPrincipalType.
     */
    private IdentificationMethod defaultIdMethod;
    /**
     * Nothing here checks that the default is one of principalTypes; a caller that needs this must
     * compare them itself.
     */
    private PrincipalTypeInputVO defaultPrincipalType;
    /**
     * Stored and returned as the same list object, so later edits the caller makes to that list
     * are seen here.
     */
    private List<PrincipalTypeInputVO> principalTypes;

    public List<AccountWithCurrencyVO> getAccounts() {
        return accounts;
    }

    public IdentificationMethod getDefaultIdMethod() {
        return defaultIdMethod;
    }

    public PrincipalTypeInputVO getDefaultPrincipalType() {
        return defaultPrincipalType;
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

    public void setAccounts(final List<AccountWithCurrencyVO> accounts) {
        this.accounts = accounts;
    }

    public void setAllowAutocomplete(final boolean allowAutocomplete) {
        this.allowAutocomplete = allowAutocomplete;
    }

    public void setAllowContacts(final boolean allowContacts) {
        this.allowContacts = allowContacts;
    }

    public void setDefaultIdMethod(final IdentificationMethod defaultIdMethod) {
        this.defaultIdMethod = defaultIdMethod;
    }

    public void setDefaultPrincipalType(final PrincipalTypeInputVO defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    public void setPrincipalTypes(final List<PrincipalTypeInputVO> principalTypes) {
        this.principalTypes = principalTypes;
    }
}
