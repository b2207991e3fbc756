/*
 * Loads a user's web-shop settings over RPC and shows them in a form, adding a save button only
 * when the server reports that the settings may be edited. The target user is the "userId" page
 * parameter, or the logged user when that is absent. The form field stays null until the getData
 * callback runs, so resolveCurrentForm returns null before then. Saving disables the button,
 * stamps the order number and owner on the model, and re-enables the button on both success and
 * failure.
 */
package org.alnovel.client.app.marketplace.webshopsettings;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.marketplace.AdWebShopSettingRpcService;
import org.alnovel.utils.Submodule;

public class AdWebShopSettingPage extends Page {

    private AdWebShopSettingRpcService webShopSettingService = AdWebShopSettingRpcService.get();

    private AdWebShopSettingsForm form;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(new Submodule[] { MarketplaceSubmodule.WEBSHOP_SETTINGS,
                MarketplaceSubmodule.ADVERTISEMENTS, GeneralSubmodule.UI });
    }

    @Override
    public FieldsPanel resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        Long param = getParameters().getLong("userId");
        // Made final so the click handler below can capture it; the same id is used to load and to
        // own the saved setting.
        final Long userId = param != null ? param : LoggedUser.getUserId();

        webShopSettingService.getData(UsersHelper.getLocator(userId), (AdWebShopSettingData result) -> {
            // A user with no stored setting gets an empty DTO, so the form always has a model to
            // bind, and a later save creates a new record.
            if (result.getSetting() == null) {
                result.setSetting(new AdWebShopSettingDTO());
            }
            form = new AdWebShopSettingsForm(result.getSetting(), result.isCanEdit());

            if (result.isCanEdit()) {
                final ActionButton saveButton = new ActionButton(message(GeneralKeys.Ui.SAVE));
                saveButton.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        // Disabled while the request is in flight so repeated clicks send no
                        // duplicate saves; both the success and failure paths turn it back on.
                        saveButton.setEnabled(false);
                        form.setOrderNumber();
                        // The owner is the resolved userId, not the logged user, so editing
                        // another user's page saves the setting for that user.
                        form.getModel().setOwner(new UserVO(userId));
                        webShopSettingService.save(form.getModel(),
                                RpcCallback.callback(res -> onSaveSettingsSuccess(saveButton), caught -> {
                                    saveButton.setEnabled(true);
                                    RpcCallback.defaultFailureAction(caught);
                                }));
                    }
                });
                form.addAction(saveButton);
            }

            add(form);
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.WebshopSettings.SETTINGS));
    }

    private void onSaveSettingsSuccess(ActionButton saveButton) {
        form.clearValidationResult();
        saveButton.setEnabled(true);
        // Called after a successful save, so the just-saved form is not treated as holding unsaved
        // modifications on the next navigation.
        Navigation.skipFormModificationCheck();
        Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED));
    }

}
