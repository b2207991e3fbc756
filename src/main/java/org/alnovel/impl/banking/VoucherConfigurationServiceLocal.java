/*
 * Declares the internal voucher configuration operations that the implementation adds to the
 * public service and the generic CRUD contract. These list all, enabled or visible configurations
 * for a user, and resolve the voucher flag holder that decides visibility.
 */
package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.services.banking.VoucherConfigurationService;

public interface VoucherConfigurationServiceLocal
		extends
		VoucherConfigurationService,
		CRUDServiceLocal<VoucherConfiguration, VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> {

	List<VoucherConfiguration> listAll();

	/**
	 * Returns the configurations enabled on the given member's own products, sorted.
	 */
	List<VoucherConfiguration> listEnabled(User member);

	List<VoucherConfiguration> listViewOrRedeem(User owner);

	List<VoucherConfiguration> listVisible(User owner, boolean includeViewRedeemed, boolean includeViewBought);

	BooleanPropertiesHolder<VoucherConfiguration> resolveVoucherConfigurationPermissions(User user);

}
