/*
 * Names the kinds of record that a Notification can point to through its entityId, nineteen in
 * all. Jackson writes and reads each one as its camel-case value, for example USER_IMPORTED_FILE
 * as userImportedFile.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of entity a notification is about
 */
public enum NotificationEntityTypeEnum implements ValuedEnum {

    AD_QUESTION("adQuestion"),
    ERROR_LOG("errorLog"),
    FEEDBACK("feedback"),
    INSTALLMENT("installment"),
    MARKETPLACE("marketplace"),
    NETWORK("network"),
    OCCURRENCE("occurrence"),
    ORDER("order"),
    PASSWORD_TYPE("passwordType"),
    REFERENCE("reference"),
    SYSTEM_ALERT("systemAlert"),
    TOKEN("token"),
    TRANSACTION("transaction"),
    TRANSFER("transfer"),
    USER("user"),
    USER_ALERT("userAlert"),
    USER_IMPORTED_FILE("userImportedFile"),
    VOUCHER("voucher"),
    VOUCHER_TYPE("voucherType");

    private final String value;

    NotificationEntityTypeEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        // Jackson writes and reads this string, so each constant's value must be distinct for JSON
        // input to map back to exactly one constant.
        return value;
    }
}
