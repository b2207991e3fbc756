/*
 * Querydsl query type for BaseStaticContent and the parent query type reused by QBaseHelpContent
 * and QBaseHomeContent. The three-argument constructor, which every other constructor reaches,
 * creates the content, customized, lastModified and nature paths on this path and takes id and
 * version from a QBaseEntity nested on this path. The configuration association is created in the
 * constructor when the inits request it, and otherwise by its accessor on first use.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * QBaseStaticContent is a Querydsl query type for BaseStaticContent
 */
public class QBaseStaticContent extends EntityPathBase<BaseStaticContent> {

    private static final long serialVersionUID = -917853444L;

    /**
     * DIRECT2 is applied to root instances; it requests eager association paths two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBaseStaticContent baseStaticContent = new QBaseStaticContent("baseStaticContent");

    /**
     * Built with this as its parent path, so id and version render under this path's variable.
     */
    public final QBaseEntity _super;

    protected QConfiguration configuration;

    public final StringPath content;

    public final BooleanPath customized;

    // inherited
    public final NumberPath<Long> id;

    public final ext.java.util.QDate lastModified;

    public final EnumPath<StaticContentNature> nature;

    // inherited
    public final NumberPath<Integer> version;

    public QBaseStaticContent(String variable) {
        this(BaseStaticContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBaseStaticContent(Path<? extends BaseStaticContent> path) {
        // PathInits.getFor returns INITS when the given path is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBaseStaticContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBaseStaticContent(PathMetadata metadata, PathInits inits) {
        this(BaseStaticContent.class, metadata, inits);
    }

    public QBaseStaticContent(Class<? extends BaseStaticContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBaseEntity(this);
        // For the static root instance with DIRECT2, isInitialized("configuration") is true, so
        // the path is built now and gets the child inits from inits.get; deeper instances may
        // leave it null.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.content = createString("content");
        this.customized = createBoolean("customized");
        this.id = _super.id;
        // Uses the ext.java.util.QDate query type for this date property instead of a createX
        // helper.
        this.lastModified = new ext.java.util.QDate(forProperty("lastModified"));
        this.nature = createEnum("nature", StaticContentNature.class);
        this.version = _super.version;
    }

    /**
     * Fallback when the constructor left configuration null; it creates and caches the path on
     * first call.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
