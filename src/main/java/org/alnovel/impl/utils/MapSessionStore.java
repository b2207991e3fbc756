/*
 * Adapts a caller-supplied map to the PAC4J session store, keeping all values in that map under
 * one fixed session id; destroying the session hands off to the caller's callback, and trackable
 * sessions and renewal are not supported.
 */
package org.alnovel.impl.utils;

import java.util.Map;
import java.util.Optional;

import org.pac4j.core.context.session.SessionStore;

/**
 * Map backed SessionStore interface from PAC4J
 *
 */
public class MapSessionStore implements SessionStore<RequestInfoWebContext> {

	private final String id;
	private final Map<String, Object> storage;
	/**
	 * Run by destroySession, which then always reports success.
	 */
	private final Runnable destroy;

	public MapSessionStore(final String id, final Map<String, Object> storage, final Runnable destroy) {
		this.id = id;
		this.storage = storage;
		this.destroy = destroy;
	}

	@Override
	public Optional<SessionStore<RequestInfoWebContext>> buildFromTrackableSession(final RequestInfoWebContext context, final Object trackableSession) {
		return Optional.empty();
	}

	@Override
	public boolean destroySession(final RequestInfoWebContext context) {
		destroy.run();
		return true;
	}

	@Override
	public Optional<Object> get(final RequestInfoWebContext context, final String key) {
		// A null map reads as empty, so every key yields an empty Optional.
		final Object value = storage == null ? null : storage.get(key);
		return Optional.ofNullable(value);
	}

	@Override
	public String getOrCreateSessionId(final RequestInfoWebContext context) {
		return id;
	}

	@Override
	public Optional<?> getTrackableSession(final RequestInfoWebContext context) {
		return Optional.empty();
	}

	@Override
	public boolean renewSession(final RequestInfoWebContext context) {
		// Renewal is never performed, so the id stays fixed.
		return false;
	}

	@Override
	public void set(final RequestInfoWebContext context, final String key, final Object value) {
		storage.put(key, value);
	}

}
