package org.alnovel.model.general;

import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * The sub-modules of the general module. The message keys of each one are in the nested class of {@link GeneralKeys} named
 * after it.
 */
public enum GeneralSubmodule implements Submodule {

    ERRORS,
    INITIAL_DATA,
    MENU,
    UI;

    @Override
    public Module module() {
        return Module.GENERAL;
    }

}
