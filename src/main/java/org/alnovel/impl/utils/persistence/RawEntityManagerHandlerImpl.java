/*
 * Overrides the restriction hook with a no-op, so this handler adds no network predicate to
 * queries.
 */
package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.EntityPath;

import org.springframework.stereotype.Component;

/**
 * Entity manager handler without network restrictions
 */
@Component
public class RawEntityManagerHandlerImpl extends BaseEntityManagerHandlerImpl implements RawEntityManagerHandler {

    /**
     * No predicate is added for any path.
     */
    @Override
    protected void restrict(final DBQuery<?> query, final EntityPath<?>... paths) {
        // No restrictions
    }

}
