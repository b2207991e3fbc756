/*
 * Builds system pages by loading one of two GWT code fragments and then passing the submodule,
 * page token, callback and the group's instantiators to the inherited instantiate. The page
 * reaches the caller through the callback. Submodules outside both groups get a null page straight
 * away.
 */
package org.alnovel.client.app.system;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.system.channelconfigurations.ChannelConfigurationsPageInstantiator;
import org.alnovel.client.app.system.configurations.ConfigurationsPageInstantiator;
import org.alnovel.client.app.system.entitylogs.EntityLogsPageInstantiator;
import org.alnovel.client.app.system.exportformats.ExportFormatPageInstantiator;
import org.alnovel.client.app.system.extensionpoints.ExtensionPointsPageInstantiator;
import org.alnovel.client.app.system.networks.NetworksPageInstantiator;
import org.alnovel.client.app.system.operations.OperationsPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Factory for system pages. Each group of submodules is a GWT code split point, whose
 * instantiators are downloaded on first use.
 */
public class SystemPageFactory extends AbstractPageFactory<SystemSubmodule> {

    public SystemPageFactory() {
        super(SystemSubmodule.class);
    }

    @Override
    protected void build(final SystemSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        switch (submodule) {
            case CONFIGURATIONS:
            case CHANNEL_CONFIGURATIONS:
            case EXPORT_FORMATS:
            case EXTENSION_POINTS:
            case NETWORKS:
                // The ConfigurationsPageInstantiator class literal names this split point; all
                // five instantiators referenced in onSuccess are reached through it.
                GWT.runAsync(ConfigurationsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        // instantiate receives the whole group of five instantiators together with
                        // the requested submodule and page token.
                        instantiate(submodule, pageToken, callback,
                                ConfigurationsPageInstantiator.instance(), ChannelConfigurationsPageInstantiator.instance(), ExportFormatPageInstantiator.instance(), ExtensionPointsPageInstantiator.instance(), NetworksPageInstantiator.instance());
                    }
                });
                break;
            case ENTITY_LOGS:
            case OPERATIONS:
                // A second split point, shared by entity logs and operations, keeps their code
                // separate from the configuration group.
                GWT.runAsync(EntityLogsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        instantiate(submodule, pageToken, callback,
                                EntityLogsPageInstantiator.instance(), OperationsPageInstantiator.instance());
                    }
                });
                break;
            // The callback still fires, with null, so the caller is not left waiting for a
            // submodule without pages.
            default:
                // The other submodules have no pages
                callback.onPageLoaded(null);
                break;
        }
    }
}
