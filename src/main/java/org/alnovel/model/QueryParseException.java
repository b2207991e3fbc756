package org.alnovel.model;

/**
 * Thrown when a keywords query cannot be parsed
 */
public class QueryParseException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private String query;

    public QueryParseException() {
    }

    public QueryParseException(final String query) {
        super("Invalid query: " + query);
        this.query = query;
    }

    /**
     * Returns the query that could not be parsed
     */
    public String getQuery() {
        return query;
    }
}
