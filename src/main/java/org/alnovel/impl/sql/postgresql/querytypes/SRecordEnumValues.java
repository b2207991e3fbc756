/*
 * Querydsl table model for record_enum_values, with the owner and possible value columns from
 * SBaseEnumValues.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;

public class SRecordEnumValues extends SBaseEnumValues<SRecordEnumValues> {

    private static final long serialVersionUID = 1L;

    public SRecordEnumValues(final Path<? extends SRecordEnumValues> path) {
        this(path.getMetadata());
    }

    public SRecordEnumValues(final PathMetadata metadata) {
        // The path and variable constructors both lead here to bind the table name.
        super(SRecordEnumValues.class, metadata, "", "record_enum_values");
    }

    public SRecordEnumValues(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
