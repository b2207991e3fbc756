package org.alnovel.model.users.bulkactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.UserQuery;

/**
 * A bulk action that creates or closes the accounts of the users matched by a query
 */
public class AdjustAccountsBulkActionDTO extends EntityDTO {

    private static final long serialVersionUID = 159507759L;

    public static final BasicProperty<UserQuery, AdjustAccountsBulkActionDTO> QUERY = new BasicProperty<>(AdjustAccountsBulkActionDTO.class, "query", UserQuery.class, AdjustAccountsBulkActionDTO::getQuery, AdjustAccountsBulkActionDTO::setQuery);

    private UserQuery query;

    public UserQuery getQuery() {
        return query;
    }

    public void setQuery(final UserQuery query) {
        this.query = query;
    }

}
