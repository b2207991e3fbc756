package org.alnovel.model.system.imports;

/**
 * The columns of an import of payments or transfers
 */
public enum TransactionImportField implements ImportField {

    AMOUNT("amount"),
    DATE("date"),
    DESCRIPTION("description"),
    FROM("from"),
    TO("to"),
    TYPE("type");

    private final String name;

    private TransactionImportField(final String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
