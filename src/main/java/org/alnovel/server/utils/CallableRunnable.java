package org.alnovel.server.utils;

import java.util.concurrent.Callable;

/**
 * A {@link Runnable} that can be passed where a {@link Callable} is expected. Either wraps a given
 * runnable or is subclassed, overriding {@link #run()}. The call result is always null.
 */
public class CallableRunnable implements Callable<Void>, Runnable {

    private final Runnable runnable;

    public CallableRunnable() {
        this(null);
    }

    public CallableRunnable(final Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Void call() throws Exception {
        run();
        return null;
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
    }
}
