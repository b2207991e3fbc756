/*
 * Lists the sections of a record type and opens a section's details when one is selected. When the
 * record type is editable it also offers a "new" action, up/down ordering and removal. The first
 * render uses the sections already held in the shared RecordTypeData. A search refetches them by
 * record type id and writes the result back into that same data object, so the page and its other
 * tabs see the current list. Moving a section raises a static flag on RecordTypeDetailsPage.
 */
package org.alnovel.client.app.users.recordsections;

import java.util.List;

import org.alnovel.client.app.users.recordtypes.RecordTypeDetailsPage;
import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.users.RecordSectionRpcService;

public class RecordSectionsTab extends ListPageTab<RecordSectionVO> {
    private RecordSectionRpcService recordSectionService = RecordSectionRpcService.get();
    private RecordTypeData data;

    public RecordSectionsTab(final RecordTypeData data) {
        super("sections");
        this.data = data;
    }

    @Override
    protected void initialize() {
        boolean editable = data.isEditable();
        RecordSectionsResults results = new RecordSectionsResults();
        results.setRecordSelectedListener((s) -> {
            Navigation.push(RecordSectionsPageAnchor.DETAILS, "id", s.getId());
        });
        if (editable) {
            addAction(message(GeneralKeys.Ui.NEW), () -> {
                Navigation.push(RecordSectionsPageAnchor.DETAILS, "recordTypeId", data.getDto().getId());
            });

            results.addOrderColumns();
            // Only a direction reaches the server: a smaller new position means "up", so dragging
            // a row from position 3 to 2 sends up=true, and the positions themselves are not sent.
            results.addOrderListener((row, oldPosition, newPosition) -> saveOrder(row, newPosition < oldPosition));
            // After a removal the whole owning page reloads; the cast requires that this tab is
            // hosted by a RecordTypeDetailsPage.
            results.initializeRemove(recordSectionService, section -> ((RecordTypeDetailsPage) getPage()).reload());
        }
        // Renders the cached sections right away, so no server call is needed to show the initial
        // list.
        results.render(data.getSections());
        initResults(results);
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<RecordSectionVO>> callback) {
        final RecordTypeVO type = new RecordTypeVO(data.getDto().getId());
        recordSectionService.list(type, (RpcCallback<List<RecordSectionVO>>) (result) -> {
            // Stores the fresh list in the shared data so that it and the table stay in step.
            data.setSections(result);
            callback.onSuccess(result);
        });
    }

    private void saveOrder(final RecordSectionVO row, final boolean up) {
        recordSectionService.move(row.getId(), up, result -> {
            // The move's result is ignored; the call only records in the shared static flag that
            // section order has changed.
            RecordTypeDetailsPage.reloadFieldsTab = true;
        });
    }

}
