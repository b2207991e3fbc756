/*
 * Shows the records of one type as tiles. shouldInitiallyUpdate is false, so initializeComponents
 * runs onSearch itself. onSearch asks the record service for the tiled data of the type and owner,
 * keeps it in data, then passes the records on. Only then are the heading, the New action and the
 * tiles built, all of which read data. getUserId turns the anchor into the owner: none for system,
 * the logged user for own, or the userId parameter.
 */
package org.alnovel.client.app.users.records;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.TiledResults;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.TiledRecordsData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.users.RecordRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * The records of a type as tiles, each with the values of its fields, in one of three modes chosen by the page anchor: system
 * records, the logged user's own records, or the records of the user in the "userId" parameter. A tile opens its
 * record, and New makes one.
 */
public class RecordsTiledPage extends ListPage<RecordVO> {

    private RecordRpcService recordService = RecordRpcService.get();
    /**
     * Filled by onSearch before its callback runs. The type, heading and tile fields all come from
     * it, so it must not be read before the first search answers.
     */
    private TiledRecordsData data;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(GeneralSubmodule.UI, UsersSubmodule.RECORDS, UsersSubmodule.RECORD_TYPES);
    }

    @Override
    protected void initializeComponents() {
        onSearch(RpcCallback.callback(records -> {
            final RecordTypeVO type = data.getDto().getType();
            setHeading(type.getPluralName());
            // New opens the details of a fresh record of this type, passing the owner as userId;
            // for system records getUserId is null.
            addAction(message(GeneralKeys.Ui.ADD_NEW), () -> Navigation.push(RecordsPageAnchor.DETAILS,
                    new Parameters("recordTypeId", type.getId()).add("userId", getUserId())));
            final TiledResults<RecordVO> results = new TiledResults<RecordVO>() {
                @Override
                protected Widget createTile(final RecordVO record) {
                    final FlowPanel tile = new FlowPanel();
                    // Fields follow the order in data, and a missing list gives an empty tile
                    // rather than an error.
                    for (final CustomFieldDetailedVO field : CollectionHelper.orEmpty(data.getFields())) {
                        final String text = WebCustomFieldHelper.formatCustomFieldValue(CustomFieldHelper.findValue(field, CollectionHelper.orEmpty(record.getCustomValues())));
                        // Blank values are skipped: a record with values for two of five fields
                        // shows two labels.
                        if (StringHelper.isNotBlank(text)) {
                            tile.add(new Label(text));
                        }
                    }
                    return tile;
                }
            };
            // The type decides the anchor: a type using the view page opens VIEW, otherwise
            // DETAILS, both by record id.
            results.setRecordSelectedListener(record -> Navigation.push(type.isUseViewPage() ? RecordsPageAnchor.VIEW : RecordsPageAnchor.DETAILS,
                    "id", record.getId()));
            initResults(results);
            results.render(records);
        }));
    }

    @Override
    protected void initializeMenuToken() {
        // Another user's records are placed under the user profile menu
        if (getPageAnchor() == RecordsPageAnchor.USER_TILED) {
            super.initializeMenuToken();
        } else {
            // Other modes build the token from their own anchor and the current parameters,
            // recordTypeId among them.
            setMenuTokenFromAnchor(getPageAnchor(), parameters);
        }
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<RecordVO>> callback) {
        final RecordTypeVO type = new RecordTypeVO(parameters.getRequiredLong("recordTypeId"));
        recordService.getTiledRecordsData(type, UsersHelper.getLocator(getUserId()), RpcCallback.callback(result -> {
            data = result;
            // The result is stored before the callback so its readers find it; null results become
            // an empty list.
            callback.onSuccess(new ArrayList<RecordVO>(CollectionHelper.orEmpty(result.getResults())));
        }, callback::onFailure));
    }

    @Override
    protected boolean shouldInitiallyUpdate() {
        // Off so the page can run the first search itself from initializeComponents, where
        // building waits for its answer.
        return false;
    }

    /**
     * Returns null for system records, the logged user for his own, and the "userId" parameter otherwise
     */
    private Long getUserId() {
        if (getPageAnchor() == RecordsPageAnchor.SYSTEM_TILED) {
            return null;
        }
        return getPageAnchor() == RecordsPageAnchor.MY_TILED ? LoggedUser.getUserId() : parameters.getRequiredLong("userId");
    }
}
