/*
 * Looks up a DataSource in JNDI under the name in the jndiName property and passes all other
 * properties to InitialContext as its environment. destroy does nothing, so the looked-up
 * DataSource is never closed by this provider.
 */
package org.alnovel.bootstrap;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.alnovel.utils.StringHelper;

public class JndiDataSourceProvider implements DataSourceProvider {

    private static final String JNDI_NAME = "jndiName";

    @Override
    public DataSource create(final Properties properties) throws Exception {
        // A missing or blank name fails before any naming context is created.
        final String jndiName = StringHelper.trimToNull(properties.getProperty(JNDI_NAME));
        if (jndiName == null) {
            throw new IllegalStateException("No " + JNDI_NAME + " property was passed");
        }
        final Properties icProperties = new Properties();
        icProperties.putAll(properties);
        // Removes jndiName from the copy so it is not passed as an environment entry; the caller's
        // Properties stay unchanged.
        icProperties.remove(JNDI_NAME);
        final InitialContext ic = new InitialContext(icProperties);
        try {
            final Object lookup = ic.lookup(jndiName);
            // A null lookup result also fails here, because instanceof is false for null.
            if (!(lookup instanceof DataSource)) {
                throw new IllegalStateException("The given JNDI name " + jndiName + " didn't resolve to a DataSource, was " + lookup);
            }
            return (DataSource) lookup;
        } finally {
            // The context is closed whether the lookup succeeds or throws.
            ic.close();
        }
    }

    @Override
    public void destroy(final DataSource dataSource) throws Exception {
        // Do nothing
    }
}
