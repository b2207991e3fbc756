/*
 * Shows one user's identity providers and lets them be linked or disabled. The user is the logged
 * user for the MINE anchor, or the user named by the userId parameter for the other anchors.
 * initializeComponents fetches the list data once, then initialize builds a disclaimer and the
 * results table. Later refreshes go through onSearch, which refetches and replaces the shared data
 * field. Linking opens a provider popup whose outcome arrives in handleResult, and the popup's
 * handler registration is kept in identityProviderSubscription so that only one is active at a
 * time.
 */
package org.alnovel.client.app.access.useridentityproviders;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HTML;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.IdentityProviderHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackStatus;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderListData;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.access.UserIdentityProviderRpcService;
import org.alnovel.utils.Submodule;

public class UserIdentityProvidersListPage extends ListPage<UserIdentityProviderVO> {

    private UserIdentityProviderRpcService userIdentityProviderService = UserIdentityProviderRpcService.get();
    private UserLocatorVO locator;
    /**
     * Latest list data, replaced on every fetch; the results table keeps the instance from the
     * first fetch, so its canManage and canLink flags come from that first response.
     */
    private UserIdentityProviderListData data;
    /**
     * Registration of the handler waiting for a link popup result; null when no link attempt is
     * pending.
     */
    private HandlerRegistration identityProviderSubscription;

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.USER_IDENTITY_PROVIDERS;
    }

    @Override
    protected void initializeComponents() {
        // Only MINE uses the logged user's id; every other anchor takes the id from the required
        // userId parameter.
        final Long userId = getPageAnchor() == UserIdentityProvidersPageAnchor.MINE ? LoggedUser.getBasicUserId() : parameters.getRequiredLong("userId");
        locator = new UserLocatorVO(userId);
        userIdentityProviderService.getListData(locator, new RpcCallback<UserIdentityProviderListData>() {
            @Override
            public void onSuccess(UserIdentityProviderListData result) {
                data = result;
                // The page is built only after the first response because the results table
                // chooses its columns from the flags in data.
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.UserIdentityProviders.HEADING));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<UserIdentityProviderVO>> callback) {
        userIdentityProviderService.getListData(locator, new RpcCallback<UserIdentityProviderListData>() {
            @Override
            public void onSuccess(UserIdentityProviderListData result) {
                data = result;
                callback.onSuccess(data.getIdentityProviders());
            }
        });
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // The first fetch already carries the rows, and initialize renders them directly.
        return false;
    }

    private void handleResult(IdentityProviderCallbackResult result) {
        // Removing the registration first means each link attempt reaches this handler at most
        // once.
        unsubscribe();
        IdentityProviderCallbackStatus status = result.getStatus();
        // ERROR shows the returned message, or a generic error if there is none; DENIED does
        // nothing; any other status refreshes the list, and a status other than LINKED is also
        // logged and reported as an error after the refresh.
        if (status == IdentityProviderCallbackStatus.ERROR) {
            if (result.getErrorMessage() != null) {
                Notification.error(result.getErrorMessage());
            } else {
                ErrorHandler.handle(new Exception());
            }
        } else if (status != IdentityProviderCallbackStatus.DENIED) {
            update();
            if (status != IdentityProviderCallbackStatus.LINKED) {
                GWT.log("Got the following status from identity provider linking: " + status);
                ErrorHandler.handle(new Exception());
            }
        }
    }

    private void initialize() {
        HTML disclaimer = new HTML(message(AccessKeys.UserIdentityProviders.DISCLAIMER, Alnovel.getInitializationData().getApplicationName()));
        disclaimer.setStyleName("tableSectionHeader tableSectionHeader-light bottomSpace-large");
        add(disclaimer);
        final UserIdentityProvidersResults results = new UserIdentityProvidersResults(data);
        results.setLinkListener(vo -> link(vo.getIdentityProvider()));
        // Disabling needs no popup: the service is called directly, and the inherited
        // updateCallback handles the response.
        results.setDisableListener(vo -> userIdentityProviderService.disable(locator, vo.getIdentityProvider(), updateCallback));
        // Rows from the first fetch are rendered here because no initial search runs.
        results.render(data.getIdentityProviders());
        initResults(results);
    }

    private void link(IdentityProviderVO provider) {
        // The popup's handler registration comes back through setIdentityProviderSubscription, and
        // its outcome goes to handleResult, which unregisters it.
        IdentityProviderHelper.requestAndOpenPopup(provider, IdentityProviderRequestType.LINK, null, this::setIdentityProviderSubscription, this::handleResult);
    }

    private void setIdentityProviderSubscription(HandlerRegistration identityProviderSubscription) {
        // Removes any earlier pending registration, so a second link attempt doesn't leave two
        // handlers active.
        unsubscribe();
        this.identityProviderSubscription = identityProviderSubscription;
    }

    private void unsubscribe() {
        if (identityProviderSubscription != null) {
            identityProviderSubscription.removeHandler();
            identityProviderSubscription = null;
        }
    }
}
