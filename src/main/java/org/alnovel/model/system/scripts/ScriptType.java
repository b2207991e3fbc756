package org.alnovel.model.system.scripts;

import org.alnovel.utils.MessageKey;

/**
 * The kinds of custom scripts, each with the functions its code may define
 */
public enum ScriptType {

    ACCOUNT_FEE_CALCULATION,
    ACCOUNT_NUMBER_GENERATION,
    CUSTOM_FIELD_VALIDATION,
    CUSTOM_OPERATION(CustomOperationScriptFunction.class),
    CUSTOM_WEB_SERVICE,
    EXPORT_FORMAT,
    EXTENSION_POINT,
    INBOUND_SMS,
    INLINE,
    LINK_GENERATION,
    LOAD_CUSTOM_FIELD_VALUES(LoadValuesScriptFunction.class),
    OUTBOUND_SMS,
    PASSWORD_HANDLING,
    SERVICE_INTERCEPTOR,
    SESSION_HANDLING(SessionHandlingScriptFunction.class),
    TRANSFER_FEE_CALCULATION;

    /**
     * For script types whose code is a single function
     */
    private enum NoFunction implements ScriptFunction {
        ;

        @Override
        public MessageKey messageKey() {
            return null;
        }
    }

    private final Class<? extends ScriptFunction> functionClass;

    private ScriptType() {
        this(NoFunction.class);
    }

    private ScriptType(final Class<? extends ScriptFunction> functionClass) {
        this.functionClass = functionClass;
    }

    /**
     * Returns the enum listing the functions, besides the main code, of scripts of this type
     */
    public Class<? extends ScriptFunction> getFunctionClass() {
        return functionClass;
    }
}
