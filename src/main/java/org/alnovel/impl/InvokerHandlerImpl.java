/*
 * Runs caller-supplied work under another user's session by installing a thread-bound
 * InvocationContext around it, optionally inside a transaction. runAs nests contexts by passing
 * acquired resources to the new context and back again. The transactional methods go through
 * doRunAsInTransaction, which retries on lock or RetryException failures.
 * runAsInCurrentOrNewTransaction reuses an existing transaction when its level is high enough and
 * otherwise throws RetryException so the outer loop retries at that level.
 * runAsInParallelTransaction runs on a fixed thread pool created in initialize and shut down in
 * shutdown.
 */
package org.alnovel.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.alnovel.impl.access.SessionData;
import org.alnovel.model.LockAcquisitionException;
import org.alnovel.model.RetryException;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.access.PasswordService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Pair;
import org.springframework.stereotype.Component;
import org.springframework.transaction.support.TransactionCallback;

/**
 * Implementation for a handler that can run service calls in the context of
 * other user session
 */
@Component
public class InvokerHandlerImpl extends BaseGlobalHandlerImpl implements InvokerHandler {

    /**
     * Fixed number of pool threads, so at most this many parallel transactions run at once and
     * further submissions queue.
     */
    private static final int EXECUTORS_SIZE = 10;

    /**
     * Upper bound on attempts in doRunAsInTransaction; reaching it ends in
     * UnexpectedDataAccessException.
     */
    private static final int MAX_TRIES = 10;

    /**
     * Looks the method up by reflection so a renamed or re-typed whitelisted method fails class
     * initialization instead of silently dropping out of the whitelist.
     */
    private static String getQualifiedMethodName(final Class<?> clazz, final String name,
            final Class<?>... parameterTypes) {
        try {
            clazz.getMethod(name, parameterTypes);
            return clazz.getName() + "." + name;
        } catch (final NoSuchMethodException e) {
            throw new IllegalStateException(
                    String.format(
                            "Error creating whitelist of methods allowed to run with an expired password: "
                                    + "method %s not found in class %s", name, clazz.getName()));
        }
    }

    /**
     * Qualified names of the service methods allowed to run with an expired password.
     */
    private final static Set<String> PASSWORD_EXPIRED_WHITELIST = new HashSet<String>();

    static {
        // Built once at class load; a lookup failure here raises IllegalStateException and the
        // class cannot be used at all.
        CollectionHelper.addAll(PASSWORD_EXPIRED_WHITELIST,
                getQualifiedMethodName(PasswordService.class, "change", ChangePasswordDTO.class));
    }
    /**
     * Stays null until initialize runs, so runAsInParallelTransaction needs the component to be
     * fully constructed.
     */
    private ExecutorService executorService;

    @Override
    public ExecutorService getExecutorService() {
        return executorService;
    }

    @PostConstruct
    public void initialize() {
        executorService = Executors.newFixedThreadPool(EXECUTORS_SIZE);
    }

