package org.alnovel.client.ui.widgets;

import java.util.HashMap;
import java.util.Map;

/**
 * A popup to pick an image from the image categories. The categories are kept once loaded, and
 * forgotten when the application is initialized again, as after a login.
 */
public class ImageGalleryPopup extends ContainerPopup {

    private static final Map<String, Object> CATEGORIES_CACHE = new HashMap<>();

    /**
     * Forgets the image categories loaded so far
     */
    public static void resetCategoriesCache() {
        CATEGORIES_CACHE.clear();
    }
}
