/*
 * Builds the details page for creating or editing an authorization level, which belongs to a
 * transfer type. For a new level, the required "transferTypeId" page parameter is wrapped in a
 * transfer type reference and passed to the authorization level RPC service. The page shows a
 * single form and no tabs. After a save it returns to the previous page instead of staying on the
 * details view.
 */
package org.alnovel.client.app.banking.authorizationlevels;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.AuthorizationLevelRpcService;
import org.alnovel.utils.Submodule;

public class AuthorizationLevelDetailsPage
		extends
		DetailsPage<AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> {
	private AuthorizationLevelRpcService authorizationLevelService = AuthorizationLevelRpcService
			.get();

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(BankingSubmodule.AUTHORIZATION_LEVELS,
				SystemSubmodule.ENTITY_LOGS);
	}

	@Override
	protected TransferTypeVO getDataParamsForNew() {
		// Fails if "transferTypeId" is missing, so a new level can't be created without its
		// transfer type.
		return new TransferTypeVO(
				getParameters().getRequiredLong("transferTypeId"));
	}

	@Override
	protected CRUDRpcService<AuthorizationLevelDTO, AuthorizationLevelData, TransferTypeVO> getService() {
		return authorizationLevelService;
	}

	@Override
	protected void initialize() {
		AuthorizationLevelForm form = new AuthorizationLevelForm(data);
		initForm(form);
	}

	@Override
	protected void onAfterSave(Long id) {
		// The saved id is ignored; the user simply goes back to where the page was opened from.
		Navigation.back();
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(BankingKeys.AuthorizationLevels.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(BankingKeys.AuthorizationLevels.HEADING_NEW);
	}
}
