package org.alnovel.model;

/**
 * Thrown when adding an item would go past the maximum number of items allowed
 */
public class MaxItemsException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private int maxItems;

    public MaxItemsException() {
    }

    public MaxItemsException(final int maxItems) {
        this("The maximum of " + maxItems + " items was reached", maxItems);
    }

    public MaxItemsException(final String message, final int maxItems) {
        super(message);
        this.maxItems = maxItems;
    }

    /**
     * Returns the maximum number of items allowed
     */
    public int getMaxItems() {
        return maxItems;
    }
}
