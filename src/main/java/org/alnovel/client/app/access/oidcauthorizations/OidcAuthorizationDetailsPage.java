/*
 * Loads one OIDC authorization by the required "id" page parameter and builds the page only when
 * that asynchronous load returns. The load callback stores the record in auth and then calls
 * initialize, which picks the menu entry from who gave the consent, adds a read-only
 * OidcAuthorizationForm, and adds a revoke button when the record allows it. Both initialize and
 * the revoke handler read auth, so neither may run before the load has completed.
 */
package org.alnovel.client.app.access.oidcauthorizations;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationDetailedVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.access.OidcAuthorizationRpcService;
import org.alnovel.utils.Submodule;

public class OidcAuthorizationDetailsPage extends AbstractMutableFormPage {

    private OidcAuthorizationRpcService oidcAuthorizationService = OidcAuthorizationRpcService.get();
    private OidcAuthorizationDetailedVO auth;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.OIDC_AUTHORIZATIONS, AccessSubmodule.OIDC_CONSENT);
    }

    @Override
    protected void initializeComponents() {
        // The id is the one OidcAuthorizationsResults puts into the DETAILS history token when a
        // row is selected.
        final Long id = parameters.getRequiredLong("id");
        // Nothing else is built until this callback fires, because every other component needs the
        // loaded record.
        oidcAuthorizationService.load(id, loaded -> {
            auth = loaded;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.OidcAuthorizations.HEADING_DETAILS));
    }

    private void initialize() {
        // The DETAILS anchor has no fixed menu entry, so it is chosen here from the consenting
        // user. Consent by the logged user keeps this page's own anchor. Consent by one of the
        // logged user's operators selects the my-operators search. Consent by any other operator
        // or user selects the users search.
        final BasicUserVO user = auth.getBasicUser();

        // Init the menu
        if (user.equals(LoggedUser.getBasicUser())) {
            setMenuTokenFromAnchor(getPageAnchor());
        } else if (user instanceof OperatorVO) {
            // For an operator, the choice depends on whether the operator's owner is the logged
            // user.
            final UserVO owner = ((OperatorVO) user).getUser();
            if (owner.equals(LoggedUser.getUser())) {
                setMenuTokenFromAnchor(OperatorsPageAnchor.MY_SEARCH);
            } else {
                setMenuTokenFromAnchor(UsersPageAnchor.SEARCH);
            }
        } else {
            setMenuTokenFromAnchor(UsersPageAnchor.SEARCH);
        }
        // Init the form
        final OidcAuthorizationForm form = new OidcAuthorizationForm(auth);
        // The form is registered as the page's current form and also added, so it is both tracked
        // and displayed.
        setCurrentForm(form);
        add(form);
        // Init the actions
        if (auth.isCanRevoke()) {
            // The action panel exists only for records whose canRevoke flag is set, so without
            // that flag the page is view-only.
            final ActionPanel actions = new ActionPanel();
            final ActionButton revoke = new ActionButton(message(AccessKeys.OidcAuthorizations.REVOKE));
            revoke.addClickHandler(e -> Notification.confirm(GeneralKeys.Ui.REMOVE_CONFIRMATION, new NotificationCallback() {
                @Override
                public void onSuccess(final Void param) {
                    // The revoke request is sent only from the confirmation callback. Once it
                    // succeeds, the user is navigated back, because this page would otherwise keep
                    // showing an authorization that no longer exists.
                    oidcAuthorizationService.revoke(auth.getId(), result -> Navigation.back());
                }
            }));
            actions.addLeft(revoke);
            add(actions);
        }
    }

}
