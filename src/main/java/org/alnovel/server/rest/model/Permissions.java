/*
 * Aggregates the logged user's or guest's permissions by area, one field per area, each pointing
 * to its own permission model. Fields start null and stay null until their setter runs, so a
 * caller must expect any area to be absent. Getters and setters only read and store references:
 * nothing is validated or copied, so changes made later to a passed object show through this one.
 * Nested models such as RecordsPermissions and PrivacySettingsPermissions carry the actual flags
 * and lists.
 */
package org.alnovel.server.rest.model;

/**
 * The permissions of the logged user, or guest
 */
public class Permissions implements RestModel {

    /**
     * Uses the UsersPermissions type; like every field here it is null until set.
     */
    private UsersPermissions users;
    /**
     * Its type is UserProfilePermissions even though the field and accessors are named myProfile.
     */
    private UserProfilePermissions myProfile;
    private MarketplacePermissions marketplace;
    private BankingPermissions banking;
    /**
     * Points to a RecordsPermissions, which groups lists of per-record-type RecordPermissions; the
     * lists themselves live in that object.
     */
    private RecordsPermissions records;
    private OperationsPermissions operations;
    private PasswordsPermissions passwords;
    private IdentityProvidersPermissions identityProviders;
    /**
     * Contacts and operators are two separate areas with their own models; setting one has no
     * effect on the other.
     */
    private ContactsPermissions contacts;
    private OperatorsPermissions operators;
    /**
     * Notifications and notificationSettings are distinct fields with distinct types; a caller
     * checking one does not learn the other.
     */
    private NotificationsPermissions notifications;
    private NotificationSettingsPermissions notificationSettings;
    /**
     * Tokens and sessions are independent areas, each null until its own setter runs.
     */
    private TokensPermissions tokens;
    private SessionsPermissions sessions;
    private AlertsPermissions alerts;
    private VouchersPermissions vouchers;
    /**
     * Points to the two-flag model of view and manage for the user's own privacy settings.
     */
    private PrivacySettingsPermissions privacySettings;
    private AgreementsPermissions agreements;
    /**
     * Images and documents are the last two areas; like all others they start null.
     */
    private ImagesPermissions images;
    private DocumentsPermissions documents;

    /**
     * Returns the stored reference itself, so changes made through the returned object affect this
     * Permissions.
     */
    public UsersPermissions getUsers() {
        return users;
    }

    /**
     * Stores the given reference without copying; passing null clears this area.
     */
    public void setUsers(final UsersPermissions users) {
        this.users = users;
    }

    public UserProfilePermissions getMyProfile() {
        return myProfile;
    }

    public void setMyProfile(final UserProfilePermissions myProfile) {
        this.myProfile = myProfile;
    }

    public MarketplacePermissions getMarketplace() {
        return marketplace;
    }

    public void setMarketplace(final MarketplacePermissions marketplace) {
        this.marketplace = marketplace;
    }

    public BankingPermissions getBanking() {
        return banking;
    }

    public void setBanking(final BankingPermissions banking) {
        this.banking = banking;
    }

    public RecordsPermissions getRecords() {
        return records;
    }

    /**
     * Replaces the whole records model; the per-type lists of the new object are used as they are,
     * with no merging with the previous one.
     */
    public void setRecords(final RecordsPermissions records) {
        this.records = records;
    }

    public OperationsPermissions getOperations() {
        return operations;
    }

    public void setOperations(final OperationsPermissions operations) {
        this.operations = operations;
    }

    public PasswordsPermissions getPasswords() {
        return passwords;
    }

    public void setPasswords(final PasswordsPermissions passwords) {
        this.passwords = passwords;
    }

    public IdentityProvidersPermissions getIdentityProviders() {
        return identityProviders;
    }

    /**
     * Accepts null like every other setter here; no area is required.
     */
    public void setIdentityProviders(final IdentityProvidersPermissions identityProviders) {
        this.identityProviders = identityProviders;
    }

    public ContactsPermissions getContacts() {
        return contacts;
    }

    public void setContacts(final ContactsPermissions contacts) {
        this.contacts = contacts;
    }

    public OperatorsPermissions getOperators() {
        return operators;
    }

    public void setOperators(final OperatorsPermissions operators) {
        this.operators = operators;
    }

    public NotificationsPermissions getNotifications() {
        return notifications;
    }

    public void setNotifications(final NotificationsPermissions notifications) {
        this.notifications = notifications;
    }

    public NotificationSettingsPermissions getNotificationSettings() {
        return notificationSettings;
    }

    public void setNotificationSettings(final NotificationSettingsPermissions notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public TokensPermissions getTokens() {
        return tokens;
    }

    public void setTokens(final TokensPermissions tokens) {
        this.tokens = tokens;
    }

    public SessionsPermissions getSessions() {
        return sessions;
    }

    public void setSessions(final SessionsPermissions sessions) {
        this.sessions = sessions;
    }

    public AlertsPermissions getAlerts() {
        return alerts;
    }

    public void setAlerts(final AlertsPermissions alerts) {
        this.alerts = alerts;
    }

    public VouchersPermissions getVouchers() {
        return vouchers;
    }

    public void setVouchers(final VouchersPermissions vouchers) {
        this.vouchers = vouchers;
    }

    public PrivacySettingsPermissions getPrivacySettings() {
        return privacySettings;
    }

    public void setPrivacySettings(final PrivacySettingsPermissions privacySettings) {
        this.privacySettings = privacySettings;
    }

    public AgreementsPermissions getAgreements() {
        return agreements;
    }

    public void setAgreements(final AgreementsPermissions agreements) {
        this.agreements = agreements;
    }

    public ImagesPermissions getImages() {
        return images;
    }

    public void setImages(final ImagesPermissions images) {
        this.images = images;
    }

    public DocumentsPermissions getDocuments() {
        return documents;
    }

    /**
     * Last of the setter pairs; nothing here computes or checks permissions, it only carries them.
     */
    public void setDocuments(final DocumentsPermissions documents) {
        this.documents = documents;
    }
}
