/*
 * Adjusts EclipseLink's PostgreSQL platform so java.sql.Timestamp and java.util.Date become
 * TIMESTAMP WITH TIME ZONE columns and are bound with the matching JDBC type, identity columns are
 * written as BIGSERIAL, and BigDecimal columns use DECIMAL. getJDBCType and buildFieldTypes treat
 * the same two date classes, so the bound parameter type agrees with the generated column type.
 */
package org.alnovel.bootstrap;

import java.io.IOException;
import java.io.Writer;
import java.sql.Types;
import java.util.Hashtable;

import org.eclipse.persistence.exceptions.ValidationException;
import org.eclipse.persistence.internal.databaseaccess.FieldTypeDefinition;
import org.eclipse.persistence.internal.helper.ClassConstants;
import org.eclipse.persistence.platform.database.PostgreSQLPlatform;

/**
 * PostgreSQL Platform class
 */
public class AlnovelPostgreSQLPlatform extends PostgreSQLPlatform {

    private static final long serialVersionUID = 1L;

    @Override
    public int getJDBCType(final Class javaType) {
        // Only the two date classes are redirected; every other class keeps the parent's JDBC
        // type.
        if (javaType != ClassConstants.TIMESTAMP && javaType != ClassConstants.UTILDATE) {
            return super.getJDBCType(javaType);
        }
        return Types.TIMESTAMP_WITH_TIMEZONE;
    }

    @Override
    public void printFieldIdentityClause(final Writer writer) throws ValidationException {
        try {
            writer.write("BIGSERIAL");
        } catch (final IOException ioException) {
            // The method may only throw ValidationException, so a write failure is wrapped in one.
            throw ValidationException.fileError(ioException);
        }
    }

    @Override
    protected Hashtable<?, ?> buildFieldTypes() {
        final Hashtable<Class<?>, FieldTypeDefinition> fieldTypeMapping = (Hashtable<Class<?>, FieldTypeDefinition>) super
                .buildFieldTypes();

        // Each put replaces the parent's entry for the same class, so only these three types
        // change.
        fieldTypeMapping.put(ClassConstants.BIGDECIMAL, new FieldTypeDefinition("DECIMAL", true));
        fieldTypeMapping.put(ClassConstants.TIMESTAMP, new FieldTypeDefinition("TIMESTAMP WITH TIME ZONE"));
        fieldTypeMapping.put(ClassConstants.UTILDATE, new FieldTypeDefinition("TIMESTAMP WITH TIME ZONE"));
        return fieldTypeMapping;

    }

}
