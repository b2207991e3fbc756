package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * Parameters to search transactions awaiting feedbacks
 */
public class TransactionsAwaitingFeedbackQuery extends QueryParameters {

    private static final long serialVersionUID = -1172958842L;

    public static final BasicProperty<UserLocatorVO, TransactionsAwaitingFeedbackQuery> FROM = new BasicProperty<>(TransactionsAwaitingFeedbackQuery.class, "from", UserLocatorVO.class, TransactionsAwaitingFeedbackQuery::getFrom, TransactionsAwaitingFeedbackQuery::setFrom);
    public static final BasicProperty<UserLocatorVO, TransactionsAwaitingFeedbackQuery> TO = new BasicProperty<>(TransactionsAwaitingFeedbackQuery.class, "to", UserLocatorVO.class, TransactionsAwaitingFeedbackQuery::getTo, TransactionsAwaitingFeedbackQuery::setTo);

    private UserLocatorVO from;
    private UserLocatorVO to;

    public UserLocatorVO getFrom() {
        return from;
    }

    public void setFrom(final UserLocatorVO from) {
        this.from = from;
    }

    public UserLocatorVO getTo() {
        return to;
    }

    public void setTo(final UserLocatorVO to) {
        this.to = to;
    }

}
