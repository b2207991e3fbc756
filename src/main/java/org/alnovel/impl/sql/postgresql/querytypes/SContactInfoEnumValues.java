/*
 * Querydsl table model for contact_info_enum_values, with the owner and possible value columns
 * from SBaseEnumValues.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;

public class SContactInfoEnumValues extends SBaseEnumValues<SContactInfoEnumValues> {

    private static final long serialVersionUID = 1L;

    public SContactInfoEnumValues(final Path<? extends SContactInfoEnumValues> path) {
        this(path.getMetadata());
    }

    public SContactInfoEnumValues(final PathMetadata metadata) {
        // The path and variable constructors both lead here to bind the table name.
        super(SContactInfoEnumValues.class, metadata, "", "contact_info_enum_values");
    }

    public SContactInfoEnumValues(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
