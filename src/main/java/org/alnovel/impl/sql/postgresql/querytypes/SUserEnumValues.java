package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;

/**
 * Query type for user_enum_values. It has no static default instance, so instances are built from a
 * variable, path or metadata.
 */
public class SUserEnumValues extends SBaseEnumValues<SUserEnumValues> {

    private static final long serialVersionUID = 1L;

    public SUserEnumValues(final Path<? extends SUserEnumValues> path) {
        this(path.getMetadata());
    }

    public SUserEnumValues(final PathMetadata metadata) {
        super(SUserEnumValues.class, metadata, "", "user_enum_values");
    }

    public SUserEnumValues(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
