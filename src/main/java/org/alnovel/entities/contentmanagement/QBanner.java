/*
 * Querydsl query type for Banner. It adds the banner's own content, order, position and themed
 * paths to the content item paths. Inherited paths come from a QContentItem built over the same
 * metadata. Own paths are created against this path. The configuration path is built lazily on the
 * first call.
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
import org.alnovel.model.contentmanagement.contentitems.BannerPosition;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;

/**
 * QBanner is a Querydsl query type for Banner
 */
public class QBanner extends EntityPathBase<Banner> {

    private static final long serialVersionUID = -765662795L;

    /**
     * Initialisation passed on by the constructors that are not given one.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named banner. Other instances are needed to refer to two banners in one
     * query.
     */
    public static final QBanner banner = new QBanner("banner");

    /**
     * Parent query type over the same metadata. The inherited fields reuse its paths.
     */
    public final QContentItem _super;

    // inherited
    protected QConfiguration configuration;

    public final StringPath content;

    // inherited
    public final StringPath description;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    /**
     * Path of type ext.java.lang.QInteger over the order property, rather than a plain number
     * path.
     */
    public final ext.java.lang.QInteger order;

    public final EnumPath<BannerPosition> position;

    public final BooleanPath themed;

    // inherited
    public final NumberPath<Integer> version;

    // inherited
    public final EnumPath<ContentItemVisibility> visibility;

    public QBanner(String variable) {
        this(Banner.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBanner(Path<? extends Banner> path) {
        // Reuses the type and metadata of an existing path and derives inits for it from INITS.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBanner(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBanner(PathMetadata metadata, PathInits inits) {
        this(Banner.class, metadata, inits);
    }

    public QBanner(Class<? extends Banner> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must be built before the inherited fields are copied from it below.
        this._super = new QContentItem(type, metadata, inits);
        // Own property of Banner, so it is created here rather than taken from _super.
        this.content = createString("content");
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.order = new ext.java.lang.QInteger(forProperty("order"));
        // Enum path typed with BannerPosition, so comparisons accept only its constants.
        this.position = createEnum("position", BannerPosition.class);
        this.themed = createBoolean("themed");
        this.version = _super.version;
        this.visibility = _super.visibility;
    }

    public QConfiguration configuration() {
        if (configuration == null) {
            // Built on the first call, then cached, so later calls return the same instance for
            // this path's configuration property.
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
