/*
 * Exposes the Product entity as typed Querydsl paths. It has many set-valued associations (groups,
 * agreements, channels, record types, profile fields, users and more), several integer limit
 * properties and three enum properties. It also has a lazily created network link. Name, internal
 * name, description, id and version are taken from a QConfigurationEntity delegate on the same
 * path. The four shorter constructors all funnel into the five-argument one. Only network depends
 * on the PathInits passed in: the set paths are always created with DIRECT2 element nesting.
 */
package org.alnovel.entities.users;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.SetPath;
import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.entities.QConfigurationEntity;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QAgreement;
import org.alnovel.entities.access.QChannel;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.UserGroupAccessibility;

/**
 * QProduct is a Querydsl query type for Product
 */
public class QProduct extends EntityPathBase<Product> {

    private static final long serialVersionUID = -46805378L;

    /**
     * Used as the inits for root instances; PathInits.getFor passes it on or chooses another depth
     * depending on where the given metadata sits.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default root path with variable "product". Queries that compare two products, such as a
     * product and the product it manages, need a second instance with another variable.
     */
    public static final QProduct product = new QProduct("product");

    /**
     * Built first among the instance fields because description, id, internalName, name and
     * version below are read from it during field initialization.
     */
    public final QConfigurationEntity _super = new QConfigurationEntity(this);

