package org.alnovel.model.users.references;

import org.alnovel.model.EntityData;

/**
 * What is needed to show transaction feedback
 */
public class TransactionFeedbackData extends EntityData<TransactionFeedbackDTO> {

    private static final long serialVersionUID = 716859059L;
}
