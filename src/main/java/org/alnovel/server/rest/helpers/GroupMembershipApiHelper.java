/*
 * Maps user group-change data between domain objects and the REST model. toChangeGroupDTO turns a
 * user string and request parameters into a change request. toGroupMembershipData builds the
 * membership view for a user or an operator: status, current group, group sets, possible new
 * groups and history, with each history entry produced by toGroupMembershipLog. Groups, users and
 * statuses are converted by the injected helper beans.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;

import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.ChangeGroupDTO;
import org.alnovel.model.users.groups.ChangeGroupData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.UserGroupLogVO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.ChangeGroupMembershipParams;
import org.alnovel.server.rest.model.GroupMembershipData;
import org.alnovel.server.rest.model.GroupMembershipLog;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GroupMembershipApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private UserStatusApiHelper userStatusApiHelper;

    /**
     * The user string is parsed as a locator and cast to BasicUserVO. The group is parsed from
     * params.getGroup(), and the comment is copied unchanged.
     */
    public ChangeGroupDTO toChangeGroupDTO(String user, ChangeGroupMembershipParams params) {
        ChangeGroupDTO dto = new ChangeGroupDTO();
        dto.setUser((BasicUserVO) ModelHelper.voFromString(UserLocatorVO.class, user));
        dto.setGroup(ModelHelper.voFromString(BasicGroupVO.class, params.getGroup()));
        dto.setComment(params.getComment());
        return dto;
    }

    public GroupMembershipData toGroupMembershipData(BasicChangeGroupData data) {
        GroupMembershipData result = new GroupMembershipData();
        BasicUserVO user = null;
        List<GroupSetVO> groupSets = null;
        // Only ChangeGroupData supplies group sets, and ChangeOperatorGroupData supplies its
        // operator as the user. Any other subtype leaves both null, so toUser receives null.
        if (data instanceof ChangeGroupData) {
            ChangeGroupData userData = (ChangeGroupData) data;
            user = userData.getUser();
            groupSets = userData.getGroupSets();
        } else if (data instanceof ChangeOperatorGroupData) {
            user = ((ChangeOperatorGroupData) data).getOperator();
        }
        result.setUser(usersApiHelper.toUser(user));
        result.setStatus(userStatusApiHelper.toUserStatusEnum(data.getStatus()));
        result.setGroup(groupsApiHelper.toGroup(data.getCurrentGroup()));
        // When there are no group sets, the result's list is set to null explicitly. An empty list
        // from ChangeGroupData instead adds nothing to the result's existing list.
        if (groupSets == null) {
            result.setGroupSets(null);
        } else {
            groupSets.stream()
                    .map(apiHelper::toReference)
                    .forEach(result.getGroupSets()::add);
        }
        // Null lists of possible groups or logs are treated as empty, so the result's lists get no
        // entries.
        CollectionHelper.orEmpty(data.getPossibleNewGroups()).stream()
                .map(groupsApiHelper::toGroup)
                .forEach(result.getPossibleNewGroups()::add);
        CollectionHelper.orEmpty(data.getLogs()).stream()
                .map(this::toGroupMembershipLog)
                .forEach(result.getHistory()::add);
        return result;
    }

    /**
     * The log must not be null, since its getters are called directly. Its start and end dates are
     * combined into a single period.
     */
    public GroupMembershipLog toGroupMembershipLog(UserGroupLogVO vo) {
        GroupMembershipLog log = new GroupMembershipLog();
        log.setBy(usersApiHelper.toUser(vo.getBy()));
        log.setGroup(groupsApiHelper.toGroup(vo.getGroup()));
        log.setPeriod(apiHelper.toDatePeriod(vo.getStartDate(), vo.getEndDate()));
        log.setComment(vo.getComment());
        return log;
    }
}
