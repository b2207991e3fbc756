/*
 * List tab named log that shows a user's group history from change group data given up front,
 * instead of fetching it. initialize renders the logs into a table and hands the table to the tab,
 * and onSearch does nothing.
 */
package org.alnovel.client.app.users.groups;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralKeys.Ui;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicChangeGroupData;
import org.alnovel.model.users.groups.UserGroupLogVO;

/**
 * Tab with the groups a user has been in: since and until when, who moved the user and why
 */
public class ChangeUserGroupLogTab extends ListPageTab<UserGroupLogVO> {

    private BasicChangeGroupData data;

    public ChangeUserGroupLogTab(final BasicChangeGroupData data) {
        super("log");
        this.data = data;
    }

    @Override
    public boolean shouldInitiallyUpdate() {
        // No initial update is needed, because the rows already come with the data.
        return false;
    }

    @Override
    protected void initialize() {
        final DataTable<UserGroupLogVO> results = new DataTable<>();
        // Pagination is turned off because the whole log is rendered at once.
        results.setSuppressPagination(true);
        results.addColumn(new PropertyColumn<UserGroupLogVO>(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_GROUPS, UserGroupLogVO.GROUP));
        results.addColumn(new DateColumn<UserGroupLogVO>(Ui.PERIOD_BEGIN, UserGroupLogVO.START_DATE));
        results.addColumn(new DateColumn<UserGroupLogVO>(Ui.PERIOD_END, UserGroupLogVO.END_DATE));
        // The user who made the change is shown as a link to that user's profile.
        results.addColumn(new ProfileLinkColumn<UserGroupLogVO>(message(Ui.USER), UserGroupLogVO.BY));
        results.addColumn(new PropertyColumn<UserGroupLogVO>(UsersKeys.Groups.CHANGE_GROUP_COMMENT, UserGroupLogVO.COMMENT));
        // The table is rendered straight from the data's logs, which the empty search never
        // replaces.
        results.render(data.getLogs());
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<UserGroupLogVO>> callback) {
        // The log comes with the change group data
    }
}
