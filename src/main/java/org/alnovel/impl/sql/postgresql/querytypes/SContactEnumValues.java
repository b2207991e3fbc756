/*
 * Querydsl table model for contact_enum_values, with the owner and possible value columns from
 * SBaseEnumValues.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;

public class SContactEnumValues extends SBaseEnumValues<SContactEnumValues> {

    private static final long serialVersionUID = 1L;

    public SContactEnumValues(final Path<? extends SContactEnumValues> path) {
        this(path.getMetadata());
    }

    public SContactEnumValues(final PathMetadata metadata) {
        // The path and variable constructors both lead here to bind the table name.
        super(SContactEnumValues.class, metadata, "", "contact_enum_values");
    }

    public SContactEnumValues(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