    @Override
    public <T> T runAs(final SessionData sessionData, final Callable<T> callable) {

        // A nested context takes over the acquired resources of the current one and hands them back afterwards.
        // A top-level context releases its resources when the invocation ends
        final InvocationContext oldContext = InvocationContext.get();
        // Only a top-level call creates a fresh context from the application context; a nested
        // call builds one that refers to the outer context.
        final InvocationContext context = oldContext == null
                ? InvocationContext.init(sessionData, getApplicationContext())
                : InvocationContext.nested(sessionData, oldContext);
        // Hands resources already held by the outer context to the nested one, so the callable can
        // use them without acquiring them again.
        if (oldContext != null) {
            oldContext.delegateAcquiredResources(context);
        }
        try {
            // Reflective callables wrap their failures, so the target exception is unwrapped and
            // rethrown as its real type.
            try {
                return callable.call();
            } catch (final InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Error e) {
            throw e;
        } catch (final Throwable e) {
            throw new IllegalStateException(e);
        } finally {
            // Runs on success and failure alike: resources go back to the outer context, or are
            // released at the top level, and then the outer context (or null) is restored.
            if (oldContext != null) {
                context.delegateAcquiredResources(oldContext);
            } else {
                context.releaseWithoutTransaction();
            }
            InvocationContext.set(oldContext);
        }

    }

    @Override
    public <T> T runAsInCurrentOrNewTransaction(final SessionData sessionData, final TransactionLevel level,
            final TransactionCallback<T> callback) throws RetryException {
        final InvocationContext ctx = InvocationContext.get();
        final TransactionLevel current = ctx == null ? null : ctx.getTransactionLevel();
        // A context without a transaction level counts as no transaction; the context check is
        // skipped because one may legitimately exist.
        if (current == null) {
            // There is no current transaction. Create one
            try {
                return doRunAsInTransaction(sessionData, level, callback, false);
            } finally {
                // performInTransaction removes the thread's context when it ends, so the caller's
                // context must be put back here.
                if (ctx != null) {
                    InvocationContext.set(ctx);
                }
            }
        } else if (current.compareTo(level) >= 0) {
            // The current tx level is enough. Simply run the callback in it
            return runAs(sessionData, () -> callback.doInTransaction(ctx.getTransactionStatus()));
        } else {
            // A new transaction is required, try again
            throw new RetryException(level);
        }
    }

    @Override
    public <T> Future<T> runAsInParallelTransaction(final SessionData sessionData,
            final TransactionLevel transactionLevel, final TransactionCallback<T> callback) {
        // The task runs on a pool thread, which normally has no invocation context, so the
        // no-context check in runAsInTransaction usually passes.
        return executorService.submit(() -> runAsInTransaction(sessionData, transactionLevel, callback));
    }

    @Override
    public <T> T runAsInTransaction(final SessionData sessionData, final TransactionLevel transactionLevel,
            final TransactionCallback<T> callback) {
        return doRunAsInTransaction(sessionData, transactionLevel, callback, true);
    }

    @PreDestroy
    public void shutdown() {
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    /**
     * Each attempt starts a new context and transaction; transactionLevel is not final because a
     * RetryException may raise it for later attempts.
     */
    private <T> T doRunAsInTransaction(final SessionData sessionData, TransactionLevel transactionLevel,
            final TransactionCallback<T> callback, final boolean ensureNoContext) {
        Throwable last = null;
        for (int i = 0; i < MAX_TRIES; i++) {
            if (ensureNoContext) {
                ensureNoContext();
            }
            try {
                return performInTransaction(sessionData, transactionLevel, callback);
            } catch (Throwable t) {
                last = t;
                // Convert the exception
                t = translateException(t);
                if (t instanceof LockAcquisitionException) {
                    // Back-off grows linearly with the attempt index: the first retry sleeps 0 ms
                    // and the fifth sleeps 400 ms. Ten lock failures in a row sleep 4500 ms in
                    // total.
                    getLogger().debug("Got a LockAcquisitionException: retrying transaction after sleeping "
                            + i * 100 + " ms ");

                    // Sleep and try again
                    try {
                        Thread.sleep(i * 100);
                    } catch (final InterruptedException e) {
                        // An interrupt ends the retries at once, wrapping the translated lock
                        // exception.
                        throw new UnexpectedDataAccessException(t);
                    }
                } else if (t instanceof RetryException) {
                    final RetryException retry = (RetryException) t;
                    getLogger().debug(
                            "Got a RetryException: retrying transaction, attempt " + (i + 1) + " of "
                                    + MAX_TRIES, retry);

                    // A RetryException without a required level retries at the same level.
                    if (retry.getRequiredLevel() != null) {
                        transactionLevel = retry.getRequiredLevel();
                    }
                } else {
                    // Revert to the native runtime exception
                    if (t instanceof RuntimeException) {
                        // Every other failure ends the loop at once, so only lock and retry
                        // failures consume attempts.
                        throw (RuntimeException) t;
                    } else {
                        // Checked exception (unlikely) convert.
                        throw new UnexpectedDataAccessException(t);
                    }
                }
            }
        }
        // The last failure, in its untranslated form, is attached as the cause to help diagnose
        // why all attempts failed.
        final UnexpectedDataAccessException dae = new UnexpectedDataAccessException(
                "Couldn't run transaction, maximum attempts reached");
        if (last != null) {
            dae.initCause(last);
        }
        throw dae;
    }

    private void ensureNoContext() {
        // Check that there is no current context
        final InvocationContext oldContext = InvocationContext.get();
        if (oldContext != null) {
            throw new IllegalStateException("There is already a current invocation context");
        }
    }

    private <T> T performInTransaction(final SessionData sessionData, final TransactionLevel transactionLevel,
            final TransactionCallback<T> callback) {
        final InvocationContext invocationContext = InvocationContext.init(sessionData, getApplicationContext());
        // Stays false if the transaction handler throws, so the context releases its resources as
        // not committed.
        boolean commit = false;
        try {
            final Pair<T, Boolean> result = transactionHandler.run(transactionLevel, callback);
            commit = result.getSecond();
            return result.getFirst();
        } finally {
            // The context is removed from the thread before its resources are released, so release
            // code cannot see a current context.
            InvocationContext.remove();
            invocationContext.releaseAfterTransaction(commit);
        }
    }

}
