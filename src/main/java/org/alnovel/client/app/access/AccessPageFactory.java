/*
 * Turns an access submodule into a page, loading the page code only when it is first needed. Most
 * submodules fall into two groups, each behind its own GWT.runAsync split point, keyed by
 * ChannelsPageInstantiator and PasswordsPageInstantiator. Once a group's fragment has loaded, its
 * callback hands the submodule, token and page callback to the inherited instantiate together with
 * every instantiator of that group. Login pages are built straight away, with no split point.
 * Every other submodule gets a null page at once.
 */
package org.alnovel.client.app.access;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.access.agreementlogs.AgreementLogsPageInstantiator;
import org.alnovel.client.app.access.agreements.AgreementsPageInstantiator;
import org.alnovel.client.app.access.channels.ChannelsPageInstantiator;
import org.alnovel.client.app.access.clients.ClientsPageInstantiator;
import org.alnovel.client.app.access.devices.DevicesPageInstantiator;
import org.alnovel.client.app.access.identityproviders.IdentityProvidersPageInstantiator;
import org.alnovel.client.app.access.login.LoginPageInstantiator;
import org.alnovel.client.app.access.oidcauthorizations.OidcAuthorizationsPageInstantiator;
import org.alnovel.client.app.access.oidcclients.OidcClientsPageInstantiator;
import org.alnovel.client.app.access.passwords.PasswordsPageInstantiator;
import org.alnovel.client.app.access.passwordtypes.PasswordTypesPageInstantiator;
import org.alnovel.client.app.access.principaltypes.PrincipalTypesPageInstantiator;
import org.alnovel.client.app.access.tokens.TokensPageInstantiator;
import org.alnovel.client.app.access.userchannels.UserChannelsPageInstantiator;
import org.alnovel.client.app.access.useridentityproviders.UserIdentityProvidersPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Factory for access pages
 */
public class AccessPageFactory extends AbstractPageFactory<AccessSubmodule> {

    public AccessPageFactory() {
        // Hands the submodule enum class to the base factory.
        super(AccessSubmodule.class);
    }

    @Override
    protected void build(final AccessSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        switch (submodule) {
            case CHANNELS:
            case PRINCIPAL_TYPES:
            case PASSWORD_TYPES:
            case AGREEMENTS:
            case AGREEMENT_LOGS:
            case TOKENS:
            case CLIENTS:
            case IDENTITY_PROVIDERS:
            case OIDC_CLIENTS:
            case DEVICES:
                // The class literal names the split point. Code inside onSuccess, including the
                // instantiators it references, runs only after that fragment has downloaded.
                GWT.runAsync(ChannelsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        // All ten instantiators of the first group are passed in. Picking the one
                        // that matches the submodule is left to the inherited instantiate, not
                        // done here.
                        instantiate(submodule, pageToken, callback,
                                ChannelsPageInstantiator.instance(), PasswordTypesPageInstantiator.instance(), PrincipalTypesPageInstantiator.instance(),
                                TokensPageInstantiator.instance(), ClientsPageInstantiator.instance(),
                                AgreementsPageInstantiator.instance(), AgreementLogsPageInstantiator.instance(),
                                DevicesPageInstantiator.instance(), OidcClientsPageInstantiator.instance(), IdentityProvidersPageInstantiator.instance());
                    }
                });
                break;
            case USER_CHANNELS:
            case PASSWORDS:
            case USER_IDENTITY_PROVIDERS:
            case OIDC_AUTHORIZATIONS:
            case PINS:
                // Second split point. These five submodules share one fragment, so the first visit
                // to any of them downloads the code for all four instantiators below.
                GWT.runAsync(PasswordsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        instantiate(submodule, pageToken, callback,
                                PasswordsPageInstantiator.instance(), UserChannelsPageInstantiator.instance(), OidcAuthorizationsPageInstantiator.instance(),
                                UserIdentityProvidersPageInstantiator.instance());
                    }
                });
                break;
            case LOGIN:
                // The login instantiator is referenced outside any runAsync callback, so this call
                // runs at once instead of waiting for a fragment download.
                instantiate(submodule, pageToken, callback, LoginPageInstantiator.instance());
                break;
            default:
                // The other submodules have no pages
                callback.onPageLoaded(null);
                break;
        }
    }
}
