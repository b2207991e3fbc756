/*
 * Maps the CustomOperation entity to Querydsl paths. These cover menus, flags, texts, result and
 * row settings and enum choices; sets of actions, channels, record types, transfer types and row
 * parameter names; an ordered list of form parameters; and three single associations to a network,
 * a script and another custom operation. Base-class properties come from a
 * QConfigurationOrderableEntity wrapper around this path. Association paths are built eagerly only
 * as far as the init rules reach, and otherwise on first access. This keeps the self-reference
 * through rowOperation from recursing without end.
 */
package org.alnovel.entities.system;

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

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.banking.QTransferType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.entities.users.RecordType;
import org.alnovel.model.system.operations.CustomOperationResultPageRowAction;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationShowForm;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * QCustomOperation is a Querydsl query type for CustomOperation
 */
public class QCustomOperation extends EntityPathBase<CustomOperation> {

    private static final long serialVersionUID = 1284224827L;

    /**
     * With these root rules, building customOperation also builds its rowOperation, whose rules
     * allow exactly one level more; the constructor traces this.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCustomOperation customOperation = new QCustomOperation("customOperation");

    public final org.alnovel.entities.QConfigurationOrderableEntity _super = new org.alnovel.entities.QConfigurationOrderableEntity(this);

    /**
     * Each element path is created with DIRECT2 rules of its own, independent of the rules this
     * instance received.
     */
    public final SetPath<CustomOperationAction, QCustomOperationAction> actions = this.<CustomOperationAction, QCustomOperationAction>createSet("actions", CustomOperationAction.class, QCustomOperationAction.class, PathInits.DIRECT2);

    public final EnumPath<AdminMainMenu> adminMenu = createEnum("adminMenu", AdminMainMenu.class);

    public final BooleanPath allowExport = createBoolean("allowExport");

    public final BooleanPath allowPrint = createBoolean("allowPrint");

    public final SetPath<Channel, QChannel> channels = this.<Channel, QChannel>createSet("channels", Channel.class, QChannel.class, PathInits.DIRECT2);

    public final StringPath confirmationText = createString("confirmationText");

    //inherited
    public final StringPath description = _super.description;

    public final BooleanPath enabledForActiveUsers = createBoolean("enabledForActiveUsers");

    public final BooleanPath enabledForPendingUsers = createBoolean("enabledForPendingUsers");

    /**
     * A ListPath rather than a SetPath, so queries can address form parameters by index as well as
     * by membership.
     */
    public final ListPath<CustomOperationField, QCustomOperationField> formParameters = this.<CustomOperationField, QCustomOperationField>createList("formParameters", CustomOperationField.class, QCustomOperationField.class, PathInits.DIRECT2);

    public final BooleanPath hasFileUpload = createBoolean("hasFileUpload");

    public final StringPath icon = createString("icon");

    //inherited
    public final NumberPath<Long> id = _super.id;

    public final StringPath informationText = createString("informationText");

    //inherited
    public final StringPath internalName = _super.internalName;

    public final StringPath label = createString("label");

    //inherited
    public final StringPath name = _super.name;

    /**
     * Null unless the rules cover network; network() fills it on demand.
     */
    protected QNetwork network;

    public final BooleanPath openRowInNewWindow = createBoolean("openRowInNewWindow");

    //inherited
    public final NumberPath<Integer> order = _super.order;

    public final EnumPath<ProfileManagementSection> profileSection = createEnum("profileSection", ProfileManagementSection.class);

    public final SetPath<RecordType, QRecordType> recordTypes = this.<RecordType, QRecordType>createSet("recordTypes", RecordType.class, QRecordType.class, PathInits.DIRECT2);

    public final BooleanPath requireConfirmationPassword = createBoolean("requireConfirmationPassword");

    public final StringPath resultInformationText = createString("resultInformationText");

    public final EnumPath<CustomOperationResultType> resultType = createEnum("resultType", CustomOperationResultType.class);

    public final EnumPath<CustomOperationResultPageRowAction> rowAction = createEnum("rowAction", CustomOperationResultPageRowAction.class);

    public final StringPath rowLocation = createString("rowLocation");

    /**
     * Has the same type as this class. Its eager construction is bounded by the rules, so the
     * chain of nested instances ends.
     */
    protected QCustomOperation rowOperation;

    /**
     * Elements are plain strings, so each element path is a StringPath.
     */
    public final SetPath<String, StringPath> rowParameters = this.<String, StringPath>createSet("rowParameters", String.class, StringPath.class, PathInits.DIRECT2);

    public final StringPath rowUrl = createString("rowUrl");

    public final EnumPath<CustomOperationScope> scope = createEnum("scope", CustomOperationScope.class);

    protected QCustomScript script;

    public final StringPath scriptParameters = createString("scriptParameters");

    public final BooleanPath searchAutomatically = createBoolean("searchAutomatically");

    public final EnumPath<CustomOperationShowForm> showForm = createEnum("showForm", CustomOperationShowForm.class);

    public final BooleanPath submitWithQrCodeScan = createBoolean("submitWithQrCodeScan");

    public final SetPath<TransferType, QTransferType> transferTypes = this.<TransferType, QTransferType>createSet("transferTypes", TransferType.class, QTransferType.class, PathInits.DIRECT2);

    public final EnumPath<UserMainMenu> userMenu = createEnum("userMenu", UserMainMenu.class);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    /**
     * The static customOperation alias is built through this constructor, so it starts with the
     * full DIRECT2 root rules.
     */
    public QCustomOperation(String variable) {
        this(CustomOperation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCustomOperation(Path<? extends CustomOperation> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCustomOperation(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCustomOperation(PathMetadata metadata, PathInits inits) {
        this(CustomOperation.class, metadata, inits);
    }

    public QCustomOperation(Class<? extends CustomOperation> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
        // Trace for the root alias: DIRECT2 includes rowOperation, so a nested QCustomOperation is
        // built with DIRECT. In that instance rowOperation is included again and built with
        // default rules. That third instance includes nothing, so its rowOperation stays null and
        // construction stops after two nested instances.
        this.rowOperation = inits.isInitialized("rowOperation") ? new QCustomOperation(forProperty("rowOperation"), inits.get("rowOperation")) : null;
        this.script = inits.isInitialized("script") ? new QCustomScript(forProperty("script"), inits.get("script")) : null;
    }

    /**
     * Lazy getter with default rules; repeated calls return the cached path.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

    /**
     * Levels beyond the eagerly built ones are created here, one per call. For example, a chain of
     * three rowOperation() calls from the root alias creates only the third-level instance,
     * because the first two already exist.
     */
    public QCustomOperation rowOperation() {
        if (rowOperation == null) {
            rowOperation = new QCustomOperation(forProperty("rowOperation"));
        }
        return rowOperation;
    }

    public QCustomScript script() {
        if (script == null) {
            script = new QCustomScript(forProperty("script"));
        }
        return script;
    }

}
