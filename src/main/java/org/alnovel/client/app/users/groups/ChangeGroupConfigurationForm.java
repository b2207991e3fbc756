package org.alnovel.client.app.users.groups;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ActiveConfigurationForGroupsData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.UsersKeys;

/**
 * Form to pick another of the configurations a group may use. A group inheriting its
 * configuration from its group set shows the options without changing them.
 */
public class ChangeGroupConfigurationForm extends FieldsPanel {

    private SingleSelectionField<ConfigurationDetailedVO> configuration;

    public ChangeGroupConfigurationForm(final ActiveConfigurationForGroupsData data, final boolean inheritsConfiguration) {
        configuration = new SingleSelectionField<>(Translation.message(UsersKeys.Groups.HEADING_CONFIGURATION), false);
        configuration.setOptions(data.getPossibleConfigurations());
        add(configuration);
        setReadOnly(configuration, inheritsConfiguration);
    }

    /**
     * Adds the button that runs the action with the selected configuration
     */
    public void addAction(final Consumer<ConfigurationVO> action) {
        final ActionButton save = new ActionButton(Translation.message(GeneralKeys.Ui.SAVE));
        save.addClickHandler(event -> {
            if (configuration.getValue() != null) {
                action.accept(configuration.getValue());
            }
        });
        addAction(save);
    }
}
