/*
 * Names the six columns of a token import. getName returns each constant's header, and none has a
 * prefix, so every name is matched whole.
 */
package org.alnovel.model.system.imports;

/**
 * The columns of an import of tokens
 */
public enum TokenImportField implements ImportField {

    ACTIVATE_NOW("activateNow"),
    ACTIVATION_DEADLINE("activationDeadline"),
    EXPIRY("expiry"),
    TYPE("type"),
    USER("user"),
    VALUE("value");

    private final String name;

    private TokenImportField(final String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
