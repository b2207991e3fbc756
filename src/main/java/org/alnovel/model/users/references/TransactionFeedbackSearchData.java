package org.alnovel.model.users.references;

import org.alnovel.model.Bean;

/**
 * What is needed to show transaction feedback search
 */
public class TransactionFeedbackSearchData extends Bean {

    private static final long serialVersionUID = -325417883L;
}
