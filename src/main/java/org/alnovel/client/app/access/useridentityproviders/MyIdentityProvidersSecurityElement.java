/*
 * Grants access only when user initialization data is present, the logged user holds
 * MY_IDENTITY_PROVIDERS_ENABLE, and the data lists at least one identity provider; one shared
 * instance is exposed through INSTANCE.
 */
package org.alnovel.client.app.access.useridentityproviders;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.utils.CollectionHelper;

public class MyIdentityProvidersSecurityElement implements CustomSecurityElement {

    public static MyIdentityProvidersSecurityElement INSTANCE = new MyIdentityProvidersSecurityElement();

    private MyIdentityProvidersSecurityElement() {
    }

    @Override
    public boolean isGranted() {
        UserInitializationData userData = Alnovel.getUserInitializationData(false);
        // A null result denies access instead of reading its providers.
        if (userData != null) {
            if (LoggedUser.hasPermission(Permission.MY_IDENTITY_PROVIDERS_ENABLE) && CollectionHelper.isNotEmpty(userData.getIdentityProviders())) {
                return true;
            }
        }
        return false;
    }

}
