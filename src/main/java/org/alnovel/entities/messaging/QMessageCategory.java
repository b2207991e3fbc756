/*
 * Query type for MessageCategory, whose id, version, name, internalName and description paths all
 * come from the _super configuration-entity view of this same path. Its only reference of its own
 * is network. The constructor builds network when the PathInits depth allows, and network() builds
 * it on first call otherwise.
 */
package org.alnovel.entities.messaging;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;

/**
 * QMessageCategory is a Querydsl query type for MessageCategory
 */
public class QMessageCategory extends EntityPathBase<MessageCategory> {

    private static final long serialVersionUID = 59037697L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMessageCategory messageCategory = new QMessageCategory("messageCategory");

    /**
     * Viewing this path as a configuration entity makes the shared name, internalName and
     * description paths resolve against this root.
     */
    public final org.alnovel.entities.QConfigurationEntity _super = new org.alnovel.entities.QConfigurationEntity(this);

    //inherited
    public final StringPath description = _super.description;

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    protected QNetwork network;

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QMessageCategory(String variable) {
        this(MessageCategory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QMessageCategory(Path<? extends MessageCategory> path) {
        // PathInits.getFor picks the depth from where this path sits, so INITS is used only when
        // it is a root variable.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QMessageCategory(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QMessageCategory(PathMetadata metadata, PathInits inits) {
        this(MessageCategory.class, metadata, inits);
    }

    public QMessageCategory(Class<? extends MessageCategory> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Reached from the static message instance with DIRECT2, category receives one remaining
        // level, so network is built here. Reached deeper, inits no longer cover it and network
        // stays null until network() is called.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Builds the network path on the first call when the constructor left it null and then keeps
     * returning that object.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
