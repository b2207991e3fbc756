/*
 * Singleton factory that creates a new page for each login anchor, registered with its submodule
 * and anchor class through the base constructor.
 */
package org.alnovel.client.app.access.login;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class LoginPageInstantiator extends BasePageInstantiator<LoginPageAnchor> {
    private static final LoginPageInstantiator INSTANCE = new LoginPageInstantiator();

    public static LoginPageInstantiator instance() {
        return INSTANCE;
    }

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private LoginPageInstantiator() {
        super(AccessSubmodule.LOGIN, LoginPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final LoginPageAnchor pageAnchor) {
        // Each call returns a new page; null is returned only for an anchor that has no case here.
        switch (pageAnchor) {
            case LOGIN:
                return new LoginPage();

            case FORGOT_PASSWORD:
                return new ForgotPasswordPage();

            default:
                return null;
        }
    }
}
