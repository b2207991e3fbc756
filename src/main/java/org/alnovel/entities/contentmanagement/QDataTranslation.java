/*
 * Querydsl query type for DataTranslation, used to build type-safe query paths for that entity.
 * The three-argument constructor, which every other constructor reaches, takes id and version from
 * a QBaseEntity nested on this path and creates entityId, propertyName, type and value here. The
 * language association is built in the constructor when the inits ask for it, and otherwise by
 * language() on first use. For the static instance, value renders as dataTranslation.value.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QLanguage;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * QDataTranslation is a Querydsl query type for DataTranslation
 */
public class QDataTranslation extends EntityPathBase<DataTranslation> {

    private static final long serialVersionUID = 868570205L;

    /**
     * DIRECT2 requests eager association paths two levels below a root.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QDataTranslation dataTranslation = new QDataTranslation("dataTranslation");

    /**
     * Parent query type nested on this path, supplying id and version.
     */
    public final QBaseEntity _super;

    public final NumberPath<Long> entityId;

    // inherited
    public final NumberPath<Long> id;

    protected QLanguage language;

    public final StringPath propertyName;

    public final EnumPath<DataTranslationType> type;

    public final StringPath value;

    // inherited
    public final NumberPath<Integer> version;

    public QDataTranslation(String variable) {
        this(DataTranslation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDataTranslation(Path<? extends DataTranslation> path) {
        // PathInits.getFor returns INITS when the given path is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QDataTranslation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QDataTranslation(PathMetadata metadata, PathInits inits) {
        this(DataTranslation.class, metadata, inits);
    }

    public QDataTranslation(Class<? extends DataTranslation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(this);
        // entityId is a plain Long column, not an association, so it gets a number path rather
        // than a nested query type.
        this.entityId = createNumber("entityId", Long.class);
        this.id = _super.id;
        // Eager only when the inits include language; the nested QLanguage then receives the child
        // inits from inits.get.
        this.language = inits.isInitialized("language") ? new QLanguage(forProperty("language"), inits.get("language")) : null;
        this.propertyName = createString("propertyName");
        // Qualified with this because the constructor parameter named type holds the Java class.
        this.type = createEnum("type", DataTranslationType.class);
        this.value = createString("value");
        this.version = _super.version;
    }

    /**
     * Creates and caches the language path when the constructor did not build it.
     */
    public QLanguage language() {
        if (language == null) {
            language = new QLanguage(forProperty("language"));
        }
        return language;
    }

}
