/*
 * Shares Spring-injected infrastructure with concrete native query handlers: the application
 * context, a JDBC template and the raw entity manager handler. The last two are injected lazily,
 * as proxies resolved on first use. Session data is not kept in a field but read from the
 * invocation context on each call.
 */
package org.alnovel.impl.sql;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base class for all {@link NativeQueryHandler}s
 */
public abstract class BaseNativeQueryHandlerImpl implements NativeQueryHandler {

    @Autowired
    protected ApplicationContext applicationContext;
    @Autowired
    @Lazy
    protected JdbcTemplate jdbcTemplate;
    @Autowired
    @Lazy
    protected RawEntityManagerHandler rawEntityManagerHandler;
    
    /**
     * Return the current {@link SessionData}
     */
    protected SessionData getSessionData() {
        return InvocationContext.getSessionData();
    }
}
