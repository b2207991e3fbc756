/*
 * Provides a query path for the generic OwnedImage type. Its image properties come from a QImage
 * built on the same type, metadata and inits as this path, so both objects describe the same query
 * variable. Only order is declared on this class itself. _super is created in the constructor, not
 * in a field initializer. Every inherited field is therefore final and assigned there, once _super
 * exists.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QOwnedImage is a Querydsl query type for OwnedImage
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class QOwnedImage extends EntityPathBase<OwnedImage<?>> {

    private static final long serialVersionUID = 376477861L;

    private static final PathInits INITS = PathInits.DIRECT2;

    // Default root path with alias "ownedImage".
    public static final QOwnedImage ownedImage = new QOwnedImage("ownedImage");

    // Assigned in the constructor because it needs the constructor's type argument; every
    // inherited field depends on it.
    public final QImage _super;

    //inherited
    public final StringPath contentType;

    //inherited
    public final BooleanPath convertedToJpeg;

    //inherited
    public final ext.java.lang.QInteger height;

    //inherited
    public final NumberPath<Long> id;

    //inherited
    public final StringPath key;

    //inherited
    public final ext.java.util.QDate lastModified;

    //inherited
    public final ext.java.lang.QInteger length;

    //inherited
    public final StringPath name;

    // The only property declared on this type; it is built from this path's own "order" metadata.
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final ext.java.lang.QInteger width;

    // OwnedImage.class can only be written as a raw Class, so it is cast here. The class-level
    // annotation suppresses the rawtypes and unchecked warnings that result.
    public QOwnedImage(String variable) {
        this((Class) OwnedImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOwnedImage(Path<? extends OwnedImage<?>> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOwnedImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOwnedImage(PathMetadata metadata, PathInits inits) {
        this((Class) OwnedImage.class, metadata, inits);
    }

    public QOwnedImage(Class<? extends OwnedImage<?>> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The assignments below read _super, so this line must stay first among them; reading a
        // blank final before it is assigned does not compile.
        this._super = new QImage(type, metadata, inits);
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        this.height = _super.height;
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = _super.lastModified;
        this.length = _super.length;
        this.name = _super.name;
        this.version = _super.version;
        this.width = _super.width;
    }

}
