/*
 * Describes, for the entity log, which voucher configuration properties to record and the label
 * key for each. It also limits viewing a configuration's log to users with a permission. The base
 * class drives the logging. This handler only supplies the entity class, the log type, the
 * property descriptor and the lookup of the entity whose log is viewed.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.impl.EntityLogDescriptor;
import org.alnovel.impl.system.BaseEntityLogHandlerImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.springframework.stereotype.Component;

@Component
public class VoucherConfigurationEntityLogHandlerImpl extends
		BaseEntityLogHandlerImpl<VoucherConfiguration, VoucherConfigurationDTO> {

	@Override
	public Class<VoucherConfiguration> getEntityClass() {
		return VoucherConfiguration.class;
	}

	@Override
	public EntityLogType getType() {
		return EntityLogType.VOUCHER_CONFIGURATION;
	}

	@Override
	public EntityLogDescriptor<VoucherConfigurationDTO> resolveLogDescriptor(VoucherConfiguration voucherConfiguration) {
		// Each entry pairs a DTO property with the key used as its label. The currency is
		// explicitly ignored, so it stays out of the logged properties while every other listed
		// property is recorded.
		return new EntityLogDescriptor<VoucherConfigurationDTO>(VoucherConfigurationDTO.class).
				property(VoucherConfigurationDTO.NAME, GeneralKeys.Ui.NAME).
				property(VoucherConfigurationDTO.INTERNAL_NAME, GeneralKeys.Ui.INTERNAL_NAME).
				property(VoucherConfigurationDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).
				property(VoucherConfigurationDTO.REDEEM_TYPE, BankingKeys.VoucherConfigurations.REDEEM_TYPE).
				property(VoucherConfigurationDTO.BUY_TYPE, BankingKeys.VoucherConfigurations.BUY_TYPE).
				property(VoucherConfigurationDTO.REFUND_TYPE, BankingKeys.VoucherConfigurations.REFUND_TYPE).
				property(VoucherConfigurationDTO.MASK, BankingKeys.VoucherConfigurations.MASK).
				property(VoucherConfigurationDTO.SHOW_PLAIN_TOKEN, BankingKeys.VoucherConfigurations.SHOW_PLAIN_TOKEN).
				property(VoucherConfigurationDTO.SHOW_QR_CODE, BankingKeys.VoucherConfigurations.SHOW_QR_CODE).
				property(VoucherConfigurationDTO.DAYS_BEFORE_EXPIRATION_TO_NOTIFY, BankingKeys.VoucherConfigurations.DAYS_BEFORE_EXPIRATION_TO_NOTIFY).

				ignore(VoucherConfigurationDTO.CURRENCY);
	}

	@Override
	protected VoucherConfiguration getEntityToViewLog(long entityId) {
		// Yields null instead of the entity when the session lacks the account configuration view
		// permission. Null here stands for "no entity to show".
		return hasPermission(Permission.ACCOUNT_CONFIGURATION_VIEW) ? find(VoucherConfiguration.class, entityId) : null;
	}
}
