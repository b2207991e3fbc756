/*
 * Maps the languages table for QueryDSL SQL queries, with paths for the id, the parent language id
 * and a template column bound to BuiltinLanguage. It has no static instance, so callers build one
 * per alias from a variable, a path or metadata.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.model.system.languages.BuiltinLanguage;

/**
 * Query type for the languages table.
 */
@SuppressWarnings("serial")
public class SLanguages extends RelationalPathBase<SLanguages> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    /**
     * Refers to another row of the same table, so a self join needs two instances with different
     * variables.
     */
    public final NumberPath<Long> parentId = createNumber("parent_id", Long.class);

    public final EnumPath<BuiltinLanguage> template = createEnum("template", BuiltinLanguage.class);

    public SLanguages(final Path<? extends SLanguages> path) {
        this(path.getMetadata());
    }

    public SLanguages(final PathMetadata metadata) {
        super(SLanguages.class, metadata, "", "languages");
    }

    public SLanguages(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
