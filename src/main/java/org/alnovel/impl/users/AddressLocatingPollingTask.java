/*
 * Geocodes user addresses that have no latitude yet, once a day. doRun gathers candidate ids in
 * one read-only transaction, then locates each address in its own read-write transaction, pausing
 * one second after each success. The set of API keys that failed to geocode is reset at the start
 * of each run and shared with locate, so a failing key is not used again in that run. An error on
 * one address is logged and the loop moves on to the next.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.QUserAddress;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.tasks.AbstractPollingTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AddressLocatingPollingTask extends AbstractPollingTask {

    @Autowired
    private GoogleMapsGeocoder geocoder;
    @Autowired
    private ConfigurationHandler configurationHandler;

    private Set<String> apiKeysNotLocalizable;

    @Override
    public String getName() {
        return "Address geolocation";
    }

    @Override
    public int getSleepSeconds() {
        // One day
        return 86400;
    }

    @Override
    protected void doRun() {
        apiKeysNotLocalizable = new HashSet<String>();
        long startTime = System.currentTimeMillis();
        SessionData sessionData = SessionDataFactory.system();
        List<Long> ids = invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_ONLY, status -> findIds());
        int count = 0;
        for (Long id : ids) {
            try {
                // A separate transaction per address means an exception rolls back only that
                // address.
                invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, status -> {
                    locate(id);
                    return null;
                });
                count++;
            } catch (Exception e) {
                logTaskError(e);
                // Skips the one-second pause, so a failure is followed at once by the next
                // address.
                continue;
            }
            try {
                // Sleep between each locating
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                // An interrupt ends the loop early; the success log still reports the count
                // reached so far.
                break;
            }
        }
        logTaskSuccess(System.currentTimeMillis() - startTime, count);
    }

    protected List<Long> findIds() {
        List<Long> addressIds = new LinkedList<Long>();
        QUserAddress a = QUserAddress.userAddress;
        NumberPath<Long> nid = a.user().network().id;
        // Candidates need no latitude, a first line or street, and a city or zip: street plus zip
        // qualifies, while city alone does not.
        CloseableIterator<Tuple> tuples = from(a).where(a.location().latitude.isNull().and(a.addressLine1.isNotNull().or(a.street.isNotNull()).and(a.city.isNotNull().or(a.zip.isNotNull())))).iterate(a.id, nid);
        processBatch(tuples, tuple -> {
            Network network = find(Network.class, tuple.get(nid));
            boolean useMap = configurationHandler.getAccessor(network).isUseMap();
            if (useMap) {
                addressIds.add(tuple.get(a.id));
            }
        });
        return addressIds;
    }

    protected void locate(Long id) {
        UserAddress address = find(UserAddress.class, id);
        ConfigurationAccessor configuration = configurationHandler.getAccessor(address.getUser());
        String apiKey = configuration.getMapServerApiKey();
        if (apiKey == null || !configuration.isUseMap()) {
            return;
        }
        if (!apiKeysNotLocalizable.contains(apiKey)) {
            // A false result records the key, so later addresses using the same key are skipped
            // for the rest of the run.
            boolean isKeyLocalizable = geocoder.geocode(address, apiKey, configuration.getCountry());
            if (!isKeyLocalizable) {
                apiKeysNotLocalizable.add(apiKey);
            }
        }
    }

}
