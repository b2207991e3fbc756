/*
 * Querydsl query type for ContentItem, used to build type-safe query paths for that entity. The
 * three-argument constructor, which every other constructor reaches, nests a QConfigurationEntity
 * on this path for the description, id, internalName, name and version paths and adds visibility
 * itself. The configuration association is created in the constructor when the inits ask for it;
 * otherwise configuration() creates it on demand. With the static instance, name renders as
 * contentItem.name.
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

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;

/**
 * QContentItem is a Querydsl query type for ContentItem
 */
public class QContentItem extends EntityPathBase<ContentItem> {

    private static final long serialVersionUID = -104481377L;

    /**
     * Default inits for constructors without explicit ones; DIRECT2 covers associations two levels
     * below a root.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContentItem contentItem = new QContentItem("contentItem");

    /**
     * Parent query type nested on this path; the inherited fields below hold its path objects.
     */
    public final QConfigurationEntity _super;

    protected QConfiguration configuration;

    // inherited
    public final StringPath description;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    // inherited
    public final NumberPath<Integer> version;

    public final EnumPath<ContentItemVisibility> visibility;

    public QContentItem(String variable) {
        this(ContentItem.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContentItem(Path<? extends ContentItem> path) {
        // PathInits.getFor returns INITS when the given path is a root.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QContentItem(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QContentItem(PathMetadata metadata, PathInits inits) {
        this(ContentItem.class, metadata, inits);
    }

    public QContentItem(Class<? extends ContentItem> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Passing this makes the parent's paths render under this entity's variable.
        this._super = new QConfigurationEntity(this);
        // Built eagerly only when the inits mark configuration as initialized, with the child
        // inits from inits.get; otherwise it is left null for the accessor.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.version = _super.version;
        // The single property created on this path rather than taken from the parent query type.
        this.visibility = createEnum("visibility", ContentItemVisibility.class);
    }

    /**
     * Creates and caches the configuration path if the constructor left it null.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

}
