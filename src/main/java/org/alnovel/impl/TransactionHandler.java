package org.alnovel.impl;

import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Runs callbacks in new transactions, bound to the current {@link InvocationContext}
 */
@Component
public class TransactionHandler {

    @Autowired
    private PlatformTransactionManager transactionManager;

    /**
     * Runs the callback in a new transaction of the given level. The listeners registered to run before the transaction ends run after the
     * callback, within the transaction.
     * @return The callback result and whether the transaction was committed
     */
    public <T> Pair<T, Boolean> run(final TransactionLevel level, final TransactionCallback<T> callback) {
        final TransactionTemplate template = new TransactionTemplate(transactionManager);
        template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        template.setReadOnly(level == TransactionLevel.READ_ONLY);
        final boolean[] commit = { false };
        final T result = template.execute(status -> {
            final InvocationContext context = InvocationContext.ensure();
            context.setTransaction(level, status);
            try {
                final T value = callback.doInTransaction(status);
                InvocationContext.ensure().runBeforeEndListeners();
                commit[0] = !status.isRollbackOnly();
                return value;
            } finally {
                context.setTransaction(null, null);
            }
        });
        return Pair.create(result, commit[0]);
    }

}
