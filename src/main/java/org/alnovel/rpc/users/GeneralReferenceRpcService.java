/*
 * Binds CRUDRpcService to GeneralReferenceDTO, GeneralReferenceData and
 * GeneralReferenceDataParams, so the inherited calls use those types. It adds calls for reference
 * levels, per-user search data, statistics and paged search, each answered asynchronously through
 * its callback.
 */
package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.GeneralReferenceEntryVO;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.users.GeneralReferenceService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface GeneralReferenceRpcService extends CRUDRpcService<GeneralReferenceDTO, GeneralReferenceData, GeneralReferenceDataParams> {

    /**
     * get() does not cache anything, so each call runs GWT.create again.
     */
    static GeneralReferenceRpcService get() {
        return GWT.create(GeneralReferenceRpcService.class);
    }

    /**
     * Only a callback is passed, so the list of ReferenceLevel values it yields cannot vary with
     * any caller-supplied argument.
     */
    void getReferenceLevels(RpcCallback<List<ReferenceLevel>> callback);

    /**
     * The search data depends on the UserLocatorVO passed in, so it must be fetched again when the
     * located user changes.
     */
    void getSearchData(UserLocatorVO locator, RpcCallback<GeneralReferenceSearchData> callback);

    /**
     * The statistics request is described entirely by ReferenceStatisticsParams, and the answer is
     * a single ReferenceStatisticsVO.
     */
    void getStatistics(ReferenceStatisticsParams params, RpcCallback<ReferenceStatisticsVO> callback);

    /**
     * The search yields pages of GeneralReferenceEntryVO, a different type from the
     * GeneralReferenceDTO used by the inherited CRUD calls.
     */
    void search(GeneralReferenceQuery params, RpcCallback<Page<GeneralReferenceEntryVO>> callback);
}
