/*
 * Querydsl path model for IdentityProviderImage, which declares only key and the identityProvider
 * association on this object. A QOwnedImage built over the same metadata is kept as _super.
 * Nothing is copied from it, so other image properties are reached through _super.
 * identityProvider is created during construction when the inits select it, and otherwise by
 * identityProvider() on the first call.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.access.QIdentityProvider;
import org.alnovel.entities.system.QOwnedImage;

/**
 * QIdentityProviderImage is a Querydsl query type for IdentityProviderImage
 */
public class QIdentityProviderImage extends EntityPathBase<IdentityProviderImage> {

    private static final long serialVersionUID = -474218048L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QIdentityProviderImage identityProviderImage = new QIdentityProviderImage("identityProviderImage");

    public final QOwnedImage _super;

    protected QIdentityProvider identityProvider;

    /**
     * key is the only property path held directly on this object.
     */
    public final StringPath key = createString("key");

    public QIdentityProviderImage(String variable) {
        this(IdentityProviderImage.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QIdentityProviderImage(Path<? extends IdentityProviderImage> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QIdentityProviderImage(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QIdentityProviderImage(PathMetadata metadata, PathInits inits) {
        this(IdentityProviderImage.class, metadata, inits);
    }

    public QIdentityProviderImage(Class<? extends IdentityProviderImage> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The raw Class cast skips generic checks on the type argument. Both objects share the
        // metadata, so _super's paths render under this object's alias.
        this._super = new QOwnedImage((Class) type, metadata, inits);
        this.identityProvider = inits.isInitialized("identityProvider") ? new QIdentityProvider(forProperty("identityProvider"), inits.get("identityProvider")) : null;
    }

    /**
     * Returns the cached provider path, creating it with default inits on the first call when
     * construction skipped it.
     */
    public QIdentityProvider identityProvider() {
        if (identityProvider == null) {
            identityProvider = new QIdentityProvider(forProperty("identityProvider"));
        }
        return identityProvider;
    }

}
