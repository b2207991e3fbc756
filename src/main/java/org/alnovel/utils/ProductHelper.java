package org.alnovel.utils;

import org.alnovel.model.users.products.ProductLevelData;

/**
 * Helper methods for the products assigned to users
 */
public final class ProductHelper {

    /**
     * Returns how many levels (the user, the group and the group set) the chain of assigned products has, starting at the given
     * level and going up. 0 for null.
     */
    public static int getChainSize(final ProductLevelData level) {
        int size = 0;
        ProductLevelData current = level;
        while (current != null) {
            size++;
            current = current.getLevelUp();
        }
        return size;
    }

    private ProductHelper() {
    }
}
