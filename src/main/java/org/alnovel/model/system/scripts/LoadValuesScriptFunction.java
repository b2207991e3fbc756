package org.alnovel.model.system.scripts;

import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * The functions of scripts that load the possible values of custom fields
 */
public enum LoadValuesScriptFunction implements ScriptFunction {
    ENTITY,
    FILTER;

    @Override
    public MessageKey messageKey() {
        return new MessageKey(SystemSubmodule.SCRIPTS, "function." + StringHelper.camelize(name()));
    }
}
