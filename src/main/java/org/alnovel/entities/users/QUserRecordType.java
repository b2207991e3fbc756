/*
 * Describes a UserRecordType for Querydsl: the fields of the RecordType parent plus five of its
 * own, namely the generalSearch, purgeRecords and showUpdateToUsers flags and the profileSection
 * and userMenu enums. Its own columns are created while fields are initialized, before the
 * constructor body runs. The constructor then builds a QRecordType on the same type, metadata and
 * inits and copies its string, enum, collection, id and version paths into the fields here. The
 * network association is the only one built here, up front when the inits name it, otherwise on
 * the first call of network().
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.BooleanPath;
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
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * QUserRecordType is a Querydsl query type for UserRecordType
 */
public class QUserRecordType extends EntityPathBase<UserRecordType> {

    private static final long serialVersionUID = 2112301611L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUserRecordType userRecordType = new QUserRecordType("userRecordType");

    /**
     * Built in the constructor from its arguments; every inherited field below is copied from it.
     */
    public final QRecordType _super;

    // inherited
    public final StringPath description;

    // inherited
    public final StringPath displayTemplate;

    // inherited
    public final ext.java.lang.QInteger fieldColumns;

    // inherited
    public final SetPath<RecordCustomField, QRecordCustomField> fields;

    public final BooleanPath generalSearch = createBoolean("generalSearch");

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

    public final EnumPath<ProfileManagementSection> profileSection = createEnum("profileSection", ProfileManagementSection.class);

    public final BooleanPath purgeRecords = createBoolean("purgeRecords");

    // inherited
    public final EnumPath<RecordTypeResultsLayout> resultsLayout;

    // inherited
    public final ListPath<RecordSection, QRecordSection> sections;

    // inherited
    public final SetPath<RecordCustomField, QRecordCustomField> sharedFields;

    public final BooleanPath showUpdateToUsers = createBoolean("showUpdateToUsers");

    public final EnumPath<UserMainMenu> userMenu = createEnum("userMenu", UserMainMenu.class);

    // inherited
    public final ext.java.lang.QInteger version;

    public QUserRecordType(String variable) {
        this(UserRecordType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUserRecordType(Path<? extends UserRecordType> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QUserRecordType(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QUserRecordType(PathMetadata metadata, PathInits inits) {
        this(UserRecordType.class, metadata, inits);
    }

    public QUserRecordType(Class<? extends UserRecordType> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must come before the assignments after it, each of which reads _super.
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
        // The copied fields above are the same objects as in _super, whereas network is built anew
        // from this root.
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    public QNetwork network() {
        // Filled once on first call with no inits, so a later call returns the same QNetwork.
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
