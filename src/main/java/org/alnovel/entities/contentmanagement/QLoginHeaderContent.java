/*
 * Provides Querydsl paths for LoginHeaderContent queries, mirroring QBaseStaticContent with no
 * properties of its own. The full constructor creates the supertype path over the same type,
 * metadata and inits. It exposes that path's content, customized, id, lastModified, nature and
 * version paths directly. configuration() creates the configuration path the first time it is
 * asked for.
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

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * QLoginHeaderContent is a Querydsl query type for LoginHeaderContent
 */
public class QLoginHeaderContent extends EntityPathBase<LoginHeaderContent> {

    private static final long serialVersionUID = -560126042L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance whose alias is "loginHeaderContent". Construct another with a different
     * variable name for a second alias in one query.
     */
    public static final QLoginHeaderContent loginHeaderContent = new QLoginHeaderContent("loginHeaderContent");

    public final QBaseStaticContent _super;

    // inherited
    protected QConfiguration configuration;

    // inherited
    public final StringPath content;

    // inherited
    public final BooleanPath customized;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final ext.java.util.QDate lastModified;

    // inherited
    public final EnumPath<StaticContentNature> nature;

    // inherited
    public final NumberPath<Integer> version;

    public QLoginHeaderContent(String variable) {
        this(LoginHeaderContent.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLoginHeaderContent(Path<? extends LoginHeaderContent> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    /**
     * Metadata-only form. The type defaults to LoginHeaderContent and inits follow
     * PathInits.getFor with INITS as root.
     */
    public QLoginHeaderContent(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QLoginHeaderContent(PathMetadata metadata, PathInits inits) {
        this(LoginHeaderContent.class, metadata, inits);
    }

    public QLoginHeaderContent(Class<? extends LoginHeaderContent> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passes the caller's type, metadata and inits unchanged, so the supertype path addresses
        // the same entity.
        this._super = new QBaseStaticContent(type, metadata, inits);
        this.content = _super.content;
        this.customized = _super.customized;
        this.id = _super.id;
        this.lastModified = _super.lastModified;
        this.nature = _super.nature;
        this.version = _super.version;
    }

    /**
     * Creates and caches the configuration path without nested inits on first call.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
