/*
 * Runs the shared batch indexing loop against the index named by the transfer search handler.
 */
package org.alnovel.impl.search;

import org.springframework.stereotype.Component;

@Component
public class IndexTransfersPollingTask extends BaseEntityIndexingPollingTask {

    @Override
    protected EntitySearchHandler<?, ?, ?> entitySearchHandler() {
        return searchHandler.transfer();
    }

}
