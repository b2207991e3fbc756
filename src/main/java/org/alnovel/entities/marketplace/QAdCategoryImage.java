/*
 * Builds Querydsl paths for querying AdCategoryImage. Its image properties, such as dimensions,
 * content type and key, are taken from a QOwnedImage view on the same metadata. The only path
 * declared here is the category reference, which the constructor creates when the inits name it
 * and otherwise category() creates on first call.
 */
package org.alnovel.entities.marketplace;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QOwnedImage;

/**
 * QAdCategoryImage is a Querydsl query type for AdCategoryImage
 */
public class QAdCategoryImage extends EntityPathBase<AdCategoryImage> {

    private static final long serialVersionUID = -1897476604L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAdCategoryImage adCategoryImage = new QAdCategoryImage("adCategoryImage");

    public final QOwnedImage _super;

    /**
     * Protected and possibly null; callers go through category(), which builds it when needed.
     */
    protected QAdCategory category;

    // inherited
    public final StringPath contentType;

    // inherited
    public final BooleanPath convertedToJpeg;

    // inherited
    public final ext.java.lang.QInteger height;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath key;

    // inherited
    public final ext.java.util.QDate lastModified;

    // inherited
    public final ext.java.lang.QInteger length;

    // inherited
    public final StringPath name;

    // inherited
    public final ext.java.lang.QInteger order;

    // inherited
    public final ext.java.lang.QInteger version;

    // inherited
    public final ext.java.lang.QInteger width;

    public QAdCategoryImage(String variable) {
        this(AdCategoryImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAdCategoryImage(Path<? extends AdCategoryImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAdCategoryImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAdCategoryImage(PathMetadata metadata, PathInits inits) {
        this(AdCategoryImage.class, metadata, inits);
    }

    public QAdCategoryImage(Class<? extends AdCategoryImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Same type, metadata and inits as this instance, so each field copied below is the path
        // the QOwnedImage view would give.
        this._super = new QOwnedImage(type, metadata, inits);
        // The nested QAdCategory receives the inits for category, so those inits decide how far
        // its own parent and network paths are prepared.
        this.category = inits.isInitialized("category") ? new QAdCategory(forProperty("category"), inits.get("category")) : null;
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        this.height = _super.height;
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = _super.lastModified;
        this.length = _super.length;
        this.name = _super.name;
        this.order = _super.order;
        this.version = _super.version;
        this.width = _super.width;
    }

    /**
     * Builds the path once on demand and returns the stored instance afterwards, so repeated calls
     * give the same object.
     */
    public QAdCategory category() {
        if (category == null) {
            category = new QAdCategory(forProperty("category"));
        }
        return category;
    }

}
