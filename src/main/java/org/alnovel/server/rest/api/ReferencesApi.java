package org.alnovel.server.rest.api;

import java.util.List;

import org.alnovel.server.rest.model.ReferenceDirectionEnum;
import org.alnovel.server.rest.model.ReferenceLevelEnum;
import org.alnovel.utils.DateTime;

/**
 * The REST API for references between users
 */
public interface ReferencesApi {

    /**
     * The parameters of the statistics of a user's references
     */
    class GetUserReferenceStatisticsParams {
        /** The user, by any principal */
        public String user;
        public ReferenceDirectionEnum direction;
        /** The periods, each as its begin and end */
        public List<List<DateTime>> periods;
    }

    /**
     * The parameters for searching a user's references
     */
    class SearchUserReferencesParams {
        /** The user, by any principal */
        public String user;
        /** The other user of the references */
        public String relatedUser;
        public ReferenceDirectionEnum direction;
        public List<ReferenceLevelEnum> levels;
        /** The period, as its begin and end */
        public List<DateTime> period;
        public Integer page;
        public Integer pageSize;
        public Boolean skipTotalCount;
    }
}
