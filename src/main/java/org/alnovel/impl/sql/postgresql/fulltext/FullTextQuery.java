package org.alnovel.impl.sql.postgresql.fulltext;

/**
 * A query in the PostgreSQL full text search syntax, with its single quotes doubled
 */
public class FullTextQuery {

    private final String query;

    public FullTextQuery(final String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    @Override
    public String toString() {
        return query;
    }

}
