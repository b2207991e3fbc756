/*
 * Gathers twenty area objects into one bean, each held in its own field with a getter and setter
 * and no logic between them. Every field starts null, so a chained call such as
 * getMyProfile().isEditProfile() throws NullPointerException unless the area was set first.
 * Setters store the given object itself, so changing a sub-object after setting it also changes
 * what this bean returns.
 */
package org.alnovel.server.model.access.login;

/**
 * The permissions of the logged user (or guest), by area
 */
public class PermissionsVO {

    /**
     * UsersPermissionsVO is a set of six flags about other users: search, map, viewProfile and
     * three register flags.
     */
    private UsersPermissionsVO users;
    /**
     * The one field whose name differs from its type: a ProfilePermissionsVO held as myProfile,
     * reached through getMyProfile and setMyProfile.
     */
    private ProfilePermissionsVO myProfile;
    private MarketplacePermissionsVO marketplace;
    private BankingPermissionsVO banking;
    /**
     * RecordsPermissionsVO keeps three lists of RecordPermissionsVO, named user, userManagement
     * and system.
     */
    private RecordsPermissionsVO records;
    /**
     * OperationsPermissionsVO keeps user and system lists of OperationPermissionsVO, each pairing
     * an operation with a run flag.
     */
    private OperationsPermissionsVO operations;
    /**
     * PasswordsPermissionsVO pairs a manage flag with per-type PasswordPermissionsVO entries.
     */
    private PasswordsPermissionsVO passwords;
    private IdentityProvidersPermissionsVO identityProviders;
    private ContactsPermissionsVO contacts;
    private OperatorsPermissionsVO operators;
    /**
     * Notifications and notificationSettings use two types, each with its own enable flag, so one
     * may be true while the other is false.
     */
    private NotificationsPermissionsVO notifications;
    private NotificationSettingsPermissionsVO notificationSettings;
    /**
     * TokensPermissionsVO holds the my, user and personalizeNfcTokensAsMember lists.
     */
    private TokensPermissionsVO tokens;
    private ConnectedUsersPermissionsVO connectedUsers;
    private UserAlertsPermissionsVO userAlerts;
    /**
     * VouchersPermissionsVO wraps one list of VoucherPermissionsVO entries.
     */
    private VouchersPermissionsVO vouchers;
    private PrivacySettingsPermissionsVO privacySettings;
    private AgreementsPermissionsVO agreements;
    private ImagesPermissionsVO images;
    private DocumentsPermissionsVO documents;

    /**
     * Like every getter here, returns the stored object itself, or null if its setter was never
     * called.
     */
    public UsersPermissionsVO getUsers() {
        return users;
    }

    /**
     * Like every setter here, stores the argument without copying and accepts null, so
     * setUsers(null) clears the area again.
     */
    public void setUsers(final UsersPermissionsVO users) {
        this.users = users;
    }

    public ProfilePermissionsVO getMyProfile() {
        return myProfile;
    }

    public void setMyProfile(final ProfilePermissionsVO myProfile) {
        this.myProfile = myProfile;
    }

    public MarketplacePermissionsVO getMarketplace() {
        return marketplace;
    }

    public void setMarketplace(final MarketplacePermissionsVO marketplace) {
        this.marketplace = marketplace;
    }

    public BankingPermissionsVO getBanking() {
        return banking;
    }

    public void setBanking(final BankingPermissionsVO banking) {
        this.banking = banking;
    }

    public RecordsPermissionsVO getRecords() {
        return records;
    }

    public void setRecords(final RecordsPermissionsVO records) {
        this.records = records;
    }

    public OperationsPermissionsVO getOperations() {
        return operations;
    }

    public void setOperations(final OperationsPermissionsVO operations) {
        this.operations = operations;
    }

    public PasswordsPermissionsVO getPasswords() {
        return passwords;
    }

    public void setPasswords(final PasswordsPermissionsVO passwords) {
        this.passwords = passwords;
    }

    public IdentityProvidersPermissionsVO getIdentityProviders() {
        return identityProviders;
    }

    public void setIdentityProviders(final IdentityProvidersPermissionsVO identityProviders) {
        this.identityProviders = identityProviders;
    }

    public ContactsPermissionsVO getContacts() {
        return contacts;
    }

    public void setContacts(final ContactsPermissionsVO contacts) {
        this.contacts = contacts;
    }

    public OperatorsPermissionsVO getOperators() {
        return operators;
    }

    public void setOperators(final OperatorsPermissionsVO operators) {
        this.operators = operators;
    }

    public NotificationsPermissionsVO getNotifications() {
        return notifications;
    }

    public void setNotifications(final NotificationsPermissionsVO notifications) {
        this.notifications = notifications;
    }

    public NotificationSettingsPermissionsVO getNotificationSettings() {
        return notificationSettings;
    }

    public void setNotificationSettings(final NotificationSettingsPermissionsVO notificationSettings) {
        this.notificationSettings = notificationSettings;
    }

    public TokensPermissionsVO getTokens() {
        return tokens;
    }

    public void setTokens(final TokensPermissionsVO tokens) {
        this.tokens = tokens;
    }

    public ConnectedUsersPermissionsVO getConnectedUsers() {
        return connectedUsers;
    }

    public void setConnectedUsers(final ConnectedUsersPermissionsVO connectedUsers) {
        this.connectedUsers = connectedUsers;
    }

    public UserAlertsPermissionsVO getUserAlerts() {
        return userAlerts;
    }

    public void setUserAlerts(final UserAlertsPermissionsVO userAlerts) {
        this.userAlerts = userAlerts;
    }

    public VouchersPermissionsVO getVouchers() {
        return vouchers;
    }

    public void setVouchers(final VouchersPermissionsVO vouchers) {
        this.vouchers = vouchers;
    }

    public PrivacySettingsPermissionsVO getPrivacySettings() {
        return privacySettings;
    }

    public void setPrivacySettings(final PrivacySettingsPermissionsVO privacySettings) {
        this.privacySettings = privacySettings;
    }

    public AgreementsPermissionsVO getAgreements() {
        return agreements;
    }

    public void setAgreements(final AgreementsPermissionsVO agreements) {
        this.agreements = agreements;
    }

    public ImagesPermissionsVO getImages() {
        return images;
    }

    public void setImages(final ImagesPermissionsVO images) {
        this.images = images;
    }

    public DocumentsPermissionsVO getDocuments() {
        return documents;
    }

    public void setDocuments(final DocumentsPermissionsVO documents) {
        this.documents = documents;
    }
}
