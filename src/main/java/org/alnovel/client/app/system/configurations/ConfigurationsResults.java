/*
 * A removable table of configurations with a name column, a full-URL column and, optionally, a
 * preview icon column. The name column is either a hierarchy indicator following the PARENT link
 * or a plain name column. The preview column navigates to ACTIVE_CONFIGURATION with the row's id.
 * The remove action is hidden on the default configuration.
 */
package org.alnovel.client.app.system.configurations;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RecursiveHierarchyIndicatorColumn;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;

public class ConfigurationsResults extends DataTableWithRemove<ConfigurationDetailedVO> {

	private DataColumn<ConfigurationDetailedVO> nameColumn;
	private DataColumn<ConfigurationDetailedVO> urlColumn;
	/**
	 * Null unless the table was built as hierarchical, so getNameHierarchyColumn can return null
	 * and doRender checks for it.
	 */
	private RecursiveHierarchyIndicatorColumn<ConfigurationDetailedVO> nameHierarchyColumn;

	public ConfigurationsResults(boolean hierarchical) {
		// Shows the preview column by default.
		this(hierarchical, true);
	}

	public ConfigurationsResults(boolean hierarchical, boolean showActiveView) {
		if (hierarchical) {
			// Both fields point at the same column, so getNameColumn also returns the hierarchy
			// column in this mode.
			nameColumn = nameHierarchyColumn = new RecursiveHierarchyIndicatorColumn<ConfigurationDetailedVO>(message(GeneralKeys.Ui.NAME), ConfigurationDetailedVO.PARENT);
		} else {
			nameColumn = new PropertyColumn<ConfigurationDetailedVO>(GeneralKeys.Ui.NAME, ConfigurationDetailedVO.NAME);
		}
		addColumn(nameColumn);

		urlColumn = new PropertyColumn<ConfigurationDetailedVO>(SystemKeys.Configurations.URL, ConfigurationDetailedVO.FULL_URL);
		addColumn(urlColumn);

		if (showActiveView) {
			IconColumn<ConfigurationDetailedVO> activeViewColumn = new IconColumn<ConfigurationDetailedVO>(Icon.PREVIEW);
			activeViewColumn.addRecordSelectedListener(new NavigateOnRecordSelected<ConfigurationDetailedVO>() {

				@Override
				protected String resolveHistoryToken(ConfigurationDetailedVO configuration) {
					return Pages.token(ConfigurationsPageAnchor.ACTIVE_CONFIGURATION, "id", configuration.getId());
				}
			});
			addColumn(activeViewColumn);
		}

	}

	public DataColumn<ConfigurationDetailedVO> getNameColumn() {
		return nameColumn;
	}

	public RecursiveHierarchyIndicatorColumn<ConfigurationDetailedVO> getNameHierarchyColumn() {
		return nameHierarchyColumn;
	}

	@Override
	protected void doRender() {
		// Before the base render, sets the hierarchy's first level to the PARENT-chain level of
		// the first record; an empty record list leaves the level unchanged.
		if (nameHierarchyColumn != null) {
			ConfigurationDetailedVO first = CollectionHelper.first(records);
			if (first != null) {
				nameHierarchyColumn.setFirstLevel(ModelHelper.getLevel(first, ConfigurationDetailedVO.PARENT));
			}
		}
		super.doRender();
	}

	@Override
	protected boolean isRemoveVisible(ConfigurationDetailedVO record, int index, boolean last) {
		// The default configuration never offers removal; index and last do not affect the result.
		return !record.isDefaultConfig();
	}

}
