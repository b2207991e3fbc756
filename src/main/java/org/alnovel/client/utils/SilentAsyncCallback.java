package org.alnovel.client.utils;

/**
 * A callback that ignores both the result and any failure, for calls whose outcome doesn't matter
 * to the user, such as removing temporary files
 */
public class SilentAsyncCallback<T> implements RpcCallback<T> {

    @SuppressWarnings("rawtypes")
    private static final SilentAsyncCallback INSTANCE = new SilentAsyncCallback<>();

    @SuppressWarnings("unchecked")
    public static <T> SilentAsyncCallback<T> instance() {
        return INSTANCE;
    }

    @Override
    public void onFailure(final Throwable caught) {
    }

    @Override
    public void onSuccess(final T result) {
    }
}
