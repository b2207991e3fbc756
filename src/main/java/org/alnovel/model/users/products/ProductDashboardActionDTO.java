/*
 * Carries one dashboard action with two on-off flags, enabled and enabledByDefault, as an entity
 * record, and exposes each of the three fields as a property constant that pairs a field name and
 * value type with the matching getter and setter.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * The data of product dashboard action that is saved
 */
public class ProductDashboardActionDTO extends EntityDTO {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = -596924800L;

    public static final BasicProperty<DashboardAction, ProductDashboardActionDTO> DASHBOARD_ACTION = new BasicProperty<>(ProductDashboardActionDTO.class, "dashboardAction", DashboardAction.class, ProductDashboardActionDTO::getDashboardAction, ProductDashboardActionDTO::setDashboardAction);
    /**
     * Declared with Boolean.class while the field is a primitive boolean, so reads through this
     * constant box the value, and a null written through its setter reference throws
     * NullPointerException on unboxing; ENABLED_BY_DEFAULT behaves the same.
     */
    public static final BasicProperty<Boolean, ProductDashboardActionDTO> ENABLED = new BasicProperty<>(ProductDashboardActionDTO.class, "enabled", Boolean.class, ProductDashboardActionDTO::isEnabled, ProductDashboardActionDTO::setEnabled);
    public static final BasicProperty<Boolean, ProductDashboardActionDTO> ENABLED_BY_DEFAULT = new BasicProperty<>(ProductDashboardActionDTO.class, "enabledByDefault", Boolean.class, ProductDashboardActionDTO::isEnabledByDefault, ProductDashboardActionDTO::setEnabledByDefault);

    private DashboardAction dashboardAction;
    private boolean enabled;
    private boolean enabledByDefault;

    public DashboardAction getDashboardAction() {
        return dashboardAction;
    }

    public void setDashboardAction(final DashboardAction dashboardAction) {
        this.dashboardAction = dashboardAction;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    public void setEnabledByDefault(final boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }

}
