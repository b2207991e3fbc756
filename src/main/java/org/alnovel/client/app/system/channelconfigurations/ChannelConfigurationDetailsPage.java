/*
 * Shows and edits one channel's configuration within a configuration, using an SMS-specific form
 * and an extra section of SMS operations when the loaded data is for SMS. initialize builds the
 * form, makes it read-only with a hidden save button while the configuration is not locally
 * defined, and attaches DTO listeners that keep the operations section in step with the defined
 * and enabled flags. save records whether the trusted-device login requirement was newly switched
 * on, and showSavedNotification later reads that flag. onSaveFailure binds device fields that were
 * left unbound back to the model.
 */
package org.alnovel.client.app.system.channelconfigurations;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.system.smsoperationconfigurations.SmsOperationConfigurationsPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationData;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationNature;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.ChannelConfigurationRpcService;
import org.alnovel.rpc.system.SmsOperationConfigurationRpcService;
import org.alnovel.utils.Submodule;

public class ChannelConfigurationDetailsPage extends DetailsPage<ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> {

	private ChannelConfigurationRpcService channelConfigurationService = ChannelConfigurationRpcService.get();
	private SmsOperationConfigurationRpcService smsOperationConfigurationService = SmsOperationConfigurationRpcService.get();

	private SmsOperationConfigurationsResults smsOperations;
	private PageSection smsOperationsSection;
	private ActionPanel operationsActions;
	/**
	 * Captured at the end of initialize so save can compare the current value with the loaded one.
	 */
	private boolean isRequireTrustedDeviceForLoginAtLoad;
	/**
	 * Set in save before super.save(); showSavedNotification reads it to pick the message.
	 */
	private boolean showTrustedDeviceForActivationNotification;

