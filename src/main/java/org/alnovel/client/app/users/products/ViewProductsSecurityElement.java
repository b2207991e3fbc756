/*
 * A single shared security check that grants access when the logged user's initialization data
 * allows viewing products.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.UserInitializationData;

/**
 * Granted when the logged user may view products
 */
public class ViewProductsSecurityElement implements CustomSecurityElement {

    public static final ViewProductsSecurityElement INSTANCE = new ViewProductsSecurityElement();

    private ViewProductsSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        final UserInitializationData data = Alnovel.getUserInitializationData(false);
        // With no initialization data available, the element is simply not granted instead of
        // failing.
        return data != null && data.isCanViewProducts();
    }
}
