/*
 * Renders the phone list data as an unpaginated table; its last column holds action widgets for
 * each phone. Those widgets depend on the data's permission flags and on the phone's nature,
 * verification state and managed type. Every action calls the phone RPC service, and on success
 * reload fetches fresh list data, replaces the data field, clears the tab and re-runs initialize.
 * The table is therefore rebuilt from server state rather than patched. The SMS column appears
 * only when the data says SMS is enabled.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.ManagedPhoneVO;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.PhoneRpcService;

/**
 * Tab with the phones of a user or operator: a mobile phone may be verified by a code sent to it,
 * and enabled or disabled for receiving SMS; managed phones may be removed. Every action reloads
 * the list.
 */
public class UserPhonesTab extends PageTab {

    private PhoneRpcService phoneService = PhoneRpcService.get();
    private PhoneListData data;
    /**
     * The user id is kept so that reload can fetch the list again through the user's locator.
     */
    private Long userId;

    public UserPhonesTab(final PhoneListData data, final Long userId) {
        super("phones");
        this.data = data;
        this.userId = userId;
    }

    @Override
    protected void initialize() {
        final DataTable<PhoneVO> results = new DataTable<>();
        results.setSuppressPagination(true);
        results.addColumn(new PropertyColumn<PhoneVO>(GeneralKeys.Ui.NAME, PhoneVO.NAME));
        results.addColumn(new PropertyColumn<PhoneVO>(UsersKeys.Phones.NUMBER, PhoneVO.FORMATTED_NUMBER));
        results.addColumn(new PropertyColumn<PhoneVO>(UsersKeys.Phones.VERIFIED, PhoneVO.VERIFIED));
        if (data.isSmsEnabled()) {
            results.addColumn(new PropertyColumn<PhoneVO>(UsersKeys.Phones.ENABLED_FOR_SMS, PhoneVO.ENABLED_FOR_SMS));
        }
        results.addColumn(new WidgetColumn<PhoneVO>() {
            @Override
            public Widget resolveWidget(final PhoneVO phone, final int index, final boolean last) {
                return actions(phone);
            }
        });
        results.render(data.getPhones());
        add(new ResultsWrapper(results));
    }

    private Widget actions(final PhoneVO phone) {
        final FlowPanel links = new FlowPanel();
        final boolean mobile = phone.getNature() == PhoneNature.MOBILE;
        // Verification is offered only for unverified mobile phones that are ManagedPhoneVO
        // instances, because verify takes that type, and only when the data allows verifying.
        if (mobile && data.isCanVerify() && !phone.isVerified() && phone instanceof ManagedPhoneVO) {
            links.add(link(message(UsersKeys.Phones.VERIFY_SEND_CODE), () -> verify((ManagedPhoneVO) phone)));
        }
        // The SMS toggle appears only on verified mobiles; an unverified managed mobile gets the
        // verify link instead.
        if (mobile && data.isCanEnableForSms() && phone.isVerified()) {
            final CheckBox enableForSms = new CheckBox(message(UsersKeys.Phones.ENABLE_FOR_SMS));
            enableForSms.setValue(phone.isEnabledForSms());
            enableForSms.addValueChangeHandler(event -> {
                // Boolean.TRUE.equals treats a null value as unchecked. Enabling calls the service
                // at once, while disabling first asks for a confirmation password.
                if (Boolean.TRUE.equals(event.getValue())) {
                    phoneService.enableForSms(phone.getId(), result -> reload());
                } else {
                    disableForSms(phone);
                }
            });
            links.add(enableForSms);
        }
        if (phone instanceof ManagedPhoneVO && ((ManagedPhoneVO) phone).isCanRemove()) {
            // Removal goes through the generic CRUD remove helper, hence the cast of the phone
            // service; the list reloads once removal succeeds.
            links.add(link(message(GeneralKeys.Ui.REMOVE), () -> UIHelper.remove((CRUDRpcService) phoneService, phone, null, result -> reload())));
        }
        return links;
    }

    private void disableForSms(final PhoneVO phone) {
        // The service first supplies the confirmation password input for this phone. reload runs
        // after a successful disable and is also handed to the popup as its second callback.
        phoneService.getConfirmationPasswordInputForDisableSms(phone.getId(), input -> ConfirmationPasswordPopup.show(input,
                message(GeneralKeys.Ui.ACTION_CONFIRMATION), password -> phoneService.disableForSms(phone.getId(), password, result -> reload()), this::reload, null));
    }

    private Anchor link(final String text, final Runnable action) {
        final Anchor link = new Anchor(text);
        link.addStyleName("rightSpace-medium");
        link.addClickHandler(event -> action.run());
        return link;
    }

    private void reload() {
        phoneService.getPhoneListData(UsersHelper.getLocator(userId), result -> {
            data = result;
            // The tab is cleared before initialize runs again, so the old table doesn't stay next
            // to the new one.
            clear();
            initialize();
        });
    }

    private void verify(final ManagedPhoneVO phone) {
        final VerifyPhonePopup popup = new VerifyPhonePopup(phone);
        // Once the server answers the send request, the popup's send action is enabled again, so
        // another code can be requested.
        popup.setSendCodeAction(() -> phoneService.sendVerificationCode(phone.getId(), result -> popup.enableSendCodeAction()));
        popup.setConfirmCodeAction(() -> phoneService.verify(phone.getId(), popup.getVerificationCode().getValue(), status -> {
            // Only SUCCESS closes the popup and reloads the list; any other status leaves the
            // popup open with an error, so the code can be typed again.
            if (status == CodeVerificationStatus.SUCCESS) {
                popup.setVisible(false);
                Notification.information(message(UsersKeys.Phones.VERIFIED));
                reload();
            } else {
                Notification.error(message(GeneralKeys.Errors.INVALID, message(UsersKeys.Phones.VERIFY_CODE)));
            }
        }));
        popup.setVisible(true);
    }
}
