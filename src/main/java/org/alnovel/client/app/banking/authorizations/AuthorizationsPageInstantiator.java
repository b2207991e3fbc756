/*
 * Creates the page for each authorization anchor through a single shared instance registered for
 * the authorizations submodule. The admin and broker searches share the overview page. The
 * own-user and per-user searches share the plain authorized transactions page.
 */
package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

public class AuthorizationsPageInstantiator extends
		BasePageInstantiator<AuthorizationsPageAnchor> {
	private static final AuthorizationsPageInstantiator INSTANCE = new AuthorizationsPageInstantiator();

	public static AuthorizationsPageInstantiator instance() {
		return INSTANCE;
	}

	/**
	 * Private so that instance() is the only way to obtain it.
	 */
	private AuthorizationsPageInstantiator() {
		super(BankingSubmodule.AUTHORIZATIONS,
			AuthorizationsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(AuthorizationsPageAnchor pageAnchor) {
		// Each of the five anchors has a case, so the trailing null is only reached for a value
		// outside these cases.
		switch (pageAnchor) {
		case ADMIN_AUTHORIZED_PAYMENTS_SEARCH:
		case BROKER_AUTHORIZED_PAYMENTS_SEARCH:
			return new AuthorizedTransactionsOverviewSearchPage();
		case MY_AUTHORIZED_PAYMENTS_SEARCH:
		case USER_AUTHORIZED_PAYMENTS_SEARCH:
			return new AuthorizedTransactionsSearchPage();
		case TO_AUTHORIZE:
			return new TransactionsToAuthorizeSearchPage();
		}
		return null;
	}
}
