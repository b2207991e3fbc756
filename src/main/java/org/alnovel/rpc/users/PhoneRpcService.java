/*
 * Binds CRUDRpcService to PhoneDTO, PhoneData and PhoneDataParams. It adds calls to list a user's
 * phones, look one up by number, toggle SMS use and run code verification, with every outcome
 * delivered through a callback.
 */
package org.alnovel.rpc.users;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;

/**
 * The client's interface to the {@link org.alnovel.services.users.PhoneService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface PhoneRpcService extends CRUDRpcService<PhoneDTO, PhoneData, PhoneDataParams> {

    /**
     * GWT.create is invoked on each call, so no proxy is shared by this method.
     */
    static PhoneRpcService get() {
        return GWT.create(PhoneRpcService.class);
    }

    /**
     * Disabling takes a confirmation password string along with the phone id, whereas enableForSms
     * takes only the id. Both report only completion.
     */
    void disableForSms(Long id, String confirmationPassword, RpcCallback<Void> callback);

    void enableForSms(Long id, RpcCallback<Void> callback);

    /**
     * Takes the same phone id as disableForSms and returns a PasswordInputDTO rather than a plain
     * value.
     */
    void getConfirmationPasswordInputForDisableSms(Long id, RpcCallback<PasswordInputDTO> callback);

    void getPhoneListData(UserLocatorVO locator, RpcCallback<PhoneListData> callback);

    /**
     * The lookup is keyed by the number string instead of an id.
     */
    void loadByNumber(String number, RpcCallback<PhoneVO> callback);

    /**
     * sendVerificationCode and verify both take the phone's id. The code string itself is passed
     * only to verify.
     */
    void sendVerificationCode(Long id, RpcCallback<String> callback);

    /**
     * The result is a CodeVerificationStatus rather than a boolean.
     */
    void verify(Long id, String verificationCode, RpcCallback<CodeVerificationStatus> callback);
}
