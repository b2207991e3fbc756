/*
 * Holds the network search filters on top of the common query parameters, each as a plain field
 * and as a property descriptor linking its name, type, getter and setter.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;

/**
 * Parameters for searching networks
 */
public class NetworkQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    /**
     * The two Boolean descriptors wrap primitive fields, so their values are boxed when read and
     * unboxed when written.
     */
    public static final BasicProperty<Boolean, NetworkQuery> FROM_MENU = new BasicProperty<>(NetworkQuery.class, "fromMenu", Boolean.class, NetworkQuery::isFromMenu, NetworkQuery::setFromMenu);
    public static final BasicProperty<String, NetworkQuery> NAME = new BasicProperty<>(NetworkQuery.class, "name", String.class, NetworkQuery::getName, NetworkQuery::setName);
    public static final BasicProperty<NetworkOrderBy, NetworkQuery> ORDER_BY = new BasicProperty<>(NetworkQuery.class, "orderBy", NetworkOrderBy.class, NetworkQuery::getOrderBy, NetworkQuery::setOrderBy);
    public static final BasicProperty<Boolean, NetworkQuery> RETURN_DISABLED = new BasicProperty<>(NetworkQuery.class, "returnDisabled", Boolean.class, NetworkQuery::isReturnDisabled, NetworkQuery::setReturnDisabled);

    /**
     * Primitive flags start false, so both fromMenu and returnDisabled are off on a new query
     * until set.
     */
    private boolean fromMenu;
    private String name;
    /**
     * Null until set; name also starts null, so a fresh query carries no name and no sort order of
     * its own.
     */
    private NetworkOrderBy orderBy;
    private boolean returnDisabled;

    public String getName() {
        return name;
    }

    public NetworkOrderBy getOrderBy() {
        return orderBy;
    }

    public boolean isFromMenu() {
        return fromMenu;
    }

    public boolean isReturnDisabled() {
        return returnDisabled;
    }

    public void setFromMenu(final boolean fromMenu) {
        this.fromMenu = fromMenu;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOrderBy(final NetworkOrderBy orderBy) {
        this.orderBy = orderBy;
    }

    public void setReturnDisabled(final boolean returnDisabled) {
        this.returnDisabled = returnDisabled;
    }
}
