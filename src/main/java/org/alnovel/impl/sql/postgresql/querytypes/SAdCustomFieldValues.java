/*
 * Querydsl table model for ad_custom_field_values. Every column comes from SBaseFieldValues; this
 * class only fixes the Java type and the table name.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;

public class SAdCustomFieldValues extends SBaseFieldValues<SAdCustomFieldValues> {

    /**
     * Shared instance with the variable name adCustomFieldValues.
     */
    public static SAdCustomFieldValues adCustomFieldValues = new SAdCustomFieldValues("adCustomFieldValues");

    private static final long serialVersionUID = 1L;

    public SAdCustomFieldValues(final Path<? extends SAdCustomFieldValues> path) {
        this(path.getMetadata());
    }

    public SAdCustomFieldValues(final PathMetadata metadata) {
        super(SAdCustomFieldValues.class, metadata, "", "ad_custom_field_values");
    }

    public SAdCustomFieldValues(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
