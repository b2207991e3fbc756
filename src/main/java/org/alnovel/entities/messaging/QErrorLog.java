/*
 * Query type for ErrorLog entities: each instance is a typed path rooted at a query variable, with
 * one path per property so queries can filter, sort and project on error-log fields. Scalar paths
 * such as method, stackTrace, removed and date are built by name as fields. The channel,
 * loggedUser and network references are built in the main constructor when the PathInits depth
 * covers them, and otherwise on the first call of their accessor. Every shorter constructor ends
 * in the three-argument one, and id and version come from the _super base-entity view of this same
 * path.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.entities.users.QBasicUser;

/**
 * QErrorLog is a Querydsl query type for ErrorLog
 */
public class QErrorLog extends EntityPathBase<ErrorLog> {

    private static final long serialVersionUID = 1005994364L;

    /**
     * DIRECT2 builds reference paths two levels down: for the static errorLog instance, channel,
     * loggedUser and network are created at once, and each of them gets one further level of its
     * own references.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance whose variable name is errorLog; a query that needs this entity twice,
     * such as a self-join, must build a second instance with a different variable name.
     */
    public static final QErrorLog errorLog = new QErrorLog("errorLog");

    /**
     * Views this same path as a base entity, so the shared id and version paths resolve against
     * this root.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    /**
     * Stays null unless the constructor's inits cover it; read it through channel() rather than
     * directly.
     */
    protected QChannel channel;

    public final ext.java.util.QDate date = new ext.java.util.QDate(forProperty("date"));

    //inherited
    public final NumberPath<Long> id = _super.id;

    protected QBasicUser loggedUser;

    /**
     * The names passed to createString must match the entity's property names, so renaming a
     * property on the entity means renaming the string here.
     */
    public final StringPath method = createString("method");

    protected QNetwork network;

    public final BooleanPath removed = createBoolean("removed");

    public final StringPath stackTrace = createString("stackTrace");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QErrorLog(String variable) {
        this(ErrorLog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QErrorLog(Path<? extends ErrorLog> path) {
        // For a path nested under another query type, PathInits.getFor picks the depth from the
        // metadata and uses INITS only for a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QErrorLog(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QErrorLog(PathMetadata metadata, PathInits inits) {
        this(ErrorLog.class, metadata, inits);
    }

    public QErrorLog(Class<? extends ErrorLog> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // isInitialized and get use the same key as forProperty, so a mismatched name would leave
        // channel null until channel() is called.
        this.channel = inits.isInitialized("channel") ? new QChannel(forProperty("channel"), inits.get("channel")) : null;
        this.loggedUser = inits.isInitialized("loggedUser") ? new QBasicUser(forProperty("loggedUser"), inits.get("loggedUser")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Builds the channel path on the first call when the constructor left it null and returns that
     * same object on later calls.
     */
    public QChannel channel() {
        if (channel == null) {
            channel = new QChannel(forProperty("channel"));
        }
        return channel;
    }

    public QBasicUser loggedUser() {
        if (loggedUser == null) {
            loggedUser = new QBasicUser(forProperty("loggedUser"));
        }
        return loggedUser;
    }

    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
