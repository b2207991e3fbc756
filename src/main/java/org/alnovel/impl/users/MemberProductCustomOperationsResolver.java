/*
 * Feeds BasePropertyResolver the custom-operation rows of member products: each row is keyed by
 * its custom operation, read from the entity by getKey and addressed in queries by getKeyPath, and
 * holds the enabled, run and runOnOthers flags that initPaths names.
 */
package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.MemberProductCustomOperation;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QMemberProductCustomOperation;
import org.alnovel.utils.CollectionHelper;

/**
 * Resolves which custom operations members run, on themselves and on others
 */
public class MemberProductCustomOperationsResolver extends BasePropertyResolver<CustomOperation, MemberProductCustomOperation> {

    /**
     * Generated QueryDSL root of the relationship entity, the parent of every path given here.
     */
    private static final QMemberProductCustomOperation $ = QMemberProductCustomOperation.memberProductCustomOperation;

    @Override
    protected CustomOperation getKey(final MemberProductCustomOperation relationship) {
        return relationship.getCustomOperation();
    }

    @Override
    protected Path<CustomOperation> getKeyPath() {
        return $.customOperation();
    }

    @Override
    protected Collection<MemberProductCustomOperation> getRelationships(final Product product) {
        // Custom operations exist only on MemberProduct; any product that is not one yields null,
        // not an empty collection.
        return product instanceof MemberProduct ? ((MemberProduct) product).getCustomOperations() : null;
    }

    @Override
    protected void initPaths(final Set<BooleanPath> paths) {
        CollectionHelper.addAll(paths, $.enabled, $.run, $.runOnOthers);
    }
}
