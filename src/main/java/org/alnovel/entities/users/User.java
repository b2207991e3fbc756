/*
 * Maps a user stored as subclass USER of BasicUser's table. Its role comes only from the class of
 * its group: an admin group, a broker group or a member group, which getMainRole checks in that
 * order. It owns its broker links, accepted agreements, privacy controls, ignored feedback givers
 * and dashboard actions. Addresses, contact infos, accounts and images point back through their
 * user property, and uploaded images are kept in memory only. Product lookups merge its own
 * products with those its group returns.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.TempImage;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.users.IUser;
import org.apache.commons.lang3.StringUtils;

/**
 * A user: an administrator, a broker or a member
 */
@Entity
@DiscriminatorValue("USER")
public class User extends BasicUser implements ProductOwner, ImageOwner<User, UserImage>, IUser {

    static final long serialVersionUID = 2349035072221533201L;

    /**
     * Nullable. When null, isAdmin, isBroker and isMember are all false, and getMainRole falls
     * back to MEMBER.
     */
    @ManyToOne
    @JoinColumn(name = "user_group_id")
    private Group group;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "user_activation_date")
    private Date activationDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_login")
    private Date lastLogin;

    /**
     * A primitive, so it defaults to false and is never null.
     */
    @Column(name = "user_hide_email")
    private boolean hideEmail;

    /**
     * Users whose feedback this user ignores, kept in users_ignore_feedback from this side. No
     * inverse collection is mapped here.
     */
    @ManyToMany
    @JoinTable(name = "users_ignore_feedback", joinColumns = @JoinColumn(name = "user_id"), inverseJoinColumns = @JoinColumn(name = "ignored_user_id"))
    private Set<User> ignoreFeedback = new HashSet<>();

    @Column(name = "enable_privacy_control")
    private boolean enablePrivacyControl;

    /**
     * Plain text that no method here keeps in step with the products, unlike acceptedAgreementIds,
     * which setAcceptedAgreements recomputes.
     */
    @Column(name = "individual_product_ids")
    private String individualProductIds;

    /**
     * Comma-separated text written by setAcceptedAgreements. Setting it directly leaves
     * acceptedAgreements untouched.
     */
    @Column(name = "accepted_agreement_ids")
    private String acceptedAgreementIds;

    /**
     * This side owns users_brokers, and brokeredUsers below is its inverse. A broker link is saved
     * only when it is added here; updating both sets keeps the in-memory objects consistent.
     */
    @ManyToMany
    @JoinTable(name = "users_brokers", joinColumns = @JoinColumn(name = "user_id"), inverseJoinColumns = @JoinColumn(name = "broker_id"))
    private Set<User> brokers = new HashSet<>();

    @ManyToMany(mappedBy = "brokers")
    private Set<User> brokeredUsers = new HashSet<>();

    /**
     * A many-to-one kept in its own join table rather than a column. Nothing here checks that the
     * main broker is also in brokers.
     */
    @ManyToOne
    @JoinTable(name = "user_main_broker", joinColumns = @JoinColumn(name = "user_id"), inverseJoinColumns = @JoinColumn(name = "broker_id"))
    private User mainBroker;

    @ManyToMany
    @JoinTable(name = "accepted_agreements", joinColumns = @JoinColumn(name = "user_id"), inverseJoinColumns = @JoinColumn(name = "agreement_id"))
    private Set<Agreement> acceptedAgreements = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "users_privacy_controls", joinColumns = @JoinColumn(name = "user_id"), inverseJoinColumns = @JoinColumn(name = "privacy_control_id"))
    private Set<PrivacyControl> privacyControls = new HashSet<>();

    /**
     * Removing a user also removes its addresses, contact infos and images through cascade.
     */
    @OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
    private Set<UserAddress> addresses = new HashSet<>();

    @OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
    private Set<ContactInfo> contactInfos = new HashSet<>();

    /**
     * No cascade, so deleting a user does not delete its accounts; the account's user property
     * owns the link.
     */
    @OneToMany(mappedBy = "user")
    private Set<UserAccount> accounts = new HashSet<>();

    /**
     * Loaded sorted by image order. getImage takes the first entry, and setImage replaces the
     * whole list.
     */
    @OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<UserImage> images = new ArrayList<>();

    /**
     * With cascade ALL and orphan removal, actions added here are persisted with the user, and an
     * action removed from this set is deleted from the database.
     */
    @OneToMany(mappedBy = "user", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<UserDashboardAction> dashboardActions = new HashSet<>();

    /**
     * Never stored; holds uploaded images in memory only.
     */
    @Transient
    private List<TempImage> uploadedImages = new ArrayList<>();

    public User() {
    }

    /**
     * Copies the group's network onto the user so both match. A null group gives a null network.
     */
    public User(final Group group) {
        this.group = group;
        setNetwork(group == null ? null : group.getNetwork());
    }

    /**
     * Returns the group set of the user's group, if any
     */
    public GroupSet getGroupSet() {
        return group == null ? null : group.getGroupSet();
    }

    @Override
    public boolean addProduct(final Product product) {
        // Returns true only if the product was not already present. Only the user's own products
        // change; the group's are untouched.
        return getProducts().add(product);
    }

    @Override
    public boolean removeProduct(final Product product) {
        return getProducts().remove(product);
    }

    /**
     * Returns the products assigned individually to this user, together with those of its group and group set
     */
    @Override
    public Set<Product> getAllProducts() {
        // Copies the user's own products first, so adding the group's products never changes the
        // user's own set. For example, own {A} and group {A, B} give {A, B}, with A appearing
        // once.
        final Set<Product> all = new HashSet<>(getProducts());
        // With no group, only the user's own products are returned.
        if (group != null) {
            all.addAll(group.getAllProducts());
        }
        return all;
    }

    /**
     * Returns the products assigned individually to this user
     */
    public Set<Product> doGetProducts() {
        return getProducts();
    }

    /**
     * Returns the address marked as default, or null
     */
    public UserAddress getDefaultAddress() {
        // Returns the first default met while iterating a HashSet, so if several addresses are
        // marked default, which one comes back is not fixed.
        for (final UserAddress address : addresses) {
            if (address.isDefaultAddress()) {
                return address;
            }
        }
        return null;
    }

    /**
     * Returns the first profile image
     */
    @Override
    public UserImage getImage() {
        // Null when the user has no images.
        return images.isEmpty() ? null : images.get(0);
    }

    @Override
    public Role getMainRole() {
        // Admin is checked before broker. A group that is neither, including a null group, yields
        // MEMBER even when isMember is false.
        if (isAdmin()) {
            return Role.ADMIN;
        }
        return isBroker() ? Role.BROKER : Role.MEMBER;
    }

    @Override
    public User getUser() {
        return this;
    }

    @Override
    public boolean isAdmin() {
        // instanceof is false for null, so a user without a group is not an admin; the same holds
        // for isBroker and isMember.
        return group instanceof AdminGroup;
    }

    @Override
    public boolean isBroker() {
        return group instanceof BrokerGroup;
    }

    @Override
    public boolean isMember() {
        return group instanceof UserGroup;
    }

    /**
     * Sets the single profile image
     */
    @Override
    public void setImage(final UserImage image) {
        // Clears the existing list in place first, so at most one image remains; passing null
        // leaves it empty.
        images.clear();
        if (image != null) {
            images.add(image);
        }
    }

    public String getAcceptedAgreementIds() {
        return acceptedAgreementIds;
    }

    public void setAcceptedAgreementIds(final String acceptedAgreementIds) {
        this.acceptedAgreementIds = acceptedAgreementIds;
    }

    public Set<Agreement> getAcceptedAgreements() {
        return acceptedAgreements;
    }

    /**
     * Sets the accepted agreements, and their ids as the text that tells whether one is accepted
     */
    public void setAcceptedAgreements(final Set<Agreement> acceptedAgreements) {
        this.acceptedAgreements = acceptedAgreements;
        // Keeps the text in step with the set by joining the values getUniqueIds returns,
        // separated by commas; for example, values 3 and 7 give "3,7".
        acceptedAgreementIds = StringUtils.join(getUniqueIds(acceptedAgreements), ',');
    }

    public Set<UserAccount> getAccounts() {
        return accounts;
    }

    public void setAccounts(final Set<UserAccount> accounts) {
        this.accounts = accounts;
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(final Date activationDate) {
        this.activationDate = activationDate;
    }

    public Set<UserAddress> getAddresses() {
        return addresses;
    }

    public void setAddresses(final Set<UserAddress> addresses) {
        this.addresses = addresses;
    }

    public Set<User> getBrokeredUsers() {
        return brokeredUsers;
    }

    public void setBrokeredUsers(final Set<User> brokeredUsers) {
        this.brokeredUsers = brokeredUsers;
    }

    public Set<User> getBrokers() {
        return brokers;
    }

    public void setBrokers(final Set<User> brokers) {
        this.brokers = brokers;
    }

    public Set<ContactInfo> getContactInfos() {
        return contactInfos;
    }

    public void setContactInfos(final Set<ContactInfo> contactInfos) {
        this.contactInfos = contactInfos;
    }

    public Set<UserDashboardAction> getDashboardActions() {
        return dashboardActions;
    }

    public void setDashboardActions(final Set<UserDashboardAction> dashboardActions) {
        this.dashboardActions = dashboardActions;
    }

    public boolean isEnablePrivacyControl() {
        return enablePrivacyControl;
    }

    public void setEnablePrivacyControl(final boolean enablePrivacyControl) {
        this.enablePrivacyControl = enablePrivacyControl;
    }

    public Group getGroup() {
        return group;
    }

    /**
     * Unlike the group constructor, this does not update the network.
     */
    public void setGroup(final Group group) {
        this.group = group;
    }

    public boolean isHideEmail() {
        return hideEmail;
    }

    public void setHideEmail(final boolean hideEmail) {
        this.hideEmail = hideEmail;
    }

    public Set<User> getIgnoreFeedback() {
        return ignoreFeedback;
    }

    public void setIgnoreFeedback(final Set<User> ignoreFeedback) {
        this.ignoreFeedback = ignoreFeedback;
    }

    public List<UserImage> getImages() {
        return images;
    }

    public void setImages(final List<UserImage> images) {
        this.images = images;
    }

    public String getIndividualProductIds() {
        return individualProductIds;
    }

    public void setIndividualProductIds(final String individualProductIds) {
        this.individualProductIds = individualProductIds;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(final Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    public User getMainBroker() {
        return mainBroker;
    }

    public void setMainBroker(final User mainBroker) {
        this.mainBroker = mainBroker;
    }

    public Set<PrivacyControl> getPrivacyControls() {
        return privacyControls;
    }

    public void setPrivacyControls(final Set<PrivacyControl> privacyControls) {
        this.privacyControls = privacyControls;
    }

    public List<TempImage> getUploadedImages() {
        return uploadedImages;
    }

    public void setUploadedImages(final List<TempImage> uploadedImages) {
        this.uploadedImages = uploadedImages;
    }

}
