/*
 * Query type for the user_custom_field_values table that extends SBaseFieldValues with the hidden
 * column, and constructors that pass the table name through to that base class.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;

/**
 * Query type for user_custom_field_values. Besides the columns from SBaseFieldValues, a value can be hidden by its user.
 */
public class SUserCustomFieldValues extends SBaseFieldValues<SUserCustomFieldValues> {

    /**
     * Static instance with the alias userCustomFieldValues, shared by queries that need the table
     * once.
     */
    public static SUserCustomFieldValues userCustomFieldValues = new SUserCustomFieldValues("userCustomFieldValues");

    private static final long serialVersionUID = 1L;

    /**
     * Boolean column kept only on this table, so conditions on visibility use this path.
     */
    public final BooleanPath hidden = createBoolean("hidden");

    public SUserCustomFieldValues(final Path<? extends SUserCustomFieldValues> path) {
        this(path.getMetadata());
    }

    public SUserCustomFieldValues(final PathMetadata metadata) {
        super(SUserCustomFieldValues.class, metadata, "", "user_custom_field_values");
    }

    public SUserCustomFieldValues(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