	private ChannelConfigurationForm form;

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(SystemSubmodule.CHANNEL_CONFIGURATIONS, SystemSubmodule.ENTITY_LOGS, SystemSubmodule.SMS_OPERATION_CONFIGURATIONS, SystemSubmodule.CONFIGURATIONS);
	}

	@Override
	protected ChannelConfigurationDataParams getDataParamsForNew() {
		ChannelConfigurationDataParams params = new ChannelConfigurationDataParams();
		// Both ids are read from page parameters, the same channelId and configurationId keys that
		// ChannelConfigurationsResults puts in its navigation token.
		params.setChannel(new ChannelVO(parameters.getRequiredLong("channelId")));
		params.setConfiguration(new ConfigurationVO(parameters.getRequiredLong("configurationId")));
		return params;
	}

	@Override
	protected CRUDRpcService<ChannelConfigurationDTO, ChannelConfigurationData, ChannelConfigurationDataParams> getService() {
		return channelConfigurationService;
	}

	@Override
	protected void initialize() {
		ChannelConfigurationDTO dto = data.getDto();
		setBreadCrumbDetails(dto.getChannel().getName());

		// The DTO's runtime type selects the form, and the data is cast to match, so SMS DTOs must
		// arrive with SmsChannelConfigurationData.
		if (dto instanceof SmsChannelConfigurationDTO) {
			form = new SmsChannelConfigurationForm((SmsChannelConfigurationData) data);
		} else {
			form = new ChannelConfigurationForm(data);
		}
		form.initialize();
		initForm(form);
		// An undefined configuration shows inherited values, so editing and saving stay off until
		// the define control reports true.
		if (!dto.isDefined()) {
			form.inheritanceControl.addDefineValueChangeHandler(event -> saveButton.setVisible(event.getValue()));
			saveButton.setVisible(false);
			form.setReadOnly(true);
		}
		form.updateFields();

		if (data instanceof SmsChannelConfigurationData) {
			SmsChannelConfigurationData smsData = (SmsChannelConfigurationData) data;
			smsOperations = new SmsOperationConfigurationsResults(smsData);

			if (!smsData.isMobileUnique()) {
				Notification.error(message(SystemKeys.ChannelConfigurations.SMS_MOBILE_NOT_UNIQUE));
			}

			smsOperationsSection = new PageSection(message(SystemKeys.ChannelConfigurations.SMS_OPERATIONS));
			// The add-operation menu exists only for saved, editable, defined configurations;
			// otherwise operationsActions stays null, which updateSmsOperations checks.
			if (dto.isPersistent() && data.isEditable() && dto.isDefined()) {
				operationsActions = new ActionPanel();
				MultiActionButton newOperation = new MultiActionButton(message(GeneralKeys.Ui.ADD_NEW));
				// Adds one menu entry per nature; each entry opens the SMS operation details page
				// with this configuration's id and the chosen nature.
				for (final SmsOperationConfigurationNature nature : SmsOperationConfigurationNature.values()) {
					String label = message(nature.getMessageKey());
					newOperation.addAction(label, () -> {
						Parameters params = new Parameters();
						params.setLong("channelConfigurationId", data.getDto().getId());
						params.setEnum("nature", nature);
						Navigation.push(SmsOperationConfigurationsPageAnchor.DETAILS, params);
					});
				}
				operationsActions.addLeft(newOperation);
				smsOperationsSection.add(operationsActions);
				// After an operation is removed, the page reloads so the list reflects the server
				// state.
				smsOperations.initializeRemove(smsOperationConfigurationService, result -> reload());
			}
			smsOperationsSection.add(new ResultsWrapper(smsOperations));
			add(smsOperationsSection);
			// One listener serves both DEFINED and ENABLED, so toggling either re-renders the list
			// and visibility; the direct call below sets the initial state.
			PropertyChangeListener updateSmsOperationsListener = evt -> updateSmsOperations();
			dto.addPropertyChangeListener(ChannelConfigurationDTO.DEFINED, updateSmsOperationsListener);
			dto.addPropertyChangeListener(ChannelConfigurationDTO.ENABLED, updateSmsOperationsListener);
			updateSmsOperations();
		}

		// Clears any modified state raised while the form was built and filled above, so the
		// loaded page starts unmodified.
		form.setModified(false);
		isRequireTrustedDeviceForLoginAtLoad = dto.isRequireTrustedDeviceForLogin();
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(SystemKeys.ChannelConfigurations.HEADING_DETAILS));
	}

	@Override
	protected void onSaveFailure(Throwable caught) {
		super.onSaveFailure(caught);
		ChannelConfigurationDTO model = getModel();
		// For each device field that exists but has no bound bean, its current widget value is
		// copied into the model before the field is bound to the model property.
		if (form.secondaryAccessDevice != null && form.secondaryAccessDevice.getBoundBean() == null) {
			model.setSecondaryDeviceAvailability(form.secondaryAccessDevice.getValue());
			form.secondaryAccessDevice.bind(model, ChannelConfigurationDTO.SECONDARY_DEVICE_AVAILABILITY);
		}
		if (form.confirmationDevice != null && form.confirmationDevice.getBoundBean() == null) {
			model.setConfirmationDeviceAvailability(form.confirmationDevice.getValue());
			form.confirmationDevice.bind(model, ChannelConfigurationDTO.CONFIRMATION_DEVICE_AVAILABILITY);
		}
	}

	@Override
	protected void save() {
		((ChannelConfigurationForm) getForm()).onBeforeSave();
		// True only when the flag was off at load and is on now: false at load and true now gives
		// true; true at load gives false whatever the current value.
		showTrustedDeviceForActivationNotification = !isRequireTrustedDeviceForLoginAtLoad && getModel().isRequireTrustedDeviceForLogin();
		super.save();
	}

	@Override
	protected void showSavedNotification() {
		if (!showTrustedDeviceForActivationNotification) {
			// Use the default implementation
			super.showSavedNotification();
		} else {
			String saved = message(GeneralKeys.Ui.NOTIFICATION_SAVED);
			// Appends the trusted-device message to the standard saved text after an HTML line
			// break.
			Notification.information(saved + "<br>" + message(SystemKeys.ChannelConfigurations.REQUIRE_TRUSTED_DEVICE_FOR_LOGIN_NOTIFICATION, SystemKeys.ChannelConfigurations.REQUIRE_TRUSTED_DEVICE_FOR_LOGIN));
		}
	}

	/**
	 * Updates the SMS operations results and the section visibility
	 */
	private void updateSmsOperations() {
		SmsChannelConfigurationData smsData = (SmsChannelConfigurationData) data;
		SmsChannelConfigurationDTO dto = (SmsChannelConfigurationDTO) getModel();
		SmsChannelConfigurationDTO inherited = (SmsChannelConfigurationDTO) data.getInherited();

		// When the parent locks the configuration or it is not defined here, the enabled flag and
		// operations come from the inherited configuration; for example, a locked parent shows its
		// operations even if this one is defined. A transient defined DTO shows an empty list.
		boolean lockedInParent = inherited != null && inherited.isLocked();
		boolean isDefined = dto.isDefined();
		final boolean isEnabled;
		final List<SmsOperationConfigurationVO> operations;
		if (lockedInParent || !isDefined) {
			isEnabled = inherited.isEnabled();
			operations = smsData.getInheritedOperations();
		} else {
			isEnabled = dto.isEnabled();
			operations = dto.isTransient() ? new ArrayList<>() : smsData.getOperations();
		}
		// Adding and removing operations are only offered while the configuration is defined
		// locally.
		if (operationsActions != null) {
			operationsActions.setVisible(isDefined);
		}
		smsOperations.setRemoveColumnVisible(isDefined);
		smsOperations.render(operations);
		// The whole section follows the effective enabled flag chosen above.
		smsOperationsSection.setVisible(isEnabled);
	}
}
