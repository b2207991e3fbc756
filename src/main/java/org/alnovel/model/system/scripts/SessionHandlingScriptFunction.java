/*
 * Lists the functions a custom session handling script can serve, and gives each one a message key
 * built from its own constant name.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * The functions of custom session handling scripts
 */
public enum SessionHandlingScriptFunction implements ScriptFunction {
    LOGIN,
    LOGOUT,
    RESOLVE,
    SEARCH,
    SET_PROPERTIES;

    /**
     * The key is "function." followed by the camelized constant name, under the scripts submodule,
     * so renaming a constant also changes its key.
     */
    @Override
    public MessageKey messageKey() {
        return new MessageKey(SystemSubmodule.SCRIPTS, "function." + StringHelper.camelize(name()));
    }
}
