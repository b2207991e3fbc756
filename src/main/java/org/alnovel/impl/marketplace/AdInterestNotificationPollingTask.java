/*
 * Polls hourly for active, visible advertisements not yet processed for interests, taking up to
 * 200 ids at a time in ascending order. For each, it has the ad interest service generate
 * notifications, then sets the ad's notified flag so later queries skip it.
 */
package org.alnovel.impl.marketplace;

import java.util.Collection;

import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Notifies the users whose advertisement interests match the advertisements published since the last run. Each advertisement is
 * considered once, when it is first found active.
 */
@Component
public class AdInterestNotificationPollingTask extends EntityBatchPollingTask<BasicAd> {

    @Autowired
    private AdInterestServiceLocal adInterestService;

    public AdInterestNotificationPollingTask() {
        super(BasicAd.class);
    }

    @Override
    public String getName() {
        return "Advertisement interests notification";
    }

    @Override
    protected void finish(final BasicAd ad, final Throwable error) throws Throwable {
        // The flag is set whatever error is passed, so an advertisement whose notification failed
        // is not picked up again.
        ad.setInterestsNotified(true);
    }

    @Override
    protected int getSleepSeconds() {
        return 3600;
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        final QBasicAd a = QBasicAd.basicAd;
        // Hidden, deleted or owner-removed ads are left out. Since they stay unflagged, they are
        // found later if they become active and visible.
        return from(a).where(a.interestsNotified.isFalse(), a.status.eq(AdStatus.ACTIVE), a.deletedDate.isNull(),
                a.removedFromOwner.isFalse(), a.hidden.isFalse()).orderBy(a.id.asc()).limit(200).list(a.id);
    }

    @Override
    protected void process(final BasicAd ad) throws Throwable {
        adInterestService.generateNotification(ad);
    }
}
