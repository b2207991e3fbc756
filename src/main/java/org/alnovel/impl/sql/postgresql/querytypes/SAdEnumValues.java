/*
 * Querydsl table model for ad_enum_values, using the owner_id and possible_value_id columns from
 * SBaseEnumValues.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;

public class SAdEnumValues extends SBaseEnumValues<SAdEnumValues> {

    private static final long serialVersionUID = 1L;

    public SAdEnumValues(final Path<? extends SAdEnumValues> path) {
        this(path.getMetadata());
    }

    public SAdEnumValues(final PathMetadata metadata) {
        // The path and variable constructors both lead here, which binds the table name.
        super(SAdEnumValues.class, metadata, "", "ad_enum_values");
    }

    public SAdEnumValues(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
