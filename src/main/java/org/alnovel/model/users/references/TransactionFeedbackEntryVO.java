package org.alnovel.model.users.references;

/**
 * A view of transaction feedback entry
 */
public class TransactionFeedbackEntryVO extends ReferenceEntryVO {

    private static final long serialVersionUID = -463094946L;
}
