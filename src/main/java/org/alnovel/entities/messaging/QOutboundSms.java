/*
 * Query type for OutboundSms, with paths for the message text, phoneNumber, date and the status
 * and type enum values, plus the network and user references. The references are built in the main
 * constructor when the PathInits depth covers them, and otherwise on the first accessor call. The
 * id and version paths come from the _super base-entity view of this same path.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QBasicUser;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;

/**
 * QOutboundSms is a Querydsl query type for OutboundSms
 */
public class QOutboundSms extends EntityPathBase<OutboundSms> {

    private static final long serialVersionUID = 1084823795L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance with variable name outboundSms; a second instance with another
     * variable name is needed to use two SMS aliases in one query.
     */
    public static final QOutboundSms outboundSms = new QOutboundSms("outboundSms");

    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath message = createString("message");

    protected QNetwork network;

    public final StringPath phoneNumber = createString("phoneNumber");

    /**
     * Compared against OutboundSmsStatus constants, for example status.eq(...) with one of them.
     */
    public final EnumPath<OutboundSmsStatus> status = createEnum("status", OutboundSmsStatus.class);

    /**
     * A property path named type; it is distinct from the constructor parameter type, which is the
     * entity's Java class.
     */
    public final EnumPath<OutboundSmsType> type = createEnum("type", OutboundSmsType.class);

    protected QBasicUser user;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QOutboundSms(String variable) {
        this(OutboundSms.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QOutboundSms(Path<? extends OutboundSms> path) {
        // PathInits.getFor picks the depth from the given metadata, using INITS only for a root
        // variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QOutboundSms(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QOutboundSms(PathMetadata metadata, PathInits inits) {
        this(OutboundSms.class, metadata, inits);
    }

    public QOutboundSms(Class<? extends OutboundSms> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With DIRECT2 both network and user are built now, each with one further level; a key
        // that the inits do not cover leaves that field null.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.user = inits.isInitialized("user") ? new QBasicUser(forProperty("user"), inits.get("user")) : null;
    }

    /**
     * Builds the network path on the first call when the constructor left it null, then returns
     * that same object.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Builds the user path on demand and keeps returning it afterwards.
     */
    public QBasicUser user() {
        if (user == null) {
            user = new QBasicUser(forProperty("user"));
        }
        return user;
    }

}
