/*
 * Runs the shared batch indexing loop against the index named by the transaction search handler.
 */
package org.alnovel.impl.search;

import org.springframework.stereotype.Component;

@Component
public class IndexTransactionsPollingTask extends BaseEntityIndexingPollingTask {

    @Override
    protected EntitySearchHandler<?, ?, ?> entitySearchHandler() {
        return searchHandler.transaction();
    }

}
