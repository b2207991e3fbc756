/*
 * Ad search handler type: removable search over BasicAd entities with BasicAdQuery queries and
 * BasicAdVO results.
 */
package org.alnovel.impl.search;

import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;

public interface AdSearchHandler extends RemovableEntitySearchHandler<BasicAd, BasicAdQuery, BasicAdVO> {
}
