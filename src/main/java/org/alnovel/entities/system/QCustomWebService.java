/*
 * Describes a custom web service for queries. It covers the HTTP method, run-as mode, credentials,
 * URL mappings and script parameters, plus three references: to a network, a script and an
 * internet address whitelist. Name, id and version come from the named-entity base in _super. The
 * constructor builds each reference only when the inits name it, and the matching accessor builds
 * and caches any left null. The script reference leads into QCustomScript, whose own network path
 * is separate from this service's network path.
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

import org.alnovel.model.system.webservices.HttpMethod;
import org.alnovel.model.system.webservices.RunAs;

/**
 * QCustomWebService is a Querydsl query type for CustomWebService
 */
public class QCustomWebService extends EntityPathBase<CustomWebService> {

    private static final long serialVersionUID = 1972533788L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomWebService customWebService = new QCustomWebService("customWebService");

    /**
     * Base path whose parent is this object, so the inherited name, id and version belong to this
     * service's variable.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    public final StringPath description = createString("description");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final EnumPath<HttpMethod> method = createEnum("method", HttpMethod.class);

    //inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    public final StringPath password = createString("password");

    public final EnumPath<RunAs> runAs = createEnum("runAs", RunAs.class);

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    /**
     * One string path, so URL mappings can be filtered only with string operations such as like or
     * contains.
     */
    public final StringPath urlMappings = createString("urlMappings");

    public final StringPath username = createString("username");

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Reference to an internet address list whose nested properties come from
     * QInternetAddressList.
     */
    protected QInternetAddressList whitelist;

    public QCustomWebService(String variable) {
        this(CustomWebService.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomWebService(Path<? extends CustomWebService> path) {
        // Copies type and metadata from an existing path, so both objects describe the same query
        // variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomWebService(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomWebService(PathMetadata metadata, PathInits inits) {
        this(CustomWebService.class, metadata, inits);
    }

    public QCustomWebService(Class<? extends CustomWebService> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The three checks are independent: the inits may name any subset, and each missing
        // reference is left for its accessor.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
        this.whitelist = inits.isInitialized("whitelist") ? new QInternetAddressList(forProperty("whitelist"), inits.get("whitelist")) : null;
    }

    /**
     * Lazily creates and caches the network path.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * script().network() is a path two levels deep and is not equal to network() on this service,
     * even when both resolve to the same network.
     */
    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

    /**
     * Builds the whitelist path on first use and returns the cached one after.
     */
    public QInternetAddressList whitelist() {
        if (whitelist == null) {
            whitelist = new QInternetAddressList(forProperty("whitelist"));
        }
        return whitelist;
    }

}
