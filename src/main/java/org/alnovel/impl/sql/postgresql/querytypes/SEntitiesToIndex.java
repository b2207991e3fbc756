/*
 * Querydsl table model for entities_to_index: an index name, an entity id, an error text and a
 * retry_after timestamp.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import java.util.Date;

@SuppressWarnings("serial")
public class SEntitiesToIndex extends RelationalPathBase<SEntitiesToIndex> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared instance with the variable name entitiesToIndex.
     */
    public static final SEntitiesToIndex entitiesToIndex = new SEntitiesToIndex("entitiesToIndex");

    public final StringPath indexName = createString("index_name");

    public final NumberPath<Long> entityId = createNumber("entity_id", Long.class);

    /**
     * Text column named error, mapped as a string path.
     */
    public final StringPath error = createString("error");

    /**
     * retry_after is read and written as java.util.Date.
     */
    public final DateTimePath<Date> retryAfter = createDateTime("retry_after", Date.class);

    public SEntitiesToIndex(final Path<? extends SEntitiesToIndex> path) {
        this(path.getMetadata());
    }

    public SEntitiesToIndex(final PathMetadata metadata) {
        super(SEntitiesToIndex.class, metadata, "", "entities_to_index");
    }

    public SEntitiesToIndex(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
