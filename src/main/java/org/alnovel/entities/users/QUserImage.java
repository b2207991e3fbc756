/*
 * Defines query paths for UserImage: image metadata such as size, dimensions, content type,
 * storage key, name and ordering, plus the owning user. The three-argument constructor builds a
 * parallel QOwnedImage over the same metadata. It creates the user path eagerly only if the
 * PathInits name it; user() otherwise builds and caches it.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import ext.java.util.QDate;

import org.alnovel.entities.system.QOwnedImage;

/**
 * QUserImage is a Querydsl query type for UserImage
 */
public class QUserImage extends EntityPathBase<UserImage> {

    private static final long serialVersionUID = 1929118852L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserImage userImage = new QUserImage("userImage");

    /**
     * Built in the constructor over the same metadata, so its paths address the same image
     * properties as the ones declared here.
     */
    public final QOwnedImage _super;

    public final StringPath contentType = createString("contentType");

    public final BooleanPath convertedToJpeg = createBoolean("convertedToJpeg");

    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(forProperty("height"));

    /**
     * Declared directly as a Long path here, not read from a QBaseEntity as in several sibling
     * query types.
     */
    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath key = createString("key");

    public final QDate lastModified = new QDate(forProperty("lastModified"));

    /**
     * length, height and width are integer paths, so numeric comparisons such as greater-than
     * apply to them.
     */
    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(forProperty("length"));

    public final StringPath name = createString("name");

    /**
     * An integer ordering column that can be passed to orderBy to sort a user's images.
     */
    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    protected QUser user;

    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(forProperty("width"));

    public QUserImage(String variable) {
        this(UserImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserImage(Path<? extends UserImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserImage(PathMetadata metadata, PathInits inits) {
        this(UserImage.class, metadata, inits);
    }

    public QUserImage(Class<? extends UserImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The raw Class cast removes the compile-time generic check on the type argument passed to
        // QOwnedImage, so any UserImage subtype class is accepted.
        this._super = new QOwnedImage((Class) type, metadata, inits);
        // Under the DIRECT2 root spec, user is built here; under a nested spec without user, it
        // remains null until user() runs.
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Creates the user path once from the property metadata and returns the same instance on later
     * calls.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
