package org.alnovel.model.system.operations;

/**
 * When the action of a custom operation is shown: before running it, in its form, or after, with its result
 */
public enum CustomOperationActionVisibility {

    AFTER_RUN(false, true),
    ALWAYS(true, true),
    BEFORE_RUN(true, false);

    private final boolean beforeRun;
    private final boolean afterRun;

    private CustomOperationActionVisibility(final boolean beforeRun, final boolean afterRun) {
        this.beforeRun = beforeRun;
        this.afterRun = afterRun;
    }

    public boolean isVisible(final boolean beforeRun) {
        return beforeRun ? this.beforeRun : afterRun;
    }
}
