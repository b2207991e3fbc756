package org.alnovel.impl.access;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.GroupsHandlerInternal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProductsHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Session data of a logged user, however it has authenticated. The user is resolved once, from the
 * principal that subclasses give.
 */
public abstract class UserSessionData extends AbstractSessionData {

    private BasicUser loggedBasicUser;
    private ConfigurationAccessor userConfiguration;

    protected UserSessionData(final RequestData requestData) {
        super(requestData);
    }

    @Override
    public AccessClient getAccessClient() {
        return principal().getAccessClient();
    }

    @Override
    public Set<BasicGroup> getAccessibleBasicGroups() {
        // Those of the group's products: all, the own group or set, or the specific groups
        return bean(GroupsHandlerInternal.class).getAccessibleBasicGroups(false, getGroup(), getProducts());
    }

    @Override
    public UserAccount getAccount() {
        return principal().getAccount();
    }

    /**
     * Returns the logged user with the state of its credentials and agreements
     */
    @Override
    public UserAuthVO getAuthenticatedUser() {
        final BasicUser basicUser = getLoggedBasicUser();
        if (basicUser == null) {
            return null;
        }
        final UserAuthVO auth = new UserAuthVO();
        // An operator is the logged user itself, with the user that owns it
        final Class<? extends BasicUserVO> type = basicUser instanceof Operator ? OperatorVO.class : UserVO.class;
        auth.setUser(bean(ConversionHandler.class).convert(type, basicUser));
        final Set<Permission> permissions = EnumSet.noneOf(Permission.class);
        for (final Permission permission : Permission.values()) {
            if (hasPermission(permission)) {
                permissions.add(permission);
            }
        }
        auth.setPermissions(permissions);
        auth.setRoles(PermissionHelper.allRoles(this));
        auth.setHasExpiredPassword(hasExpiredPassword());
        auth.setHasExpiredSecondaryPassword(hasExpiredSecondaryPassword());
        auth.setHasPendingSecondaryPassword(hasPengingSecondaryPassword());
        auth.setHasPendingAgreements(hasPendingAgreements());
        return auth;
    }

    /**
     * The configuration of the logged user's group, in the user's language. A global admin working
     * in a network uses the network's configuration.
     */
    @Override
    public ConfigurationAccessor getConfiguration() {
        if (userConfiguration == null) {
            final ConfigurationHandler configurationHandler = bean(ConfigurationHandler.class);
            final BasicUser basicUser = getLoggedBasicUser();
            final Network network = getNetwork();
            if (basicUser.isGlobal() && network != null) {
                userConfiguration = configurationHandler.getAccessor(network);
            } else {
                final String locale = basicUser.getLocale();
                final List<String> locales = locale != null ? Collections.singletonList(locale)
                        : fallbackToDefaultLocales() ? null : Collections.<String> emptyList();
                userConfiguration = configurationHandler.getAccessor(configurationHandler.getForGroup(basicUser.getUser().getGroup()), locales);
            }
        }
        return userConfiguration;
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return principal().getCustomFieldValue();
    }

    @Override
    public Group getGroup() {
        return getLoggedUser().getGroup();
    }

    @Override
    public BasicUser getLoggedBasicUser() {
        if (loggedBasicUser == null) {
            final Long id = doGetLoggedBasicUserId();
            loggedBasicUser = id == null ? null : bean(EntityManagerHandler.class).find(BasicUser.class, id);
        }
        return loggedBasicUser;
    }

    @Override
    public MobilePhone getMobilePhone() {
        return principal().getMobilePhone();
    }

    @Override
    public String getPrincipal() {
        return principal().getPrincipal();
    }

    @Override
    public PrincipalType getPrincipalType() {
        return principal().getPrincipalType();
    }

    @Override
    public Token getToken() {
        return principal().getToken();
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return principal().getTrustedDevice();
    }

    /**
     * Returns whether the access password of the logged user must be changed before going on
     */
    public boolean hasExpiredPassword() {
        return doHasExpiredPassword();
    }

    /**
     * Returns whether the secondary password of the access channel must be changed before going on
     */
    public boolean hasExpiredSecondaryPassword() {
        return isExpired(getChannelAccessAccessor().getSecondaryPassword());
    }

    /**
     * Returns whether the logged user has required agreements not yet accepted
     */
    public boolean hasPendingAgreements() {
        return doHasPendingAgreements(getProducts());
    }

    /**
     * Returns whether the secondary password is still to be given in this session
     */
    public boolean hasPengingSecondaryPassword() {
        return doHasPendingSecondaryPassword();
    }

