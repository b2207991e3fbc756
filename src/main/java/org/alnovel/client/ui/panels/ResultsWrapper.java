package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Holds a results component in a page, with the results' spacing
 */
public class ResultsWrapper extends SimplePanel {

    public ResultsWrapper(final Widget results) {
        setStylePrimaryName("resultsWrapper");
        setWidget(results);
    }
}
