/*
 * Builds the details page for creating or editing an account type. For a new record the required
 * "nature" page parameter selects the account type nature. The loaded data then decides which form
 * is used and which related tabs appear. All persistence goes through the account type RPC
 * service.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.EditAccountTypeData;
import org.alnovel.model.banking.accounttypes.UserAccountTypeData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.AccountTypeRpcService;
import org.alnovel.utils.Submodule;

public class AccountTypeDetailsPage extends
		DetailsPage<AccountTypeDTO, AccountTypeData, AccountTypeNature> {
	private AccountTypeRpcService accountTypeService = AccountTypeRpcService
			.get();

	@Override
	public Submodule requiredTranslation() {
		// Loads the message groups used by the page itself and by its tabs (transfer types,
		// transfer filters, account fees, accounts), plus the entity logs messages.
		return Submodules.aggregate(BankingSubmodule.ACCOUNT_TYPES,
				BankingSubmodule.TRANSFER_TYPES,
				BankingSubmodule.TRANSFER_FILTERS,
				BankingSubmodule.ACCOUNT_FEES, BankingSubmodule.ACCOUNTS,
				SystemSubmodule.ENTITY_LOGS);
	}

	@Override
	protected AccountTypeNature getDataParamsForNew() {
		// Fails if the "nature" parameter is missing, so a new account type can never be opened
		// without knowing its nature.
		return parameters.getRequiredEnum("nature", AccountTypeNature.class);
	}

	@Override
	protected CRUDRpcService<AccountTypeDTO, AccountTypeData, AccountTypeNature> getService() {
		return accountTypeService;
	}

	@Override
	protected void initialize() {
		AccountTypeDTO dto = data.getDto();
		// USER nature gets the user form; every other nature falls through to the system form.
		AccountTypeForm form = dto.getNature() == AccountTypeNature.USER ? new UserAccountTypeForm(
				data) : new SystemAccountTypeForm(data);
		initForm(form);

		// Related-record tabs only exist for data of an existing record; a new record shows just
		// the form.
		if (data instanceof EditAccountTypeData) {
			EditAccountTypeData editData = (EditAccountTypeData) data;

			addTab(message(BankingKeys.TransferTypes.HEADING_LIST),
					new TransferTypesTab(editData));
			addTab(message(BankingKeys.TransferFilters.HEADING_LIST),
					new TransferFiltersTab(editData));
			// Account fees apply only to user account types, so system types get transfer types
			// and transfer filters but no fees tab.
			if (data instanceof UserAccountTypeData) {
				UserAccountTypeData userData = (UserAccountTypeData) data;
				addTab(message(BankingKeys.AccountFees.HEADING_LIST),
						new AccountFeesTab(userData));
			}
		}
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(BankingKeys.AccountTypes.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(BankingKeys.AccountTypes.HEADING_NEW);
	}
}
