/*
 * Adds one boolean, active, to the reference search criteria. As a primitive it starts false, so a
 * query built without calling setActive carries false rather than an unset value. Its constant
 * declares the type as Boolean.
 */
package org.alnovel.model.users.references;

import org.alnovel.model.BasicProperty;

/**
 * Parameters to search transaction feedbacks
 */
public class TransactionFeedbackQuery extends ReferenceQuery {

    private static final long serialVersionUID = 577318570L;

    public static final BasicProperty<Boolean, TransactionFeedbackQuery> ACTIVE = new BasicProperty<>(TransactionFeedbackQuery.class, "active", Boolean.class, TransactionFeedbackQuery::isActive, TransactionFeedbackQuery::setActive);

    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

}
