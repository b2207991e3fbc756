/*
 * Shows the details of one configuration and, once it is saved, a channels tab beside the main
 * form. New configurations are created under the parent whose id comes from the required
 * "parentId" page parameter. The form is built lazily: `initialize` builds it only when the page
 * opens on the default tab, and otherwise `onDefaultTabSelected` builds it when that tab is first
 * chosen. Both paths go through `initializeFormIfNeeded`, so the form is created at most once.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.app.system.channelconfigurations.ChannelsTab;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.ConfigurationRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class ConfigurationDetailsPage extends DetailsPage<ConfigurationDTO, ConfigurationData, ConfigurationVO> {

    public static final String CHANNELS_TAB_ID = "channels";

    /**
     * Builds the translation set the page needs from its own submodule plus those of related
     * areas, such as channels, users, advertisements and banking; the instance override
     * `requiredTranslation` returns this same aggregate.
     */
    public static Submodule getRequiredTranslation() {
        return Submodules.aggregate(
                SystemSubmodule.CONFIGURATIONS,
                SystemSubmodule.LANGUAGES,
                SystemSubmodule.ENTITY_LOGS,
                UsersSubmodule.PRODUCTS,
                UsersSubmodule.USERS,
                UsersSubmodule.ADDRESSES,
                MarketplaceSubmodule.ADVERTISEMENTS,
                SystemSubmodule.CHANNEL_CONFIGURATIONS,
                SystemSubmodule.SMS_OPERATION_CONFIGURATIONS,
                BankingSubmodule.TRANSFERS,
                BankingSubmodule.ACCOUNTS,
                BankingSubmodule.RATES);
    }

    private ConfigurationRpcService configurationService;

    public ConfigurationDetailsPage() {
        configurationService = ConfigurationRpcService.get();
    }

    @Override
    public Submodule requiredTranslation() {
        return getRequiredTranslation();
    }

    @Override
    protected ConfigurationVO getDataParamsForNew() {
        // A new configuration gets no data of its own here beyond its parent, whose id is read
        // from the required "parentId" parameter.
        return new ConfigurationVO(parameters.getRequiredLong("parentId"));
    }

    @Override
    protected CRUDRpcService<ConfigurationDTO, ConfigurationData, ConfigurationVO> getService() {
        // The raw cast lets the configuration service be returned as the generic CRUD service type
        // the base page works with.
        return (CRUDRpcService) configurationService;
    }

    @Override
    protected void initialize() {
        // The internal state names the tab the page opens on; blank or "default" means the form
        // tab, so the form is built now, and any other tab leaves it for `onDefaultTabSelected`.
        String initialTabId = getInternalState();
        if (StringHelper.isBlank(initialTabId) || initialTabId.equals("default")) {
            initializeFormIfNeeded();
        }

        ConfigurationDTO dto = getModel();
        // The channels tab is added only for a configuration that is already persistent, so a page
        // for a new configuration shows the form alone.
        if (dto.isPersistent()) {
            addTab(message(SystemKeys.Configurations.TAB_CHANNELS), new ChannelsTab(data));
        }
    }

    @Override
    protected void onDefaultTabSelected() {
        initializeFormIfNeeded();
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.Configurations.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.Configurations.HEADING_NEW);
    }

    private void initializeFormIfNeeded() {
        // The null check keeps a second form from being created when both `initialize` and
        // `onDefaultTabSelected` reach this method.
        if (getForm() == null) {
            initForm(new ConfigurationForm(data));
        }
    }
}
