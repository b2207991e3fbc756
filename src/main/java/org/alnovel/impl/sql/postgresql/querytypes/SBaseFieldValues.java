/*
 * Shared column set for the custom field value tables: an id, owner and field ids, one typed value
 * column for each kind (string, text, rich text, integer, decimal, date, boolean, linked entity)
 * and a tsvector column. Subclasses pass only their class and table name, so every table mapped
 * through this class must have all of these columns.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;

@SuppressWarnings("serial")
public abstract class SBaseFieldValues<RP> extends RelationalPathBase<RP> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> ownerId = createNumber("owner_id", Long.class);

    public final NumberPath<Long> fieldId = createNumber("field_id", Long.class);

    public final StringPath stringValue = createString("string_value");

    public final StringPath textValue = createString("text_value");

    public final StringPath richTextValue = createString("rich_text_value");

    public final NumberPath<Integer> integerValue = createNumber("integer_value", Integer.class);

    /**
     * Decimal values are mapped to BigDecimal so that no precision is lost.
     */
    public final NumberPath<BigDecimal> decimalValue = createNumber("decimal_value", BigDecimal.class);

    /**
     * date_value is read and written as java.util.Date.
     */
    public final DateTimePath<Date> dateValue = createDateTime("date_value", Date.class);

    public final BooleanPath booleanValue = createBoolean("boolean_value");

    public final NumberPath<Long> linkedEntityId = createNumber("linked_entity_id", Long.class);

    /**
     * The tsvector column uses the project's TsVectorPath, and add registers it as a column of
     * this table path, as the create methods do for the others.
     */
    public final TsVectorPath valueTsVector = add(new TsVectorPath(forProperty("value_tsvector")));

    public SBaseFieldValues(final Class<? extends RP> type, final PathMetadata metadata, final String schema, final String table) {
        super(type, metadata, schema, table);
    }

    public SBaseFieldValues(final Class<? extends RP> type, final String variable, final String schema, final String table) {
        super(type, variable, schema, table);
    }

}
