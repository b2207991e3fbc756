/*
 * Details page for user groups, admin groups and group sets. It picks the heading and form from
 * the kind of loaded DTO and, for a saved group, adds tabs that depend on that kind. A new group
 * takes its nature from the anchor or from a required nature parameter. Saved groups gain
 * products, admin permission and configuration tabs, and links in the form switch to the matching
 * tab. The admin permissions tab casts its page to this type in order to reload it after product
 * assignments change.
 */
package org.alnovel.client.app.users.groups;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.entitylogs.EntityLogsTab;
import org.alnovel.client.app.users.products.ProductsTab;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.PageTab;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.AdminGroupDTO;
import org.alnovel.model.users.groups.AdminGroupData;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.GroupSetDTO;
import org.alnovel.model.users.groups.GroupSetData;
import org.alnovel.model.users.groups.UserGroupDTO;
import org.alnovel.model.users.groups.UserGroupData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.GroupRpcService;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public class GroupDetailsPage extends DetailsPage<BasicGroupDTO, BasicGroupData, BasicGroupNature> {

    private GroupRpcService groupService = GroupRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Loads the translation bundles for this page and for every tab it may add.
        return Submodules.aggregate(UsersSubmodule.GROUPS, UsersSubmodule.PRODUCTS, AccessSubmodule.CHANNELS, MessagingSubmodule.MESSAGES, SystemSubmodule.ENTITY_LOGS, MessagingSubmodule.NOTIFICATION_SETTINGS, BankingSubmodule.ACCOUNT_TYPES, BankingSubmodule.ACCOUNTS, SystemSubmodule.CHANNEL_CONFIGURATIONS, SystemSubmodule.CONFIGURATIONS, UsersSubmodule.ADDRESSES, SystemSubmodule.LANGUAGES, SystemSubmodule.OPERATIONS, UsersSubmodule.USERS, MessagingSubmodule.ALERTS);
    }

    @Override
    protected BasicGroupNature getDataParamsForNew() {
        // The global details anchor always creates an admin group. On any other anchor, the nature
        // must be supplied as a request parameter.
        if (getPageAnchor() == GroupsPageAnchor.GLOBAL_DETAILS) {
            return BasicGroupNature.ADMIN_GROUP;
        }
        return getParameters().getRequiredEnum("nature", BasicGroupNature.class);
    }

    @Override
    protected CRUDRpcService<BasicGroupDTO, BasicGroupData, BasicGroupNature> getService() {
        return groupService;
    }

    @Override
    protected void initialize() {
        final BasicGroupDTO group = getModel();
        boolean isGroupSet = group instanceof GroupSetDTO;
        MessageKey headingKey = null;
        // A null id means a new group. The heading key depends on two things: whether the group is
        // new or existing, and whether it is a set or a single group.
        if (resolveId() == null) {
            headingKey = isGroupSet ? UsersKeys.Groups.HEADING_NEW_GROUP_SET : UsersKeys.Groups.HEADING_NEW_GROUP;
        } else {
            headingKey = isGroupSet ? UsersKeys.Groups.HEADING_DETAILS_GROUP_SET : UsersKeys.Groups.HEADING_DETAILS_GROUP;
        }
        setHeading(message(headingKey));

        BasicGroupForm form = null;
        if (isGroupSet) {
            form = new GroupSetForm((GroupSetData) data);
        } else if (group instanceof AdminGroupDTO) {
            form = new AdminGroupForm((AdminGroupData) data);
        } else if (group instanceof UserGroupDTO) {
            form = new UserGroupForm((UserGroupData) data);
        } else {
            // Any DTO that is not a group set, admin group or user group has no form, so it is
            // rejected here.
            throw new IllegalArgumentException();
        }

        initForm(form);

        BasicGroupDTO dto = data.getDto();
        // Tabs are added only for persisted groups. A new group shows the form alone.
        if (dto.isPersistent()) {
            // The permissions tab and its entity log are added only for admin groups, only when
            // the viewer is not a global admin, and only when the product can be viewed. The log
            // is keyed by the group's admin product id.
            if (dto instanceof AdminGroupDTO && !LoggedUser.isGlobalAdmin()) {
                AdminGroupData adminData = (AdminGroupData) data;
                if (adminData.isCanViewProduct()) {
                    addTab(message(UsersKeys.Groups.ADMIN_PRODUCT_TAB), new AdminPermissionsTab(adminData));
                    addTab(message(SystemKeys.EntityLogs.PERMISSIONS_HEADING), new EntityLogsTab(((AdminGroupDTO) data.getDto()).getAdminProduct().getId(), EntityLogType.PRODUCT));
                }
            }
            // Group sets and user groups get a products tab listed by group id, and the form's
            // products link selects that tab.
            if (dto instanceof GroupSetDTO || dto instanceof UserGroupDTO) {
                final ProductsTab productsTab = new ProductsTab(group.getId(), true);
                addTab(message(UsersKeys.Groups.PRODUCTS), productsTab);
                form.addProductsClickHandler(createClickHandlerToTab(productsTab));
            }
            // Every saved group gets a configuration tab, and the form's configuration link
            // selects it.
            ConfigurationForGroupTab configurationTab = new ConfigurationForGroupTab(group.getId());
            addTab(message(UsersKeys.Groups.HEADING_CONFIGURATION), configurationTab);
            form.addConfigurationClickHandler(createClickHandlerToTab(configurationTab));
        }
    }

    /**
     * Wraps a tab in a click handler that selects it, so a link in the form switches the page to
     * that tab.
     */
    private ClickHandler createClickHandlerToTab(final PageTab tab) {
        ClickHandler result = new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                selectTab(tab);
            }
        };
        return result;
    }
}
