/*
 * Lists the functions a custom operation script may define. Each one finds its display text
 * through a message key in the scripts submodule.
 */
package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * The functions of custom operation scripts
 */
public enum CustomOperationScriptFunction implements ScriptFunction {
    AVAILABILITY,
    CALLBACK,
    DEFAULT,
    PRE_RUN;

    @Override
    public MessageKey messageKey() {
        // The key is "function." plus the camelized constant name, so renaming a constant changes
        // which message is looked up.
        return new MessageKey(SystemSubmodule.SCRIPTS, "function." + StringHelper.camelize(name()));
    }
}