    @Override
    public boolean hasRequiredValue(final Permission permission, final Object value) {
        return isRequiredValueAllowed(permission, value);
    }

    @Override
    public boolean isAdmin() {
        return getLoggedBasicUser().isAdmin();
    }

    @Override
    public boolean isAdminOf(final BasicUser user) {
        final BasicUser logged = getLoggedBasicUser();
        return logged instanceof User && bean(AuthHandler.class).isAdminOf((User) logged, user);
    }

    @Override
    public boolean isAliasOperator() {
        return getLoggedBasicUser().isAliasOperator();
    }

    @Override
    public boolean isBroker() {
        return getLoggedBasicUser().isBroker();
    }

    @Override
    public boolean isBrokerOf(final BasicUser user) {
        return bean(AuthHandler.class).isBrokerOf(getLoggedBasicUser(), user);
    }

    @Override
    public boolean isGlobalAdmin() {
        return getLoggedBasicUser().isGlobalAdmin();
    }

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public boolean isMember() {
        return getLoggedBasicUser().isMember();
    }

    @Override
    public boolean isNetworkAdmin() {
        return getLoggedBasicUser().isNetworkAdmin();
    }

    @Override
    public boolean isOperator() {
        return getLoggedBasicUser().isOperator();
    }

    @Override
    public boolean isRestrictedOperator() {
        return getLoggedBasicUser().isRestrictedOperator();
    }

    @Override
    public boolean isVisible(final EntityCheck<SimpleEntity> entityCheck, final SimpleEntity entity) {
        return entityCheck.isVisible(this, entity);
    }

    @Override
    public boolean manages(final BasicUser user) {
        return bean(AuthHandler.class).manages(getLoggedBasicUser(), user);
    }

    @Override
    public boolean relatesTo(final BasicUser user) {
        return bean(AuthHandler.class).relatesTo(getLoggedBasicUser(), user);
    }

    @Override
    protected Long doGetConfigurationId() {
        return getConfiguration().getConfiguration().getId();
    }

    protected abstract Long doGetLoggedBasicUserId();

    @Override
    protected ProductsAccessor doGetProducts() {
        return resolveProductsAccessor(bean(ProductsHandler.class));
    }

    @Override
    protected SessionDataSubjectId doGetSubjectId() {
        return SessionDataSubjectId.user(getLoggedBasicUser());
    }

    protected abstract UserPrincipal doGetUserPrincipal();

    /**
     * The access password is expired when it has expired or was reset by an administrator
     */
    protected boolean doHasExpiredPassword() {
        return isExpired(getChannelAccessAccessor().getAccessPassword());
    }

    /**
     * Operators don't accept agreements. Other users have pending agreements when a required
     * agreement of their products wasn't accepted.
     */
    protected boolean doHasPendingAgreements(final ProductsAccessor accessor) {
        if (isOperator()) {
            return false;
        }
        final User user = getLoggedUser();
        final AgreementLogServiceLocal agreementLogService = bean(AgreementLogServiceLocal.class);
        for (final Agreement agreement : accessor.product().getAgreements()) {
            if (agreement.isRequired() && !agreementLogService.isAgreementAccepted(agreement, user)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean doHasPermission(final Permission permission) {
        // Products with the system configuration permission lose the specific one, which it grants collectively
        return getProducts().product().hasPermission(permission) || permission == Permission.SPECIFIC_CONFIGURATION_MANAGE
                && getProducts().product().hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    protected boolean doHasPendingSecondaryPassword() {
        return false;
    }

    /**
     * Whether a user without a language of its own gets the configuration's language. When not,
     * no language is set on the configuration.
     */
    protected boolean fallbackToDefaultLocales() {
        return true;
    }

    /**
     * Returns the products of the logged user in the current channel and principal type
     */
    protected ProductsAccessor resolveProductsAccessor(final ProductsHandler productsHandler) {
        return productsHandler.getAccessor(getLoggedBasicUser(), getChannel(), getPrincipalType());
    }

    private boolean isExpired(final PasswordType passwordType) {
        if (passwordType == null) {
            return false;
        }
        final PasswordStatus status = bean(PasswordServiceLocal.class).getStatus(getLoggedBasicUser(), passwordType, true);
        return status == PasswordStatus.EXPIRED || status == PasswordStatus.RESET;
    }

    private UserPrincipal principal() {
        final UserPrincipal principal = doGetUserPrincipal();
        return principal == null ? SimpleUserPrincipal.username(getLoggedBasicUser()) : principal;
    }

}
