package org.alnovel.model.users.references;

/**
 * A view of transaction feedback
 */
public class TransactionFeedbackVO extends ReferenceVO {

    private static final long serialVersionUID = -1145752963L;
}
