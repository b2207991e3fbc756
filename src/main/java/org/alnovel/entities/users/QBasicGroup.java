/*
 * Querydsl path model of a basic group, built on the configuration entity path, from which
 * description, internalName, name, id and version are shared. It adds enum paths for admin type
 * and nature, an enabled flag, a nameHierarchy string, a set of products, and configuration and
 * network associations. Those two associations are built eagerly by the main constructor when the
 * init set names them, or lazily by their accessors, which then keep the result.
 */
package org.alnovel.entities.users;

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

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.BasicGroupNature;

/**
 * QBasicGroup is a Querydsl query type for BasicGroup
 */
public class QBasicGroup extends EntityPathBase<BasicGroup> {

    private static final long serialVersionUID = 1532137247L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBasicGroup basicGroup = new QBasicGroup("basicGroup");

    /**
     * A QConfigurationEntity over this same path. The five inherited fields point at its paths, so
     * it must stay declared above them.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    public final EnumPath<AdminGroupType> adminType = createEnum("adminType", AdminGroupType.class);

    protected QConfiguration configuration;

    //inherited
    public final StringPath description = _super.description;

    public final BooleanPath enabled = createBoolean("enabled");

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    /**
     * nameHierarchy() returns this same field, so both give one path object.
     */
    public final StringPath nameHierarchy = createString("nameHierarchy");

    public final EnumPath<BasicGroupNature> nature = createEnum("nature", BasicGroupNature.class);

    protected QNetwork network;

    /**
     * Elements are modelled by QProduct with DIRECT2 inits, so predicates over set members can use
     * product paths.
     */
    public final SetPath<Product, QProduct> products = this.<Product, QProduct>createSet("products", Product.class, QProduct.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QBasicGroup(String variable) {
        this(BasicGroup.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBasicGroup(Path<? extends BasicGroup> path) {
        // Copies type and metadata from an existing path, choosing inits from that metadata
        // through PathInits.getFor.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QBasicGroup(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QBasicGroup(PathMetadata metadata, PathInits inits) {
        this(BasicGroup.class, metadata, inits);
    }

    public QBasicGroup(Class<? extends BasicGroup> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // A property not named in inits leaves its field null until the matching accessor is
        // called.
        this.configuration = inits.isInitialized("configuration") ? new QConfiguration(forProperty("configuration"), inits.get("configuration")) : null;
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * First call creates the path from this path's metadata, and later calls return that cached
     * instance.
     */
    public QConfiguration configuration() {
        if (configuration == null) {
            configuration = new QConfiguration(forProperty("configuration"));
        }
        return configuration;
    }

    /**
     * Same lazy pattern as configuration(): build on the first call, then reuse.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * The path to sort groups after their group sets
     */
    public StringPath nameHierarchy() {
        // Returns the existing field and never creates a new path.
        return nameHierarchy;
    }

}
