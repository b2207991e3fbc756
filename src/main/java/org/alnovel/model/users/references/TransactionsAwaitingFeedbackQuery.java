package org.alnovel.model.users.references;

import org.alnovel.model.QueryParameters;

/**
 * Parameters to search transactions awaiting feedbacks
 */
public class TransactionsAwaitingFeedbackQuery extends QueryParameters {

    private static final long serialVersionUID = -1172958842L;
}
