/*
 * Builds the configuration search filters: a group multi-selection, a name field and a URL field
 * that is shown only in advanced mode. A "new" button appears only for users allowed to manage
 * configurations. After each search, `updateNewOptions` either jumps straight to the single
 * visible configuration for users without that permission or refills the new button with one
 * "extend" action per result. The `advancedSearch` flag drives `toggleAdvancedFilters`, and the
 * constructor's single call to it leaves the form in basic mode.
 */
package org.alnovel.client.app.system.configurations;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationQuery;
import org.alnovel.model.system.configurations.ConfigurationSearchData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;

public class ConfigurationSearchFilters extends SearchFiltersForm<ConfigurationQuery> {

    protected GroupMultiSelectionField groups;
    private TextField name;
    private TextField url;
    private ActionButton advancedSearchButton;
    /**
     * True while the advanced fields are hidden, meaning the next toggle will show them; it starts
     * false and the constructor's toggle flips it to true.
     */
    private boolean advancedSearch = false;
    private MultiActionButton newButton;

    public ConfigurationSearchFilters(ConfigurationSearchData data) {
        super(1, data.getQuery());

        // Each field is bound to its `ConfigurationQuery` property, so its value feeds that part
        // of the query.
        groups = bind(ConfigurationQuery.GROUPS, new GroupMultiSelectionField(message(SystemKeys.Configurations.FILTER_BY_GROUPS)));
        groups.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
        groups.setOptions(data.getGroups());
        add(groups);

        name = bind(ConfigurationQuery.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setSize(FieldSize.LARGE);
        add(name);

        url = bind(ConfigurationQuery.URL, new TextField(message(SystemKeys.Configurations.URL)));
        add(url);

        // Only users who can manage configurations get the new button
        if (LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE)) {
            // Left as null when the permission is missing; `updateNewOptions` checks for null
            // before touching it.
            newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            addAction(newButton, ActionPanel.Position.LEFT);
        }

        // The `SEARCH_BASIC` label is replaced at once, because the toggle on the next line
        // switches to basic mode and relabels the button `SEARCH_ADVANCED`.
        advancedSearchButton = addAction(message(GeneralKeys.Ui.SEARCH_BASIC), query -> toggleAdvancedFilters(), ActionPanel.Position.LEFT);
        toggleAdvancedFilters();
    }

    protected void updateNewOptions(Page<ConfigurationDetailedVO> results) {
        List<ConfigurationDetailedVO> configurations = results.getPageItems();
        // With exactly one result and no manage permission there is nothing to extend from, so the
        // user goes straight to that configuration's details.
        if (CollectionHelper.size(configurations) == 1 && !LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE)) {
            // No permissions, go directly to the details page
            Navigation.replace(ConfigurationsPageAnchor.DETAILS, "id", CollectionHelper.first(configurations).getId());
        } else if (newButton != null) {
            // Actions from the previous results are cleared first so options don't pile up across
            // searches; each configuration on the current page then becomes a parent that a new
            // configuration can extend.
            newButton.clearActions();
            for (final ConfigurationVO configuration : configurations) {
                newButton.addAction(message(SystemKeys.Configurations.NEW_EXTENDING, configuration.getName()), () -> {
                    // Opens the details page with `parentId`, which the details page reads to
                    // create a new configuration under this one.
                    Navigation.push(ConfigurationsPageAnchor.DETAILS, "parentId", configuration.getId());
                });
            }
        }
    }

    private void hideAdvancedFields() {
        hide(url);
        // The hidden URL value is cleared so it does not keep narrowing the query in basic mode.
        url.clearAndUpdate();
    }

    private void showAdvancedFields() {
        show(url);
    }

    private void toggleAdvancedFilters() {
        if (advancedSearch) {
            showAdvancedFields();
            advancedSearchButton.setText(message(GeneralKeys.Ui.SEARCH_BASIC));
            advancedSearch = false;
        } else {
            hideAdvancedFields();
            advancedSearchButton.setText(message(GeneralKeys.Ui.SEARCH_ADVANCED));
            advancedSearch = true;

            // The search re-runs only when the form reports a change, such as a cleared URL, and
            // the modified flag is reset first so the change is handled once.
            if (isModified()) {
                setModified(false);
                updateSearchResults();
            }
        }
    }
}
