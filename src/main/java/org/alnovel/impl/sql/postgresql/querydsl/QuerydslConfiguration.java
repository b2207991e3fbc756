package org.alnovel.impl.sql.postgresql.querydsl;

import com.querydsl.sql.Configuration;

/**
 * Holds the configuration of the native SQL queries, with the templates for the custom operators
 */
public class QuerydslConfiguration {

    private static final Configuration CONFIGURATION = new Configuration(new CustomPostgresTemplates());

    /**
     * Returns the shared configuration
     */
    public static Configuration get() {
        return CONFIGURATION;
    }

    private QuerydslConfiguration() {
    }

}
