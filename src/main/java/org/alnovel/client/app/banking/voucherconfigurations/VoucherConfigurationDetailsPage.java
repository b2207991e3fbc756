/*
 * Shows a voucher configuration through the shared details-page flow, which calls back into this
 * class for the RPC service, the form, the translations and the two headings. For a new record, a
 * CurrencyVO built from the page parameters is the data parameter handed to the service. Once the
 * data has loaded, initialize wraps it in a VoucherConfigurationForm.
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.VoucherConfigurationRpcService;
import org.alnovel.utils.Submodule;

public class VoucherConfigurationDetailsPage extends DetailsPage<VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> {

	private VoucherConfigurationRpcService voucherConfigurationService = VoucherConfigurationRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		// Loads the voucher configuration texts and the entity log texts together, because this
		// page uses both.
		return Submodules.aggregate(BankingSubmodule.VOUCHER_CONFIGURATIONS, SystemSubmodule.ENTITY_LOGS);
	}

	@Override
	protected CurrencyVO getDataParamsForNew() {
		// A new configuration always belongs to one currency, read from the currencyId page
		// parameter, which must be present.
		return new CurrencyVO(parameters.getRequiredLong("currencyId"));
	}

	@Override
	protected CRUDRpcService<VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> getService() {
		return voucherConfigurationService;
	}

	@Override
	protected void initialize() {
		// The data field has already been loaded by the base page at this point, so the form is
		// built from loaded values.
		final VoucherConfigurationForm form = new VoucherConfigurationForm(data);
		initForm(form);
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(BankingKeys.VoucherConfigurations.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(BankingKeys.VoucherConfigurations.HEADING_NEW);
	}

}
