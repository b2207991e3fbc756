/*
 * SearchHandler that delegates every operation except self to the handler returned by
 * nativeQueryHandler.getSearchHandler(). That handler is fetched anew on each call, so whichever
 * one it returns at the time does the work. It holds no state besides the injected
 * NativeQueryHandler.
 */
package org.alnovel.impl.search;

import java.util.List;

import org.alnovel.impl.sql.NativeQueryHandler;
import org.springframework.beans.factory.annotation.Autowired;

public class DbSearchHandlerImpl implements SearchHandler {

    @Autowired
    private NativeQueryHandler nativeQueryHandler;

    @Override
    public AdSearchHandler ad() {
        return nativeQueryHandler.getSearchHandler().ad();
    }

    @Override
    public ContactSearchHandler contact() {
        return nativeQueryHandler.getSearchHandler().contact();
    }

    @Override
    public InstallmentSearchHandler installment() {
        return nativeQueryHandler.getSearchHandler().installment();
    }

    @Override
    public boolean isPhraseSearchSupported() {
        return nativeQueryHandler.getSearchHandler().isPhraseSearchSupported();
    }

    @Override
    public boolean isTranslationSupported() {
        return nativeQueryHandler.getSearchHandler().isTranslationSupported();
    }

    @Override
    public void onApplicationInitialization() {
        nativeQueryHandler.getSearchHandler().onApplicationInitialization();
    }

    @Override
    public List<String> performIndex(String index, List<Long> ids) {
        // Errors come back aligned with ids as SearchHandler.performIndex describes; nothing is
        // altered here.
        return nativeQueryHandler.getSearchHandler().performIndex(index, ids);
    }

    @Override
    public RecordSearchHandler record() {
        return nativeQueryHandler.getSearchHandler().record();
    }

    @Override
    public long reindex() {
        return nativeQueryHandler.getSearchHandler().reindex();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <S extends SearchHandler> S self() {
        // Unchecked cast: the caller picks S, and because of erasure a wrong choice fails with
        // ClassCastException only where the caller uses the result as S. It returns this object,
        // not the delegate.
        return (S) this;
    }

    @Override
    public TransactionSearchHandler transaction() {
        return nativeQueryHandler.getSearchHandler().transaction();
    }

    @Override
    public TransferSearchHandler transfer() {
        return nativeQueryHandler.getSearchHandler().transfer();
    }

    @Override
    public UserSearchHandler user() {
        return nativeQueryHandler.getSearchHandler().user();
    }

}
