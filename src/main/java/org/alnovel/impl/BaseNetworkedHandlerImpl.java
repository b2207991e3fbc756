package org.alnovel.impl;

import com.querydsl.core.types.dsl.StringPath;

import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Set;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.AuthHandler;
import org.alnovel.impl.access.PermissionCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UserPermissionCheck;
import org.alnovel.impl.banking.AccountHandler;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProductsHandler;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.impl.utils.RestBeanPropertyMapping;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.notifications.MailContentBuilder;
import org.alnovel.impl.utils.notifications.NotificationHandler;
import org.alnovel.impl.utils.persistence.BaseEntityManagerHandler;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * Base class for handlers which run within the network of the current session: data is accessed restricted to that network, and the
 * logged user, permissions, formatting and translations are those of the session
 */
public abstract class BaseNetworkedHandlerImpl extends BaseGlobalHandlerImpl {

    /**
     * The invocation attribute holding the objects validated in the current invocation
     */
    protected static final String VALIDATED_KEY = BaseNetworkedHandlerImpl.class.getName() + ".validated";

    @Autowired
    @Lazy
    protected EntityManagerHandler entityManagerHandler;
    @Autowired
    @Lazy
    protected ConversionHandler conversionHandler;
    @Autowired
    @Lazy
    protected UserLocatorHandler userLocatorHandler;
    @Autowired
    @Lazy
    protected ProductsHandler productsHandler;
    @Autowired
    @Lazy
    protected GroupsHandler groupsHandler;
    @Autowired
    @Lazy
    protected NotificationHandler notificationHandler;
    @Autowired
    @Lazy
    protected AccountHandler accountHandler;
    @Autowired
    @Lazy
    protected AuthHandler authHandler;
    @Autowired
    @Lazy
    protected CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    @Lazy
    protected DataTranslationHandler dataTranslationHandler;
    @Autowired
    @Lazy
    protected ProfileFieldHandler profileFieldHandler;
    @Autowired
    @Lazy
    protected TranslationHandler translationHandler;
    @Autowired
    protected RestBeanPropertyMapping restBeanPropertyMapping;

    /**
     * Registers, in the given registry, the paths from the entities of this handler to their networks
     */
    @Autowired
    public void setNetworkPathRegistry(final NetworkPathRegistry networkPathRegistry) {
        registerNetworkMappings(networkPathRegistry);
    }

    /**
     * Returns whether the logged user manages the given user
     */
    protected boolean canManage(final BasicUser user) {
        return getSessionData().manages(user);
    }

    @Override
    protected BaseEntityManagerHandler getBaseEntityManagerHandler() {
        return entityManagerHandler;
    }

    protected ConfigurationAccessor getConfiguration() {
        return getSessionData().getConfiguration();
    }

    protected ConversionHandler getConversionHandler() {
        return conversionHandler;
    }

    /**
     * Returns the formatter for the current session configuration
     */
    protected FormatterImpl getFormatter() {
        return InvocationContext.getFormatter(getConfiguration());
    }

    /**
     * Returns the formatter for the configuration of the given user
     */
    protected FormatterImpl getFormatter(final BasicUser user) {
        return InvocationContext.getFormatter(configurationHandler.getAccessor(user));
    }

    /**
     * Returns the formatter for the given configuration
     */
    protected FormatterImpl getFormatter(final ConfigurationAccessor configuration) {
        return InvocationContext.getFormatter(configuration);
    }

    protected BasicUser getLoggedBasicUser() {
        return getSessionData().getLoggedBasicUser();
    }

    protected User getLoggedUser() {
        return getSessionData().getLoggedUser();
    }

    protected ProductsAccessor getProducts() {
        return getSessionData().getProducts();
    }

    protected String getRemoteAddress() {
        return getSessionData().getRemoteAddress();
    }

    /**
     * Returns the name of the given entity in the language of the current session
     */
    protected String getTranslatedName(final NamedEntity entity) {
        return dataTranslationHandler.getName(entity);
    }

    /**
     * Returns the value of the given property of the entity in the language of the current session
     */
    protected String getTranslatedValue(final BaseEntity entity, final StringPath path) {
        return dataTranslationHandler.getValue(entity, path);
    }

    /**
     * Returns whether the logged user has any of the given permissions
     */
    protected boolean hasPermission(final Permission... permissions) {
        final SessionData sessionData = getSessionData();
        for (final Permission permission : permissions) {
            if (sessionData.hasPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isAdmin() {
        return getSessionData().isAdmin();
    }

    protected boolean isBroker() {
        return getSessionData().isBroker();
    }

    protected boolean isGlobalAdminInNetwork() {
        return getSessionData().isGlobalAdminInNetwork();
    }

    protected boolean isGuest() {
        return getSessionData().isGuest();
    }

    protected boolean isLoggedIn() {
        return getSessionData().isLoggedIn();
    }

    protected boolean isMember() {
        return getSessionData().isMember();
    }

    protected boolean isSystem() {
        return getSessionData().isSystem();
    }

    protected boolean isUserManager() {
        return getSessionData().isUserManager();
    }

    /**
     * Returns a builder for the content of an e-mail, whose subject and body are translated messages
     */
    protected MailContentBuilder mailContentBuilder() {
        return new MailContentBuilder(translationHandler);
    }

    /**
     * Returns the message of the given key, translated to the given language
     */
    protected String message(final Language language, final MessageKey key, final Object... arguments) {
        return translationHandler.message(language, key, arguments);
    }

    /**
     * Returns the translated message of the given key, in the given format
     */
    protected String message(final MessageFormat format, final Language language, final MessageKey key, final Object... arguments) {
        return translationHandler.message(format, language, key, arguments);
    }

    /**
     * Returns the translated message of the given key, in the given format
     */
    protected String message(final MessageFormat format, final MessageKey key, final Object... arguments) {
        return translationHandler.message(format, key, arguments);
    }

    /**
     * Returns the translated message of the given key
     */
    protected String message(final MessageKey key, final Object... arguments) {
        return translationHandler.message(key, arguments);
    }

    /**
     * Starts a check of permissions over the given user
     */
    protected UserPermissionCheck permission(final BasicUser user) {
        return authHandler.permission(user);
    }

    /**
     * Starts a check of the given permission
     */
    protected PermissionCheck permission(final Permission permission) {
        return authHandler.permission(permission);
    }

    /**
     * Starts a check of permissions over the given user, which pass for permissions whose values are not restricted
     */
    protected UserPermissionCheck permissionOptionalValue(final BasicUser user) {
        return authHandler.permissionOptionalValue(user);
    }

    /**
     * Starts a check of the given permission, which passes when the permission values are not restricted
     */
    protected PermissionCheck permissionOptionalValue(final Permission permission) {
        return authHandler.permissionOptionalValue(permission);
    }

    /**
     * Hook for subclasses to register the paths from their entities to the network
     */
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    /**
     * Validates the given object, registering it as validated in the current invocation
     * @throws ValidationException When invalid
     */
    protected void validate(final Validator validator, final Object object) throws ValidationException {
        validator.validate(object);
        final Set<Object> validated = InvocationContext.ensure().getAttribute(VALIDATED_KEY, () -> Collections.newSetFromMap(new IdentityHashMap<>()));
        validated.add(object);
    }

    /**
     * Converts a date and time of the client, in the configured time zone, to a date
     */
    protected Date toDate(final DateTime dateTime) {
        return conversionHandler.convert(Date.class, dateTime);
    }

    /**
     * Converts a date to a date and time in the configured time zone
     */
    protected DateTime toDateTime(final Date date) {
        return conversionHandler.convert(DateTime.class, date);
    }

}
