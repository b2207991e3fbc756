package org.alnovel.client.ui.widgets;

import org.alnovel.model.system.configurations.ResultType;

/**
 * Notified when the user chooses how the results are shown
 */
@FunctionalInterface
public interface ResultTypeChangeListener {

    void onChange(ResultType resultType, ResultType previousResultType);
}
