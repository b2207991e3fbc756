/*
 * Models InternetAddressList as a query path with a single string property, addresses, and the id
 * taken from the simple-entity base. There are no associations. Every constructor therefore ends
 * in a plain forward to the base class and builds no nested paths, whatever PathInits it receives.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QInternetAddressList is a Querydsl query type for InternetAddressList
 */
public class QInternetAddressList extends EntityPathBase<InternetAddressList> {

    private static final long serialVersionUID = 234699557L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root alias "internetAddressList" for queries that need only one instance.
     */
    public static final QInternetAddressList internetAddressList = new QInternetAddressList("internetAddressList");

    /**
     * Base-type view over this same path; id below is read from it, so it must be declared first.
     */
    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    /**
     * One string path for all addresses. Matching a single address inside it needs string
     * operations such as like or contains, not collection predicates.
     */
    public final StringPath addresses = createString("addresses");

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Creates a root path whose alias is the given variable name, using the class-level DIRECT2
     * inits.
     */
    public QInternetAddressList(String variable) {
        this(InternetAddressList.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QInternetAddressList(Path<? extends InternetAddressList> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QInternetAddressList(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QInternetAddressList(PathMetadata metadata, PathInits inits) {
        this(InternetAddressList.class, metadata, inits);
    }

    public QInternetAddressList(Class<? extends InternetAddressList> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
