package org.alnovel.model.system.operations;

/**
 * The type of the values in a column of a custom operation's result page
 */
public enum PageResultColumnType {
    BOOLEAN,
    CURRENCY_AMOUNT,
    DATE,
    NUMBER,
    STRING;
}
