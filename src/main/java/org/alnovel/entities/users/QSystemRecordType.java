/*
 * Querydsl path model for SystemRecordType. It wraps a QRecordType over the same metadata, and
 * most property paths are references to that wrapper's paths. The adminMenu enum path is created
 * on this path directly. The network reference is built eagerly or lazily according to the
 * PathInits. All constructors delegate to the three-argument form, and systemRecordType serves as
 * a default root variable.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.ListPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.utils.AdminMainMenu;

/**
 * QSystemRecordType is a Querydsl query type for SystemRecordType
 */
public class QSystemRecordType extends EntityPathBase<SystemRecordType> {

    private static final long serialVersionUID = 2104255503L;

    /**
     * "*.*" inits: the direct reference network is created in the constructor and gets DIRECT
     * inits for its own references.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSystemRecordType systemRecordType = new QSystemRecordType("systemRecordType");

    /**
     * Parent-type path sharing this path's metadata. Inherited properties below alias its paths,
     * so an expression built through either object names the same property.
     */
    public final QRecordType _super;

    /**
     * Present only on this type, so it is created on this path rather than copied from _super.
     */
    public final EnumPath<AdminMainMenu> adminMenu = createEnum("adminMenu", AdminMainMenu.class);

    // inherited
    public final StringPath description;

    // inherited
    public final StringPath displayTemplate;

    // inherited
    public final ext.java.lang.QInteger fieldColumns;

    // inherited
    public final SetPath<RecordCustomField, QRecordCustomField> fields;

    // inherited
    public final NumberPath<Long> id;

    // inherited
    public final StringPath internalName;

    // inherited
    public final StringPath name;

    // inherited
    public final EnumPath<RecordTypeNature> nature;

    // inherited
    protected QNetwork network;

    // inherited
    public final StringPath pluralName;

    // inherited
    public final EnumPath<RecordTypeResultsLayout> resultsLayout;

    // inherited
    public final ListPath<RecordSection, QRecordSection> sections;

    // inherited
    public final SetPath<RecordCustomField, QRecordCustomField> sharedFields;

    // inherited
    public final ext.java.lang.QInteger version;

    public QSystemRecordType(String variable) {
        this(SystemRecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Reuses another path's type and metadata. PathInits.getFor returns INITS only when that
     * metadata is a root variable, so a nested path gets shallower eager construction.
     */
    public QSystemRecordType(Path<? extends SystemRecordType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QSystemRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QSystemRecordType(PathMetadata metadata, PathInits inits) {
        this(SystemRecordType.class, metadata, inits);
    }

    /**
     * Order matters here: super must run before _super or forProperty is used, and the inherited
     * fields are final, so each one must be assigned exactly once in this body. network is the
     * only reference this constructor builds, and only when the inits name it.
     */
    public QSystemRecordType(Class<? extends SystemRecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QRecordType(type, metadata, inits);
        this.description = _super.description;
        this.displayTemplate = _super.displayTemplate;
        this.fieldColumns = _super.fieldColumns;
        this.fields = _super.fields;
        this.id = _super.id;
        this.internalName = _super.internalName;
        this.name = _super.name;
        this.nature = _super.nature;
        this.pluralName = _super.pluralName;
        this.resultsLayout = _super.resultsLayout;
        this.sections = _super.sections;
        this.sharedFields = _super.sharedFields;
        this.version = _super.version;
        // Left null when the inits do not cover network; the network() accessor then builds it on
        // demand.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Lazily creates the network path with just its property metadata and stores it, so repeated
     * calls return the same instance.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
