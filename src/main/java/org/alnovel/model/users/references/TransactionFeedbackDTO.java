package org.alnovel.model.users.references;

/**
 * The data of transaction feedback that is saved
 */
public class TransactionFeedbackDTO extends ReferenceDTO {

    private static final long serialVersionUID = 746239931L;
}
