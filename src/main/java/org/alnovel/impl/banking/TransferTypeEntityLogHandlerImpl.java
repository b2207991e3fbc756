/*
 * Produces the audit-log view of changes to transfer type settings. resolveLogDescriptor picks the
 * DTO class and lists each logged property with its label key, plus the properties to skip.
 * Payment-only settings are added when the entity is a PaymentTransferType. getValues supplies the
 * old and new display values for each property. For payment types it formats the fixed, minimum
 * and maximum amounts with the currency precision and suppresses min/max on any side that uses a
 * fixed amount, leaving the other properties to the base handler.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;

import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.PropertyLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transfertypes.GeneratedTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.utils.Pair;
import org.springframework.stereotype.Component;

@Component
public class TransferTypeEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<TransferType, TransferTypeDTO> {

    @Override
    public Class<TransferType> getEntityClass() {
        return TransferType.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.TRANSFER_TYPE;
    }

    /**
     * Returns the pair (old display value, new display value) for one logged property. A side left
     * null is shown as having no value, which is how fixed-amount mode hides min/max.
     */
    @Override
    public Pair<Object, Object> getValues(final TransferType oldEntity, final TransferType newEntity, final PropertyLogDescriptor<TransferTypeDTO> propertyDescriptor) {
        // Both sides start empty and are filled only when the matching entity actually has a value
        // to show in its current amount mode.
        Pair<Object, Object> values = new Pair<Object, Object>(null, null);

        // Only the old entity's type is tested. When oldEntity is null, instanceof is false, so
        // that case falls through to the base handling below.
        if (oldEntity instanceof PaymentTransferType) {
            PaymentTransferType oldType = (PaymentTransferType) oldEntity;
            // newEntity is null on delete; casting null succeeds, and newType is only dereferenced
            // behind the isNotDelete checks.
            PaymentTransferType newType = (PaymentTransferType) newEntity;
            // A null new entity means the transfer type is being deleted, so only the old side can
            // carry values.
            boolean isNotDelete = newEntity != null;
            // Uses the new entity's currency precision when it exists, and the old one's on
            // delete, so both sides of the pair are formatted with one precision.
            int precision = (isNotDelete ? newEntity : oldEntity).getCurrency().getPrecision();

            // The fixed amount is only meaningful while useFixedAmount is on. Switching it off
            // therefore logs the old formatted amount against an empty new value, and switching it
            // on logs the reverse.
            if (propertyDescriptor.getAccess().getPropertyName().equals(PaymentTransferTypeDTO.FIXED_AMOUNT.getName())) {
                if (oldType.isUseFixedAmount()) {
                    values.setFirst(this.getFormatter().format(oldType.getFixedAmount(), precision));
                }
                if (isNotDelete && newType.isUseFixedAmount()) {
                    values.setSecond(this.getFormatter().format(newType.getFixedAmount(), precision));
                }
            } else if (propertyDescriptor.getAccess().getPropertyName().equals(PaymentTransferTypeDTO.MIN_AMOUNT.getName())) {
                // The old side used a fixed amount, so its min amount was not in effect and stays
                // empty. For example, fixed 50 changed to min 10 logs empty → 10 here.
                if (oldType.isUseFixedAmount()) {
                    // The new side shows a min amount only if the type still exists, no longer
                    // uses a fixed amount and has a min set.
                    if (isNotDelete && !newType.isUseFixedAmount() && newType.getMinAmount() != null) {
                        values.setSecond(this.getFormatter().format(newType.getMinAmount(), precision));
                    }
                } else {
                    // The old side was in min/max mode, so its own min (if set) is the old value.
                    if (oldType.getMinAmount() != null) {
                        values.setFirst(this.getFormatter().format(oldType.getMinAmount(), precision));
                    }
                    if (isNotDelete && !newType.isUseFixedAmount() && newType.getMinAmount() != null) {
                        values.setSecond(this.getFormatter().format(newType.getMinAmount(), precision));
                    }
                }
            } else if (propertyDescriptor.getAccess().getPropertyName().equals(PaymentTransferTypeDTO.MAX_AMOUNT.getName())) {
                // Same rules as the min amount: a max under fixed-amount mode is not in effect and
                // is left empty on that side.
                if (oldType.isUseFixedAmount()) {
                    if (isNotDelete && !newType.isUseFixedAmount() && newType.getMaxAmount() != null) {
                        values.setSecond(this.getFormatter().format(newType.getMaxAmount(), precision));
                    }
                } else {
                    // Old side in min/max mode: log its max if one is set.
                    if (oldType.getMaxAmount() != null) {
                        values.setFirst(this.getFormatter().format(oldType.getMaxAmount(), precision));
                    }
                    if (isNotDelete && !newType.isUseFixedAmount() && newType.getMaxAmount() != null) {
                        values.setSecond(this.getFormatter().format(newType.getMaxAmount(), precision));
                    }
                }
            } else {
                // Every other payment property uses the generic value resolution of the base
                // handler.
                values = super.getValues(oldEntity, newEntity, propertyDescriptor);
            }
        } else {
            // Non-payment transfer types, and a null old entity, use the base handler for every
            // property.
            values = super.getValues(oldEntity, newEntity, propertyDescriptor);
        }

        return values;
    }

    /**
     * Describes which properties are written to the log and the message key used as each one's
     * label. The payment-specific list is appended only for PaymentTransferType entities.
     */
    @Override
    public EntityLogDescriptor<? extends TransferTypeDTO> resolveLogDescriptor(final TransferType transferType) {
        // The descriptor is typed by the concrete DTO class chosen in resolveDTOType. Properties
        // passed to ignore are kept out of the log; the chained property calls register label
        // keys.
        final EntityLogDescriptor<TransferTypeDTO> log = new EntityLogDescriptor<TransferTypeDTO>(this.resolveDTOType(transferType))
                .property(TransferTypeDTO.NAME, GeneralKeys.Ui.NAME)
                .property(TransferTypeDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME)
                .property(TransferTypeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION)
                .property(TransferTypeDTO.DISPLAY_TEMPLATE, BankingKeys.TransferTypes.DISPLAY_TEMPLATE)
                .property(TransferTypeDTO.STATUS_FLOWS, BankingKeys.TransferTypes.STATUS_FLOWS)
                .property(TransferTypeDTO.INITIAL_STATUSES, BankingKeys.TransferTypes.INITIAL_STATUSES)
                .property(TransferTypeDTO.DESCRIPTION_AVAILABILITY, BankingKeys.TransferTypes.DESCRIPTION_AVAILABILITY)
                .property(TransferTypeDTO.VALUE_FOR_EMPTY_DESCRIPTION, BankingKeys.TransferTypes.VALUE_FOR_EMPTY_DESCRIPTION)
                .property(TransferTypeDTO.IGNORE_ACCOUNT_LIMITS, BankingKeys.TransferTypes.IGNORE_ACCOUNT_LIMITS)
                .property(TransferTypeDTO.LOCK_FROM, BankingKeys.TransferTypes.LOCK_FROM)
                .property(TransferTypeDTO.LOCK_TO, BankingKeys.TransferTypes.LOCK_TO)
                .property(TransferTypeDTO.NOTIFY_PAYMENT_RECEIVED, BankingKeys.TransferTypes.NOTIFY_PAYMENT_RECEIVED)
                .ignore(TransferTypeDTO.NATURE)
                .ignore(TransferTypeDTO.D_RATE_CREATION_VALUE)
                .ignore(TransferTypeDTO.DIRECTION)
                .ignore(TransferTypeDTO.FROM)
                .ignore(TransferTypeDTO.TO);

        // cast() lets the same descriptor accept PaymentTransferTypeDTO properties. The
        // amount-limit properties are registered through toAmountAccess so their values come out
        // formatted with the currency precision. USE_FIXED_AMOUNT is ignored because its effect
        // shows through the fixed/min/max handling in getValues.
        if (transferType instanceof PaymentTransferType) {
            log.cast()
                    .property(PaymentTransferTypeDTO.ENABLED, BankingKeys.TransferTypes.ENABLED)
                    .property(PaymentTransferTypeDTO.CONFIRMATION_MESSAGE, BankingKeys.TransferTypes.CONFIRMATION_MESSAGE)
                    .property(PaymentTransferTypeDTO.MAX_CHARGEBACK_TIME, BankingKeys.TransferTypes.MAX_CHARGEBACK_TIME)
                    .property(PaymentTransferTypeDTO.DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD, BankingKeys.TransferTypes.DEFAULT_PAYMENT_REQUEST_EXPIRATION_PERIOD)
                    .property(PaymentTransferTypeDTO.HIDE_PAYMENT_REQUEST_EXPIRATION_DATE, BankingKeys.TransferTypes.HIDE_PAYMENT_REQUEST_EXPIRATION_DATE)
                    .property(PaymentTransferTypeDTO.REQUIRES_AUTHORIZATION, BankingKeys.TransferTypes.REQUIRES_AUTHORIZATION)
                    .property(PaymentTransferTypeDTO.SKIP_CONFIRMATION, BankingKeys.TransferTypes.SKIP_CONFIRMATION)
                    .property(PaymentTransferTypeDTO.AUTHORIZATION_EXPIRATION_PERIOD, BankingKeys.TransferTypes.AUTHORIZATION_EXPIRATION_PERIOD)
                    .property(PaymentTransferTypeDTO.ALLOW_FROM_CUSTOM_NAME, BankingKeys.TransferTypes.ALLOW_FROM_CUSTOM_NAME)
                    .property(PaymentTransferTypeDTO.ALLOW_TO_CUSTOM_NAME, BankingKeys.TransferTypes.ALLOW_TO_CUSTOM_NAME)
                    .property(PaymentTransferTypeDTO.FIXED_AMOUNT, BankingKeys.TransferTypes.FIXED_AMOUNT)
                    .property(PaymentTransferTypeDTO.MIN_AMOUNT, BankingKeys.TransferTypes.MIN_AMOUNT)
                    .property(PaymentTransferTypeDTO.MAX_AMOUNT, BankingKeys.TransferTypes.MAX_AMOUNT)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_TRUSTED_DEVICES), BankingKeys.TransferTypes.MAX_AMOUNT_TRUSTED_DEVICES)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PINLESS), BankingKeys.TransferTypes.MAX_AMOUNT_PINLESS)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PINLESS_TRUSTED_DEVICES), BankingKeys.TransferTypes.MAX_AMOUNT_PINLESS_TRUSTED_DEVICES)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY), BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_TRUSTED_DEVICES), BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_TRUSTED_DEVICES)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_PINLESS), BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_PINLESS)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PER_DAY_PINLESS_TRUSTED_DEVICES), BankingKeys.TransferTypes.MAX_AMOUNT_PER_DAY_PINLESS_TRUSTED_DEVICES)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PER_WEEK), BankingKeys.TransferTypes.MAX_AMOUNT_PER_WEEK)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PER_WEEK_TRUSTED_DEVICES), BankingKeys.TransferTypes.MAX_AMOUNT_PER_WEEK_TRUSTED_DEVICES)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PER_MONTH), BankingKeys.TransferTypes.MAX_AMOUNT_PER_MONTH)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PER_MONTH_TRUSTED_DEVICES), BankingKeys.TransferTypes.MAX_AMOUNT_PER_MONTH_TRUSTED_DEVICES)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PER_YEAR), BankingKeys.TransferTypes.MAX_AMOUNT_PER_YEAR)
                    .property(this.toAmountAccess(PaymentTransferTypeDTO.MAX_AMOUNT_PER_YEAR_TRUSTED_DEVICES), BankingKeys.TransferTypes.MAX_AMOUNT_PER_YEAR_TRUSTED_DEVICES)
                    .property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_DAY, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_DAY)
                    .property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_DAY_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_DAY_TRUSTED_DEVICES)
                    .property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_WEEK, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_WEEK)
                    .property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_WEEK_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_WEEK_TRUSTED_DEVICES)
                    .property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_MONTH, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_MONTH)
                    .property(PaymentTransferTypeDTO.MAX_TRANSFERS_PER_MONTH_TRUSTED_DEVICES, BankingKeys.TransferTypes.MAX_TRANSFERS_PER_MONTH_TRUSTED_DEVICES)
                    .property(PaymentTransferTypeDTO.MIN_TIME_BETWEEN_TRANSFERS, BankingKeys.TransferTypes.MIN_TIME_BETWEEN_TRANSFERS)
                    .property(PaymentTransferTypeDTO.CHANNELS, BankingKeys.TransferTypes.CHANNELS)
                    .property(PaymentTransferTypeDTO.PRINCIPAL_TYPES, BankingKeys.TransferTypes.PRINCIPAL_TYPES)
                    .property(PaymentTransferTypeDTO.PRIORITY, BankingKeys.TransferTypes.PRIORITY)
                    .property(PaymentTransferTypeDTO.RESTRICT_TO, BankingKeys.TransferTypes.RESTRICT_TO)
                    .property(PaymentTransferTypeDTO.RESTRICT_TO_GROUPS, BankingKeys.TransferTypes.RESTRICT_TO_GROUPS)
                    .property(PaymentTransferTypeDTO.RESTRICT_TO_USERS, BankingKeys.TransferTypes.RESTRICT_TO_USERS)
                    .property(PaymentTransferTypeDTO.ALLOWS_RECURRING_PAYMENTS, BankingKeys.TransferTypes.ALLOWS_RECURRING_PAYMENTS)
                    .property(PaymentTransferTypeDTO.SHOW_RECURRING_PAYMENTS_TO_RECEIVER, BankingKeys.TransferTypes.SHOW_RECURRING_PAYMENTS_TO_RECEIVER)
                    .property(PaymentTransferTypeDTO.ALLOWS_SCHEDULED_PAYMENTS, BankingKeys.TransferTypes.ALLOWS_SCHEDULED_PAYMENTS)
                    .property(PaymentTransferTypeDTO.MAX_INSTALLMENTS, BankingKeys.TransferTypes.MAX_INSTALLMENTS)
                    .property(PaymentTransferTypeDTO.SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER, BankingKeys.TransferTypes.SHOW_SCHEDULED_PAYMENTS_TO_RECEIVER)
                    .property(PaymentTransferTypeDTO.RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS, BankingKeys.TransferTypes.RESERVE_TOTAL_AMOUNT_ON_SCHEDULED_PAYMENTS)
                    .property(PaymentTransferTypeDTO.REQUIRES_FEEDBACK, BankingKeys.TransferTypes.ENABLE_FEEDBACK)
                    .property(PaymentTransferTypeDTO.FEEDBACK_SETTING, BankingKeys.TransferTypes.FEEDBACK_SETTING)
                    .property(PaymentTransferTypeDTO.FEEDBACK_EXPIRATION_DAYS, BankingKeys.TransferTypes.FEEDBACK_EXPIRATION_DAYS)
                    .property(PaymentTransferTypeDTO.FEEDBACK_REMINDER_DAYS, BankingKeys.TransferTypes.FEEDBACK_REMINDER_DAYS)
                    .property(PaymentTransferTypeDTO.FEEDBACK_EXPIRATION_REMINDER_DAYS, BankingKeys.TransferTypes.FEEDBACK_EXPIRATION_REMINDER_DAYS)
                    .property(PaymentTransferTypeDTO.MAX_DAYS_TO_CHANGE_FEEDBACK, BankingKeys.TransferTypes.MAX_DAYS_TO_CHANGE_FEEDBACK)
                    .property(PaymentTransferTypeDTO.FEEDBACK_REPLY_EXPIRATION_DAYS, BankingKeys.TransferTypes.FEEDBACK_REPLY_EXPIRATION_DAYS)
                    .property(PaymentTransferTypeDTO.DEFAULT_FEEDBACK_LEVEL, BankingKeys.TransferTypes.DEFAULT_FEEDBACK_LEVEL)
                    .property(PaymentTransferTypeDTO.DEFAULT_FEEDBACK_COMMENTS, BankingKeys.TransferTypes.DEFAULT_FEEDBACK_COMMENTS)
                    .ignore(PaymentTransferTypeDTO.USE_FIXED_AMOUNT)
                    .ignore(PaymentTransferTypeDTO.MATURITY_HISTORY_SIZE)
                    .ignore(PaymentTransferTypeDTO.MATURITY_POLICY)
                    .ignore(PaymentTransferTypeDTO.FEEDBACK_ENABLED_SINCE);
        }

        return log;
    }

    /**
     * Loads the transfer type whose log is being viewed, or returns null when the current user
     * lacks ACCOUNT_CONFIGURATION_VIEW.
     */
    @Override
    protected TransferType getEntityToViewLog(final long entityId) {
        return this.hasPermission(Permission.ACCOUNT_CONFIGURATION_VIEW) ? this.find(TransferType.class, entityId) : null;
    }

    /**
     * Anything that is not a GeneratedTransferType, including a null argument, maps to
     * PaymentTransferTypeDTO.
     */
    private Class<? extends TransferTypeDTO> resolveDTOType(final TransferType transferType) {
        return transferType instanceof GeneratedTransferType ? GeneratedTransferTypeDTO.class : PaymentTransferTypeDTO.class;
    }

    /**
     * Wraps a bean property access so a BigDecimal amount is read and then formatted with the
     * owning transfer type's currency precision. Unset amounts stay null and are therefore logged
     * as empty.
     */
    private PropertyAccess toAmountAccess(final Property<?, PaymentTransferTypeDTO> property) {
        return new BeanPropertyAccess(property) {
            @Override
            public Object get(final Object object) {
                // Checking for null first avoids passing null to the formatter and avoids reading
                // the currency when there is nothing to format.
                if (super.get(object) == null) {
                    return null;
                }

                // The object passed in is the transfer type entity itself, which gives access to
                // its currency for the precision.
                TransferType tt = (TransferType) object;
                BigDecimal amount = (BigDecimal) super.get(object);
                return TransferTypeEntityLogHandlerImpl.this.getFormatter().format(amount, tt.getCurrency().getPrecision());
            }
        };
    }
}
