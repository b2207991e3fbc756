/*
 * Abstract JPA entity for a product, a bundle of permissions, limits and visibility settings, with
 * every product kind kept in one table and told apart by a string discriminator column. Its sets
 * are of three kinds: an element collection of permission names, owning many-to-many links each in
 * its own join table, and one-to-many child settings that cascade every operation and delete any
 * child dropped from the set. The users and groups that hold the product are the inverse side.
 * Subclasses supply the nature, which decides the role, and the network is stored on the product
 * itself.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.UserGroupAccessibility;

/**
 * A product: a set of permissions and settings assigned to groups, group sets or individual users
 */
@Entity
@Table(name = "products")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class Product extends ConfigurationEntity implements IProduct, DefinesNetwork {

    static final long serialVersionUID = 1032917012152959933L;

    /**
     * Nullable join column; the product keeps its own network rather than deriving it.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Kept in a separate table keyed by product id, one row per permission, each stored as the
     * constant's name of up to 100 characters; being a set, it holds no duplicates.
     */
    @ElementCollection
    @CollectionTable(name = "products_permissions", joinColumns = @JoinColumn(name = "product_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "permission", length = 100)
    private Set<Permission> permissions = new HashSet<>();

    /**
     * Inverse side, owned by the products field of the user; adding a user here without also
     * changing that user's products writes nothing to the database.
     */
    @ManyToMany(mappedBy = "products")
    private Set<BasicUser> users = new HashSet<>();

    /**
     * Child rows owned by the product: every operation cascades from the product, and a child
     * removed from this set is deleted. The seven sets below are mapped the same way.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserProfileField> userProfileFields = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyProfileField> myProfileFields = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyRecordType> myRecordTypes = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyContactField> myContactFields = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductMyAccessClient> myAccessClients = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<MyProductPasswordAction> passwordActions = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductDashboardAction> dashboardActions = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductTransferStatusFlow> transferStatusFlows = new HashSet<>();

    /**
     * Stored as the constant's name in at most 20 characters, like userDirectoryOnGroups; each of
     * the two settings has its own group set beside it.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "user_group_accessibility", length = 20)
    private UserGroupAccessibility userGroupAccessibility;

    /**
     * Owning side, so changes to this set are written to its own join table; the directory group
     * set below works the same way with a separate table.
     */
    @ManyToMany
    @JoinTable(name = "products_accessible_user_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> accessibleUserGroups = new HashSet<>();

    @Enumerated(EnumType.STRING)
    @Column(name = "user_directory_on_groups", length = 20)
    private UserGroupAccessibility userDirectoryOnGroups;

    @ManyToMany
    @JoinTable(name = "products_groups_for_user_directory", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> groupsForUserDirectory = new HashSet<>();

    /**
     * This and the owning many-to-many sets below each use a join table named after the product
     * and the linked type, so the same entity can sit in several of them at once.
     */
    @ManyToMany
    @JoinTable(name = "products_agreements", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "agreement_id"))
    private Set<Agreement> agreements = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_channels", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "channel_id"))
    private Set<Channel> channels = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_principal_types", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "principal_type_id"))
    private Set<PrincipalType> principalTypes = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_document_categories_view", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "document_category_id"))
    private Set<DocumentCategory> documentCategoryView = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_transfer_custom_operations", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "custom_operation_id"))
    private Set<CustomOperation> runTransferCustomOperations = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_visible_transaction_fields", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "custom_field_id"))
    private Set<TransactionCustomField> visibleTransactionFields = new HashSet<>();

    /**
     * This and the seven limits below are boxed Integers, so each may be null, which differs from
     * zero; code reading a limit must tell the two apart.
     */
    @Column(name = "max_addresses")
    private Integer maxAddresses;

    @Column(name = "max_mobile_phones")
    private Integer maxMobilePhones;

    @Column(name = "max_landline_phones")
    private Integer maxLandlinePhones;

    @Column(name = "max_profile_images")
    private Integer maxProfileImages;

    @Column(name = "max_custom_images")
    private Integer maxCustomImages;

    @Column(name = "max_message_recipients")
    private Integer maxMessageRecipients;

    @Column(name = "max_sms_per_month")
    private Integer maxSmsPerMonth;

    @Column(name = "max_invitation_recipients")
    private Integer maxInvitationRecipients;

    /**
     * Inverse side, owned by the products field of the group; only changes made on the group's
     * side are written.
     */
    @ManyToMany(mappedBy = "products")
    private Set<BasicGroup> groups = new HashSet<>();

    /**
     * Read-only mirror of the discriminator, insertable and updatable false; it is private with no
     * getter, so the kind is read through getNature.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private ProductNature nature;

    /**
     * Returns the payment types among the given ones that go in the given direction
     */
    protected static Set<PaymentTransferType> withDirection(final Set<PaymentTransferType> types, final TransferTypeDirection direction) {
        // A LinkedHashSet keeps the input's iteration order, so matching types come out in the
        // same order they went in.
        final Set<PaymentTransferType> result = new LinkedHashSet<>();
        for (final PaymentTransferType type : types) {
            // Compared with ==, so a null direction argument selects types whose direction is
            // null. An empty input gives an empty set, while a null input or a null element throws
            // NullPointerException.
            if (type.getDirection() == direction) {
                result.add(type);
            }
        }
        return result;
    }

    public abstract ProductNature getNature();

    /**
     * Returns the role of the users who get this product
     */
    public Role getRole() {
        // A null nature throws NullPointerException here. Example: ADMIN gives Role.ADMIN, BROKER
        // gives Role.BROKER, and every other nature, including any new one, falls through to
        // Role.MEMBER.
        switch (getNature()) {
            case ADMIN:
                return Role.ADMIN;
            case BROKER:
                return Role.BROKER;
            default:
                return Role.MEMBER;
        }
    }

    public boolean isPersistent() {
        // Defined as the negation of isTransient from the base class, so exactly one of the two
        // holds for any instance.
        return !isTransient();
    }

    public Set<BasicGroup> getAccessibleUserGroups() {
        // Like every collection getter here, returns the field itself, not a copy, so edits
        // through it change what gets persisted.
        return accessibleUserGroups;
    }

    public void setAccessibleUserGroups(final Set<BasicGroup> accessibleUserGroups) {
        // Like every collection setter here, swaps in the given set as is, replacing the one
        // created with the instance.
        this.accessibleUserGroups = accessibleUserGroups;
    }

    public Set<Agreement> getAgreements() {
        return agreements;
    }

    public void setAgreements(final Set<Agreement> agreements) {
        this.agreements = agreements;
    }

    public Set<Channel> getChannels() {
        return channels;
    }

    public void setChannels(final Set<Channel> channels) {
        this.channels = channels;
    }

    public Set<ProductDashboardAction> getDashboardActions() {
        return dashboardActions;
    }

    public void setDashboardActions(final Set<ProductDashboardAction> dashboardActions) {
        this.dashboardActions = dashboardActions;
    }

    public Set<DocumentCategory> getDocumentCategoryView() {
        return documentCategoryView;
    }

    public void setDocumentCategoryView(final Set<DocumentCategory> documentCategoryView) {
        this.documentCategoryView = documentCategoryView;
    }

    public Set<BasicGroup> getGroups() {
        return groups;
    }

    public void setGroups(final Set<BasicGroup> groups) {
        this.groups = groups;
    }

    public Set<BasicGroup> getGroupsForUserDirectory() {
        return groupsForUserDirectory;
    }

    public void setGroupsForUserDirectory(final Set<BasicGroup> groupsForUserDirectory) {
        this.groupsForUserDirectory = groupsForUserDirectory;
    }

    public Integer getMaxAddresses() {
        return maxAddresses;
    }

    public void setMaxAddresses(final Integer maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    public Integer getMaxCustomImages() {
        return maxCustomImages;
    }

    public void setMaxCustomImages(final Integer maxCustomImages) {
        this.maxCustomImages = maxCustomImages;
    }

    public Integer getMaxInvitationRecipients() {
        return maxInvitationRecipients;
    }

    public void setMaxInvitationRecipients(final Integer maxInvitationRecipients) {
        this.maxInvitationRecipients = maxInvitationRecipients;
    }

    public Integer getMaxLandlinePhones() {
        return maxLandlinePhones;
    }

    public void setMaxLandlinePhones(final Integer maxLandlinePhones) {
        this.maxLandlinePhones = maxLandlinePhones;
    }

    public Integer getMaxMessageRecipients() {
        return maxMessageRecipients;
    }

    public void setMaxMessageRecipients(final Integer maxMessageRecipients) {
        this.maxMessageRecipients = maxMessageRecipients;
    }

    public Integer getMaxMobilePhones() {
        return maxMobilePhones;
    }

    public void setMaxMobilePhones(final Integer maxMobilePhones) {
        this.maxMobilePhones = maxMobilePhones;
    }

    public Integer getMaxProfileImages() {
        return maxProfileImages;
    }

    public void setMaxProfileImages(final Integer maxProfileImages) {
        this.maxProfileImages = maxProfileImages;
    }

    public Integer getMaxSmsPerMonth() {
        return maxSmsPerMonth;
    }

    public void setMaxSmsPerMonth(final Integer maxSmsPerMonth) {
        this.maxSmsPerMonth = maxSmsPerMonth;
    }

    public Set<ProductMyAccessClient> getMyAccessClients() {
        return myAccessClients;
    }

    public void setMyAccessClients(final Set<ProductMyAccessClient> myAccessClients) {
        this.myAccessClients = myAccessClients;
    }

    public Set<ProductMyContactField> getMyContactFields() {
        return myContactFields;
    }

    public void setMyContactFields(final Set<ProductMyContactField> myContactFields) {
        this.myContactFields = myContactFields;
    }

    public Set<ProductMyProfileField> getMyProfileFields() {
        return myProfileFields;
    }

    public void setMyProfileFields(final Set<ProductMyProfileField> myProfileFields) {
        this.myProfileFields = myProfileFields;
    }

    public Set<ProductMyRecordType> getMyRecordTypes() {
        return myRecordTypes;
    }

    public void setMyRecordTypes(final Set<ProductMyRecordType> myRecordTypes) {
        this.myRecordTypes = myRecordTypes;
    }

    /**
     * Returns the stored network, which may be null because the join column is nullable.
     */
    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public Set<MyProductPasswordAction> getPasswordActions() {
        return passwordActions;
    }

    public void setPasswordActions(final Set<MyProductPasswordAction> passwordActions) {
        this.passwordActions = passwordActions;
    }

    public Set<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(final Set<Permission> permissions) {
        this.permissions = permissions;
    }

    public Set<PrincipalType> getPrincipalTypes() {
        return principalTypes;
    }

    public void setPrincipalTypes(final Set<PrincipalType> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public Set<CustomOperation> getRunTransferCustomOperations() {
        return runTransferCustomOperations;
    }

    public void setRunTransferCustomOperations(final Set<CustomOperation> runTransferCustomOperations) {
        this.runTransferCustomOperations = runTransferCustomOperations;
    }

    public Set<ProductTransferStatusFlow> getTransferStatusFlows() {
        return transferStatusFlows;
    }

    public void setTransferStatusFlows(final Set<ProductTransferStatusFlow> transferStatusFlows) {
        this.transferStatusFlows = transferStatusFlows;
    }

    public UserGroupAccessibility getUserDirectoryOnGroups() {
        return userDirectoryOnGroups;
    }

    public void setUserDirectoryOnGroups(final UserGroupAccessibility userDirectoryOnGroups) {
        this.userDirectoryOnGroups = userDirectoryOnGroups;
    }

    public UserGroupAccessibility getUserGroupAccessibility() {
        return userGroupAccessibility;
    }

    public void setUserGroupAccessibility(final UserGroupAccessibility userGroupAccessibility) {
        this.userGroupAccessibility = userGroupAccessibility;
    }

    public Set<ProductUserProfileField> getUserProfileFields() {
        return userProfileFields;
    }

    public void setUserProfileFields(final Set<ProductUserProfileField> userProfileFields) {
        this.userProfileFields = userProfileFields;
    }

    public Set<BasicUser> getUsers() {
        return users;
    }

    public void setUsers(final Set<BasicUser> users) {
        this.users = users;
    }

    public Set<TransactionCustomField> getVisibleTransactionFields() {
        return visibleTransactionFields;
    }

    public void setVisibleTransactionFields(final Set<TransactionCustomField> visibleTransactionFields) {
        this.visibleTransactionFields = visibleTransactionFields;
    }

}
