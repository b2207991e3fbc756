/*
 * Guards users' ad interests through permission chains on the interest's owner. For one's own
 * interests, MY_AD_INTERESTS_ENABLE grants both viewing and managing. Another user's interests
 * need USER_AD_INTERESTS_VIEW to view and USER_AD_INTERESTS_MANAGE to manage. Listing and creating
 * require a logged-in user. isAccessible rejects every interest.
 */
package org.alnovel.security.marketplace;

import org.alnovel.entities.marketplace.AdInterest;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdInterestServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.marketplace.interests.UserAdInterestsListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdInterestService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdInterestServiceSecurity extends
		CRUDServiceSecurity<AdInterestDTO, AdInterest, AdInterestData, UserLocatorVO>
		implements AdInterestService {

	/**
	 * Local ad interest service that receives the calls after the checks pass.
	 */
	@Autowired
	private AdInterestServiceLocal adInterestService;

	public AdInterestServiceSecurity() {
		super(AdInterest.class);
	}

	@Override
	public boolean doHasManageAccess(final AdInterest entity) {
		final User owner = entity.getOwner();
		// For the owner, the same ENABLE permission used for viewing also grants managing, so
		// there is no separate manage permission for one's own interests.
		return permission(owner)
				.my(Permission.MY_AD_INTERESTS_ENABLE)
				.user(Permission.USER_AD_INTERESTS_MANAGE)
				.granted();
	}
	
	@Override
	public boolean doHasViewAccess(final AdInterest entity) {
		final User owner = entity.getOwner();
		return permission(owner)
				.my(Permission.MY_AD_INTERESTS_ENABLE)
				.user(Permission.USER_AD_INTERESTS_VIEW)
				.granted();
	}

	@Override
	public UserAdInterestsListData getListData(final UserLocatorVO locator)
			throws FrameworkException {
		// Login is required before the session is read and before the locator falls back to the
		// current user.
		checkLoggedIn();
		final SessionData sessionData = getSessionData();
		final User user = userLocatorHandler.toUserOrCurrent(locator);
		permission(user)
				.my(Permission.MY_AD_INTERESTS_ENABLE)
				.user(Permission.USER_AD_INTERESTS_VIEW)
				.check();
		final UserAdInterestsListData data = adInterestService.getListData(locator);
		// The manage flag is true for the logged user's own list, or for anyone holding
		// USER_AD_INTERESTS_MANAGE. For example, an admin viewing another user's list with only
		// the view permission gets false.
		data.setManage(user.equals(sessionData.getLoggedUser()) || 
				sessionData.hasPermission(Permission.USER_AD_INTERESTS_MANAGE));
		return data;
	}
	
	@Override
	public boolean isAccessible(final SessionData sessionData, final AdInterest entity) {
		// Ad interests are never accessible
		return false;
	}
	
	@Override
	protected void checkCreateNew(final UserLocatorVO locator) {
		checkLoggedIn();
		// Creating an interest for the located user, or for the current user when none is given,
		// needs the manage chain.
		permission(userLocatorHandler.toUserOrCurrent(locator)).my(Permission.MY_AD_INTERESTS_ENABLE).user(Permission.USER_AD_INTERESTS_MANAGE).check();
	}
	
	@Override
	protected AdInterestServiceLocal getImplementation() {
		return adInterestService;
	}
}
