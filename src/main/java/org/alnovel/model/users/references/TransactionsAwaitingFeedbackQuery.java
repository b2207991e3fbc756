/*
 * Holds the two users that narrow a search for transactions still awaiting feedback. It extends
 * QueryParameters directly rather than ReferenceQuery, so none of the level, period or direction
 * criteria apply here. Each field has a constant that pairs its name with its getter and setter.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters to search transactions awaiting feedbacks
 */
public class TransactionsAwaitingFeedbackQuery extends QueryParameters {

    private static final long serialVersionUID = -1172958842L;

    public static final BasicProperty<UserVO, TransactionsAwaitingFeedbackQuery> FROM = new BasicProperty<>(TransactionsAwaitingFeedbackQuery.class, "from", UserVO.class, TransactionsAwaitingFeedbackQuery::getFrom, TransactionsAwaitingFeedbackQuery::setFrom);
    public static final BasicProperty<UserLocatorVO, TransactionsAwaitingFeedbackQuery> TO = new BasicProperty<>(TransactionsAwaitingFeedbackQuery.class, "to", UserLocatorVO.class, TransactionsAwaitingFeedbackQuery::getTo, TransactionsAwaitingFeedbackQuery::setTo);

    /**
     * Here from is a UserVO and to is a UserLocatorVO, the reverse of ReferenceDTO, where the
     * giver is the locator and the receiver the view. Both are null until set.
     */
    private UserVO from;
    private UserLocatorVO to;

    public UserVO getFrom() {
        return from;
    }

    public void setFrom(final UserVO from) {
        this.from = from;
    }

    public UserLocatorVO getTo() {
        return to;
    }

    public void setTo(final UserLocatorVO to) {
        this.to = to;
    }

}
