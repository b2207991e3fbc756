package org.alnovel.model.users.references;

/**
 * Parameters to search transaction feedbacks
 */
public class TransactionFeedbackQuery extends ReferenceQuery {

    private static final long serialVersionUID = 577318570L;
}
