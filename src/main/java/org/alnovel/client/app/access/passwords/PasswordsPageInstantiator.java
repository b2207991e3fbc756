/*
 * Singleton mapping the passwords anchors to pages. The four management anchors share the
 * ManagePasswordsPage class, and both expired anchors share ChangeExpiredPasswordPage. SECONDARY
 * and FORGOT each get their own page.
 */
package org.alnovel.client.app.access.passwords;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Singleton that builds the pages of the PASSWORDS submodule.
 */
public class PasswordsPageInstantiator extends BasePageInstantiator<PasswordsPageAnchor> {

    private static final PasswordsPageInstantiator INSTANCE = new PasswordsPageInstantiator();

    public static PasswordsPageInstantiator instance() {
        return INSTANCE;
    }

    private PasswordsPageInstantiator() {
        super(AccessSubmodule.PASSWORDS, PasswordsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final PasswordsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MINE:
            case MY_OPERATOR:
            case USER:
            case USER_OPERATOR:
                // Four anchors share one page class; this method does not decide whose passwords
                // the page manages.
                return new ManagePasswordsPage();
            case EXPIRED:
            case EXPIRED_SECONDARY_PASSWORD:
                return new ChangeExpiredPasswordPage();
            case SECONDARY:
                return new EnterSecondaryAccessPasswordPage();
            case FORGOT:
                return new ChangeForgottenPasswordPage();
            // Every enum constant has a case above, so this branch yields null only for an anchor
            // without one.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
