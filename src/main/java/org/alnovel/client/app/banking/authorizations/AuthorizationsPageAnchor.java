package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Page anchors of the authorizations submodule. Each one carries the security elements that grant
 * access to it.
 */
public enum AuthorizationsPageAnchor implements
		PageAnchor<BankingSubmodule> {

	/**
	 * The transactions to authorize search
	 */
	TO_AUTHORIZE(new ToAuthorizeSecurityElement()),

	/**
	 * The admin search for authorized payments
	 */
	ADMIN_AUTHORIZED_PAYMENTS_SEARCH(Permission.ADMIN_AUTHORIZATIONS_VIEW),

	/**
	 * The my authorized payments search
	 */
	MY_AUTHORIZED_PAYMENTS_SEARCH(new ViewMyAuthorizedPaymentsSecurityElement()),

	/**
	 * The user authorized payments search. Not a submodule, but when viewing a
	 * user's profile tab
	 */
	USER_AUTHORIZED_PAYMENTS_SEARCH(Permission.ADMIN_AUTHORIZATIONS_VIEW, Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW),

	/**
	 * The authorized payments search through the broker menu
	 */
	BROKER_AUTHORIZED_PAYMENTS_SEARCH(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW),

	;

	private SecurityElement[] security;

	/**
	 * Any number of security elements can be given; the array is kept as passed.
	 */
	private AuthorizationsPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		switch (this) {
		case ADMIN_AUTHORIZED_PAYMENTS_SEARCH:
		case MY_AUTHORIZED_PAYMENTS_SEARCH:
		case TO_AUTHORIZE:
		case BROKER_AUTHORIZED_PAYMENTS_SEARCH:
			return this;
		case USER_AUTHORIZED_PAYMENTS_SEARCH:
			// This search is shown inside a user's profile, so the profile's menu entry is the one
			// highlighted.
			return UsersPageAnchor.PROFILE.menuPageAnchor();
		default:
			// Thrown for any constant that has no case here.
			throw new IllegalStateException("Unhandled page token");
		}
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public BankingSubmodule submodule() {
		return BankingSubmodule.AUTHORIZATIONS;
	}
}
