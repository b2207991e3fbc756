/*
 * A single shared factory that turns a ConfigurationsPageAnchor into a new page instance. All
 * seven selection anchors get the same page class, which then reads its own anchor to pick where
 * to navigate.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.system.SystemSubmodule;

public class ConfigurationsPageInstantiator extends BasePageInstantiator<ConfigurationsPageAnchor> {

	/**
	 * The constructor is private, so this is the only instance, reachable through instance().
	 */
	private static final ConfigurationsPageInstantiator INSTANCE = new ConfigurationsPageInstantiator();

	public static ConfigurationsPageInstantiator instance() {
		return INSTANCE;
	}

	private ConfigurationsPageInstantiator() {
		// Hands the submodule and anchor enum class to the base instantiator.
		super(SystemSubmodule.CONFIGURATIONS, ConfigurationsPageAnchor.class);
	}

	@Override
	protected Page doInstantiate(ConfigurationsPageAnchor pageAnchor) {
		switch (pageAnchor) {
			case SEARCH:
				return new ConfigurationsSearchPage();
			case DETAILS:
				return new ConfigurationDetailsPage();
			case ACTIVE_CONFIGURATION:
				return new ActiveConfigurationPage();
			case SELECTION_FOR_STATIC_CONTENT:
			case SELECTION_FOR_MENU_ENTRIES:
			case SELECTION_FOR_BANNERS:
			case SELECTION_FOR_MOBILE_PAGES:
			case SELECTION_FOR_LOGOS:
			case SELECTION_FOR_SMS_TEXTS:
			case SELECTION_FOR_THEME:
				return new ConfigurationsListSelectionPage();
		}
		// Returned only for an anchor that has no case above.
		return null;
	}
}
