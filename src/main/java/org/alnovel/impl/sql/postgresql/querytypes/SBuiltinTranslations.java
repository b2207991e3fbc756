/*
 * Maps the builtin_translations table, which holds one translated value per language, module,
 * submodule and message key. It adds a tsvector of the value so translations can be searched with
 * matches and ordered with rank. The language and module columns are typed with the
 * BuiltinLanguage and Module enums, so filters take enum constants. Constructors work as in the
 * other query types.
 */
package org.alnovel.impl.sql.postgresql.querytypes;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.RelationalPathBase;

import org.alnovel.impl.sql.postgresql.querydsl.TsVectorPath;
import org.alnovel.utils.Module;
import org.alnovel.model.system.languages.BuiltinLanguage;

/**
 * Query type for the builtin_translations table, which holds the built-in translations of each language to search them.
 */
@SuppressWarnings("serial")
public class SBuiltinTranslations extends RelationalPathBase<SBuiltinTranslations> {

    private static final long serialVersionUID = 1L;

    /**
     * The alias is "builtinTranslations" while the table is "builtin_translations", so generated
     * SQL refers to the alias name.
     */
    public static final SBuiltinTranslations builtinTranslations = new SBuiltinTranslations("builtinTranslations");

    public final EnumPath<BuiltinLanguage> language = createEnum("language", BuiltinLanguage.class);

    public final StringPath messageKey = createString("message_key");

    public final EnumPath<Module> module = createEnum("module", Module.class);

    public final StringPath submodule = createString("submodule");

    /**
     * The translated text itself. valueTsVector below is its searchable form, which the database
     * keeps according to the class comment.
     */
    public final StringPath value = createString("value");

    /**
     * Registered with add so it counts as a column of the table. Pass it to
     * TsVectorExpression.matches with a tsquery to search translations.
     */
    public final TsVectorPath valueTsVector = add(new TsVectorPath(forProperty("value_tsvector")));

    public SBuiltinTranslations(final Path<? extends SBuiltinTranslations> path) {
        this(path.getMetadata());
    }

    public SBuiltinTranslations(final PathMetadata metadata) {
        super(SBuiltinTranslations.class, metadata, "", "builtin_translations");
    }

    public SBuiltinTranslations(final String variable) {
        this(PathMetadataFactory.forVariable(variable));
    }

}
