/*
 * Shows the questions asked on an advertisement in a table with date, owner, question and answer
 * columns. When built as editable, it adds a remove icon column, and each click on that column is
 * passed to the listener given through setRemoveListener. The listener can be set after
 * construction, because the column reads the field each time it is clicked.
 */
package org.alnovel.client.app.marketplace.advertisements;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;

/**
 * Lists the questions asked about an advertisement, with their answers. The owner of the ad may
 * remove them.
 */
public class AdQuestionsViewResults extends DataTable<AdQuestionVO> {

    /**
     * Null until setRemoveListener is called. While it is null, clicks on the remove icon are
     * ignored.
     */
    private Consumer<AdQuestionVO> removeListener;

    public AdQuestionsViewResults(final boolean editable) {
        addColumn(new PropertyColumn<>(MarketplaceKeys.Advertisements.DATE, AdQuestionVO.QUESTION_DATE));
        addColumn(new ProfileLinkColumn<>(message(MarketplaceKeys.Advertisements.OWNER), AdQuestionVO.OWNER));
        addColumn(new PropertyColumn<>(MarketplaceKeys.Advertisements.QUESTIONS, AdQuestionVO.QUESTION));
        addColumn(new PropertyColumn<>(MarketplaceKeys.Advertisements.INFORMATION, AdQuestionVO.ANSWER));
        // A table built with editable false has only the four read-only columns and offers no way
        // to remove a question.
        if (editable) {
            final RemoveIconColumn<AdQuestionVO> remove = new RemoveIconColumn<>();
            remove.addRecordSelectedListener(record -> {
                if (removeListener != null) {
                    removeListener.accept(record);
                }
            });
            addColumn(remove);
        }
    }

    /**
     * Sets the action that removes a question
     */
    public void setRemoveListener(final Consumer<AdQuestionVO> removeListener) {
        this.removeListener = removeListener;
    }
}
