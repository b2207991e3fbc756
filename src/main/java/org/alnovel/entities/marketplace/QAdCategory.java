/*
 * Builds Querydsl paths for querying AdCategory: plain properties come from a
 * QConfigurationOrderableEntity view, while children, images, network and parent are declared
 * here. Because parent has the same type, each level creates its parent path only when its inits
 * allow it, so nesting stops after a bounded depth and deeper levels are built on demand through
 * parent().
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationOrderableEntity;
import org.alnovel.entities.system.QNetwork;

/**
 * QAdCategory is a Querydsl query type for AdCategory
 */
public class QAdCategory extends EntityPathBase<AdCategory> {

    private static final long serialVersionUID = 378285809L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdCategory adCategory = new QAdCategory("adCategory");

    public final QConfigurationOrderableEntity _super;

    public final ListPath<AdCategory, QAdCategory> children;

    // inherited
    public final StringPath description;

    // inherited
    public final NumberPath<Long> id;

    public final ListPath<AdCategoryImage, QAdCategoryImage> images;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    protected QNetwork network;

    // inherited
    public final NumberPath<Integer> order;

    protected QAdCategory parent;

    // inherited
    public final NumberPath<Integer> version;

    public QAdCategory(String variable) {
        this(AdCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdCategory(Path<? extends AdCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCategory(PathMetadata metadata, PathInits inits) {
        this(AdCategory.class, metadata, inits);
    }

    public QAdCategory(Class<? extends AdCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built from this path itself rather than from separate metadata, so its properties
        // resolve against the same query element.
        this._super = new QConfigurationOrderableEntity(this);
        // Collection paths for child categories and, below, images; their element paths are built
        // with DIRECT2 inits.
        this.children = this.<AdCategory, QAdCategory>createList("children", AdCategory.class, QAdCategory.class, PathInits.DIRECT2);
        this.description = _super.description;
        this.id = _super.id;
        this.images = this.<AdCategoryImage, QAdCategoryImage>createList("images", AdCategoryImage.class, QAdCategoryImage.class, PathInits.DIRECT2);
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.order = _super.order;
        // Without this inits check, each QAdCategory would construct its parent, which would
        // construct its own parent, and construction would never finish.
        this.parent = inits.isInitialized("parent") ? new QAdCategory(forProperty("parent"), inits.get("parent")) : null;
        this.version = _super.version;
    }

    /**
     * Builds the network path on the first call when the constructor left it null, then returns
     * the same instance.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Same lazy pattern for the parent path; parent().parent() reaches one more category level for
     * each call.
     */
    public QAdCategory parent() {
        if (parent == null) {
            parent = new QAdCategory(forProperty("parent"));
        }
        return parent;
    }

}
