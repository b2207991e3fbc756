/*
 * Describes a custom script for queries: its code, description, parameters text, run-as-system
 * flag, script type, owning network and a set of other scripts it depends on. Name, id and version
 * come from the named-entity base path in _super. The network reference is built by the
 * constructor when the inits name it, or later by network(). Because dependencies holds elements
 * of this same type, a path can follow a script into its dependencies and further, one level per
 * join.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.system.scripts.ScriptType;

/**
 * QCustomScript is a Querydsl query type for CustomScript
 */
public class QCustomScript extends EntityPathBase<CustomScript> {

    private static final long serialVersionUID = 957517324L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomScript customScript = new QCustomScript("customScript");

    /**
     * Base path created with this as its parent, so the inherited fields below are paths on this
     * same variable, not on a separate root.
     */
    public final org.alnovel.entities.QNamedEntity _super = new org.alnovel.entities.QNamedEntity(this);

    public final StringPath code = createString("code");

    /**
     * Self-referencing set. A join over it needs a distinct alias for the dependency, such as a
     * QCustomScript made from another String, so it differs from the outer script.
     */
    public final SetPath<CustomScript, QCustomScript> dependencies = this.<CustomScript, QCustomScript>createSet("dependencies", CustomScript.class, QCustomScript.class, PathInits.DIRECT2);

    public final StringPath description = createString("description");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    /**
     * A single string path, so parameters can only be matched as text, not as a collection.
     */
    public final StringPath parameters = createString("parameters");

    /**
     * Boolean path usable directly as a predicate, for example runAsSystem.isTrue().
     */
    public final BooleanPath runAsSystem = createBoolean("runAsSystem");

    public final EnumPath<ScriptType> type = createEnum("type", ScriptType.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QCustomScript(String variable) {
        this(CustomScript.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomScript(Path<? extends CustomScript> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomScript(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomScript(PathMetadata metadata, PathInits inits) {
        this(CustomScript.class, metadata, inits);
    }

    public QCustomScript(Class<? extends CustomScript> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Left null unless the inits name network; network() supplies it later.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Creates the network path on the first call when absent and returns the same object
     * afterwards.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