    /**
     * accessibleUserGroups, groups and groupsForUserDirectory all hold BasicGroup elements but map
     * three different associations. Picking the wrong property name joins a different set of
     * groups, with no type error to warn of it.
     */
    public final SetPath<BasicGroup, QBasicGroup> accessibleUserGroups = this.<BasicGroup, QBasicGroup>createSet("accessibleUserGroups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<Agreement, QAgreement> agreements = this.<Agreement, QAgreement>createSet("agreements", Agreement.class, QAgreement.class, PathInits.DIRECT2);

    public final SetPath<Channel, QChannel> channels = this.<Channel, QChannel>createSet("channels", Channel.class, QChannel.class, PathInits.DIRECT2);

    public final SetPath<ProductDashboardAction, QProductDashboardAction> dashboardActions = this.<ProductDashboardAction, QProductDashboardAction>createSet("dashboardActions", ProductDashboardAction.class, QProductDashboardAction.class, PathInits.DIRECT2);

    //inherited
    public final StringPath description = _super.description;

    public final SetPath<DocumentCategory, QDocumentCategory> documentCategoryView = this.<DocumentCategory, QDocumentCategory>createSet("documentCategoryView", DocumentCategory.class, QDocumentCategory.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groups = this.<BasicGroup, QBasicGroup>createSet("groups", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    public final SetPath<BasicGroup, QBasicGroup> groupsForUserDirectory = this.<BasicGroup, QBasicGroup>createSet("groupsForUserDirectory", BasicGroup.class, QBasicGroup.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> id = _super.id;

    //inherited
    public final StringPath internalName = _super.internalName;

    /**
     * The max* limits are integer paths under this product, one per property. Each is built from
     * forProperty, so its name must match the entity property exactly, or the query will refer to
     * a property that does not exist.
     */
    public final ext.java.lang.QInteger maxAddresses = new ext.java.lang.QInteger(forProperty("maxAddresses"));

    public final ext.java.lang.QInteger maxCustomImages = new ext.java.lang.QInteger(forProperty("maxCustomImages"));

    public final ext.java.lang.QInteger maxInvitationRecipients = new ext.java.lang.QInteger(forProperty("maxInvitationRecipients"));

    public final ext.java.lang.QInteger maxLandlinePhones = new ext.java.lang.QInteger(forProperty("maxLandlinePhones"));

    public final ext.java.lang.QInteger maxMessageRecipients = new ext.java.lang.QInteger(forProperty("maxMessageRecipients"));

    public final ext.java.lang.QInteger maxMobilePhones = new ext.java.lang.QInteger(forProperty("maxMobilePhones"));

    public final ext.java.lang.QInteger maxProfileImages = new ext.java.lang.QInteger(forProperty("maxProfileImages"));

    public final ext.java.lang.QInteger maxSmsPerMonth = new ext.java.lang.QInteger(forProperty("maxSmsPerMonth"));

    /**
     * The my* sets and userProfileFields link the product to per-product setting entities. Their
     * element query types, such as QProductMyAccessClient, are what any() returns when a query
     * joins into them.
     */
    public final SetPath<ProductMyAccessClient, QProductMyAccessClient> myAccessClients = this.<ProductMyAccessClient, QProductMyAccessClient>createSet("myAccessClients", ProductMyAccessClient.class, QProductMyAccessClient.class, PathInits.DIRECT2);

    public final SetPath<ProductMyContactField, QProductMyContactField> myContactFields = this.<ProductMyContactField, QProductMyContactField>createSet("myContactFields", ProductMyContactField.class, QProductMyContactField.class, PathInits.DIRECT2);

    public final SetPath<ProductMyProfileField, QProductMyProfileField> myProfileFields = this.<ProductMyProfileField, QProductMyProfileField>createSet("myProfileFields", ProductMyProfileField.class, QProductMyProfileField.class, PathInits.DIRECT2);

    public final SetPath<ProductMyRecordType, QProductMyRecordType> myRecordTypes = this.<ProductMyRecordType, QProductMyRecordType>createSet("myRecordTypes", ProductMyRecordType.class, QProductMyRecordType.class, PathInits.DIRECT2);

    //inherited
    public final StringPath name = _super.name;

    public final EnumPath<ProductNature> nature = createEnum("nature", ProductNature.class);

    protected QNetwork network;

    public final SetPath<MyProductPasswordAction, QMyProductPasswordAction> passwordActions = this.<MyProductPasswordAction, QMyProductPasswordAction>createSet("passwordActions", MyProductPasswordAction.class, QMyProductPasswordAction.class, PathInits.DIRECT2);

    /**
     * Permission is an enum, so its elements are typed as plain EnumPath rather than an entity
     * query type. Comparisons through any() therefore work on enum values, not joined rows.
     */
    public final SetPath<Permission, EnumPath<Permission>> permissions = this.<Permission, EnumPath<Permission>>createSet("permissions", Permission.class, EnumPath.class, PathInits.DIRECT2);

    public final SetPath<PrincipalType, QPrincipalType> principalTypes = this.<PrincipalType, QPrincipalType>createSet("principalTypes", PrincipalType.class, QPrincipalType.class, PathInits.DIRECT2);

    public final SetPath<CustomOperation, QCustomOperation> runTransferCustomOperations = this.<CustomOperation, QCustomOperation>createSet("runTransferCustomOperations", CustomOperation.class, QCustomOperation.class, PathInits.DIRECT2);

    public final SetPath<ProductTransferStatusFlow, QProductTransferStatusFlow> transferStatusFlows = this.<ProductTransferStatusFlow, QProductTransferStatusFlow>createSet("transferStatusFlows", ProductTransferStatusFlow.class, QProductTransferStatusFlow.class, PathInits.DIRECT2);

    /**
     * userDirectoryOnGroups and userGroupAccessibility share the UserGroupAccessibility enum type
     * but are separate properties. A predicate on one says nothing about the other.
     */
    public final EnumPath<UserGroupAccessibility> userDirectoryOnGroups = createEnum("userDirectoryOnGroups", UserGroupAccessibility.class);

    public final EnumPath<UserGroupAccessibility> userGroupAccessibility = createEnum("userGroupAccessibility", UserGroupAccessibility.class);

    public final SetPath<ProductUserProfileField, QProductUserProfileField> userProfileFields = this.<ProductUserProfileField, QProductUserProfileField>createSet("userProfileFields", ProductUserProfileField.class, QProductUserProfileField.class, PathInits.DIRECT2);

    /**
     * Set of users associated with the product, navigable through any() into QBasicUser paths with
     * DIRECT2 nesting.
     */
    public final SetPath<BasicUser, QBasicUser> users = this.<BasicUser, QBasicUser>createSet("users", BasicUser.class, QBasicUser.class, PathInits.DIRECT2);

    //inherited
    public final ext.java.lang.QInteger version = new ext.java.lang.QInteger(_super.version);

    public final SetPath<TransactionCustomField, QTransactionCustomField> visibleTransactionFields = this.<TransactionCustomField, QTransactionCustomField>createSet("visibleTransactionFields", TransactionCustomField.class, QTransactionCustomField.class, PathInits.DIRECT2);

    /**
     * Creates a root path under the given variable name, using INITS so the network path is
     * decided in the main constructor.
     */
    public QProduct(String variable) {
        this(Product.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Rebuilds a path from an existing one, keeping its type and metadata; the init depth comes
     * from PathInits.getFor on that metadata.
     */
    public QProduct(Path<? extends Product> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QProduct(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QProduct(PathMetadata metadata, PathInits inits) {
        this(Product.class, metadata, inits);
    }

    /**
     * Runs the base constructor first so forProperty can derive child metadata from this path.
     * Then network is built only if the inits ask for it.
     */
    public QProduct(Class<? extends Product> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
        this.network = inits.isInitialized("network") ? new QNetwork(forProperty("network"), inits.get("network")) : null;
    }

    /**
     * Lazily creates and caches the network path when the constructor left it null. Code reading
     * the protected field directly may still see null before the first call.
     */
    public QNetwork network() {
        if (network == null) {
            network = new QNetwork(forProperty("network"));
        }
        return network;
    }

}
