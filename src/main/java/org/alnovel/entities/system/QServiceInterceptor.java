/*
 * Querydsl path for the ServiceInterceptor entity, used to build type-safe predicates, joins and
 * projections. Scalar paths are created as field initializers. The id, name and version paths come
 * from a QNamedEntity view bound to this same path. The network and script association paths are
 * built in the constructor only when the init settings mark them, and otherwise on the first call
 * of their accessors. Every public constructor ends up in the three-argument one.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QServiceInterceptor is a Querydsl query type for ServiceInterceptor
 */
public class QServiceInterceptor extends EntityPathBase<ServiceInterceptor> {

    private static final long serialVersionUID = 1153539388L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path with the variable name "serviceInterceptor". A query that needs two
     * independent aliases of this entity, such as a self-join, must create a second instance with
     * another variable name.
     */
    public static final QServiceInterceptor serviceInterceptor = new QServiceInterceptor("serviceInterceptor");

    /**
     * Built from this, so the supertype paths share this path's metadata. It must stay declared
     * above id, name and version, because field initializers run in textual order and those fields
     * read from it.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    public final ext.java.lang.QInteger order = new ext.java.lang.QInteger(forProperty("order"));

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    public final SetPath<String, StringPath> services = this.<String, StringPath>createSet("services", String.class, StringPath.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QServiceInterceptor(String variable) {
        this(ServiceInterceptor.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QServiceInterceptor(Path<? extends ServiceInterceptor> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QServiceInterceptor(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QServiceInterceptor(PathMetadata metadata, PathInits inits) {
        this(ServiceInterceptor.class, metadata, inits);
    }

    public QServiceInterceptor(Class<? extends ServiceInterceptor> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // With DIRECT2, direct properties and their own direct properties are initialized, so a
        // root instance gets these paths eagerly. A deeper instance may leave them null until
        // network() or script() is called.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    public QNetwork network() {
        // The path is built once from the property metadata alone and then cached, so later calls
        // return the same object.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
