/*
 * Shared column definitions for the enum value tables, whose rows pair an owner id with a possible
 * value id. Subclasses supply the concrete type and the table name.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

@SuppressWarnings("serial")
public abstract class SBaseEnumValues<RP> extends RelationalPathBase<RP> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);

    public final NumberPath<Long> possibleValueId = createNumber("possible_value_id", Long.class);

    /**
     * Takes path metadata, which is the form the subclasses use; the other constructor takes a
     * variable name instead.
     */
    public SBaseEnumValues(final Class<? extends RP> type, final PathMetadata metadata, final String schema, final String table) {
        super(type, metadata, schema, table);
    }

    public SBaseEnumValues(final Class<? extends RP> type, final String variable, final String schema, final String table) {
        super(type, variable, schema, table);
    }

}
