/*
 * Gives queries typed Querydsl paths for OidcClientImage. Every column path here is created
 * directly on this object rather than copied from the parent path: content type, JPEG flag,
 * height, width, length, key, name, order, last-modified date and id. _super is a separate
 * QOwnedImage built over the same metadata. Only the oidcClient association is conditional. The
 * constructor builds it when the PathInits mark it, and otherwise oidcClient() creates it on the
 * first call.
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

import org.alnovel.entities.access.QOidcClient;
import org.alnovel.entities.system.QOwnedImage;

/**
 * QOidcClientImage is a Querydsl query type for OidcClientImage
 */
public class QOidcClientImage extends EntityPathBase<OidcClientImage> {

    private static final long serialVersionUID = 1118466560L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QOidcClientImage oidcClientImage = new QOidcClientImage("oidcClientImage");

    public final QOwnedImage _super;

    public final StringPath contentType = createString("contentType");

    public final BooleanPath convertedToJpeg = createBoolean("convertedToJpeg");

    /**
     * Integer properties use the QInteger wrapper built from the property path instead of
     * createNumber, unlike id below.
     */
    public final ext.java.lang.QInteger height = new ext.java.lang.QInteger(forProperty("height"));

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath key = createString("key");

    /**
     * Date property wrapped in QDate over its property path rather than a plain date path.
     */
    public final QDate lastModified = new QDate(forProperty("lastModified"));

    public final ext.java.lang.QInteger length = new ext.java.lang.QInteger(forProperty("length"));

    public final StringPath name = createString("name");

    protected QOidcClient oidcClient;

    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    public final ext.java.lang.QInteger width = new ext.java.lang.QInteger(forProperty("width"));

    public QOidcClientImage(String variable) {
        this(OidcClientImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOidcClientImage(Path<? extends OidcClientImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOidcClientImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOidcClientImage(PathMetadata metadata, PathInits inits) {
        this(OidcClientImage.class, metadata, inits);
    }

    public QOidcClientImage(Class<? extends OidcClientImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built with the same type and metadata, so _super's paths resolve under this object's
        // alias; the raw Class cast relaxes the generic check on the type argument.
        this._super = new QOwnedImage((Class) type, metadata, inits);
        this.oidcClient = inits.isInitialized("oidcClient") ? new QOidcClient(forProperty("oidcClient"), inits.get("oidcClient")) : null;
    }

    /**
     * On a root built from INITS the field is already set; on a nested path where the inits left
     * it null, the first call builds and caches it.
     */
    public QOidcClient oidcClient() {
        if (oidcClient == null) {
            oidcClient = new QOidcClient(forProperty("oidcClient"));
        }
        return oidcClient;
    }

}
