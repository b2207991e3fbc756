/*
 * Details page for an access client of a given principal type. It offers block, unblock, unassign
 * and activation-code buttons, each shown only when the matching permission flag in the loaded
 * data is set. Every button first asks for a confirmation password in a popup, then sends the
 * client locator and that password to the matching RPC call. Block, unblock and unassign show a
 * done message and reload the page. The activation-code call instead shows the returned code. A
 * log tab is added only when the data holds log entries.
 */
package org.alnovel.client.app.access.clients;

import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.clients.AccessClientAction;
import org.alnovel.model.access.clients.AccessClientActionConfirmationField;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.AccessClientRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class AccessClientDetailsPage extends DetailsPage<AccessClientDTO, AccessClientData, AccessClientDataParams> {

    private AccessClientRpcService accessClientService = AccessClientRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.CLIENTS;
    }

    @Override
    protected AccessClientDataParams getDataParamsForNew() {
        AccessClientDataParams params = new AccessClientDataParams();
        // Both the "type" and "userId" page parameters are read as longs and wrapped into the
        // params used to build a new client.
        params.setType(new PrincipalTypeVO(parameters.getRequiredLong("type")));
        params.setUser(new UserLocatorVO(parameters.getRequiredLong("userId")));
        return params;
    }

    @Override
    protected CRUDRpcService<AccessClientDTO, AccessClientData, AccessClientDataParams> getService() {
        return accessClientService;
    }

    @Override
    protected void initialize() {
        PrincipalTypeVO type = getModel().getType();
        Long typeId = type.getId();
        // The menu token points at the logged-in user's own clients of this type, or at the user
        // profile menu page when the client belongs to someone else. Ownership is decided by
        // equals on the user.
        if (getModel().getUser().equals(LoggedUser.getUser())) {
            setMenuTokenFromAnchor(ClientsPageAnchor.MINE, "type", typeId);
        } else {
            setMenuTokenFromAnchor(UsersPageAnchor.PROFILE.menuPageAnchor());
        }
        initializeHeading();
        AccessClientForm form = new AccessClientForm(data);
        initForm(form);
        if (data.isCanBlock()) {
            addAction(AccessClientAction.BLOCK, record -> accessClientService.block(record, getCallback(AccessClientAction.BLOCK)));
        }
        if (data.isCanUnblock()) {
            addAction(AccessClientAction.UNBLOCK, record -> accessClientService.unblock(record, getCallback(AccessClientAction.UNBLOCK)));
        }
        if (data.isCanUnassign()) {
            addAction(AccessClientAction.UNASSIGN, record -> accessClientService.unassign(record, getCallback(AccessClientAction.UNASSIGN)));
        }
        if (data.isCanGetActivationCode()) {
            // Unlike the other actions this does not reload; the returned code is inserted into an
            // information notification.
            addAction(AccessClientAction.GET_ACTIVATION_CODE, record -> accessClientService.getActivationCode(record,
                    code -> Notification.information(message(AccessKeys.Clients.ACTION_GET_ACTIVATION_CODE_DONE, code))));
        }
        if (CollectionHelper.isNotEmpty(data.getLogs())) {
            addTab(message(AccessKeys.Clients.TAB_LOG), new LogTab(data));
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        // Both headings are the principal type's name; while data is not loaded the heading is
        // null.
        return resolveHeadingForNew();
    }

    @Override
    protected String resolveHeadingForNew() {
        if (data == null) {
            return null;
        }
        return getModel().getType().getName();
    }

    /**
     * Adds a left-positioned button that opens a password confirmation popup. The action handler
     * runs only with the password the popup returns.
     */
    private void addAction(AccessClientAction action, Consumer<AccessClientActionParams> handler) {
        ActionButton button = new ActionButton(message(action.getMessageKey()));
        button.addClickHandler(event -> {
            String message = Translation.message(action.getConfirmKey());
            String heading = Translation.message(action.getMessageKey());
            // The locator is built at click time from the id of the dto held in data at that
            // moment.
            AccessClientLocatorVO locator = new AccessClientLocatorVO(data.getDto().getId());
            ConfirmationPasswordPopup.show(data.getConfirmationPasswordInput(), heading, message, confirmationPassword -> {
                AccessClientActionParams params = new AccessClientActionParams();
                params.setAccessClient(locator);
                params.setConfirmationPassword(confirmationPassword);
                handler.accept(params);
            }, AccessClientActionConfirmationField.confirmation(locator, action));
        });
        getForm().addAction(button, ActionPanel.Position.LEFT);
    }

    /**
     * Shared by block, unblock and unassign: on success it shows the action's done message and
     * reloads the page.
     */
    private RpcCallback<Void> getCallback(AccessClientAction action) {
        return result -> {
            Notification.information(message(action.getDoneKey()));
            reload();
        };
    }
}
