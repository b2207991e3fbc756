/*
 * Builds a c3p0 pooled DataSource from a Properties object. First it loads the JDBC driver class
 * named by driverClass and records the driver only if loading the class is what registered it.
 * Then it copies every property onto the pool by bean property name, logging and skipping names
 * the pool rejects. destroy() deregisters only the recorded drivers, so drivers registered
 * elsewhere stay in DriverManager. destroy(DataSource) hands the pool to c3p0's DataSources for
 * shutdown.
 */
package org.alnovel.bootstrap;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.mchange.v2.c3p0.DataSources;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.PreDestroy;
import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.InvalidPropertyException;

public class C3P0DataSourceProvider implements DataSourceProvider {

    private static Logger LOG = LogManager.getLogger(C3P0DataSourceProvider.class);

    /**
     * Matches on the exact class name among drivers currently registered with DriverManager;
     * returns null when none matches.
     */
    private static Driver findDriver(final String className) {
        for (final Driver driver : CollectionHelper.iterable(DriverManager.getDrivers())) {
            if (driver.getClass().getName().equals(className)) {
                return driver;
            }
        }
        return null;
    }

    /**
     * Drivers that this provider caused to be registered, accumulated over all create calls until
     * destroy() empties the list.
     */
    private List<Driver> registeredDrivers = new ArrayList<Driver>();

    @SuppressWarnings("unchecked")
    @Override
    public DataSource create(final Properties properties) throws Exception {
        final String driverClassName = properties.getProperty("driverClass");
        if (StringHelper.isNotBlank(driverClassName)) {
            // The lookup before and after Class.forName shows whether loading the class registered
            // a new driver. A driver that was already present is not recorded, so it is never
            // deregistered here. An unknown class name makes Class.forName throw, and create
            // fails.
            final boolean hadDriver = findDriver(driverClassName) != null;
            Class.forName(driverClassName);
            final Driver driver = findDriver(driverClassName);
            if (!hadDriver && driver != null) {
                registeredDrivers.add(driver);
            }
        }

        final ComboPooledDataSource dataSource = new ComboPooledDataSource();
        // driverClass itself is not removed, so it is also set on the pool along with every other
        // entry.
        if (CollectionHelper.isNotEmpty(properties)) {
            final BeanWrapper bw = new BeanWrapperImpl(dataSource);
            for (final Map.Entry<Object, Object> entry : properties.entrySet()) {
                try {
                    // Keys are cast to String. Only InvalidPropertyException, such as an unknown
                    // property name, is logged and skipped; any other exception propagates out of
                    // create.
                    bw.setPropertyValue((String) entry.getKey(), entry.getValue());
                } catch (final InvalidPropertyException e) {
                    LOG.warn("Invalid c3p0 connection pool property: " + entry.getKey());
                }
            }
        }
        return dataSource;
    }

    @PreDestroy
    public void destroy() {
        for (final Driver driver : registeredDrivers) {
            try {
                // A failed deregistration is ignored so that the remaining drivers are still
                // processed.
                DriverManager.deregisterDriver(driver);
            } catch (final SQLException e) {
                // Ignore
            }
        }
        // Clearing the list makes a second call a no-op.
        registeredDrivers.clear();
    }

    @Override
    public void destroy(final DataSource dataSource) throws Exception {
        DataSources.destroy(dataSource);
    }
}
