/*
 * Provides Querydsl paths for type-safe queries over Captcha, with a text path, a creation date
 * path and the id taken from QSimpleEntity. No association paths exist here, so the constructors
 * only chain to the superclass.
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
 * QCaptcha is a Querydsl query type for Captcha
 */
public class QCaptcha extends EntityPathBase<Captcha> {

    private static final long serialVersionUID = 1927382808L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCaptcha captcha = new QCaptcha("captcha");

    /**
     * Must stay declared above id. Field initializers run in source order, so _super exists when
     * id reads _super.id; moving id above it would fail on a null _super.
     */
    public final org.alnovel.entities.QSimpleEntity _super = new org.alnovel.entities.QSimpleEntity(this);

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath text = createString("text");

    public QCaptcha(String variable) {
        this(Captcha.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCaptcha(Path<? extends Captcha> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCaptcha(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCaptcha(PathMetadata metadata, PathInits inits) {
        this(Captcha.class, metadata, inits);
    }

    public QCaptcha(Class<? extends Captcha> type, PathMetadata metadata, PathInits inits) {
        // Only calls super; all paths come from the field initializers, which run right after it.
        super(type, metadata, inits);
    }

}
