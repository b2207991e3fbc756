/*
 * Shows transaction feedback entries as a table with date, related user's profile link,
 * transaction amount, star rating and the comments with any reply. Clicking a row navigates to the
 * details page for that entry's id. The remove column comes from the DataTableWithRemove base; the
 * search page decides whether removal is set up and when the column is visible.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.VerticalFlowPanel;
import org.alnovel.client.ui.widgets.DataColumn;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.StarsRating;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.TransactionFeedbackEntryVO;
import org.alnovel.utils.StringHelper;

/**
 * The table showing the feedbacks results.
 */
public class TransactionFeedbacksResults extends DataTableWithRemove<TransactionFeedbackEntryVO> {

    /**
     * The column used to show the feedback's comments, followed by the reply when there is one.
     */
    private class CommentsDataColumn extends WidgetColumn<TransactionFeedbackEntryVO> {
        public CommentsDataColumn(String columnTitle) {
            this.setHeading(columnTitle);
        }

        @Override
        public Widget resolveWidget(final TransactionFeedbackEntryVO row, final int index, final boolean last) {
            final Widget widget;
            // A blank reply yields a single label. Otherwise the comment and the reply are
            // stacked, the reply prefixed with a turn arrow, e.g. "Good buyer" then " ↳ Thanks".
            if (StringHelper.isBlank(row.getReplyComments())) {
                widget = new Label(row.getComments());
            } else {
                final VerticalFlowPanel panel = new VerticalFlowPanel();
                panel.add(new Label(row.getComments()));
                panel.add(new Label(" \u21b3 " + row.getReplyComments()));
                widget = panel;
            }
            return widget;
        }
    }

    public TransactionFeedbacksResults(final Long ownerId) {
        addStyleName("middleAligned");
        setRecordSelectedListener(new NavigateOnRecordSelected<TransactionFeedbackEntryVO>() {
            @Override
            protected String resolveHistoryToken(final TransactionFeedbackEntryVO record) {
                final Parameters parameters = new Parameters();
                // The token carries the entry id under "id". The same details anchor is opened by
                // the awaiting-feedback table with "transactionId" instead, so the details page is
                // reached both for saved feedback and for pending transactions.
                parameters.add("id", record.getId());
                return Pages.token(ReferencesPageAnchor.TRANSACTION_AWAITING_FEEDBACK_DETAILS, parameters);
            }
        });

        // Date
        addColumn(new PropertyColumn<TransactionFeedbackEntryVO>(UsersKeys.References.DATE, TransactionFeedbackEntryVO.DATE));

        // Name
        addColumn(new WidgetColumn<TransactionFeedbackEntryVO>(message(GeneralKeys.Ui.NAME)) {
            @Override
            public Widget resolveWidget(final TransactionFeedbackEntryVO record, final int index, final boolean last) {
                return new ProfileLink(record.getRelatedUser());
            }
        });

        // Amount
        addColumn(new PropertyColumn<TransactionFeedbackEntryVO>(UsersKeys.References.AMOUNT, NestedProperty.nested(
                TransactionFeedbackEntryVO.TRANSACTION, TransactionVO.CURRENCY_AMOUNT)));

        // Rate
        addColumn(new WidgetColumn<TransactionFeedbackEntryVO>(message(UsersKeys.References.LEVEL)) {
            @Override
            public Widget resolveWidget(final TransactionFeedbackEntryVO row, final int index, final boolean last) {
                // The star widget is built from the entry's level.
                return new StarsRating(row.getLevel());
            }
        });

        // Description
        DataColumn<TransactionFeedbackEntryVO> commentsDataColumn = new CommentsDataColumn(message(GeneralKeys.Ui.DESCRIPTION));
        addColumn(commentsDataColumn);
    }
}
