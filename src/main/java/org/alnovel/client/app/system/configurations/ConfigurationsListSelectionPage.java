/*
 * Loads every configuration over RPC and, when exactly one comes back, navigates straight to a
 * target page for it. Otherwise it shows a hierarchical table whose rows each navigate to that
 * target. The target page comes from the ConfigurationsPageAnchor this page was opened with. For
 * SMS texts the navigation parameter is the id of the configuration's enabled, defined SMS channel
 * configuration, not the configuration id. The configurations field is filled inside the list
 * callback, and resolveParamValue searches it, so that method is only meaningful after the
 * callback has run.
 */
package org.alnovel.client.app.system.configurations;

import java.util.List;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.contentmanagement.contentitems.ContentItemsPageAnchor;
import org.alnovel.client.app.contentmanagement.mobilepages.MobilePagesPageAnchor;
import org.alnovel.client.app.contentmanagement.staticcontents.StaticContentsPageAnchor;
import org.alnovel.client.app.contentmanagement.themes.ThemesPageAnchor;
import org.alnovel.client.app.system.images.SystemImagesPageAnchor;
import org.alnovel.client.app.system.smsoperationconfigurations.SmsOperationConfigurationsPageAnchor;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.rpc.system.ConfigurationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class ConfigurationsListSelectionPage extends ListPage<ConfigurationDetailedVO> {

	private ConfigurationRpcService configurationService = ConfigurationRpcService.get();
	private ConfigurationsResults results;
	/**
	 * Set in the list callback; in the SMS case resolveParamValue looks records up here, so it
	 * must be filled before any row is selected or styled.
	 */
	private List<ConfigurationDetailedVO> configurations;

	@Override
	public void onActivate() {
		// The breadcrumb starts as the heading and is replaced by the selected configuration's
		// name once a row is chosen.
		setBreadCrumbDetails(getHeading());
	}

	@Override
	public Submodule requiredTranslation() {
		return SystemSubmodule.CONFIGURATIONS;
	}

	@Override
	protected void initializeComponents() {
		// All set-up happens asynchronously; since onSearch is empty and shouldInitiallyUpdate is
		// false, the table is filled only by the render call at the end of this callback.
		configurationService.list(result -> {
			configurations = result;
			// A null or empty list is reported as missing access, thrown from inside the callback.
			if (CollectionHelper.isEmpty(configurations)) {
				throw new PermissionDeniedException();
			}
			// With a single configuration the selection step is skipped; a missing parameter here
			// throws, e.g. an SMS selection whose only configuration has no enabled, defined SMS
			// channel.
			if (configurations.size() == 1) {
				ConfigurationDetailedVO configuration = CollectionHelper.first(configurations);
				String paramName = resolveParamName();
				Object paramValue = resolveParamValue(configuration);
				if (paramName == null || paramValue == null) {
					throw new IllegalStateException();
				}
				Navigation.replace(Pages.token(getTarget(), paramName, paramValue));
				return;
			}

			setHeading(message(SystemKeys.Configurations.HEADING_SELECT));
			// Names are shown as a hierarchy and the preview icon column is left out.
			results = new ConfigurationsResults(true, false);
			results.setRecordSelectedListener(new NavigateOnRecordSelected<ConfigurationDetailedVO>() {
				@Override
				protected String resolveHistoryToken(ConfigurationDetailedVO configuration) {
					PageAnchor<?> target = getTarget();
					setBreadCrumbDetails(configuration.getName());
					String paramName = resolveParamName();
					Object paramValue = resolveParamValue(configuration);
					// Unlike the single-configuration path, a row without a usable parameter
					// yields a null token instead of throwing.
					if (paramName == null || paramValue == null) {
						return null;
					}

					return Pages.token(target, paramName, paramValue);
				}
			});

			// For SMS texts, rows whose selection would yield a null token get the "disabled"
			// style on their name cell.
			if (isSmsChannelConfiguration()) {
				results.getNameColumn().setStyleNameResolver(value -> {
					if (resolveParamValue(value) == null) {
						return "disabled";
					}
					return null;
				});
			}

			results.render(configurations);
			initResults(results);
		});
	}

	/**
	 * Left empty because the heading is set in the list callback once the data arrives.
	 */
	@Override
	protected void initializeHeading() {
	}

	@Override
	protected void onSearch(RpcCallback<Iterable<ConfigurationDetailedVO>> callback) {
	}

	@Override
	protected boolean shouldInitiallyUpdate() {
		// No initial search runs; the list loaded in initializeComponents is the only content.
		return false;
	}

	private PageAnchor<?> getTarget() {
		// The cast assumes the page was opened through a ConfigurationsPageAnchor; SEARCH, DETAILS
		// and ACTIVE_CONFIGURATION fall to the default and throw.
		switch ((ConfigurationsPageAnchor) getPageAnchor()) {
			case SELECTION_FOR_STATIC_CONTENT:
				return StaticContentsPageAnchor.LIST;
			case SELECTION_FOR_MENU_ENTRIES:
				return ContentItemsPageAnchor.MENU_ENTRIES_LIST;
			case SELECTION_FOR_BANNERS:
				return ContentItemsPageAnchor.BANNERS_LIST;
			case SELECTION_FOR_MOBILE_PAGES:
				return MobilePagesPageAnchor.LIST;
			case SELECTION_FOR_LOGOS:
				return SystemImagesPageAnchor.LOGOS;
			case SELECTION_FOR_SMS_TEXTS:
				return SmsOperationConfigurationsPageAnchor.SMS_TEXTS;
			case SELECTION_FOR_THEME:
				return ThemesPageAnchor.LIST;
			default:
				throw new IllegalStateException();
		}
	}

	private boolean isSmsChannelConfiguration() {
		if (getPageAnchor() == ConfigurationsPageAnchor.SELECTION_FOR_SMS_TEXTS) {
			return true;
		} else {
			return false;
		}
	}

	private String resolveParamName() {
		if (isSmsChannelConfiguration()) {
			return "channelConfigurationId";
		} else {
			return "configurationId";
		}
	}

	/**
	 * In the SMS case, finds the list entry equal to the argument and returns the id of its first
	 * channel configuration whose channel internal name matches the built-in SMS channel and that
	 * is both enabled and defined; e.g. an entry with only a disabled SMS channel yields null.
	 * Other anchors return the configuration id without consulting the list.
	 */
	private Object resolveParamValue(ConfigurationDetailedVO configuration) {
		if (isSmsChannelConfiguration()) {
			for (ConfigurationDetailedVO current : configurations) {
				if (current.equals(configuration)) {
					for (final ChannelConfigurationVO channelConfiguration : current.getChannelConfigurations()) {
						if (BuiltInChannel.SMS.getInternalName().equals(channelConfiguration.getChannel().getInternalName())) {
							if (channelConfiguration.isEnabled() && channelConfiguration.isDefined()) {
								return channelConfiguration.getId();
							}
						}
					}
				}
			}
		} else {
			return configuration.getId();
		}
		return null;
	}
}
