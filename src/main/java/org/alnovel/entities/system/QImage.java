/*
 * Gives queries typed paths for Image, a stored file with extra image columns. The contentType,
 * id, key, lastModified, length and name paths come from a QStoredFile view that shares this
 * path's metadata. version wraps that view's version path in the ext.java.lang.QInteger type.
 * width and height are built on this object's own properties, and convertedToJpeg is a boolean
 * column. There are no association paths, so the constructors only pass their arguments along to
 * the base class.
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

import org.alnovel.entities.utils.QStoredFile;

/**
 * QImage is a Querydsl query type for Image
 */
public class QImage extends EntityPathBase<Image> {

    private static final long serialVersionUID = 555836696L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root path whose variable name is image.
     */
    public static final QImage image = new QImage("image");

    /**
     * Declared first because the inherited field initializers below read it, and Java forbids a
     * forward reference to a field declared later.
     */
    public final QStoredFile _super = new QStoredFile(this);

    //inherited
    public final StringPath contentType = _super.contentType;

    public final BooleanPath convertedToJpeg = createBoolean("convertedToJpeg");

    /**
     * Unlike version, which wraps _super.version, height and width are built from this path's own
     * properties.
     */
    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(forProperty("height"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath key = _super.key;

    //inherited
    public final ext.java.util.QDate lastModified = _super.lastModified;

    //inherited
    public final ext.java.lang.QInteger length = _super.length;

    //inherited
    public final StringPath name = _super.name;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(forProperty("width"));

    /**
     * All constructors funnel into the three-argument one, which only calls the base class.
     */
    public QImage(String variable) {
        this(Image.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QImage(Path<? extends Image> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QImage(PathMetadata metadata, PathInits inits) {
        this(Image.class, metadata, inits);
    }

    public QImage(Class<? extends Image> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
