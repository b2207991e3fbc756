/*
 * A one-column filter form over an entity log query: keywords, a date period, a "changes performed
 * by me" checkbox and a user selector. The keyword and period fields are bound to the query
 * directly. The checkbox and the user selector both write to the query's BY property, so whichever
 * changed last decides the value.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;

public class EntityLogsSearchFilters extends SearchFiltersForm<EntityPropertyLogQuery> {

    private TextField internalName;
    private DatePeriodField period;
    private UserSelectionField performedBy;
    private BooleanField changesPerformedByMe;

    public EntityLogsSearchFilters(final EntityPropertyLogQuery query) {
        super(1, query);

        internalName = bind(EntityPropertyLogQuery.KEYWORDS, new TextField(message(SystemKeys.EntityLogs.FIELD)));
        add(internalName);

        period = bind(EntityPropertyLogQuery.PERIOD, new DatePeriodField(message(SystemKeys.EntityLogs.PERIOD)));
        add(period);

        changesPerformedByMe = new BooleanField(message(SystemKeys.EntityLogs.CHANGES_PERFORMED_BY_ME));
        // Checking the box hides the user selector and sets BY to the logged-in user. Unchecking
        // shows the selector again and sets BY to null, which also drops any user picked before
        // the box was checked.
        changesPerformedByMe.addChangeHandler(e -> {
            Boolean isMyChanges = changesPerformedByMe.getValue();
            setVisible(performedBy, !isMyChanges);
            getModel().setBy(isMyChanges ? LoggedUser.getBasicUser() : null);
        });
        add(changesPerformedByMe);

        performedBy = new UserSelectionField(message(SystemKeys.EntityLogs.BY), true);
        // The selector is bound to the same BY property that the checkbox handler overwrites.
        performedBy.bind(getModel(), EntityPropertyLogQuery.BY);
        performedBy.setIncludeGlobal(true);
        add(performedBy);
    }
}
