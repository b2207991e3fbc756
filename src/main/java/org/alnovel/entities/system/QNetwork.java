/*
 * Lets queries filter Network rows by their own flags and creation date. The description, id,
 * internal name, name and version of the configuration-entity base are reached through _super. The
 * class also models four associations, two admin-group paths and two configuration paths. Each
 * association follows one rule: the constructor builds the nested path when the PathInits select
 * that property, passing on the nested inits, and the matching accessor builds it on first use
 * otherwise. Each association has its own property name, so two references of the same type can be
 * navigated and joined on their own.
 */
package org.alnovel.entities.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.users.QAdminGroup;

/**
 * QNetwork is a Querydsl query type for Network
 */
public class QNetwork extends EntityPathBase<Network> {

    private static final long serialVersionUID = 72886047L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QNetwork network = new QNetwork("network");

    /**
     * Initialized before the inherited fields that copy its paths; initializers run top to bottom,
     * so this line must stay above them.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    /**
     * administrators and registeredByGroup are both QAdminGroup paths, but they are separate
     * properties with separate path objects.
     */
    protected QAdminGroup administrators;

    public final ext.java.util.QDate creationDate = new ext.java.util.QDate(forProperty("creationDate"));

    /**
     * defaultConfiguration and parentConfiguration share the QConfiguration type but are distinct
     * properties, so a condition on one never constrains the other.
     */
    protected QConfiguration defaultConfiguration;

    /**
     * Boolean paths such as this one and enabled can go straight into where(), for example
     * network.enabled.isTrue().
     */
    public final BooleanPath defaultNetwork = createBoolean("defaultNetwork");

    //inherited
    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    protected QConfiguration parentConfiguration;

    protected QAdminGroup registeredByGroup;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * Root path constructor. The class-level DIRECT2 inits make all four associations eager, along
     * with one further level of their own associations.
     */
    public QNetwork(String variable) {
        this(Network.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QNetwork(Path<? extends Network> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QNetwork(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QNetwork(PathMetadata metadata, PathInits inits) {
        this(Network.class, metadata, inits);
    }

    /**
     * All four associations are decided here from the same inits; a property that is not selected
     * is left null for its accessor to create later.
     */
    public QNetwork(Class<? extends Network> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.administrators = inits.isInitialized("administrators") ? new QAdminGroup(forProperty("administrators"), inits.get("administrators")) : null;
        this.defaultConfiguration = inits.isInitialized("defaultConfiguration") ? new QConfiguration(forProperty("defaultConfiguration"), inits.get("defaultConfiguration")) : null;
        this.parentConfiguration = inits.isInitialized("parentConfiguration") ? new QConfiguration(forProperty("parentConfiguration"), inits.get("parentConfiguration")) : null;
        this.registeredByGroup = inits.isInitialized("registeredByGroup") ? new QAdminGroup(forProperty("registeredByGroup"), inits.get("registeredByGroup")) : null;
    }

    /**
     * Lazy accessor, like the three below it; always use these instead of the protected fields,
     * which may be null.
     */
    public QAdminGroup administrators() {
        if (administrators == null) {
            administrators = new QAdminGroup(forProperty("administrators"));
        }
        return administrators;
    }

    public QConfiguration defaultConfiguration() {
        if (defaultConfiguration == null) {
            defaultConfiguration = new QConfiguration(forProperty("defaultConfiguration"));
        }
        return defaultConfiguration;
    }

    public QConfiguration parentConfiguration() {
        if (parentConfiguration == null) {
            parentConfiguration = new QConfiguration(forProperty("parentConfiguration"));
        }
        return parentConfiguration;
    }

    public QAdminGroup registeredByGroup() {
        if (registeredByGroup == null) {
            registeredByGroup = new QAdminGroup(forProperty("registeredByGroup"));
        }
        return registeredByGroup;
    }

}
