/*
 * Exposes type-safe query paths for PendingMail, where each public field names one property:
 * string columns as StringPath, and the identifier, version, attempts and creation date as their
 * own path types. The configuration and network associations are nested query types. Every
 * constructor funnels into the last one, which uses the PathInits to decide whether those
 * associations are built at once or left to configuration() and network(). The static pendingMail
 * instance is the default alias for queries.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;

/**
 * QPendingMail is a Querydsl query type for PendingMail
 */
public class QPendingMail extends EntityPathBase<PendingMail> {

    private static final long serialVersionUID = 1839198641L;

    /**
     * DIRECT2 asks for associations to be built two levels deep when this type is the root of a
     * query, so pendingMail.network() already returns a QNetwork whose own direct associations
     * exist.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root alias; a query that needs this entity twice, as in a self join, needs a second
     * instance made with its own variable name.
     */
    public static final QPendingMail pendingMail = new QPendingMail("pendingMail");

    /**
     * Must stay declared above id and version, because field initializers run in declaration order
     * and both of them read _super.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final ext.java.lang.QInteger attempts = new ext.java.lang.QInteger(forProperty("attempts"));

    public final StringPath body = createString("body");

    protected QConfiguration configuration;

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    public final StringPath fromEmail = createString("fromEmail");

    public final StringPath fromName = createString("fromName");

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QNetwork network;

    public final StringPath subject = createString("subject");

    public final StringPath toEmail = createString("toEmail");

    public final StringPath toName = createString("toName");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QPendingMail(String variable) {
        this(PendingMail.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPendingMail(Path<? extends PendingMail> path) {
        // PathInits.getFor takes the inits from the path's metadata, so a root path gets INITS
        // while a path reached through another entity gets a narrower depth.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPendingMail(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPendingMail(PathMetadata metadata, PathInits inits) {
        this(PendingMail.class, metadata, inits);
    }

    public QPendingMail(Class<? extends PendingMail> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When the inits do not cover an association, the ternary leaves it null, and
        // configuration() or network() builds it on first use.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QConfiguration configuration() {
        // Builds the path once with default inits and caches it in the field, so later calls
        // return the same instance.
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
