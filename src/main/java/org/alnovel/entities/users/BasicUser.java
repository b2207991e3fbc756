package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.Password;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.Network;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.SecurityQuestion;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserStatus;

/**
 * A user or an operator: whoever can log in and act in the system
 */
@Entity
@Table(name = "users")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class BasicUser extends BaseEntity implements RoleContainer, InternalAccountOwner, DefinesNetwork,
        EntityWithCustomValues<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue, UserCustomFieldValue> {

    static final long serialVersionUID = 178655535553052352L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Column(name = "name", length = 200)
    private String name;

    @Column(name = "username", length = 100)
    private String username;

    @OneToOne(mappedBy = "basicUser")
    private UserActivity activity;

    @Column(name = "broker_ids")
    private String brokerIds;

    @ManyToMany
    @JoinTable(name = "users_products", joinColumns = @JoinColumn(name = "user_id"), inverseJoinColumns = @JoinColumn(name = "product_id"))
    private Set<Product> products = new HashSet<>();

    @Column(name = "validation_key", length = 64)
    private String validationKey;

    @Enumerated(EnumType.STRING)
    @Column(name = "validation_key_type", length = 20)
    private ValidationKeyType validationKeyType;

    @Column(name = "email", length = 200)
    private String email;

    @Column(name = "new_email", length = 200)
    private String newEmail;

    @Column(name = "email_verified")
    private boolean emailVerified;

    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false, length = 20)
    private UserStatus status;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date", nullable = false)
    private Date creationDate;

    @Enumerated(EnumType.STRING)
    @Column(name = "registration_type", length = 20)
    private UserRegistration registrationType;

    @ManyToOne
    @JoinColumn(name = "registered_by_id")
    private BasicUser registeredBy;

    @Column(name = "locale", length = 20)
    private String locale;

    @Enumerated(EnumType.STRING)
    @Column(name = "security_question", length = 50)
    private SecurityQuestion securityQuestion;

    @Column(name = "security_answer")
    private String securityAnswer;

    @Column(name = "password_statuses")
    private String passwordStatuses;

    @Column(name = "short_display")
    private String shortDisplay;

    @Lob
    @Column(name = "display_for_managers")
    private String displayForManagers;

    @Lob
    @Column(name = "display_for_others")
    private String displayForOthers;

    @ManyToOne
    @JoinColumn(name = "image_id")
    private UserImage image;

    @OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
    private Set<Password> passwords = new HashSet<>();

    @OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
    private Set<Phone> phones = new HashSet<>();

    @OneToMany(mappedBy = "owner", cascade = { CascadeType.PERSIST, CascadeType.REMOVE })
    private Set<UserCustomFieldValue> customValues = new HashSet<>();

    @OneToMany(mappedBy = "user", cascade = CascadeType.REMOVE)
    private Set<UserFcmToken> fcmTokens = new HashSet<>();

    /**
     * Returns the ids of the current brokers, kept in the broker_ids column as comma-separated ids
     */
    public Set<Long> getBrokerIds() {
        final Set<Long> ids = new LinkedHashSet<>();
        if (brokerIds != null) {
            for (final String part : brokerIds.split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(Long.valueOf(part.trim()));
                }
            }
        }
        return ids;
    }

    /**
     * Stores the ids of the given brokers as comma-separated ids, or null when there are none
     */
    public void setBrokerIds(final Set<Long> ids) {
        final StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (final Long id : ids) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
        }
        brokerIds = sb.length() == 0 ? null : sb.toString();
    }

    /**
     * Adds the given push notification token to this user, linking the token back to the user
     */
    public void addFcmToken(final UserFcmToken fcmToken) {
        fcmToken.setUser(this);
        fcmTokens.add(fcmToken);
    }

    /**
     * Returns the land-line phones, in no particular order
     */
    public List<LandLinePhone> getLandLinePhones() {
        final List<LandLinePhone> result = new ArrayList<>();
        for (final Phone phone : phones) {
            if (phone instanceof LandLinePhone) {
                result.add((LandLinePhone) phone);
            }
        }
        return result;
    }

    /**
     * Returns the main role of this user: administrator, broker, member or operator
     */
    public abstract Role getMainRole();

    /**
     * Returns the mobile phones, in no particular order
     */
    public List<MobilePhone> getMobilePhones() {
        final List<MobilePhone> result = new ArrayList<>();
        for (final Phone phone : phones) {
            if (phone instanceof MobilePhone) {
                result.add((MobilePhone) phone);
            }
        }
        return result;
    }

    /**
     * Returns the first land-line phone which is not hidden, or the first one when all are hidden
     */
    public LandLinePhone getPreferredLandLinePhone() {
        return preferred(getLandLinePhones());
    }

    /**
     * Returns the mobile phone enabled for SMS, or else the first visible one, or else the first one
     */
    public MobilePhone getPreferredMobilePhone() {
        final List<MobilePhone> mobiles = getMobilePhones();
        for (final MobilePhone mobile : mobiles) {
            if (mobile.isEnabledForSms()) {
                return mobile;
            }
        }
        return preferred(mobiles);
    }

    /**
     * Returns the preferred mobile phone, or the preferred land-line phone when there is no mobile
     */
    public Phone getPreferredPhone() {
        final Phone mobile = getPreferredMobilePhone();
        return mobile == null ? getPreferredLandLinePhone() : mobile;
    }

    /**
     * Returns the user itself, or, for an operator, the user that owns it
     */
    public abstract User getUser();

    /**
     * Returns whether there is a verified mobile phone enabled to receive SMS
     */
    public boolean hasMobileEnabledForSMS() {
        for (final MobilePhone mobile : getMobilePhones()) {
            if (mobile.isEnabledForSms() && mobile.isVerified()) {
                return true;
            }
        }
        return false;
    }

    public boolean isActive() {
        return status == UserStatus.ACTIVE;
    }

    /**
     * Returns whether this is an administrator
     */
    public abstract boolean isAdmin();

    /**
     * Returns whether the operator acts with all the permissions of its user, without an operator group
     */
    public boolean isAliasOperator() {
        return false;
    }

    public boolean isBlocked() {
        return status == UserStatus.BLOCKED;
    }

    /**
     * Returns whether this is a broker, or an operator of a broker
     */
    public abstract boolean isBroker();

    public boolean isDisabled() {
        return status == UserStatus.DISABLED;
    }

    /**
     * Returns whether this user belongs to no network
     */
    public boolean isGlobal() {
        return network == null;
    }

    /**
     * Returns whether this is an administrator belonging to no network
     */
    public boolean isGlobalAdmin() {
        return isAdmin() && isGlobal();
    }

    /**
     * Returns whether this is a member (brokers are members too), or an operator of a member
     */
    public abstract boolean isMember();

    /**
     * Returns whether this is an administrator of a network
     */
    public boolean isNetworkAdmin() {
        return isAdmin() && !isGlobal();
    }

    public boolean isOperator() {
        return false;
    }

    /**
     * Returns whether the user changed the e-mail and the new one awaits validation
     */
    public boolean isPendingNewEmailValidation() {
        return newEmail != null;
    }

    public boolean isPendingValidation() {
        return status == UserStatus.PENDING;
    }

    public boolean isPersistent() {
        return !isTransient();
    }

    public boolean isPurged() {
        return status == UserStatus.PURGED;
    }

    /**
     * Returns whether the user is removed, purged users included
     */
    public boolean isRemoved() {
        return status == UserStatus.REMOVED || status == UserStatus.PURGED;
    }

    /**
     * Returns whether the operator has its permissions restricted by an operator group
     */
    public boolean isRestrictedOperator() {
        return false;
    }

    /**
     * Returns whether this user manages other users: administrators and brokers
     */
    public boolean isUserManager() {
        return isAdmin() || isBroker();
    }

    private static <P extends Phone> P preferred(final List<P> phones) {
        for (final P phone : phones) {
            if (!phone.isHidden()) {
                return phone;
            }
        }
        return phones.isEmpty() ? null : phones.get(0);
    }

    public UserActivity getActivity() {
        return activity;
    }

    public void setActivity(final UserActivity activity) {
        this.activity = activity;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public Set<UserCustomFieldValue> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final Set<UserCustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    public String getDisplayForManagers() {
        return displayForManagers;
    }

    public void setDisplayForManagers(final String displayForManagers) {
        this.displayForManagers = displayForManagers;
    }

    public String getDisplayForOthers() {
        return displayForOthers;
    }

    public void setDisplayForOthers(final String displayForOthers) {
        this.displayForOthers = displayForOthers;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(final boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public Set<UserFcmToken> getFcmTokens() {
        return fcmTokens;
    }

    public void setFcmTokens(final Set<UserFcmToken> fcmTokens) {
        this.fcmTokens = fcmTokens;
    }

    public UserImage getImage() {
        return image;
    }

    public void setImage(final UserImage image) {
        this.image = image;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public void setNewEmail(final String newEmail) {
        this.newEmail = newEmail;
    }

    public String getPasswordStatuses() {
        return passwordStatuses;
    }

    public void setPasswordStatuses(final String passwordStatuses) {
        this.passwordStatuses = passwordStatuses;
    }

    public Set<Password> getPasswords() {
        return passwords;
    }

    public void setPasswords(final Set<Password> passwords) {
        this.passwords = passwords;
    }

    public Set<Phone> getPhones() {
        return phones;
    }

    public void setPhones(final Set<Phone> phones) {
        this.phones = phones;
    }

    public Set<Product> getProducts() {
        return products;
    }

    public void setProducts(final Set<Product> products) {
        this.products = products;
    }

    public BasicUser getRegisteredBy() {
        return registeredBy;
    }

    public void setRegisteredBy(final BasicUser registeredBy) {
        this.registeredBy = registeredBy;
    }

    public UserRegistration getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(final UserRegistration registrationType) {
        this.registrationType = registrationType;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public void setSecurityAnswer(final String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public SecurityQuestion getSecurityQuestion() {
        return securityQuestion;
    }

    public void setSecurityQuestion(final SecurityQuestion securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public String getShortDisplay() {
        return shortDisplay;
    }

    public void setShortDisplay(final String shortDisplay) {
        this.shortDisplay = shortDisplay;
    }

    public UserStatus getStatus() {
        return status;
    }

    public void setStatus(final UserStatus status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getValidationKey() {
        return validationKey;
    }

    public void setValidationKey(final String validationKey) {
        this.validationKey = validationKey;
    }

    public ValidationKeyType getValidationKeyType() {
        return validationKeyType;
    }

    public void setValidationKeyType(final ValidationKeyType validationKeyType) {
        this.validationKeyType = validationKeyType;
    }

}
