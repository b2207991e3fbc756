/*
 * Exposes AgreementLog as Querydsl paths: accepted, date and remoteAddress, with id and version
 * from a QBaseEntity over the same path. It also has three single-valued relations:
 * agreementContent, by (a QBasicUser) and user (a QUser). Each relation follows the same rule: it
 * is created in the constructor when the inits cover that property name, and otherwise on the
 * first call to its getter, which reuses the result afterwards.
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;
import ext.java.util.QDate;
import org.alnovel.entities.QBaseEntity;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.entities.users.QUser;

/**
 * QAgreementLog is a Querydsl query type for AgreementLog
 */
public class QAgreementLog extends EntityPathBase<AgreementLog> {

    private static final long serialVersionUID = 747371134L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAgreementLog agreementLog = new QAgreementLog("agreementLog");

    /**
     * This must stay above id and version, which read from it while the fields are initialized top
     * to bottom.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final BooleanPath accepted = createBoolean("accepted");

    protected QAgreementContent agreementContent;

    protected QBasicUser by;

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath remoteAddress = createString("remoteAddress");

    protected QUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QAgreementLog(String variable) {
        this(AgreementLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAgreementLog(Path<? extends AgreementLog> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QAgreementLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QAgreementLog(PathMetadata metadata, PathInits inits) {
        this(AgreementLog.class, metadata, inits);
    }

    public QAgreementLog(Class<? extends AgreementLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The three relations are decided independently. From the root variable agreementLog,
        // DIRECT2 covers all of them, so all three are built here. Under a shallower setting, some
        // may stay null until their getters run.
        this.agreementContent = inits.isInitialized("agreementContent") ? new QAgreementContent(forProperty("agreementContent"), inits.get("agreementContent")) : null;
        this.by = inits.isInitialized("by") ? new QBasicUser(forProperty("by"), inits.get("by")) : null;
        this.user = inits.isInitialized("user") ? new QUser(forProperty("user"), inits.get("user")) : null;
    }

    public QAgreementContent agreementContent() {
        if (agreementContent == null) {
            agreementContent = new QAgreementContent(forProperty("agreementContent"));
        }
        return agreementContent;
    }

    /**
     * by and user are separate properties with different path types, so a query can join both in
     * one expression; each getter caches only its own path.
     */
    public QBasicUser by() {
        if (by == null) {
            by = new QBasicUser(forProperty("by"));
        }
        return by;
    }

    /**
     * Returns the user path, creating it with the default nested inits on first call.
     */
    public QUser user() {
        if (user == null) {
            user = new QUser(forProperty("user"));
        }
        return user;
    }

}
