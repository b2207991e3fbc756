/*
 * Path type for the SessionProperties value held inside a session. Because it extends BeanPath
 * rather than EntityPathBase, it has no id or superclass paths. It carries the session source enum
 * and links to a pin and a trusted device, built eagerly when the inits allow and otherwise
 * through pin() and trustedDevice().
 */
package org.alnovel.entities.access;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.PathInits;

/**
 * QSessionProperties is a Querydsl query type for SessionProperties
 */
public class QSessionProperties extends BeanPath<SessionProperties> {

    private static final long serialVersionUID = -124942869L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Standalone root with variable sessionProperties; inside a session query use
     * session.properties(), so the path hangs off the session's alias.
     */
    public static final QSessionProperties sessionProperties = new QSessionProperties("sessionProperties");

    protected QPin pin;

    /**
     * Enum path; compare it with SessionSource constants.
     */
    public final EnumPath<org.alnovel.server.model.access.login.SessionSource> source = createEnum("source", org.alnovel.server.model.access.login.SessionSource.class);

    protected QTrustedDevice trustedDevice;

    public QSessionProperties(String variable) {
        this(SessionProperties.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSessionProperties(Path<? extends SessionProperties> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSessionProperties(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSessionProperties(PathMetadata metadata, PathInits inits) {
        this(SessionProperties.class, metadata, inits);
    }

    /**
     * Reached from QSession with nested inits, so how deep pin and trustedDevice get built depends
     * on what the session path passed down.
     */
    public QSessionProperties(Class<? extends SessionProperties> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.pin = inits.isInitialized("pin") ? new QPin(forProperty("pin"), inits.get("pin")) : null;
        this.trustedDevice = inits.isInitialized("trustedDevice") ? new QTrustedDevice(forProperty("trustedDevice"), inits.get("trustedDevice")) : null;
    }

    public QPin pin() {
        // Built on first call and cached, so later calls return the same QPin.
        if (pin == null) {
            pin = new QPin(forProperty("pin"));
        }
        return pin;
    }

    public QTrustedDevice trustedDevice() {
        if (trustedDevice == null) {
            trustedDevice = new QTrustedDevice(forProperty("trustedDevice"));
        }
        return trustedDevice;
    }

}
