/*
 * Keeps session expiration times, in epoch milliseconds, keyed by session token in a SharedStorage
 * of the SESSION_TIMEOUTS type taken from the ClusterHandler. The no-argument constructor relies
 * on Spring to inject the ClusterHandler and then call initialize. The other constructor receives
 * the storage directly and needs neither.
 */
package org.alnovel.impl.access;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.alnovel.impl.BaseGlobalHandlerImpl;
import org.alnovel.impl.utils.SerializableBiPredicate;
import org.alnovel.impl.utils.SharedStorage;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.cluster.SharedStorageType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SessionTimeoutHandlerImpl extends BaseGlobalHandlerImpl implements SessionTimeoutHandler {

    @Autowired
    private ClusterHandler clusterHandler;
    private SharedStorage<String, Long> timeouts;

    public SessionTimeoutHandlerImpl() {
    }

    public SessionTimeoutHandlerImpl(final SharedStorage<String, Long> timeouts) {
        this.timeouts = timeouts;
    }

    @Override
    public Long getExpiration(final String token) {
        return timeouts.get(token);
    }

    /**
     * Spring calls this autowired method after field injection, so clusterHandler is already set
     * when the storage is looked up.
     */
    @Autowired
    public void initialize() {
        this.timeouts = clusterHandler.getSharedStorage(SharedStorageType.SESSION_TIMEOUTS);
    }

    @Override
    public void remove(final Collection<String> tokens) {
        timeouts.removeAll(tokens);
    }

    @Override
    public Set<String> removeExpired() {
        final long now = System.currentTimeMillis();
        // A token is expired when its stored time is strictly before now. With now at 1500, a
        // value of 1000 is expired and a value of 1500 is kept. The cast makes the lambda
        // serializable for the shared storage.
        final Set<String> expired = timeouts.keys((SerializableBiPredicate<String, Long>) (k, v) -> v < now);
        timeouts.removeAll(expired);
        // Returns the same tokens that were removed.
        return expired;
    }

    @Override
    public void set(final String token, final long timeout) {
        timeouts.set(token, timeout);
    }

    @Override
    public void setAll(final Map<String, Long> map) {
        // Each entry is stored through set, one token at a time.
        map.forEach((token, timeout) -> set(token, timeout));
    }

}
