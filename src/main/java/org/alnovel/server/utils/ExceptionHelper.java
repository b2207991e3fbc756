package org.alnovel.server.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.ExecutionException;

/**
 * Helper methods for exceptions
 */
public final class ExceptionHelper {

    /**
     * Returns the first throwable in the cause chain of the given one (itself included) which is of
     * the given type, or null when there is none
     */
    public static <T extends Throwable> T findCause(final Throwable throwable, final Class<T> type) {
        Throwable current = throwable;
        while (current != null) {
            if (type.isInstance(current)) {
                return type.cast(current);
            }
            if (current.getCause() == current) {
                break;
            }
            current = current.getCause();
        }
        return null;
    }

    /**
     * Rethrows the given throwable, unwrapping reflection and execution wrappers. When the actual
     * error is of the given type, an unchecked exception or an error it is thrown as is, otherwise
     * it is wrapped in an {@link IllegalStateException}.
     */
    public static <E extends Throwable> void throwWithType(final Throwable throwable, final Class<E> type) throws E {
        Throwable actual = throwable;
        while ((actual instanceof InvocationTargetException || actual instanceof UndeclaredThrowableException
                || actual instanceof ExecutionException) && actual.getCause() != null) {
            actual = actual.getCause();
        }
        if (type.isInstance(actual)) {
            throw type.cast(actual);
        } else if (actual instanceof RuntimeException) {
            throw (RuntimeException) actual;
        } else if (actual instanceof Error) {
            throw (Error) actual;
        }
        throw new IllegalStateException(actual);
    }

    private ExceptionHelper() {
    }
}
