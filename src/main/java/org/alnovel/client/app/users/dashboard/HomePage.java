/*
 * Home page of a logged user, using the USERS translations. Once the home data arrives from the
 * initialization service, it adds one link per dashboard action, each with the action's image and
 * label.
 */
package org.alnovel.client.app.users.dashboard;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.DefaultLabelResolver;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.rpc.access.InitializationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * The home page of a logged user: a link for each of the user's dashboard actions
 */
public class HomePage extends Page {

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.USERS;
    }

    @Override
    protected void initializeComponents() {
        // The links are built in the callback, so the page shows none until the service answers; a
        // null action list is treated as empty.
        InitializationRpcService.get().getHomeData(data -> {
            for (final DashboardAction action : CollectionHelper.orEmpty(data.getDashboardActions())) {
                final HyperlinkPanel link = new HyperlinkPanel(ImageHelper.image(action));
                link.setText(DefaultLabelResolver.getInstance().resolveLabelFor(action));
                link.addStyleName("actionsSectionLink");
                // Actions without a page, as the documentation, only handle the click
                final String token = DashboardActionHandler.resolveToken(action);
                // Only actions that resolve to a token get a history token; the click handler is
                // attached to every link either way.
                if (token != null) {
                    link.setHistoryToken(token);
                }
                link.addClickHandler(DashboardActionHandler.resolveHandler(action));
                add(link);
            }
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.PERSONAL_SETTINGS_DASHBOARD_ACTIONS));
    }
}
