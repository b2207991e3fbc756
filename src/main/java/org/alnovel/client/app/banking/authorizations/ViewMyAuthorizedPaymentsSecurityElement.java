package org.alnovel.client.app.banking.authorizations;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.utils.CustomSecurityElement;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.UserInitializationData;

/**
 * Granted when the logged user may view the payments that he or his operators submitted for
 * authorization
 */
public class ViewMyAuthorizedPaymentsSecurityElement implements CustomSecurityElement {

    @Override
    public boolean isGranted() {
        if (LoggedUser.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_VIEW)) {
            return true;
        }
        final UserInitializationData data = Alnovel.getUserInitializationData(false);
        return data != null && LoggedUser.isRestrictedOperator() && data.isRestrictedOperatorRequiresAuthorization();
    }
}
