/*
 * Singleton factory that turns a devices page anchor into its page for the devices submodule; LIST
 * yields a new DevicesListPage on each call.
 */
package org.alnovel.client.app.access.devices;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

public class DevicesPageInstantiator extends BasePageInstantiator<DevicesPageAnchor> {

    private static final DevicesPageInstantiator INSTANCE = new DevicesPageInstantiator();

    public static DevicesPageInstantiator instance() {
        return INSTANCE;
    }

    private DevicesPageInstantiator() {
        super(AccessSubmodule.DEVICES, DevicesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(DevicesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new DevicesListPage();

        }
        // Any anchor without a case yields null rather than a page.
        return null;
    }
}
