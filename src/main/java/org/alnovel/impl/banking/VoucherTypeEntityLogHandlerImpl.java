/*
 * Describes, for the entity log, which voucher type properties to record, each under its label
 * key. Viewing a type's log requires the voucher types view permission. Monetary limits are not
 * logged as raw values. They go through a property accessor that formats the BigDecimal with the
 * precision of the voucher type's currency. All other properties use the descriptor's default
 * access.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;

import org.alnovel.entities.banking.VoucherType;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.springframework.stereotype.Component;

@Component
public class VoucherTypeEntityLogHandlerImpl extends BaseEntityLogHandlerImpl<VoucherType, VoucherTypeDTO> {

	@Override
    public Class<VoucherType> getEntityClass() {
        return VoucherType.class;
    }

    @Override
    public EntityLogType getType() {
        return EntityLogType.VOUCHER_TYPE;
    }

	@Override
	public EntityLogDescriptor<VoucherTypeDTO> resolveLogDescriptor(VoucherType voucherType) {
		// Nothing is ignored here, unlike the voucher configuration handler. The five amount
		// limits are wrapped by toAmountAccess, while the other values, periods and intervals
		// included, are read as they are.
		return new EntityLogDescriptor<VoucherTypeDTO>(VoucherTypeDTO.class).
				property(VoucherTypeDTO.NAME, GeneralKeys.Ui.NAME).
				property(VoucherTypeDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME).
				property(VoucherTypeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).
				property(VoucherTypeDTO.ALLOW_BUYING, BankingKeys.VoucherTypes.ALLOW_BUYING).
				property(VoucherTypeDTO.BUY_ALLOWED_GROUPS, BankingKeys.VoucherTypes.BUY_ALLOWED_GROUPS).
				property(VoucherTypeDTO.BUY_UNTIL_DATE, BankingKeys.VoucherTypes.BUY_UNTIL_DATE).
				property(VoucherTypeDTO.CONFIGURATION, BankingKeys.VoucherTypes.CONFIGURATION).
				property(VoucherTypeDTO.ENABLED, BankingKeys.VoucherTypes.ENABLED).
				property(VoucherTypeDTO.EXPIRATION_DATE, BankingKeys.VoucherTypes.EXPIRATION_DATE).
				property(VoucherTypeDTO.EXPIRATION_INTERVAL, BankingKeys.VoucherTypes.EXPIRATION_INTERVAL).
				property(VoucherTypeDTO.EXPIRATION_TYPE, BankingKeys.VoucherTypes.EXPIRATION_TYPE).
				property(VoucherTypeDTO.IMAGE, BankingKeys.VoucherTypes.IMAGE).
				property(VoucherTypeDTO.LIMIT_BUY_AMOUNT_PER_PERIOD, BankingKeys.VoucherTypes.LIMIT_BUY_AMOUNT_PER_PERIOD).
				property(toAmountAccess(VoucherTypeDTO.MAX_BUY_AMOUNT), BankingKeys.VoucherTypes.MAX_BUY_AMOUNT).
				property(toAmountAccess(VoucherTypeDTO.MAX_BUY_AMOUNT_PER_PERIOD), BankingKeys.VoucherTypes.MAX_BUY_AMOUNT_PER_PERIOD).
				property(VoucherTypeDTO.MAX_BUY_AMOUNT_PERIOD, BankingKeys.VoucherTypes.MAX_BUY_AMOUNT_PERIOD).
				property(toAmountAccess(VoucherTypeDTO.MAX_OPEN_AMOUNT_PER_USER), BankingKeys.VoucherTypes.MAX_OPEN_AMOUNT_PER_USER).
				property(toAmountAccess(VoucherTypeDTO.MAX_TOTAL_OPEN_AMOUNT), BankingKeys.VoucherTypes.MAX_TOTAL_OPEN_AMOUNT).
				property(toAmountAccess(VoucherTypeDTO.MIN_BUY_AMOUNT), BankingKeys.VoucherTypes.MIN_BUY_AMOUNT).
				property(VoucherTypeDTO.MINIMUM_TIME_TO_REDEEM, BankingKeys.VoucherTypes.MINIMUM_TIME_TO_REDEEM).
				property(VoucherTypeDTO.PAYMENT_DESTINATION, BankingKeys.VoucherTypes.PAYMENT_DESTINATION).
				property(VoucherTypeDTO.PAYMENT_DESTINATION_USER, BankingKeys.VoucherTypes.PAYMENT_DESTINATION_USER).
				property(VoucherTypeDTO.REDEEM_ALLOWED_GROUPS, BankingKeys.VoucherTypes.REDEEM_ALLOWED_GROUPS).
				property(VoucherTypeDTO.REDEEM_ALLOWED_USERS, BankingKeys.VoucherTypes.REDEEM_ALLOWED_USERS).
				property(VoucherTypeDTO.REDEEM_ON_WEEK_DAYS, BankingKeys.VoucherTypes.REDEEM_ON_WEEK_DAYS).
				property(VoucherTypeDTO.REDEEM_RESTRICT, BankingKeys.VoucherTypes.REDEEM_RESTRICT).
				property(VoucherTypeDTO.VOUCHER_DESCRIPTION, BankingKeys.VoucherTypes.VOUCHER_DESCRIPTION).
				property(VoucherTypeDTO.VOUCHER_TITLE, BankingKeys.VoucherTypes.VOUCHER_TITLE);
	}

	@Override
	protected VoucherType getEntityToViewLog(long entityId) {
		// Yields null without the voucher types view permission. That is the same permission the
		// admin's product receives when it creates a voucher configuration.
		return hasPermission(Permission.VOUCHER_TYPES_VIEW) ? find(VoucherType.class, entityId) : null;
	}

	/**
	 * Wraps a bean accessor for an amount property so that reads return formatted text instead of
	 * the BigDecimal. The read object is cast to VoucherType, so the accessor only fits
	 * descriptors applied to voucher type entities.
	 */
	private PropertyAccess toAmountAccess(Property<?, VoucherTypeDTO> property) {
		return new BeanPropertyAccess(property) {
			@Override
			public Object get(Object object) {
				// A null amount, such as an unset limit, stays null instead of being formatted.
				if (super.get(object) == null) {
					return null;
				}

				VoucherType vt = (VoucherType) object;
				BigDecimal amount = (BigDecimal) super.get(object);
				// The precision comes from the voucher type's currency, so the number of decimals
				// follows the currency rather than the scale of the stored amount.
				return getFormatter().format(amount, vt.getCurrency().getPrecision());
			}
		};
	}
}
