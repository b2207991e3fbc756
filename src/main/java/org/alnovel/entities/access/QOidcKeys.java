/*
 * Querydsl path model of the OidcKeys entity, exposing date, jwk and kid as query paths plus the
 * id taken from the simple-entity superclass path. It has no object-valued properties, so the
 * PathInits given to the constructors is only handed to EntityPathBase and nothing is created
 * lazily.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import ext.java.util.QDate;
import org.alnovel.entities.QSimpleEntity;

/**
 * QOidcKeys is a Querydsl query type for OidcKeys
 */
public class QOidcKeys extends EntityPathBase<OidcKeys> {

    private static final long serialVersionUID = 601685857L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root whose variable name, oidcKeys, is the query alias; independent aliases need new
     * instances.
     */
    public static final QOidcKeys oidcKeys = new QOidcKeys("oidcKeys");

    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath jwk = createString("jwk");

    public final StringPath kid = createString("kid");

    public QOidcKeys(String variable) {
        this(OidcKeys.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOidcKeys(Path<? extends OidcKeys> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOidcKeys(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOidcKeys(PathMetadata metadata, PathInits inits) {
        this(OidcKeys.class, metadata, inits);
    }

    /**
     * Target of all other constructors; it has nothing of its own to initialize beyond what
     * EntityPathBase does.
     */
    public QOidcKeys(Class<? extends OidcKeys> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
