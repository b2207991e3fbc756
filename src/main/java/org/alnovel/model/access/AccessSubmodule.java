package org.alnovel.model.access;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The sub-modules of the access module. The message keys of each one are in the nested class of
 * {@link AccessKeys} named after it.
 */
public enum AccessSubmodule implements Submodule {

    AGREEMENTS,
    AGREEMENT_LOGS,
    CHANNELS,
    CLIENTS,
    DEVICES,
    IDENTITY_PROVIDERS,
    LOGIN,
    OIDC_AUTHORIZATIONS,
    OIDC_CLIENTS,
    OIDC_CONSENT,
    PASSWORDS,
    PASSWORD_TYPES,
    PINS,
    PRINCIPAL_TYPES,
    TOKENS,
    USER_CHANNELS,
    USER_IDENTITY_PROVIDERS;

    @Override
    public Module module() {
        return Module.ACCESS;
    }

}
