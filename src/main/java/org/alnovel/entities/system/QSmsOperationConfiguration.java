/*
 * Querydsl path for the SmsOperationConfiguration entity. The aliases and nature paths are created
 * directly. The id and version paths come from a QBaseEntity view that shares this path's
 * metadata. The channelConfiguration association is created in the constructor when the init
 * settings include it, and otherwise lazily by its accessor, which then caches the result. All
 * public constructors delegate to the one that takes a type, metadata and inits.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;

/**
 * QSmsOperationConfiguration is a Querydsl query type for SmsOperationConfiguration
 */
public class QSmsOperationConfiguration extends EntityPathBase<SmsOperationConfiguration> {

    private static final long serialVersionUID = 1782168790L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root instance with the variable name "smsOperationConfiguration". Separate aliases
     * need their own instances.
     */
    public static final QSmsOperationConfiguration smsOperationConfiguration = new QSmsOperationConfiguration("smsOperationConfiguration");

    /**
     * Must be declared before id and version, since their initializers read from it and
     * initializers run in declaration order.
     */
    public final org.alnovel.entities.QBaseEntity _super = new org.alnovel.entities.QBaseEntity(this);

    public final StringPath aliases = createString("aliases");

    protected QSmsChannelConfiguration channelConfiguration;

    //inherited
    public final NumberPath<Long> id = _super.id;

    /**
     * Typed to SmsOperationConfigurationNature, so comparisons accept only constants of that enum.
     */
    public final EnumPath<SmsOperationConfigurationNature> nature = createEnum("nature", SmsOperationConfigurationNature.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QSmsOperationConfiguration(String variable) {
        this(SmsOperationConfiguration.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSmsOperationConfiguration(Path<? extends SmsOperationConfiguration> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSmsOperationConfiguration(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSmsOperationConfiguration(PathMetadata metadata, PathInits inits) {
        this(SmsOperationConfiguration.class, metadata, inits);
    }

    public QSmsOperationConfiguration(Class<? extends SmsOperationConfiguration> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // When the init settings leave "channelConfiguration" out, the field stays null here and
        // is filled on the first channelConfiguration() call.
        this.channelConfiguration = inits.isInitialized("channelConfiguration") ? new QSmsChannelConfiguration(forProperty("channelConfiguration"), inits.get("channelConfiguration")) : null;
    }

    public QSmsChannelConfiguration channelConfiguration() {
        // Null means it was neither initialized eagerly nor requested yet. Once created, the same
        // path is returned each time.
        if (channelConfiguration == null) {
            channelConfiguration = new QSmsChannelConfiguration(forProperty("channelConfiguration"));
        }
        return channelConfiguration;
    }

}
