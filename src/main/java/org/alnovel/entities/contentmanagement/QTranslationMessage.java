/*
 * Querydsl query type for TranslationMessage, giving typed paths for the key, value and language
 * of stored message texts. Every constructor ends in the three-argument one, which reuses id and
 * version from the _super path. That constructor creates the language path only when the init
 * settings include it; otherwise language() builds it on its first call.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QLanguage;

/**
 * QTranslationMessage is a Querydsl query type for TranslationMessage
 */
public class QTranslationMessage extends EntityPathBase<TranslationMessage> {

    private static final long serialVersionUID = -1338454913L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTranslationMessage translationMessage = new QTranslationMessage("translationMessage");

    public final QBaseEntity _super;

    // inherited
    public final NumberPath<Long> id;

    public final StringPath key;

    /**
     * Left null when the inits do not cover language; the language() accessor creates and caches
     * it, so prefer the accessor over the field.
     */
    protected QLanguage language;

    public final StringPath value;

    // inherited
    public final NumberPath<Integer> version;

    public QTranslationMessage(String variable) {
        this(TranslationMessage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTranslationMessage(Path<? extends TranslationMessage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTranslationMessage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTranslationMessage(PathMetadata metadata, PathInits inits) {
        this(TranslationMessage.class, metadata, inits);
    }

    public QTranslationMessage(Class<? extends TranslationMessage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(this);
        this.id = _super.id;
        this.key = createString("key");
        // Under the DIRECT2 defaults used by the static instance, the language path is created
        // here, carrying nested init settings for its own associations.
        this.language = inits.isInitialized("language") ? new QLanguage(forProperty("language"), inits.get("language")) : null;
        this.value = createString("value");
        this.version = _super.version;
    }

    public QLanguage language() {
        if (language == null) {
            language = new QLanguage(forProperty("language"));
        }
        return language;
    }

}
