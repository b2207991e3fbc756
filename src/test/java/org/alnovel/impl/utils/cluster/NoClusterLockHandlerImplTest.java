/*
 * Checks that an account lock taken through the handler belongs to the current invocation context
 * until that context releases it. The owning invocation can take the same key again, and a
 * different key stays free for other invocations. Another invocation is run on a separate thread
 * with a context of its own, and its tryLock returns false rather than waiting while the key is
 * held.
 */
package org.alnovel.impl.utils.cluster;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.locks.LockKey;
import org.alnovel.impl.locks.LockType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Account locks: held by an invocation until it ends, so other invocations can't update the same balance meanwhile
 */
public class NoClusterLockHandlerImplTest {

    private final NoClusterLockHandlerImpl lockHandler = new NoClusterLockHandlerImpl();

    @AfterEach
    public void tearDown() {
        // Removes the context set up by init, so a later test starts without one.
        InvocationContext.remove();
    }

    @Test
    public void lockIsExclusiveUntilTheInvocationEnds() throws Exception {
        final InvocationContext context = InvocationContext.init(null, null);
        lockHandler.lock(LockType.ACCOUNT, 1L);
        assertTrue(context.hasLock(new LockKey(LockType.ACCOUNT, 1L)));
        // The same invocation gets it again, other keys are free
        assertTrue(lockHandler.tryLock(LockType.ACCOUNT, 1L));
        assertTrue(anotherInvocationTryLocks(2L));

        // Key 1 is still held by the first invocation, so the other invocation's attempt fails.
        assertFalse(anotherInvocationTryLocks(1L));
        // Releasing the context's locks, with no transaction involved, frees key 1 for others.
        context.releaseWithoutTransaction();
        assertFalse(context.hasLock(new LockKey(LockType.ACCOUNT, 1L)));
        assertTrue(anotherInvocationTryLocks(1L));
    }

    /**
     * Runs tryLock in a fresh invocation on a common-pool thread and blocks on get for its result.
     * The finally block releases whatever that invocation got and removes its context, so the
     * pooled thread is left without one.
     */
    private boolean anotherInvocationTryLocks(final long accountId) throws Exception {
        return CompletableFuture.supplyAsync(() -> {
            final InvocationContext context = InvocationContext.init(null, null);
            try {
                return lockHandler.tryLock(LockType.ACCOUNT, accountId);
            } finally {
                context.releaseWithoutTransaction();
                InvocationContext.remove();
            }
        }).get();
    }

}
