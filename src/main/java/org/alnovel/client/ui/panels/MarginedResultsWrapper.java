package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Widget;

/**
 * A {@link ResultsWrapper} with margins around the results
 */
public class MarginedResultsWrapper extends ResultsWrapper {

    public MarginedResultsWrapper(final Widget results) {
        super(results);
        addStyleDependentName("margined");
    }
}
