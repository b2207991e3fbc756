/*
 * Declares the asynchronous client calls for users, which add to the CRUD calls inherited for
 * UserDTO, UserData and UserDataParams. Each method returns nothing; its result, from a single
 * user or profile to a list of groups or an exported file, comes back later through the
 * RpcCallback passed as its last argument.
 */
package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationByMemberDTO;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.model.users.users.UserSearchContext;
import org.alnovel.model.users.users.UserSearchData;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.users.users.UserWithRolesVO;
import org.alnovel.model.users.users.ValidateRegistrationFieldParams;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.users.UserService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface UserRpcService extends CRUDRpcService<UserDTO, UserData, UserDataParams> {

    /**
     * Gets the generated implementation through GWT deferred binding rather than a constructor.
     */
    static UserRpcService get() {
        return GWT.create(UserRpcService.class);
    }

    /**
     * The export comes back as a FileInfo, not as the exported content itself, and the query is
     * passed next to the chosen ExportFormatVO.
     */
    void exportUsers(ExportFormatVO format, UserQuery params, RpcCallback<FileInfo> callback);

    void getActiveConfiguration(UserLocatorVO locator, RpcCallback<ActiveConfigurationData> callback);

    void getCurrentUser(RpcCallback<UserWithRolesVO> callback);

    void getPublicRegistrationData(InitialGroupVO group, RpcCallback<PublicRegistrationData> callback);

    void getPublicRegistrationGroups(RpcCallback<List<InitialGroupVO>> callback);

    /**
     * Unlike the other calls, this one takes two inputs: the search context and a user locator,
     * passed apart from the context.
     */
    void getSearchData(UserSearchContext context, UserLocatorVO brokerVO, RpcCallback<UserSearchData> callback);

    /**
     * The asMember flag is sent to the service as is, so the same call can return a different
     * group list depending on the registration mode.
     */
    void getUserRegistrationGroups(boolean asMember, RpcCallback<List<InitialGroupVO>> callback);

    void getViewProfileData(UserLocatorVO locator, RpcCallback<ViewProfileData> callback);

    void locate(UserLocatorVO locator, RpcCallback<UserVO> callback);

    /**
     * The three registration calls differ only in the DTO they send (public, normal or by member),
     * and each one reports a UserRegistrationResult.
     */
    void publicRegister(PublicRegistrationDTO dto, RpcCallback<UserRegistrationResult> callback);

    void register(UserRegistrationDTO dto, RpcCallback<UserRegistrationResult> callback);

    void registerByMember(UserRegistrationByMemberDTO dto, RpcCallback<UserRegistrationResult> callback);

    <VO extends UserVO> void search(UserQuery query, RpcCallback<? super Page<VO>> callback);

    /**
     * The result of a field validation is a String rather than a boolean, so the callback must
     * read whatever text the service sends back.
     */
    void validateRegistrationField(ValidateRegistrationFieldParams params, RpcCallback<String> callback);
}
