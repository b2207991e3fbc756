/*
 * Narrows an Elasticsearch user search to the users a logged user may see, turning each visibility
 * case chosen by the base applier into a filter clause on the QueryAccessor. Three helpers build
 * the group, broker and self conditions. The mixed cases wrap them as should clauses of one bool
 * query, which matches when at least one of them matches because that bool has no must or filter
 * clause.
 */
package org.alnovel.impl.utils;

import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.search.elasticsearch.QueryAccessor;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.elasticsearch.index.query.BoolQueryBuilder;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.index.query.QueryBuilders;

public class ElasticUserVisibilityApplier extends AbstractUserVisibilityApplier {
    private QueryAccessor query;

    public ElasticUserVisibilityApplier(final QueryAccessor query) {
        this.query = query;
    }

    @Override
    protected void applyBrokerOrSelf(final User loggedUser) {
        final BoolQueryBuilder filter = QueryBuilders.boolQuery();
        filter.should(brokerBuilder(loggedUser));
        filter.should(selfBuilder(loggedUser));
        query.filter(filter);
    }

    @Override
    protected void applyGroups(final Set<Group> groups) {
        query.filter(groupsBuilder(groups));
    }

    @Override
    protected void applyGroupsOrBrokerOrSelf(final Set<Group> groups, final User loggedUser) {
        final BoolQueryBuilder filter = QueryBuilders.boolQuery();
        filter.should(groupsBuilder(groups));
        filter.should(brokerBuilder(loggedUser));
        filter.should(selfBuilder(loggedUser));
        query.filter(filter);
    }

    @Override
    protected void applyGroupsOrSelf(final Set<Group> groups, final User loggedUser) {
        final BoolQueryBuilder filter = QueryBuilders.boolQuery();
        filter.should(groupsBuilder(groups));
        filter.should(selfBuilder(loggedUser));
        query.filter(filter);
    }

    @Override
    protected void applySelf(final User loggedUser) {
        query.filter(selfBuilder(loggedUser));
    }

    @Override
    protected void bogusCondition() {
        query.invalid();
    }

    private QueryBuilder brokerBuilder(final User loggedUser) {
        // The logged user's own id is the broker id: a user matches if that id is in the main
        // broker field or in the otherBrokers field.
        final Long brokerId = loggedUser.getId();
        final BoolQueryBuilder filter = QueryBuilders.boolQuery();
        filter.should(QueryBuilders.termQuery(UserWithFieldsVO.MAIN_BROKER.getName(), brokerId));
        filter.should(QueryBuilders.termQuery("otherBrokers", brokerId));
        return filter;
    }

    private QueryBuilder groupsBuilder(final Set<Group> groups) {
        final Set<Long> groupIds = SimpleEntity.getUniqueIds(groups);
        // A terms query matches a user whose group field holds any of the distinct group ids.
        return QueryBuilders.termsQuery(UserWithFieldsVO.GROUP.getName(), groupIds);
    }

    private QueryBuilder selfBuilder(final User loggedUser) {
        // The owner field is matched against the id as a string, while the broker terms use the
        // Long id.
        return QueryBuilders.termQuery("owner", loggedUser.getId().toString());
    }
}
