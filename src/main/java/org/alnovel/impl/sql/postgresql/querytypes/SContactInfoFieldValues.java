/*
 * Querydsl table model for contact_info_field_values, inheriting every column from
 * SBaseFieldValues.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;

public class SContactInfoFieldValues extends SBaseFieldValues<SContactInfoFieldValues> {

    /**
     * Shared instance with the variable name contactInfoFieldValues.
     */
    public static final SContactInfoFieldValues contactInfoFieldValues = new SContactInfoFieldValues("contactInfoFieldValues");

    private static final long serialVersionUID = 1L;

    public SContactInfoFieldValues(final Path<? extends SContactInfoFieldValues> path) {
        this(path.getMetadata());
    }

    public SContactInfoFieldValues(final PathMetadata metadata) {
        // All three constructors lead here and fix the table name.
        super(SContactInfoFieldValues.class, metadata, "", "contact_info_field_values");
    }

    public SContactInfoFieldValues(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
