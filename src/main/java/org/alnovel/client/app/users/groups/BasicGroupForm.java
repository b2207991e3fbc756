package org.alnovel.client.app.users.groups;

import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.utils.CollectionHelper;

/**
 * Base form of groups and group sets. A new group picks its configuration among the possible
 * ones; a saved one shows its configuration and products as links, which the page points at the
 * tabs detailing them.
 */
public class BasicGroupForm extends ConfigurationEntityDTOForm<BasicGroupDTO, BasicGroupData> {

    private HyperlinkPanel configurationLink;
    private HyperlinkPanel productsLink;

    public BasicGroupForm(final BasicGroupData data) {
        super(data);
        final BasicGroupDTO dto = data.getDto();
        if (dto.isTransient() && CollectionHelper.isNotEmpty(data.getPossibleConfigurations())) {
            final SingleSelectionField<ConfigurationVO> configuration = bind(BasicGroupDTO.CONFIGURATION, new SingleSelectionField<ConfigurationVO>(message(UsersKeys.Groups.HEADING_CONFIGURATION)));
            configuration.setOptions(data.getPossibleConfigurations());
            configuration.setRequired(true);
            add(configuration);
        } else if (dto.getConfiguration() != null) {
            configurationLink = new HyperlinkPanel(dto.getConfiguration().getName());
            add(new WidgetField(message(UsersKeys.Groups.HEADING_CONFIGURATION), configurationLink));
        }
        if (dto.isPersistent()) {
            productsLink = new HyperlinkPanel(message(UsersKeys.Groups.PRODUCTS));
        }
    }

    /**
     * Makes the configuration link run the handler. Does nothing when there is no link.
     */
    public void addConfigurationClickHandler(final ClickHandler handler) {
        if (configurationLink != null) {
            configurationLink.addClickHandler(handler);
        }
    }

    /**
     * Shows the products link, which runs the handler. Does nothing for new groups.
     */
    public void addProductsClickHandler(final ClickHandler handler) {
        if (productsLink != null) {
            productsLink.addClickHandler(handler);
            add(new WidgetField(message(UsersKeys.Groups.PRODUCTS), productsLink));
        }
    }
}
