/*
 * Lists the places a custom operation can run and maps each to its display message key.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Where a custom operation runs
 */
public enum CustomOperationScope {
    ADVERTISEMENT,
    BULK_ACTION,
    CONTACT,
    CONTACT_INFO,
    INTERNAL,
    MENU,
    RECORD,
    SYSTEM,
    TRANSFER,
    USER;

    /**
     * Builds the key from the OPERATIONS submodule and "scope." followed by the camelized constant
     * name.
     */
    public MessageKey getMessageKey() {
        return new MessageKey(SystemSubmodule.OPERATIONS, "scope." + StringHelper.camelize(name()));
    }
}
