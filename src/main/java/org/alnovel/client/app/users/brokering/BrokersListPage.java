/*
 * Lists a user's brokers through the brokering RPC service. The user comes from the userId
 * parameter, read again on each call. Searching also sets the breadcrumb to the user's display
 * name. Setting the main broker and removing a broker pass updateCallback to the service. Adding a
 * broker opens a modal popup that is filled from the add-broker data, and the popup closes and the
 * list updates only when the add succeeds.
 */
package org.alnovel.client.app.users.brokering;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.brokering.BrokeringVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.BrokeringRpcService;
import org.alnovel.utils.Submodule;

/**
 * The brokers of the user given by the "userId" parameter. Who manages brokers adds one in a popup,
 * makes one the main broker or removes one.
 */
public class BrokersListPage extends ListPage<BrokeringVO> {

    /**
     * One service instance per page, shared by search, the row actions and the add popup.
     */
    private BrokeringRpcService brokeringService = BrokeringRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.BROKERING, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // This single check decides both whether the table shows its action columns and whether
        // the add action exists.
        final boolean editable = LoggedUser.hasPermission(Permission.USER_BROKER_MANAGE);
        final BrokersResults results = new BrokersResults(editable);
        // Both listeners send the page's user and the row's broker as locators built from ids. The
        // first sets the main broker and the second removes one, and each passes updateCallback.
        results.setListeners(brokering -> brokeringService.setMainBroker(getUser(), getBroker(brokering), updateCallback),
                brokering -> brokeringService.removeBroker(getUser(), getBroker(brokering), updateCallback));
        initResults(results);
        // The add action is registered only for users who can manage brokers, so the rest get a
        // read-only list.
        if (editable) {
            addAction(message(GeneralKeys.Ui.ADD_NEW), this::showAddBroker);
        }
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_BROKERS));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<BrokeringVO>> callback) {
        // A success sets the breadcrumb from the returned user and passes on only the brokerings.
        // A failure goes to the caller's callback unchanged.
        brokeringService.getData(getUser(), RpcCallback.callback(data -> {
            setBreadCrumbDetails(data.getUser().getDisplay());
            callback.onSuccess(data.getBrokerings());
        }, callback::onFailure));
    }

    private UserLocatorVO getBroker(final BrokeringVO brokering) {
        // Only the broker's id is used, wrapped as a user locator.
        return UsersHelper.getLocator(brokering.getBroker().getId());
    }

    private UserLocatorVO getUser() {
        // Read from the parameters on each call, so every action uses the current userId.
        return UsersHelper.getLocator(parameters.getRequiredLong("userId"));
    }

    private void showAddBroker() {
        // The popup is built only once the add-broker data arrives, so clicking the action shows
        // nothing until then.
        brokeringService.getAddBrokerData(getUser(), data -> {
            final AddBrokerForm form = new AddBrokerForm(data);
            final ContainerPopup popup = new ContainerPopup(message(UsersKeys.Brokering.BROKER));
            // Modal, with a light glass behind it, so the page cannot be used while adding.
            popup.setModal(true);
            popup.setGlassStyle(Popup.GlassStyle.LIGHT);
            popup.add(form);
            // Cancel only hides the popup, and nothing is sent.
            popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> popup.setVisible(false), ActionPanel.Position.LEFT);
            // The popup closes once the broker is added, and stays open to correct the input
            popup.addAction(message(GeneralKeys.Ui.CONFIRM), () -> brokeringService.addBroker(getUser(),
                    UsersHelper.getLocator(form.getBrokerId()), form.isMain(), id -> {
                        // Runs only on success: the popup is hidden first, then update reloads the
                        // list with the new broker.
                        popup.setVisible(false);
                        update();
                    }), ActionPanel.Position.RIGHT);
            // The popup is shown only after both actions are attached.
            popup.setVisible(true);
        });
    }
}
