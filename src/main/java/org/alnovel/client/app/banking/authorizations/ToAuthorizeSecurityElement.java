/*
 * Decides whether the tab for authorizing pending payments is visible, from the logged user's
 * initialization data and permissions. Without initialization data the tab is hidden.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.UserInitializationData;

/**
 * Security element to determine if the Authorized transactions/"to authorize" tab should be visible
 */
public class ToAuthorizeSecurityElement implements CustomSecurityElement {

	@Override
	public boolean isGranted() {
		UserInitializationData userData = Alnovel.getUserInitializationData(false);
		if (userData == null) {
			return false;
		}
		// Restricted operators pass with the restricted-operator authorize flag or the broker
		// authorize permission; everyone else passes with operator groups requiring payment
		// authorization or the three-permission check.
		if (LoggedUser.isRestrictedOperator()) {
			if (userData.isRestrictedOperatorAuthorize() || LoggedUser.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
				return true;
			}
		} else {
			if (userData.isHasOperatorGroupsRequiringPaymentAuthorization() || LoggedUser.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE, Permission.ADMIN_AUTHORIZATIONS_MANAGE, Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
				return true;
			}
		}
		return false;
	}

}
