/*
 * Models PinChannelConfiguration as a BeanPath rather than an EntityPathBase, so it describes a
 * bean-typed value and not an entity root. It exposes the maximum tries and the PIN length as
 * integer paths. A nested time-interval path is created eagerly or on first access.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BeanPath;
import com.querydsl.core.types.dsl.PathInits;

import org.alnovel.entities.utils.QTimeInterval;

/**
 * QPinChannelConfiguration is a Querydsl query type for PinChannelConfiguration
 */
public class QPinChannelConfiguration extends BeanPath<PinChannelConfiguration> {

    private static final long serialVersionUID = 1447812761L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default path with variable name "pinChannelConfiguration".
     */
    public static final QPinChannelConfiguration pinChannelConfiguration = new QPinChannelConfiguration("pinChannelConfiguration");

    public final ext.java.lang.QInteger maxPinTries = new ext.java.lang.QInteger(forProperty("maxPinTries"));

    /**
     * Null unless the constructor's inits selected it; reach it through pinExpiresAfter().
     */
    protected QTimeInterval pinExpiresAfter;

    public final ext.java.lang.QInteger pinLength = new ext.java.lang.QInteger(forProperty("pinLength"));

    public QPinChannelConfiguration(String variable) {
        this(PinChannelConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPinChannelConfiguration(Path<? extends PinChannelConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QPinChannelConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QPinChannelConfiguration(PathMetadata metadata, PathInits inits) {
        this(PinChannelConfiguration.class, metadata, inits);
    }

    public QPinChannelConfiguration(Class<? extends PinChannelConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Only PathMetadata is passed here, not inits.get(...), so the eager branch creates the
        // QTimeInterval exactly as the lazy branch in pinExpiresAfter() does.
        this.pinExpiresAfter = inits.isInitialized("pinExpiresAfter") ? new QTimeInterval(forProperty("pinExpiresAfter")) : null;
    }

    /**
     * Creates the interval path on first call and returns that same instance afterwards.
     */
    public QTimeInterval pinExpiresAfter() {
        if (pinExpiresAfter == null) {
            pinExpiresAfter = new QTimeInterval(forProperty("pinExpiresAfter"));
        }
        return pinExpiresAfter;
    }

}
