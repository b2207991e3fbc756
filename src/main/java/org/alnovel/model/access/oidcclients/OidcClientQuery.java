/*
 * Query parameters for listing OpenID Connect clients, adding an enabled filter that is exposed
 * through a BasicProperty constant.
 */
package org.alnovel.model.access.oidcclients;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;

public class OidcClientQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, OidcClientQuery> ENABLED = new BasicProperty<>(OidcClientQuery.class, "enabled", Boolean.class, OidcClientQuery::getEnabled, OidcClientQuery::setEnabled);

    /**
     * Boxed, so it has three states: true, false, or null when never set.
     */
    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(final Boolean enabled) {
        this.enabled = enabled;
    }

}
