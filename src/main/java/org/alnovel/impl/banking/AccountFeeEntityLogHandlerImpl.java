/*
 * Describes how account fee changes are recorded in the entity log: which DTO properties are
 * logged under which labels, which are excluded, and how amounts are formatted. The descriptor is
 * built per fee, so the label of the amount depends on that fee's charge mode. A fee's log can
 * only be viewed with the account configuration view permission. Two custom property accessors
 * format the amount and the free base, choosing the scale from the charge mode or the currency
 * precision.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.AccountFee;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeChargeMode;
import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.utils.BigDecimalHelper;
import org.springframework.stereotype.Component;

@Component
public class AccountFeeEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<AccountFee, AccountFeeDTO> {

    @Override
    public Class<AccountFee> getEntityClass() {
        return AccountFee.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.ACCOUNT_FEE;
    }

    @Override
    public EntityLogDescriptor<? extends AccountFeeDTO> resolveLogDescriptor(final AccountFee accountFee) {
        // A fixed fee logs its amount under the AMOUNT label and every other charge mode under
        // PERCENTAGE; day of month and day of week share the DAY label, and recurrence, run mode,
        // charge mode and account type are excluded through ignore.
        return new EntityLogDescriptor<AccountFeeDTO>(AccountFeeDTO.class)
        .property(AccountFeeDTO.NAME, GeneralKeys.Ui.NAME)
        .property(AccountFeeDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME)
        .property(AccountFeeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION)
        .property(AccountFeeDTO.ENABLED, BankingKeys.AccountFees.ENABLED)
        .property(AccountFeeDTO.BALANCE_HANDLING, BankingKeys.AccountFees.BALANCE_HANDLING)
        .property(AccountFeeDTO.PAYMENT_DIRECTION, BankingKeys.AccountFees.PAYMENT_DIRECTION)
        .property(AccountFeeDTO.TRANSFER_TYPE, BankingKeys.AccountFees.TRANSFER_TYPE)
        .property(toAmountAccess(AccountFeeDTO.AMOUNT), accountFee.getChargeMode().isFixed() ? BankingKeys.AccountFees.AMOUNT : BankingKeys.AccountFees.PERCENTAGE)
        .property(toFreeBaseAccess(AccountFeeDTO.FREE_BASE), BankingKeys.AccountFees.FREE_BASE)
        .property(AccountFeeDTO.CUSTOM_SCRIPT, BankingKeys.AccountFees.CUSTOM_SCRIPT)
        .property(AccountFeeDTO.CUSTOM_SCRIPT_PARAMETERS, BankingKeys.AccountFees.CUSTOM_SCRIPT_PARAMETERS)
        .property(AccountFeeDTO.DAY_MONTH, BankingKeys.AccountFees.DAY)
        .property(AccountFeeDTO.DAY_WEEK, BankingKeys.AccountFees.DAY)
        .property(AccountFeeDTO.HOUR, BankingKeys.AccountFees.HOUR)
        .property(AccountFeeDTO.ENABLED_SINCE, BankingKeys.AccountFees.ENABLED_SINCE)
        .ignore(AccountFeeDTO.RECURRENCE)
        .ignore(AccountFeeDTO.RUN_MODE)
        .ignore(AccountFeeDTO.CHARGE_MODE)
        .ignore(AccountFeeDTO.ACCOUNT_TYPE);
    }

    @Override
    protected AccountFee getEntityToViewLog(final long entityId) {
        // Without the permission this returns null instead of loading the fee.
        return hasPermission(Permission.ACCOUNT_CONFIGURATION_VIEW) ? find(AccountFee.class, entityId) : null;
    }

    /**
     * Wraps the standard bean access for the amount. Balance, volume and fixed modes get a
     * formatted value, while any other mode, such as custom, falls back to the plain bean value.
     */
    private PropertyAccess toAmountAccess(final Property<?, AccountFeeDTO> property) {
        return new BeanPropertyAccess(property) {
            @Override
            public Object get(final Object object) {
                final AccountFee fee = (AccountFee) object;
                if (fee.getAmount() == null) {
                    return null;
                }
                final AccountFeeChargeMode chargeMode = fee.getChargeMode();
                // Balance and volume amounts keep up to MAX_SCALE decimals, the same scale
                // resolveBigDecimalScale gives non-fixed modes, while fixed amounts use the
                // currency precision, so a precision of 2 gives two decimal places.
                if (chargeMode.isBalance() || chargeMode.isVolume()) {
                    // Balance and volume fees are formatted with MAX_SCALE
                    return AccountFeeEntityLogHandlerImpl.this.getFormatter().format(fee.getAmount(), BigDecimalHelper.MAX_SCALE);
                } else if (chargeMode.isFixed()) {
                    return AccountFeeEntityLogHandlerImpl.this.getFormatter().format(fee.getAmount(), fee.getCurrency().getPrecision());
                } else {
                    return super.get(object);
                }
            }
        };
    }

    /**
     * The free base is always formatted with the currency precision, whatever the charge mode; a
     * null free base stays null.
     */
    private PropertyAccess toFreeBaseAccess(final Property<?, AccountFeeDTO> property) {
        return new BeanPropertyAccess(property) {
            @Override
            public Object get(final Object object) {
                final AccountFee fee = (AccountFee) object;
                if (fee.getFreeBase() == null) {
                    return null;
                }
                return AccountFeeEntityLogHandlerImpl.this.getFormatter().format(fee.getFreeBase(), fee.getCurrency().getPrecision());
            }
        };
    }
}
