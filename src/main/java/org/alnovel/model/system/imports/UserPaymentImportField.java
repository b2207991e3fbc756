package org.alnovel.model.system.imports;

/**
 * The columns of an import of payments from a user
 */
public enum UserPaymentImportField implements ImportField {

    AMOUNT("amount"),
    DESCRIPTION("description"),
    USER("user");

    private final String name;

    private UserPaymentImportField(final String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
