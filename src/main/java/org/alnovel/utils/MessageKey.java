package org.alnovel.utils;

import java.io.Serializable;

import org.alnovel.model.Submodules;

/**
 * The key of a translatable message: a key inside a {@link Submodule}. The key classes of each module, such as GeneralKeys, hold
 * them as constants, in one nested class per sub-module.
 */
public class MessageKey implements Serializable {

    private static final long serialVersionUID = -4470233683005646307L;

    private Submodule submodule;
    private String key;

    public MessageKey() {
    }

    public MessageKey(final Submodule submodule, final String key) {
        this.submodule = submodule;
        this.key = key;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageKey)) {
            return false;
        }
        return fullKey().equals(((MessageKey) obj).fullKey());
    }

    /**
     * Returns the key qualified by its module and sub-module, as in MODULE.SUBMODULE.key, such as GENERAL.ERRORS.required. It is the
     * key of the translation texts.
     */
    public String fullKey() {
        return Submodules.qualifiedName(submodule) + "." + key;
    }

    @Override
    public int hashCode() {
        return fullKey().hashCode();
    }

    /**
     * Returns the key inside its sub-module
     */
    public String key() {
        return key;
    }

    /**
     * Returns the sub-module of this key
     */
    public Submodule submodule() {
        return submodule;
    }

    @Override
    public String toString() {
        return fullKey();
    }
}
