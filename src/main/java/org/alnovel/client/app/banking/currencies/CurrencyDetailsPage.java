/*
 * Details page for viewing, creating and editing a currency through the currency RPC service. The
 * page hands the base class its service and, for new currencies, null data params. initialize
 * builds the currency form from the loaded data and gives the form a reference back to the page.
 */
package org.alnovel.client.app.banking.currencies;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.CurrencyRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page for viewing/managing currencies
 */
public class CurrencyDetailsPage extends DetailsPage<CurrencyDTO, CurrencyData, Void> {
	
	private CurrencyRpcService currencyService = CurrencyRpcService.get();

	@Override
	public Submodule requiredTranslation() {
		// The page declares translations from three submodules: currencies, rates and entity logs.
		return Submodules.aggregate(BankingSubmodule.CURRENCIES, BankingSubmodule.RATES, SystemSubmodule.ENTITY_LOGS);
	}

	@Override
	protected Void getDataParamsForNew() {
		return null;
	}

	@Override
	protected CRUDRpcService<CurrencyDTO, CurrencyData, Void> getService() {
		// Raw cast: the currency service is returned as the generic CRUD service type the base
		// page expects.
		return (CRUDRpcService) currencyService;
	}

	@Override
	protected void initialize() {
		CurrencyForm form = new CurrencyForm(data);
		initForm(form);
		form.setPage(this);
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(BankingKeys.Currencies.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(BankingKeys.Currencies.HEADING_NEW);
	}

}
