/*
 * Maps RecordType onto query paths. description, id, internalName, name and version come from the
 * QConfigurationEntity view. Display template, field columns, information text, plural name and
 * the nature and results-layout enums are declared here. There are also three collections and a
 * network association. network is the only nested object that may be null: the full constructor
 * builds it when the inits mark it, and otherwise network() builds it on the first call.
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

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;

/**
 * QRecordType is a Querydsl query type for RecordType
 */
public class QRecordType extends EntityPathBase<RecordType> {

    private static final long serialVersionUID = -37166962L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRecordType recordType = new QRecordType("recordType");

    /**
     * This is declared before the inherited paths below, which read it. Initializers run in order,
     * so those paths would otherwise see null.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    //inherited
    public final StringPath description = _super.description;

    public final StringPath displayTemplate = createString("displayTemplate");

    public final ext.java.lang.QInteger fieldColumns = new ext.java.lang.QInteger(forProperty("fieldColumns"));

    /**
     * fields and sharedFields are distinct properties with the same element type. Each yields its
     * own QRecordCustomField elements with DIRECT2 inits.
     */
    public final SetPath<RecordCustomField, QRecordCustomField> fields = this.<RecordCustomField, QRecordCustomField>createSet("fields", RecordCustomField.class, QRecordCustomField.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    //inherited
    public final StringPath name = _super.name;

    public final EnumPath<RecordTypeNature> nature = createEnum("nature", RecordTypeNature.class);

    protected QNetwork network;

    public final StringPath informationText = createString("informationText");

    public final StringPath pluralName = createString("pluralName");

    public final EnumPath<RecordTypeResultsLayout> resultsLayout = createEnum("resultsLayout", RecordTypeResultsLayout.class);

    /**
     * This is the only list among the collections, so its element paths can be fetched by
     * position, unlike the two sets.
     */
    public final ListPath<RecordSection, QRecordSection> sections = this.<RecordSection, QRecordSection>createList("sections", RecordSection.class, QRecordSection.class, PathInits.DIRECT2);

    public final SetPath<RecordCustomField, QRecordCustomField> sharedFields = this.<RecordCustomField, QRecordCustomField>createSet("sharedFields", RecordCustomField.class, QRecordCustomField.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public QRecordType(String variable) {
        this(RecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QRecordType(Path<? extends RecordType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QRecordType(PathMetadata metadata, PathInits inits) {
        this(RecordType.class, metadata, inits);
    }

    public QRecordType(Class<? extends RecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // The collections need no setup here because their field initializers already made them.
        // network is the only path whose creation depends on the inits.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Builds the network path from its property metadata on the first call and caches it for later
     * calls.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
