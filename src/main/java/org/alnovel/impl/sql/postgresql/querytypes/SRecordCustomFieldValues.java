/*
 * Querydsl table model for record_custom_field_values, inheriting every column from
 * SBaseFieldValues.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;

public class SRecordCustomFieldValues extends SBaseFieldValues<SRecordCustomFieldValues> {

    /**
     * Shared instance with the variable name recordCustomFieldValues.
     */
    public static final SRecordCustomFieldValues recordCustomFieldValues = new SRecordCustomFieldValues("recordCustomFieldValues");

    private static final long serialVersionUID = 1L;

    public SRecordCustomFieldValues(final Path<? extends SRecordCustomFieldValues> path) {
        this(path.getMetadata());
    }

    public SRecordCustomFieldValues(final PathMetadata metadata) {
        // All three constructors lead here, so every instance maps to record_custom_field_values.
        super(SRecordCustomFieldValues.class, metadata, "", "record_custom_field_values");
    }

    public SRecordCustomFieldValues(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
