/*
 * Builds Querydsl paths for querying SystemCustomImage entities. Image properties such as
 * contentType, key, width and height come from an internal QOwnedImage path built on the same
 * type, metadata and inits. The category association belongs to this type and is built in the
 * constructor when the initialisation set marks it; otherwise its accessor builds and caches it on
 * first use.
 */
package org.alnovel.entities.contentmanagement;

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
 * QSystemCustomImage is a Querydsl query type for SystemCustomImage
 */
public class QSystemCustomImage extends EntityPathBase<SystemCustomImage> {

    private static final long serialVersionUID = 1252142170L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable name "systemCustomImage".
     */
    public static final QSystemCustomImage systemCustomImage = new QSystemCustomImage("systemCustomImage");

    /**
     * Supertype path over this path's own metadata, so each copied field addresses this entity's
     * property.
     */
    public final QOwnedImage _super;

    /**
     * Null after construction unless inits marks category.
     */
    protected QSystemImageCategory category;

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

    public QSystemCustomImage(String variable) {
        this(SystemCustomImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSystemCustomImage(Path<? extends SystemCustomImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemCustomImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemCustomImage(PathMetadata metadata, PathInits inits) {
        this(SystemCustomImage.class, metadata, inits);
    }

    public QSystemCustomImage(Class<? extends SystemCustomImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Assigned before the copies, since each one reads a field of _super.
        this._super = new QOwnedImage(type, metadata, inits);
        // With the mark present, the nested path receives inits.get("category") so the category's
        // own network can be built eagerly as well; without it the field stays null.
        this.category = inits.isInitialized("category") ? new QSystemImageCategory(forProperty("category"), inits.get("category")) : null;
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        this.height = _super.height;
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = _super.lastModified;
        this.length = _super.length;
        this.name = _super.name;
        this.order = _super.order;
        // Here version, like height, length, order and width, is an ext.java.lang.QInteger path
        // taken from _super, not a NumberPath.
        this.version = _super.version;
        this.width = _super.width;
    }

    /**
     * Returns the eagerly built path if present, else builds one at systemCustomImage.category on
     * the static instance and caches it.
     */
    public QSystemImageCategory category() {
        if (category == null) {
            category = new QSystemImageCategory(forProperty("category"));
        }
        return category;
    }

}
