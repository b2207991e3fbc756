/*
 * Extends the common channel configuration form with an SMS operations section whose fields are
 * bound by name to the SMS DTO's properties. The script choices come from the SMS data kept at
 * construction.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.ui.widgets.PasswordField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData;
import org.alnovel.model.system.scripts.CustomScriptVO;

/**
 * Channel configuration of the SMS channel: besides the common settings, where the mobile number
 * and the text are read from inbound messages, and the credentials and script used to send them.
 * A stored password isn't sent back: leaving the field empty keeps it.
 */
public class SmsChannelConfigurationForm extends ChannelConfigurationForm {

    /**
     * Same object passed to super, kept with its SMS type so getScripts can be called without a
     * cast.
     */
    private SmsChannelConfigurationData smsData;

    public SmsChannelConfigurationForm(final SmsChannelConfigurationData data) {
        super(data);
        this.smsData = data;
    }

    @Override
    public void initialize() {
        // Runs first, so the common fields come before the SMS section starts.
        super.initialize();
        startSection(message(SystemKeys.ChannelConfigurations.SMS_OPERATIONS));
        add(bind(SmsChannelConfigurationDTO.MOBILE_NUMBER_SOURCE.getName(), new TextField(message(SystemKeys.ChannelConfigurations.MOBILE_NUMBER_SOURCE))));
        add(bind(SmsChannelConfigurationDTO.SMS_MESSAGE_SOURCE.getName(), new TextField(message(SystemKeys.ChannelConfigurations.SMS_MESSAGE_SOURCE))));
        add(bind(SmsChannelConfigurationDTO.USERNAME.getName(), new TextField(message(SystemKeys.ChannelConfigurations.USERNAME))));
        // Held in a variable instead of being added directly, so its display can be adjusted
        // before it is added.
        final PasswordField password = bind(SmsChannelConfigurationDTO.PASSWORD.getName(), new PasswordField(message(SystemKeys.ChannelConfigurations.PASSWORD)));
        // The cast requires the form's model to be an SmsChannelConfigurationDTO; the placeholder
        // appears only when isPasswordSet is true.
        if (((SmsChannelConfigurationDTO) getModel()).isPasswordSet()) {
            // Sets only the text that the view widget shows, through setValueForViewWidget, rather
            // than the field's value.
            password.setValueForViewWidget(message(SystemKeys.Configurations.PASSWORD_DEFINED));
        }
        add(password);
        final SingleSelectionField<CustomScriptVO> script = bind(SmsChannelConfigurationDTO.SCRIPT.getName(), new SingleSelectionField<CustomScriptVO>(message(SystemKeys.ChannelConfigurations.SCRIPT)));
        // The options come from the SMS data, not from the DTO being edited.
        script.setOptions(smsData.getScripts());
        add(script);
        add(bind(SmsChannelConfigurationDTO.SCRIPT_PARAMETERS.getName(), new TextAreaField(message(SystemKeys.ChannelConfigurations.SCRIPT_PARAMETERS))));
    }
}
