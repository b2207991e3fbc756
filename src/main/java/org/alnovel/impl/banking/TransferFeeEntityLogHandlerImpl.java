/*
 * Describes how transfer fee entities appear in entity change logs. The descriptor pairs each fee
 * DTO property with its display key and leaves the original transfer type out of the log. The
 * amount and the higher-than and lower-than thresholds are read through custom accessors, so they
 * are logged as formatted text instead of raw decimals. An entity is handed out for log viewing
 * only when the caller holds the account configuration view permission.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;

import org.alnovel.entities.banking.TransferFee;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transferfees.TransferFeeChargeMode;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.utils.BigDecimalHelper;
import org.springframework.stereotype.Component;

@Component
public class TransferFeeEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<TransferFee, TransferFeeDTO> {

    @Override
    public Class<TransferFee> getEntityClass() {
        return TransferFee.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.TRANSFER_FEE;
    }

    @Override
    public EntityLogDescriptor<TransferFeeDTO> resolveLogDescriptor(TransferFee transferFee) {
        // The amount and the two threshold properties are wrapped in custom accessors so their
        // logged values follow the currency or percentage formatting below, while every other
        // property is read directly.
        return new EntityLogDescriptor<TransferFeeDTO>(TransferFeeDTO.class)
                .property(TransferFeeDTO.NAME, GeneralKeys.Ui.NAME)
                .property(TransferFeeDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME)
                .property(TransferFeeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION)
                .property(TransferFeeDTO.ENABLED, BankingKeys.TransferFees.ENABLED)
                .property(TransferFeeDTO.OTHER_CURRENCY, BankingKeys.TransferFees.OTHER_CURRENCY)
                .property(TransferFeeDTO.PAYER, BankingKeys.TransferFees.PAYER)
                .property(TransferFeeDTO.PAYER_USER, BankingKeys.TransferFees.PAYER_USER)
                .property(TransferFeeDTO.RECEIVER, BankingKeys.TransferFees.RECEIVER)
                .property(TransferFeeDTO.RECEIVER_USER, BankingKeys.TransferFees.RECEIVER_USER)
                .property(TransferFeeDTO.GENERATED_TRANSFER_TYPE, BankingKeys.TransferFees.GENERATED_TRANSFER_TYPE)
                .property(TransferFeeDTO.CHARGE_MODE, BankingKeys.TransferFees.CHARGE_MODE)
                .property(toAmountAccess(TransferFeeDTO.AMOUNT), BankingKeys.TransferFees.AMOUNT)
                .property(TransferFeeDTO.CUSTOM_SCRIPT, BankingKeys.TransferFees.CUSTOM_SCRIPT)
                .property(TransferFeeDTO.CUSTOM_SCRIPT_PARAMETERS, BankingKeys.TransferFees.CUSTOM_SCRIPT_PARAMETERS)
                .property(TransferFeeDTO.DEDUCT_AMOUNT, BankingKeys.TransferFees.DEDUCT_AMOUNT)
                .property(toHigherOrLowerThanAmountAccess(TransferFeeDTO.HIGHER_THAN_AMOUNT_VALUE), BankingKeys.TransferFees.HIGHER_THAN_AMOUNT_VALUE)
                .property(toHigherOrLowerThanAmountAccess(TransferFeeDTO.LOWER_THAN_AMOUNT_VALUE), BankingKeys.TransferFees.LOWER_THAN_AMOUNT_VALUE)
                .property(TransferFeeDTO.FROM_GROUPS, BankingKeys.TransferFees.FROM_GROUPS)
                .property(TransferFeeDTO.TO_GROUPS, BankingKeys.TransferFees.TO_GROUPS)

                .ignore(TransferFeeDTO.ORIGINAL_TRANSFER_TYPE)
                ;
    }

    @Override
    protected TransferFee getEntityToViewLog(long entityId) {
        // Returning null hides the entity from a caller who lacks the account configuration view
        // permission.
        return this.hasPermission(Permission.ACCOUNT_CONFIGURATION_VIEW) ? find(TransferFee.class, entityId) : null;
    }

    /**
     * Builds an accessor whose formatting depends on the fee's charge mode. A percentage is
     * formatted at the maximum scale, so a fractional rate keeps its decimals instead of being
     * rounded to the currency. A fixed amount is formatted at its currency's precision, for
     * example two decimals for a precision of 2.
     */
    private PropertyAccess toAmountAccess(Property<?, TransferFeeDTO> property) {
        return new BeanPropertyAccess(property) {
            @Override
            public Object get(Object object) {
                TransferFee fee = (TransferFee) object;
                // A missing amount is logged as null before the charge mode is read, so neither
                // formatting branch is reached.
                if (fee.getAmount() == null) {
                    return null;
                }
                TransferFeeChargeMode chargeMode = fee.getChargeMode();
                if (chargeMode == TransferFeeChargeMode.PERCENTAGE) {
                    return TransferFeeEntityLogHandlerImpl.this.getFormatter().format(fee.getAmount(), BigDecimalHelper.MAX_SCALE);
                } else if (chargeMode == TransferFeeChargeMode.FIXED) {
                    return TransferFeeEntityLogHandlerImpl.this.getFormatter().format(fee.getAmount(), fee.getCurrency().getPrecision());
                } else {
                    // Charge modes that are neither percentage nor fixed fall back to the
                    // unformatted value read from the bean.
                    return super.get(object);
                }
            }
        };
    }

    /**
     * Threshold values are always formatted at the fee currency's precision, whatever the charge
     * mode is.
     */
    private PropertyAccess toHigherOrLowerThanAmountAccess(Property<?, TransferFeeDTO> property) {
        return new BeanPropertyAccess(property) {
            @Override
            public Object get(Object object) {
                // A threshold that is not set is logged as null, so no formatting is attempted on
                // it.
                if (super.get(object) == null) {
                    return null;
                }
                TransferFee fee = (TransferFee) object;
                return TransferFeeEntityLogHandlerImpl.this.getFormatter().format((BigDecimal)super.get(object), fee.getCurrency().getPrecision());
            }
        };
    }

}
