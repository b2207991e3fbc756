/*
 * Tab listing the possible values of an enumerated custom field from the field data already
 * loaded. It renders the rows once in initialize and never fetches them. The category column shows
 * only when the field has categories.
 */
package org.alnovel.client.app.system.fields;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;

/**
 * Tab of an enumerated custom field listing its possible values, as loaded with the field
 */
public class PossibleValuesListTab extends ListPageTab<CustomFieldPossibleValueVO> {

    /**
     * The field data whose possible values and categories the table renders.
     */
    private CustomFieldData<?> data;

    public PossibleValuesListTab(final CustomFieldData<?> data) {
        // The tab's identifier, passed to the base tab.
        super("possibleValues");
        this.data = data;
    }

    @Override
    public boolean shouldInitiallyUpdate() {
        // Returns false because initialize renders the rows from the data and onSearch has nothing
        // to fetch.
        return false;
    }

    @Override
    protected void initialize() {
        final DataTable<CustomFieldPossibleValueVO> results = new DataTable<>();
        // Pagination is off, so every possible value shows at once.
        results.setSuppressPagination(true);
        results.addColumn(new PropertyColumn<CustomFieldPossibleValueVO>(GeneralKeys.Ui.VALUE, CustomFieldPossibleValueVO.VALUE));
        results.addColumn(new PropertyColumn<CustomFieldPossibleValueVO>(GeneralKeys.Ui.INTERNAL_NAME, CustomFieldPossibleValueVO.INTERNAL_NAME));
        // For example, a field with no categories gets three columns: value, internal name and
        // default value. A field with categories also gets the category column.
        if (!data.getPossibleValueCategories().isEmpty()) {
            results.addColumn(new PropertyColumn<CustomFieldPossibleValueVO>(SystemKeys.Fields.POSSIBLE_VALUE_CATEGORIES, CustomFieldPossibleValueVO.CATEGORY));
        }
        results.addColumn(new PropertyColumn<CustomFieldPossibleValueVO>(SystemKeys.Fields.DEFAULT_VALUE, CustomFieldPossibleValueVO.DEFAULT_VALUE));
        // The values are rendered before the table is handed to the tab.
        results.render(data.getPossibleValues());
        initResults(results);
    }

    /**
     * Left empty and the callback is not invoked, since the rows already come from the data.
     */
    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomFieldPossibleValueVO>> callback) {
        // The values come with the field data
    }
}
