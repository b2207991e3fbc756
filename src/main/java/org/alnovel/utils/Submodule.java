package org.alnovel.utils;

/**
 * A sub-module of a {@link Module}, which groups message keys to translate. Each module has an enum of them, such as
 * GeneralSubmodule. Several sub-modules can be joined with org.alnovel.model.Submodules.aggregate().
 */
public interface Submodule {

    /**
     * Returns the module of this sub-module, or null for an aggregate of sub-modules
     */
    Module module();

    /**
     * Returns the name of this sub-module, unique in its module
     */
    String name();
}
