/*
 * Collects what is needed to start an external payment. This covers the from side as an
 * InternalAccountOwner with its PrincipalTypeVO, the accounts with their status, the payment types
 * with their currency, the data of one payment type, and a list of principal type inputs with a
 * default one. Each field has a plain getter and setter and a static descriptor: ListProperty for
 * the three lists and BasicProperty for the rest. The class also declares HasPrincipalTypeInputs.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * What is needed to perform an external payment
 */
public class PerformExternalPaymentData extends Bean implements HasPrincipalTypeInputs {

    private static final long serialVersionUID = 1363081860L;

    /**
     * ListProperty takes the element type, e.g. AccountWithStatusVO.class, while BasicProperty
     * takes the type of the whole value.
     */
    public static final ListProperty<AccountWithStatusVO, PerformExternalPaymentData> ACCOUNTS = new ListProperty<>(PerformExternalPaymentData.class, "accounts", AccountWithStatusVO.class, PerformExternalPaymentData::getAccounts, PerformExternalPaymentData::setAccounts);
    /**
     * Same PrincipalTypeInputVO type as the entries of principalTypes, but held as its own field;
     * nothing here checks that the default is one of the listed entries.
     */
    public static final BasicProperty<PrincipalTypeInputVO, PerformExternalPaymentData> DEFAULT_PRINCIPAL_TYPE = new BasicProperty<>(PerformExternalPaymentData.class, "defaultPrincipalType", PrincipalTypeInputVO.class, PerformExternalPaymentData::getDefaultPrincipalType, PerformExternalPaymentData::setDefaultPrincipalType);
    /**
     * Holds a single PerformExternalPaymentTypeData, not a list, unlike paymentTypes, which may
     * hold several types.
     */
    public static final BasicProperty<PerformExternalPaymentTypeData, PerformExternalPaymentData> EXTERNAL_PAYMENT_TYPE_DATA = new BasicProperty<>(PerformExternalPaymentData.class, "externalPaymentTypeData", PerformExternalPaymentTypeData.class, PerformExternalPaymentData::getExternalPaymentTypeData, PerformExternalPaymentData::setExternalPaymentTypeData);
    public static final BasicProperty<InternalAccountOwner, PerformExternalPaymentData> FROM = new BasicProperty<>(PerformExternalPaymentData.class, "from", InternalAccountOwner.class, PerformExternalPaymentData::getFrom, PerformExternalPaymentData::setFrom);
    public static final BasicProperty<PrincipalTypeVO, PerformExternalPaymentData> FROM_PRINCIPAL_TYPE = new BasicProperty<>(PerformExternalPaymentData.class, "fromPrincipalType", PrincipalTypeVO.class, PerformExternalPaymentData::getFromPrincipalType, PerformExternalPaymentData::setFromPrincipalType);
    public static final ListProperty<TransferTypeWithCurrencyVO, PerformExternalPaymentData> PAYMENT_TYPES = new ListProperty<>(PerformExternalPaymentData.class, "paymentTypes", TransferTypeWithCurrencyVO.class, PerformExternalPaymentData::getPaymentTypes, PerformExternalPaymentData::setPaymentTypes);
    public static final ListProperty<PrincipalTypeInputVO, PerformExternalPaymentData> PRINCIPAL_TYPES = new ListProperty<>(PerformExternalPaymentData.class, "principalTypes", PrincipalTypeInputVO.class, PerformExternalPaymentData::getPrincipalTypes, PerformExternalPaymentData::setPrincipalTypes);

    /**
     * The three list fields are stored and returned by reference with no copy, so a caller that
     * changes a list after passing it to a setter changes what this object reports; null lists
     * stay null.
     */
    private List<AccountWithStatusVO> accounts;
    private PrincipalTypeInputVO defaultPrincipalType;
    private PerformExternalPaymentTypeData externalPaymentTypeData;
    /**
     * Same InternalAccountOwner type that PerformInternalTransactionDTO uses for its subject.
     */
    private InternalAccountOwner from;
    /**
     * A PrincipalTypeVO, while defaultPrincipalType and principalTypes use PrincipalTypeInputVO;
     * the two are distinct types and nothing here converts between them.
     */
    private PrincipalTypeVO fromPrincipalType;
    private List<TransferTypeWithCurrencyVO> paymentTypes;
    private List<PrincipalTypeInputVO> principalTypes;

    public List<AccountWithStatusVO> getAccounts() {
        return accounts;
    }

    public PrincipalTypeInputVO getDefaultPrincipalType() {
        return defaultPrincipalType;
    }

    public PerformExternalPaymentTypeData getExternalPaymentTypeData() {
        return externalPaymentTypeData;
    }

    public InternalAccountOwner getFrom() {
        return from;
    }

    public PrincipalTypeVO getFromPrincipalType() {
        return fromPrincipalType;
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return paymentTypes;
    }

    public List<PrincipalTypeInputVO> getPrincipalTypes() {
        return principalTypes;
    }

    public void setAccounts(final List<AccountWithStatusVO> accounts) {
        this.accounts = accounts;
    }

    public void setDefaultPrincipalType(final PrincipalTypeInputVO defaultPrincipalType) {
        this.defaultPrincipalType = defaultPrincipalType;
    }

    public void setExternalPaymentTypeData(final PerformExternalPaymentTypeData externalPaymentTypeData) {
        this.externalPaymentTypeData = externalPaymentTypeData;
    }

    public void setFrom(final InternalAccountOwner from) {
        this.from = from;
    }

    public void setFromPrincipalType(final PrincipalTypeVO fromPrincipalType) {
        this.fromPrincipalType = fromPrincipalType;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public void setPrincipalTypes(final List<PrincipalTypeInputVO> principalTypes) {
        this.principalTypes = principalTypes;
    }
}
