/*
 * Decides which Configuration applies to a user, group, account or network, and wraps it in a
 * ConfigurationAccessor built from the configuration id and an optional locale list. For groups,
 * the search runs from the group's own configuration to its group set's configuration. It then
 * falls back to the group network's default or the global default. Session data supplies the
 * current network and the logged user's accessor. These are reused when the target is the logged
 * user, or a global user while a network is active. The global default is the configuration whose
 * default type is GLOBAL.
 */
package org.alnovel.impl.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationAccessorInvocationHandlerImpl;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.Property;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ConfigurationHandlerImpl extends BaseNetworkedHandlerImpl implements ConfigurationHandler {

    /**
     * Computed once when the class loads and exposed as an unmodifiable set.
     */
    private static final Set<String> CONFIGURABLE_PROPERTIES = initConfigurableProperties();

    private static final Set<String> initConfigurableProperties() {
        // Identity, naming, parent, root URL, path and the defined and locked property lists are
        // excluded; every other property of a new ConfigurationDTO is kept by name.
        List<Property<?, ?>> nonConfigurable = Arrays.asList(ConfigurationDTO.ID,
                    ConfigurationDTO.NAME, ConfigurationDTO.INTERNAL_NAME, ConfigurationDTO.DESCRIPTION,
                    ConfigurationDTO.PARENT,
                    ConfigurationDTO.DEFINE_ROOT_URL, ConfigurationDTO.ROOT_URL, ConfigurationDTO.PATH,
                    ConfigurationDTO.DEFINED_PROPERTIES, ConfigurationDTO.LOCKED_PROPERTIES);
        Set<String> configurable = new HashSet<>();
        for (Property<?, ?> property : new ConfigurationDTO().properties()) {
            if (!nonConfigurable.contains(property)) {
                configurable.add(property.getName());
            }
        }
        return Collections.unmodifiableSet(configurable);
    }

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;

    @Override
    public ConfigurationAccessor getAccessAccessor(final BasicUser user) {
        // Unlike getAccessor(BasicUser), a non-null user is always resolved from its group and
        // locale, even when it is the logged user.
        if (user == null) {
            return getSessionData().getConfiguration();
        } else {
            return getAccessor(user, false);
        }
    }

    @Override
    public ConfigurationAccessor getAccessor(final Account account) {
        // User accounts take the owner's configuration. Other accounts use the global default when
        // global, and their network's default otherwise.
        if (account instanceof UserAccount) {
            User user = ((UserAccount) account).getUser();
            return getAccessor(user);
        } else if (account.isGlobal()) {
            return configurationHandler.getAccessor(configurationHandler.getGlobalDefault());
        } else {
            Configuration configuration = account.getNetwork().getDefaultConfiguration();
            return configurationHandler.getAccessor(configuration);
        }
    }

    @Override
    public ConfigurationAccessor getAccessor(final BasicGroup group) {
        // The group must not be null, since getConfiguration reads from it directly.
        Configuration configuration = getConfiguration(group);
        return getAccessor(configuration);
    }

    @Override
    public ConfigurationAccessor getAccessor(final BasicUser basicUser) {
        SessionData sessionData = getSessionData();
        // If there's no user, return the session accessor
        if (basicUser == null) {
            return sessionData.getConfiguration();
        } else {
            // When it is a global admin, and there is a currently logged network, return as the network
            if (basicUser.isPersistent() && basicUser.isGlobal() && sessionData.getNetwork() != null) {
                return getAccessor(sessionData.getNetwork());
            } else if (basicUser.equals(sessionData.getLoggedBasicUser())) {
                // The logged user's accessor is already held by the session, so it is reused
                // rather than resolved again.
                return sessionData.getConfiguration();
            } else {
                // Any other user is resolved from its group's configuration and its own locale.
                return getAccessor(basicUser, false);
            }
        }
    }

    @Override
    public ConfigurationAccessor getAccessor(final Configuration configuration) {
        return getAccessor(configuration, null);
    }

    @Override
    public ConfigurationAccessor getAccessor(Configuration configuration, final List<String> locales) {
        if (configuration == null) {
            // A null configuration falls back to the session default; if that is also null, null
            // is returned instead of an accessor.
            configuration = getDefault();
            if (configuration == null) {
                return null;
            }
        }
        return ConfigurationAccessorInvocationHandlerImpl.newAccessor(getApplicationContext(), configuration.getId(), locales);
    }

    @Override
    public ConfigurationAccessor getAccessor(final Network network) {
        // A null network selects the global default configuration.
        Configuration configuration = network == null ? getGlobalDefault() : network.getDefaultConfiguration();
        return getAccessor(configuration);
    }

    @Override
    public List<Configuration> getAncestors(Configuration configuration) {
        final List<Configuration> configurations = new ArrayList<Configuration>();
        // Walks parent links upward, so a child with parent P and root R yields [child, P, R].
        while (configuration != null) {
            configurations.add(configuration);
            configuration = configuration.getParent();
        }
        return configurations;
    }

    @Override
    public Set<String> getConfigurableProperties() {
        return CONFIGURABLE_PROPERTIES;
    }

    @Override
    public Configuration getDefault() {
        Network network = getSessionData().getNetwork();
        if (network != null) {
            return network.getDefaultConfiguration();
        }
        return getGlobalDefault();
    }

    @Override
    public ConfigurationAccessor getDefaultAccessor() {
        return getAccessor(getDefault());
    }

    @Override
    public Configuration getForGroup(final BasicGroup group) {
        Configuration config = null;
        // Unlike getConfiguration, a null group is accepted here, and the last fallback is the
        // session default rather than the group network's default.
        if (group != null && group.getConfiguration() != null) {
            // Certain groups have their own configuration (like administrative ones)
            config = group.getConfiguration();
        }
        if (config == null && group instanceof UserGroup) {
            GroupSet groupSet = ((UserGroup) group).getGroupSet();
            if (groupSet != null) {
                config = groupSet.getConfiguration();
            }
        }
        if (config == null) {
            // Found no configuration for the group. Use the default configuration
            config = getDefault();
        }
        return config;
    }

    @Override
    public Configuration getGlobalDefault() {
        QConfiguration c = QConfiguration.configuration;
        // Queries the configuration marked with the GLOBAL default type.
        return rawEntityManagerHandler.from(c)
                .where(c.defaultType.eq(DefaultConfigurationType.GLOBAL))
                .singleResult(c);
    }

    private ConfigurationAccessor getAccessor(final BasicUser basicUser, final boolean resolveForLoggedUser) {
        // Every caller in this class passes false, so isLoggedUser is false and the group-based
        // branch runs.
        boolean isLoggedUser = resolveForLoggedUser ? getSessionData().getLoggedBasicUser().equals(basicUser) : false;
        if (resolveForLoggedUser && !isLoggedUser) {
            // When resolving for the logged user, any other user is rejected.
            throw new IllegalArgumentException("Invalid user parameter: the only allowed value is the current logged user. See getAcessor(BasicUser) method");
        } else if (resolveForLoggedUser) {
            // If the logged user wants its own configuration, we don't need to resolve it
            // again because we already have the session's user configuration for that
            return getAccessor(basicUser);
        } else {
            // Get the configuration
            Configuration configuration = getConfiguration(basicUser.getUser().getGroup());

            // Have the corresponding accessor
            String locale = basicUser.getLocale();
            // A user locale such as en becomes a one-element list; a null locale passes null, so
            // the configuration's own locales are used.
            return getAccessor(configuration, locale == null ? null : Collections.singletonList(locale));
        }
    }

    private Configuration getConfiguration(final BasicGroup group) {
        // Precondition: group is not null.
        Configuration configuration = group.getConfiguration();
        // Only user groups can inherit from a group set; other groups go straight to the network
        // fallback.
        if (configuration == null && group instanceof UserGroup) {
            GroupSet groupSet = ((UserGroup) group).getGroupSet();
            if (groupSet != null) {
                configuration = groupSet.getConfiguration();
            }
        }
        if (configuration == null) {
            Network network = group.getNetwork();
            // A group without a network uses the global default.
            if (network == null) {
                configuration = getGlobalDefault();
            } else {
                configuration = network.getDefaultConfiguration();
            }
        }

        return configuration;
    }
}
