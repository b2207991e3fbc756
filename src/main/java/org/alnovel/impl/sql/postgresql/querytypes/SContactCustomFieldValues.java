/*
 * Querydsl table model for contact_custom_field_values, inheriting every column from
 * SBaseFieldValues.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;

/**
 * contact_custom_field_values table
 */
@SuppressWarnings("serial")
public class SContactCustomFieldValues extends SBaseFieldValues<SContactCustomFieldValues> {

    /**
     * Shared instance with the variable name contactCustomFieldValues.
     */
    public static final SContactCustomFieldValues contactCustomFieldValues = new SContactCustomFieldValues("contactCustomFieldValues");

    private static final long serialVersionUID = 1L;

    public SContactCustomFieldValues(final Path<? extends SContactCustomFieldValues> path) {
        this(path.getMetadata());
    }

    public SContactCustomFieldValues(final PathMetadata metadata) {
        // All three constructors lead here, so every instance maps to contact_custom_field_values
        // with an empty schema string.
        super(SContactCustomFieldValues.class, metadata, "", "contact_custom_field_values");
    }

    public SContactCustomFieldValues(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
