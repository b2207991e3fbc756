/*
 * Maps the translation_messages table for QueryDSL SQL queries, with the language id, the message
 * key, the translated value and a tsvector column of the value kept by the database. Full text
 * conditions on translations use the tsvector path instead of the raw value.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;

/**
 * Query type for the translation_messages table, with the tsvector of the values kept by the database.
 */
@SuppressWarnings("serial")
public class STranslationMessages extends RelationalPathBase<STranslationMessages> {

    private static final long serialVersionUID = 1L;

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final NumberPath<Long> languageId = createNumber("language_id", Long.class);

    /**
     * Together with languageId, the key finds the translation of one message in one language.
     */
    public final StringPath msgKey = createString("msg_key");

    public final StringPath value = createString("value");

    /**
     * No create helper covers the custom TsVectorPath, so it is built from forProperty metadata
     * and passed to add, which registers it as a column of this table like the built-in paths.
     */
    public final TsVectorPath valueTsVector = add(new TsVectorPath(forProperty("value_tsvector")));

    public STranslationMessages(final Path<? extends STranslationMessages> path) {
        this(path.getMetadata());
    }

    public STranslationMessages(final PathMetadata metadata) {
        super(STranslationMessages.class, metadata, "", "translation_messages");
    }

    public STranslationMessages(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
