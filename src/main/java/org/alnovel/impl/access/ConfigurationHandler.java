package org.alnovel.impl.access;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.system.ConfigurationAccessor;

/**
 * Handler for obtaining configurations and configuration accessors for several entities
 * @see org.alnovel.impl.system.ConfigurationAccessor
 */
public interface ConfigurationHandler {

    /**
     * Returns a configuration accessor to be used on an access to basic user screens.<br>
     * - If the user is null, returns the main configuration accessor for the session.<br>
     * - Otherwise it gets a configuration accessor for this user using the user's locale.
     */
    ConfigurationAccessor getAccessAccessor(BasicUser user);

    /**
     * Obtain a configuration for the given account.
     */
    ConfigurationAccessor getAccessor(Account account);

    /**
     * Obtain a configuration for the given basic group.
     */
    ConfigurationAccessor getAccessor(BasicGroup group);

    /**
     * Obtain a configuration for the given user.<br>
     * If the user is null, returns the main configuration accessor for the session.
     */
    ConfigurationAccessor getAccessor(BasicUser user);

    /**
     * Obtain a configuration for the given configuration instance. If the given instance is null it obtains the default configuration accessor
     * @see #getDefaultAccessor()
     */
    ConfigurationAccessor getAccessor(Configuration configuration);

    /**
     * Like {@link #getAccessor(Configuration)} but uses the given locales instead of the configuration's locales
     * @param locales The accessed properties will be read from the first locale that have a value. If null, the configuration locales are used
     */
    ConfigurationAccessor getAccessor(Configuration configuration, List<String> locales);

    /**
     * Obtain a configuration given a Network. This will use the default configuration for that network or the global default configuration if null is
     * passed as the network
     */
    ConfigurationAccessor getAccessor(Network network);

    /**
     * Get the ancestor configuration list for the given configuration. The list will contain the configuration and all its ancestors, till the root. If
     * the configuration is null, the list will be empty.
     */
    List<Configuration> getAncestors(Configuration configuration);

    /**
     * Returns the names of ConfigurationDTO properties that are not identity, naming, parent, root
     * URL, path or defined/locked property bookkeeping. The set is computed once and is
     * unmodifiable, so callers must copy it before changing it.
     */
    Set<String> getConfigurableProperties();

    /**
     * Obtain the default configuration for the current logged network or the global default if none.
     * @see #getGlobalDefault()
     */
    Configuration getDefault();

    /**
     * Returns the accessor for getDefault(): the logged network's default configuration, or the
     * global default when no network is logged. It returns null when neither configuration exists.
     */
    ConfigurationAccessor getDefaultAccessor();

    /**
     * Returns the configuration for a group
     */
    Configuration getForGroup(BasicGroup group);

    /**
     * Returns the global default configuration
     */
    Configuration getGlobalDefault();

}
