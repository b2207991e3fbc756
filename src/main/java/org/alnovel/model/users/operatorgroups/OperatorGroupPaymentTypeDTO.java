/*
 * Holds one saved setting tying an operator group to a payment type. It carries the type, three
 * flags (enabled, authorize, requiresAuthorization) and a daily maximum amount. The fields are
 * independent: nothing here makes one flag depend on another, so any mix of values can be stored.
 */
package org.alnovel.model.users.operatorgroups;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * The data of operator group payment type that is saved
 */
public class OperatorGroupPaymentTypeDTO extends EntityDTO {

    private static final long serialVersionUID = -1448896232L;

    public static final BasicProperty<TransferTypeWithCurrencyVO, OperatorGroupPaymentTypeDTO> PAYMENT_TYPE = new BasicProperty<>(OperatorGroupPaymentTypeDTO.class, "paymentType", TransferTypeWithCurrencyVO.class, OperatorGroupPaymentTypeDTO::getPaymentType, OperatorGroupPaymentTypeDTO::setPaymentType);
    public static final BasicProperty<Boolean, OperatorGroupPaymentTypeDTO> ENABLED = new BasicProperty<>(OperatorGroupPaymentTypeDTO.class, "enabled", Boolean.class, OperatorGroupPaymentTypeDTO::isEnabled, OperatorGroupPaymentTypeDTO::setEnabled);
    public static final BasicProperty<Boolean, OperatorGroupPaymentTypeDTO> AUTHORIZE = new BasicProperty<>(OperatorGroupPaymentTypeDTO.class, "authorize", Boolean.class, OperatorGroupPaymentTypeDTO::isAuthorize, OperatorGroupPaymentTypeDTO::setAuthorize);
    public static final BasicProperty<Boolean, OperatorGroupPaymentTypeDTO> REQUIRES_AUTHORIZATION = new BasicProperty<>(OperatorGroupPaymentTypeDTO.class, "requiresAuthorization", Boolean.class, OperatorGroupPaymentTypeDTO::isRequiresAuthorization, OperatorGroupPaymentTypeDTO::setRequiresAuthorization);
    public static final BasicProperty<BigDecimal, OperatorGroupPaymentTypeDTO> MAX_AMOUNT_PER_DAY = new BasicProperty<>(OperatorGroupPaymentTypeDTO.class, "maxAmountPerDay", BigDecimal.class, OperatorGroupPaymentTypeDTO::getMaxAmountPerDay, OperatorGroupPaymentTypeDTO::setMaxAmountPerDay);

    private TransferTypeWithCurrencyVO paymentType;
    private boolean enabled;
    /**
     * authorize and requiresAuthorization are separate fields with separate accessors; setting one
     * leaves the other unchanged.
     */
    private boolean authorize;
    private boolean requiresAuthorization;
    /**
     * A BigDecimal keeps exact decimal digits. Unlike the flags it can be null, and null is its
     * value until set.
     */
    private BigDecimal maxAmountPerDay;

    public boolean isAuthorize() {
        return authorize;
    }

    public void setAuthorize(final boolean authorize) {
        this.authorize = authorize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public BigDecimal getMaxAmountPerDay() {
        return maxAmountPerDay;
    }

    /**
     * Stores the amount as given, with no range or scale change, so null, zero and negative values
     * are kept. For example, 10 and 10.00 stay distinct under BigDecimal.equals even though
     * compareTo ranks them equal.
     */
    public void setMaxAmountPerDay(final BigDecimal maxAmountPerDay) {
        this.maxAmountPerDay = maxAmountPerDay;
    }

    public TransferTypeWithCurrencyVO getPaymentType() {
        return paymentType;
    }

    /**
     * Stores the reference as passed, null included; nothing here checks it against the enabled
     * flag.
     */
    public void setPaymentType(final TransferTypeWithCurrencyVO paymentType) {
        this.paymentType = paymentType;
    }

    public boolean isRequiresAuthorization() {
        return requiresAuthorization;
    }

    public void setRequiresAuthorization(final boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

}
