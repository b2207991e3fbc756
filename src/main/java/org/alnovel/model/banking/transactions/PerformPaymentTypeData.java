/*
 * Carries the settings that apply once a payment type is chosen: the type itself, three rate
 * values, maturity policy details and two flags, layered over AbstractPaymentTypeData.
 * PerformPaymentToOwnerData holds one instance through its paymentTypeData property. Every
 * accessor only stores or returns its field, so no rate arithmetic or policy rule is applied in
 * this class. The property constants expose each field by name, as in the other beans of this
 * package.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * What is needed to perform a payment of a type
 */
public class PerformPaymentTypeData extends AbstractPaymentTypeData {

    /**
     * Java serialization version tag; changing it makes data serialized under the old value
     * unreadable.
     */
    private static final long serialVersionUID = -1522993196L;

    /**
     * The names given here are aRate, dRate and dRateCreationValue, spelled like the fields rather
     * than the capitalised getters getARate and getDRate, so keep that spelling if the fields are
     * renamed.
     */
    public static final BasicProperty<BigDecimal, PerformPaymentTypeData> A_RATE = new BasicProperty<>(PerformPaymentTypeData.class, "aRate", BigDecimal.class, PerformPaymentTypeData::getARate, PerformPaymentTypeData::setARate);
    public static final BasicProperty<BigDecimal, PerformPaymentTypeData> D_RATE = new BasicProperty<>(PerformPaymentTypeData.class, "dRate", BigDecimal.class, PerformPaymentTypeData::getDRate, PerformPaymentTypeData::setDRate);
    public static final BasicProperty<BigDecimal, PerformPaymentTypeData> D_RATE_CREATION_VALUE = new BasicProperty<>(PerformPaymentTypeData.class, "dRateCreationValue", BigDecimal.class, PerformPaymentTypeData::getDRateCreationValue, PerformPaymentTypeData::setDRateCreationValue);
    /**
     * Typed Boolean over primitive boolean accessors: reads are boxed, and a null written through
     * the setter reference throws a NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, PerformPaymentTypeData> LIMITED_AWAITING_AUTHORIZATION = new BasicProperty<>(PerformPaymentTypeData.class, "limitedAwaitingAuthorization", Boolean.class, PerformPaymentTypeData::isLimitedAwaitingAuthorization, PerformPaymentTypeData::setLimitedAwaitingAuthorization);
    public static final BasicProperty<MaturityPolicy, PerformPaymentTypeData> MATURITY_POLICY = new BasicProperty<>(PerformPaymentTypeData.class, "maturityPolicy", MaturityPolicy.class, PerformPaymentTypeData::getMaturityPolicy, PerformPaymentTypeData::setMaturityPolicy);
    /**
     * Typed Long to match the boxed field, which, unlike the two boolean flags, can be null when
     * no value was set.
     */
    public static final BasicProperty<Long, PerformPaymentTypeData> MATURITY_TABLE_WINNER_ID = new BasicProperty<>(PerformPaymentTypeData.class, "maturityTableWinnerId", Long.class, PerformPaymentTypeData::getMaturityTableWinnerId, PerformPaymentTypeData::setMaturityTableWinnerId);
    /**
     * Holds a CurrencyAmountDTO rather than a bare BigDecimal, so this limit travels together with
     * its currency.
     */
    public static final BasicProperty<CurrencyAmountDTO, PerformPaymentTypeData> MAX_AMOUNT_BY_MATURITY_POLICY = new BasicProperty<>(PerformPaymentTypeData.class, "maxAmountByMaturityPolicy", CurrencyAmountDTO.class, PerformPaymentTypeData::getMaxAmountByMaturityPolicy, PerformPaymentTypeData::setMaxAmountByMaturityPolicy);
    public static final BasicProperty<Boolean, PerformPaymentTypeData> NO_NEGATIVES_MATURITY_POLICY = new BasicProperty<>(PerformPaymentTypeData.class, "noNegativesMaturityPolicy", Boolean.class, PerformPaymentTypeData::isNoNegativesMaturityPolicy, PerformPaymentTypeData::setNoNegativesMaturityPolicy);
    public static final BasicProperty<TransferTypeVO, PerformPaymentTypeData> PAYMENT_TYPE = new BasicProperty<>(PerformPaymentTypeData.class, "paymentType", TransferTypeVO.class, PerformPaymentTypeData::getPaymentType, PerformPaymentTypeData::setPaymentType);

    /**
     * The BigDecimal rate fields keep whatever scale and precision the caller supplied; nothing
     * here rounds or compares them.
     */
    private BigDecimal aRate;
    private BigDecimal dRate;
    private BigDecimal dRateCreationValue;
    /**
     * The primitive flags default to false until their setters are called.
     */
    private boolean limitedAwaitingAuthorization;
    private MaturityPolicy maturityPolicy;
    private Long maturityTableWinnerId;
    private CurrencyAmountDTO maxAmountByMaturityPolicy;
    private boolean noNegativesMaturityPolicy;
    private TransferTypeVO paymentType;

    /**
     * Returns the stored BigDecimal as is, or null if setARate was never called.
     */
    public BigDecimal getARate() {
        return aRate;
    }

    public BigDecimal getDRate() {
        return dRate;
    }

    public BigDecimal getDRateCreationValue() {
        return dRateCreationValue;
    }

    public MaturityPolicy getMaturityPolicy() {
        return maturityPolicy;
    }

    public Long getMaturityTableWinnerId() {
        return maturityTableWinnerId;
    }

    public CurrencyAmountDTO getMaxAmountByMaturityPolicy() {
        return maxAmountByMaturityPolicy;
    }

    public TransferTypeVO getPaymentType() {
        return paymentType;
    }

    public boolean isLimitedAwaitingAuthorization() {
        return limitedAwaitingAuthorization;
    }

    public boolean isNoNegativesMaturityPolicy() {
        return noNegativesMaturityPolicy;
    }

    /**
     * Stores the value unchanged; passing null clears it.
     */
    public void setARate(final BigDecimal aRate) {
        this.aRate = aRate;
    }

    public void setDRate(final BigDecimal dRate) {
        this.dRate = dRate;
    }

    public void setDRateCreationValue(final BigDecimal dRateCreationValue) {
        this.dRateCreationValue = dRateCreationValue;
    }

    public void setLimitedAwaitingAuthorization(final boolean limitedAwaitingAuthorization) {
        this.limitedAwaitingAuthorization = limitedAwaitingAuthorization;
    }

    public void setMaturityPolicy(final MaturityPolicy maturityPolicy) {
        this.maturityPolicy = maturityPolicy;
    }

    public void setMaturityTableWinnerId(final Long maturityTableWinnerId) {
        this.maturityTableWinnerId = maturityTableWinnerId;
    }

    public void setMaxAmountByMaturityPolicy(final CurrencyAmountDTO maxAmountByMaturityPolicy) {
        this.maxAmountByMaturityPolicy = maxAmountByMaturityPolicy;
    }

    public void setNoNegativesMaturityPolicy(final boolean noNegativesMaturityPolicy) {
        this.noNegativesMaturityPolicy = noNegativesMaturityPolicy;
    }

    public void setPaymentType(final TransferTypeVO paymentType) {
        this.paymentType = paymentType;
    }
}
