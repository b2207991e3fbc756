package org.alnovel.model.system.operations;

/**
 * What a custom operation returns
 */
public enum CustomOperationResultType {
    BULK_ACTION,
    EXTERNAL_REDIRECT,
    FILE_DOWNLOAD,
    NOTIFICATION,
    PLAIN_TEXT,
    RESULT_PAGE,
    RICH_TEXT,
    URL;

    /**
     * Returns whether the result can be shown on the page of the entity the operation runs for
     */
    public boolean canRunOnEntityPage() {
        return this == NOTIFICATION || this == FILE_DOWNLOAD || this == URL || this == EXTERNAL_REDIRECT;
    }

    /**
     * Returns whether the result is a text content shown in a page
     */
    public boolean isContent() {
        return this == PLAIN_TEXT || this == RICH_TEXT;
    }

    /**
     * Returns whether the result is an URL to be opened
     */
    /**
     * Returns whether the result is a page of rows
     */
    public boolean isPage() {
        return this == RESULT_PAGE;
    }

    public boolean isUrl() {
        return this == URL || this == EXTERNAL_REDIRECT;
    }

    /**
     * Returns whether the result page may show actions
     */
    public boolean supportActions() {
        return this == PLAIN_TEXT || this == RICH_TEXT || this == RESULT_PAGE;
    }
}
