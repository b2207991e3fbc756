/*
 * Seven result kinds of a custom operation, each written to JSON as its lower camel case string
 * through the Jackson-annotated toString, for example FILE_DOWNLOAD as fileDownload.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The kinds of result of a custom operation
 */
public enum OperationResultTypeEnum implements ValuedEnum {

    EXTERNAL_REDIRECT("externalRedirect"),
    FILE_DOWNLOAD("fileDownload"),
    NOTIFICATION("notification"),
    PLAIN_TEXT("plainText"),
    RESULT_PAGE("resultPage"),
    RICH_TEXT("richText"),
    URL("url");

    private final String value;

    OperationResultTypeEnum(final String value) {
        this.value = value;
    }

    /**
     * The JSON value
     */
    @Override
    @JsonValue
    public String toString() {
        // Returns the stored string, so name() and toString() differ for every constant, for
        // example URL against url.
        return value;
    }
}
