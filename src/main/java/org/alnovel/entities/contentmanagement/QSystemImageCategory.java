/*
 * Builds Querydsl paths for querying SystemImageCategory entities. It hands itself to
 * QConfigurationOrderableEntity and takes description, id, internalName, name, order and version
 * from that path. The network association is built in the constructor when the initialisation set
 * marks it, and otherwise created and cached by its accessor on first use.
 */
package org.alnovel.entities.contentmanagement;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationOrderableEntity;
import org.alnovel.entities.system.QNetwork;

/**
 * QSystemImageCategory is a Querydsl query type for SystemImageCategory
 */
public class QSystemImageCategory extends EntityPathBase<SystemImageCategory> {

    private static final long serialVersionUID = 211615766L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable name "systemImageCategory".
     */
    public static final QSystemImageCategory systemImageCategory = new QSystemImageCategory("systemImageCategory");

    /**
     * Wraps this path itself, so every inherited field is rooted at the same element as this
     * object.
     */
    public final QConfigurationOrderableEntity _super;

    // inherited
    public final StringPath description;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    protected QNetwork network;

    // inherited
    public final NumberPath<Integer> order;

    // inherited
    public final NumberPath<Integer> version;

    public QSystemImageCategory(String variable) {
        this(SystemImageCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSystemImageCategory(Path<? extends SystemImageCategory> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemImageCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemImageCategory(PathMetadata metadata, PathInits inits) {
        this(SystemImageCategory.class, metadata, inits);
    }

    public QSystemImageCategory(Class<? extends SystemImageCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the inherited fields are copied from it.
        this._super = new QConfigurationOrderableEntity(this);
        this.description = _super.description;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        // Null unless inits marks network; when marked, the nested set inits.get("network")
        // controls how deep the network path is built.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        this.order = _super.order;
        this.version = _super.version;
    }

    /**
     * Keeps an eagerly built network path; otherwise builds one on first call, e.g.
     * systemImageCategory.network, and caches it.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
