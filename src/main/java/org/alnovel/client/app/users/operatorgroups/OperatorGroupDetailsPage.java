/*
 * Details page for creating or editing an operator group, which plugs into the generic DetailsPage
 * through the hooks it overrides. These hooks supply the RPC service for loading and saving, the
 * owner locator for new groups, the form built from the page data, and the headings. New and
 * existing groups share the same heading.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.OperatorGroupRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details page of an operator group, new (of the user given by the "userId" parameter, or of the
 * logged user) or existing (with "id")
 */
public class OperatorGroupDetailsPage extends DetailsPage<OperatorGroupDTO, OperatorGroupData, UserLocatorVO> {

    private OperatorGroupRpcService operatorGroupService = OperatorGroupRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.OPERATOR_GROUPS, UsersSubmodule.USERS);
    }

    @Override
    protected UserLocatorVO getDataParamsForNew() {
        // Without a "userId" parameter the new group belongs to the logged user; with userId=42
        // the locator is built for user 42.
        final Long userId = parameters.getLong("userId");
        return UsersHelper.getLocator(userId == null ? LoggedUser.getUserId() : userId);
    }

    @Override
    protected CRUDRpcService<OperatorGroupDTO, OperatorGroupData, UserLocatorVO> getService() {
        return operatorGroupService;
    }

    @Override
    protected void initialize() {
        // Wraps the page's data in an OperatorGroupForm and registers it as the page form.
        initForm(new OperatorGroupForm(data));
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.Users.PROFILE_ACTIONS_USER_MANAGEMENT_OPERATOR_GROUPS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return resolveHeadingForDetails();
    }
}
