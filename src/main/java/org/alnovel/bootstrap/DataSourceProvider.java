package org.alnovel.bootstrap;

import java.util.Properties;

import javax.sql.DataSource;

/**
 * Provides the data source of the database, created from the given settings
 */
public interface DataSourceProvider {

    /**
     * Returns the data source described by the given properties
     */
    DataSource create(Properties properties) throws Exception;

    /**
     * Releases the given data source, which this provider created
     */
    void destroy(DataSource dataSource) throws Exception;

}
