/*
 * Querydsl path for the TempImage entity, whose supertype paths come from a separate QImage
 * instance built over the same metadata and inits. The constructor first builds that QImage, then
 * copies each inherited path (id, key, size, content type and so on) from it into the matching
 * final field. Alongside this it creates the byUser, network and user association paths when the
 * inits mark them. Fields with their own initializers (customFieldClass, customFieldId, guestKey,
 * target) are set before the constructor body runs. Association accessors create and cache a path
 * if the constructor left the field null.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.system.images.TempImageTarget;

/**
 * QTempImage is a Querydsl query type for TempImage
 */
public class QTempImage extends EntityPathBase<TempImage> {

    private static final long serialVersionUID = 36356726L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance with the variable name "tempImage". A second alias in one query needs
     * another instance.
     */
    public static final QTempImage tempImage = new QTempImage("tempImage");

    /**
     * Assigned in the constructor rather than as an initializer, so the inherited final fields
     * below can only be filled once it exists.
     */
    public final QImage _super;

    protected QBasicUser byUser;

    //inherited
    public final StringPath contentType;

    //inherited
    public final BooleanPath convertedToJpeg;

    public final StringPath customFieldClass = createString("customFieldClass");

    /**
     * A Long path, so numeric comparisons such as eq, gt or between apply.
     */
    public final NumberPath<Long> customFieldId = createNumber("customFieldId", Long.class);

    public final StringPath guestKey = createString("guestKey");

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

    protected QNetwork network;

    public final EnumPath<TempImageTarget> target = createEnum("target", TempImageTarget.class);

    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version;

    //inherited
    public final ext.java.lang.QInteger width;

    public QTempImage(String variable) {
        this(TempImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTempImage(Path<? extends TempImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QTempImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QTempImage(PathMetadata metadata, PathInits inits) {
        this(TempImage.class, metadata, inits);
    }

    public QTempImage(Class<? extends TempImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // A second QImage path object over the same metadata and inits. The inherited assignments
        // below read from it, so this line must stay first among them.
        this._super = new QImage(type, metadata, inits);
        // The byUser and user fields are distinct properties, even though both use the QBasicUser
        // path type.
        this.byUser = inits.isInitialized("byUser") ? new QBasicUser(forProperty("byUser"), inits.get("byUser")) : null;
        this.contentType = _super.contentType;
        this.convertedToJpeg = _super.convertedToJpeg;
        this.height = _super.height;
        this.id = _super.id;
        this.key = _super.key;
        this.lastModified = _super.lastModified;
        this.length = _super.length;
        this.name = _super.name;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
        this.version = _super.version;
        this.width = _super.width;
    }

    public QBasicUser byUser() {
        // Built from the property metadata only, and then kept so repeated calls return one
        // object.
        if (byUser == null) {
            byUser = new QBasicUser(forProperty("byUser"));
        }
        return byUser;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QBasicUser user() {
        // Same lazy pattern as byUser(), but over the "user" property.
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
