package org.alnovel.impl.utils.persistence;

/**
 * Access to the entity manager without any network restriction
 */
public interface RawEntityManagerHandler extends BaseEntityManagerHandler {
}
