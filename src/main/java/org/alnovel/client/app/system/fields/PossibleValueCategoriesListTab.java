package org.alnovel.client.app.system.fields;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldData;
import org.alnovel.model.system.fields.CustomFieldPossibleValueCategoryVO;
import org.alnovel.rpc.system.BaseCustomFieldPossibleValueCategoryRpcService;

/**
 * Tab of an enumerated custom field listing the categories of its possible values, as loaded with
 * the field. The categories are read from the data, so the service of the field's nature isn't
 * called.
 */
public class PossibleValueCategoriesListTab extends ListPageTab<CustomFieldPossibleValueCategoryVO> {

    private CustomFieldData<?> data;

    public PossibleValueCategoriesListTab(final CustomFieldData<?> data, final BaseCustomFieldPossibleValueCategoryRpcService service) {
        super("possibleValueCategories");
        this.data = data;
    }

    @Override
    public boolean shouldInitiallyUpdate() {
        return false;
    }

    @Override
    protected void initialize() {
        final DataTable<CustomFieldPossibleValueCategoryVO> results = new DataTable<>();
        results.setSuppressPagination(true);
        results.addColumn(new PropertyColumn<CustomFieldPossibleValueCategoryVO>(GeneralKeys.Ui.NAME, CustomFieldPossibleValueCategoryVO.NAME));
        results.addColumn(new PropertyColumn<CustomFieldPossibleValueCategoryVO>(GeneralKeys.Ui.INTERNAL_NAME, CustomFieldPossibleValueCategoryVO.INTERNAL_NAME));
        results.render(data.getPossibleValueCategories());
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CustomFieldPossibleValueCategoryVO>> callback) {
        // The categories come with the field data
    }
}
