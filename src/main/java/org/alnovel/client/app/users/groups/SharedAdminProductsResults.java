package org.alnovel.client.app.users.groups;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.products.ProductVO;

/**
 * Table of the shared administrator products assigned to a group. Selecting a row opens the
 * product; when editable, a column unassigns it.
 */
public class SharedAdminProductsResults extends DataTable<ProductVO> {

    private RemoveIconColumn<ProductVO> removeColumn;

    public SharedAdminProductsResults(final boolean editable) {
        setSuppressPagination(true);
        setRecordSelectedListener(new NavigateOnRecordSelected<ProductVO>() {
            @Override
            protected String resolveHistoryToken(final ProductVO record) {
                return Pages.token(ProductsPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<ProductVO>(GeneralKeys.Ui.NAME, ProductVO.NAME));
        if (editable) {
            removeColumn = new RemoveIconColumn<ProductVO>();
            addColumn(removeColumn);
        }
    }

    /**
     * Sets what unassigns a product, once its removal is confirmed. Does nothing when not
     * editable.
     */
    public void setOnRemove(final Consumer<ProductVO> onRemove) {
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(onRemove);
        }
    }
}
