/*
 * Tests two static rules: BasicAd.getActualStatus derives scheduled, expired or active from the
 * publication period of an active advertisement, and AdWebShop.isInStock decides stock from the
 * stock type and quantity. Periods are built around the current time with the period helper, so
 * the results don't depend on a fixed date.
 */
package org.alnovel.entities.marketplace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.junit.jupiter.api.Test;

/**
 * The status an advertisement actually has, and whether a web shop product is in stock
 */
public class BasicAdTest {

    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void actualStatusFollowsPublicationPeriod() {
        final long now = System.currentTimeMillis();
        // Each period boundary is a full day away from now, so the time the test takes can't move
        // now across a boundary.
        final DatePeriod future = period(now + DAY, now + 2 * DAY);
        final DatePeriod past = period(now - 2 * DAY, now - DAY);
        final DatePeriod current = period(now - DAY, now + DAY);
        assertEquals(AdStatus.SCHEDULED, BasicAd.getActualStatus(future, false, null, AdStatus.ACTIVE));
        assertEquals(AdStatus.EXPIRED, BasicAd.getActualStatus(past, false, null, AdStatus.ACTIVE));
        assertEquals(AdStatus.ACTIVE, BasicAd.getActualStatus(current, false, null, AdStatus.ACTIVE));
        // Only active advertisements follow the period
        assertEquals(AdStatus.DRAFT, BasicAd.getActualStatus(past, false, null, AdStatus.DRAFT));
        // The true second argument gives DISABLED even inside the period.
        assertEquals(AdStatus.DISABLED, BasicAd.getActualStatus(current, true, null, AdStatus.ACTIVE));
    }

    @Test
    public void stockDependsOnStockType() {
        assertTrue(AdWebShop.isInStock(AdWebShopStockType.AVAILABLE, null));
        // NOT_AVAILABLE ignores the quantity; only QUANTITY needs a positive amount, and a null
        // quantity counts as none.
        assertFalse(AdWebShop.isInStock(AdWebShopStockType.NOT_AVAILABLE, BigDecimal.TEN));
        assertTrue(AdWebShop.isInStock(AdWebShopStockType.QUANTITY, BigDecimal.ONE));
        assertFalse(AdWebShop.isInStock(AdWebShopStockType.QUANTITY, BigDecimal.ZERO));
        assertFalse(AdWebShop.isInStock(AdWebShopStockType.QUANTITY, null));
    }

    private static DatePeriod period(final long begin, final long end) {
        final DatePeriod period = new DatePeriod();
        period.setBegin(new Date(begin));
        period.setEnd(new Date(end));
        return period;
    }
}
