package org.alnovel.model.system.scripts;

import org.alnovel.utils.MessageKey;

/**
 * A function of a script, which its type defines beside the main code
 */
public interface ScriptFunction {

    MessageKey messageKey();

    String name();
}
