package org.alnovel.client.app.users.users;

import java.util.Collections;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.utils.MessageKey;

/**
 * Table of the products assigned on one level: to a user, a group or a group set. Selecting a row
 * opens the product. Once a remove listener is set, the products that may be unassigned get a
 * remove icon.
 */
public class ProductOwnerProductResults extends DataTable<ProductWithUserAccountVO> {

    private RemoveIconColumn<ProductWithUserAccountVO> removeColumn;
    private Set<ProductWithUserAccountVO> removables = Collections.emptySet();

    public ProductOwnerProductResults(final ProductLevelData data, final MessageKey title, final MessageKey noResults) {
        setSuppressPagination(true);
        setNoResultsText(message(noResults));
        setRecordSelectedListener(new NavigateOnRecordSelected<ProductWithUserAccountVO>() {
            @Override
            protected String resolveHistoryToken(final ProductWithUserAccountVO record) {
                return Pages.isAccessible(ProductsPageAnchor.DETAILS) ? Pages.token(ProductsPageAnchor.DETAILS, "id", record.getId()) : null;
            }
        });
        addColumn(new PropertyColumn<ProductWithUserAccountVO>(title, ProductWithUserAccountVO.NAME));
        if (data != null) {
            render(data.getThisLevelsProducts());
        }
    }

    /**
     * Sets the products that may be unassigned
     */
    public void setRemovables(final Set<ProductWithUserAccountVO> removables) {
        this.removables = removables == null ? Collections.emptySet() : removables;
    }

    /**
     * Adds the remove column, which runs the listener for the product of the row
     */
    public void setRemoveListener(final Consumer<ProductWithUserAccountVO> removeListener) {
        if (removeColumn == null) {
            removeColumn = new RemoveIconColumn<ProductWithUserAccountVO>() {
                @Override
                public boolean isWidgetVisible(final ProductWithUserAccountVO record, final int index, final boolean last) {
                    return removables.contains(record);
                }
            };
            addColumn(removeColumn);
        }
        removeColumn.addRecordSelectedListener(removeListener);
    }
}
