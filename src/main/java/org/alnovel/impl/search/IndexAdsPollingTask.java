/*
 * Runs the shared batch indexing loop against the index named by the ad search handler.
 */
package org.alnovel.impl.search;

import org.springframework.stereotype.Component;

@Component
public class IndexAdsPollingTask extends BaseEntityIndexingPollingTask {

    @Override
    protected EntitySearchHandler<?, ?, ?> entitySearchHandler() {
        return searchHandler.ad();
    }

}
