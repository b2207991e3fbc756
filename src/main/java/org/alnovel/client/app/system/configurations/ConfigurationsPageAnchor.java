/*
 * Lists the pages of the configurations submodule, each holding the security elements passed to
 * its constructor. SEARCH, DETAILS and ACTIVE_CONFIGURATION report SEARCH as their menu entry,
 * while each selection anchor is its own menu entry. The selection anchors mostly require the
 * content-management element, except SMS texts, which uses its own SMS-texts element.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.system.smsoperationconfigurations.SmsTextsSecurityElement;
import org.alnovel.client.utils.ContentManagementSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

public enum ConfigurationsPageAnchor implements PageAnchor<SystemSubmodule> {
	SEARCH(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE),
	DETAILS(ContentManagementSecurityElement.INSTANCE),
	ACTIVE_CONFIGURATION(Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SPECIFIC_CONFIGURATION_MANAGE),
	SELECTION_FOR_STATIC_CONTENT(ContentManagementSecurityElement.INSTANCE),
    SELECTION_FOR_MENU_ENTRIES(ContentManagementSecurityElement.INSTANCE),
	SELECTION_FOR_BANNERS(ContentManagementSecurityElement.INSTANCE),
	SELECTION_FOR_MOBILE_PAGES(ContentManagementSecurityElement.INSTANCE),
	SELECTION_FOR_LOGOS(ContentManagementSecurityElement.INSTANCE),
	SELECTION_FOR_SMS_TEXTS(SmsTextsSecurityElement.INSTANCE),
	SELECTION_FOR_THEME(ContentManagementSecurityElement.INSTANCE),
	;

	/**
	 * Holds the varargs array as given; security() returns this same array, not a copy.
	 */
	private SecurityElement[] security;

	private ConfigurationsPageAnchor(final SecurityElement... security) {
		this.security = security;
	}

	@Override
	public PageAnchor<?> menuPageAnchor() {
		switch (this) {
			case SEARCH:
			case DETAILS:
			case ACTIVE_CONFIGURATION:
				return SEARCH;
			case SELECTION_FOR_STATIC_CONTENT:
			case SELECTION_FOR_MENU_ENTRIES:
			case SELECTION_FOR_BANNERS:
			case SELECTION_FOR_MOBILE_PAGES:
			case SELECTION_FOR_LOGOS:
			case SELECTION_FOR_SMS_TEXTS:
			case SELECTION_FOR_THEME:
				return this;
		}
		// Reached only if a constant has no case in the switch above.
		throw new IllegalStateException();
	}

	@Override
	public SecurityElement[] security() {
		return security;
	}

	@Override
	public SystemSubmodule submodule() {
		// Every anchor reports the CONFIGURATIONS submodule, whatever its menu entry.
		return SystemSubmodule.CONFIGURATIONS;
	}
}
