/*
 * Declares the single page anchor for channel configuration details, guarded by the two listed
 * permissions, shown under the configurations search menu and translated through the channel
 * configurations submodule.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum ChannelConfigurationsPageAnchor implements PageAnchor<SystemSubmodule> {
	DETAILS(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE);

	private SecurityElement[] security;

	private ChannelConfigurationsPageAnchor(SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		return ConfigurationsPageAnchor.SEARCH;
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public SystemSubmodule submodule() {
		return SystemSubmodule.CHANNEL_CONFIGURATIONS;
	}

}
