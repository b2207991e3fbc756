/*
 * Base class that gives handlers shortcuts for data access and one way to translate errors. The
 * query, persist, remove, refresh and flush helpers all forward to getBaseEntityManagerHandler,
 * which returns the raw handler here; a subclass that overrides it reroutes every helper at once.
 * translateException removes reflection and transaction wrappers, then maps lock errors found
 * anywhere in the cause chain to LockAcquisitionException and optimistic lock errors to
 * StaleEntityException. The Spring context is stored on the instance and also handed to
 * InvocationContext.
 */
package org.alnovel.impl;

import com.querydsl.core.types.EntityPath;
import com.querydsl.jpa.impl.JPADeleteClause;
import com.querydsl.jpa.impl.JPAUpdateClause;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.function.Consumer;

import javax.persistence.LockTimeoutException;
import javax.persistence.OptimisticLockException;
import javax.persistence.PessimisticLockException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.BaseEntityManagerHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IEntity;
import org.alnovel.model.LockAcquisitionException;
import org.alnovel.model.StaleEntityException;
import org.alnovel.server.utils.ExceptionHelper;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Lazy;
import org.springframework.dao.OptimisticLockingFailureException;
import org.springframework.dao.PessimisticLockingFailureException;
import org.springframework.transaction.TransactionSystemException;

/**
 * Base class for handlers which are not bound to a network: data is accessed without network restrictions
 */
public abstract class BaseGlobalHandlerImpl implements ApplicationContextAware {

    /**
     * SQL states of concurrency failures which are solved by running the transaction again: serialization failure, deadlock and lock not
     * available
     */
    private static final String[] LOCK_SQL_STATES = { "40001", "40P01", "55P03" };

    /**
     * Set by Spring through setApplicationContext once the bean is created.
     */
    private ApplicationContext applicationContext;
    /**
     * Uses getClass(), so log entries carry the name of the concrete subclass.
     */
    private final Logger logger = LogManager.getLogger(getClass());

    @Autowired
    protected TransactionHandler transactionHandler;
    @Autowired
    @Lazy
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    @Lazy
    protected ConfigurationHandler configurationHandler;

    @Override
    public void setApplicationContext(final ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
        // Also given to the static InvocationContext, which getSessionData below reads from.
        InvocationContext.setApplicationContext(applicationContext);
    }

    /**
     * Converts the given error to the exception which the invokers handle: wrappers are removed, lock and deadlock errors become
     * {@link LockAcquisitionException} and optimistic lock errors become {@link StaleEntityException}
     */
    public Throwable translateException(Throwable t) {
        // Removes wrappers only while they have a cause; an UndeclaredThrowableException wrapping
        // an InvocationTargetException wrapping an AlnovelException comes out as that
        // AlnovelException.
        while ((t instanceof InvocationTargetException || t instanceof UndeclaredThrowableException || t instanceof TransactionSystemException) && t.getCause() != null) {
            t = t.getCause();
        }
        // The application's own exceptions are returned as they are, even if a lock error caused
        // them.
        if (t instanceof AlnovelException) {
            return t;
        }
        // Lock errors are checked before optimistic ones, so a chain holding both becomes a
        // LockAcquisitionException.
        if (ExceptionHelper.findCause(t, PessimisticLockException.class) != null || ExceptionHelper.findCause(t, LockTimeoutException.class) != null
                || ExceptionHelper.findCause(t, PessimisticLockingFailureException.class) != null || isLockSqlState(t)) {
            final LockAcquisitionException e = new LockAcquisitionException();
            // Keeps the original error as the cause, so its details still appear in stack traces.
            e.initCause(t);
            return e;
        }
        // JPA and Spring both have their own optimistic lock exceptions, so both are looked for.
        if (ExceptionHelper.findCause(t, OptimisticLockException.class) != null || ExceptionHelper.findCause(t, OptimisticLockingFailureException.class) != null) {
            final StaleEntityException e = new StaleEntityException();
            e.initCause(t);
            return e;
        }
        // Any other error is returned after unwrapping, as it is.
        return t;
    }

    protected JPADeleteClause delete(final EntityPath<?> path) {
        return getBaseEntityManagerHandler().delete(path);
    }

    /**
     * Removes the given entity from the persistence context, so its changes are not saved
     */
    protected void detach(final Object entity) {
        // A detached entity is no longer tracked, so later flushes ignore any changes made to it.
        getBaseEntityManagerHandler().getEntityManager().detach(entity);
    }

    /**
     * Delegates the lookup; EntityNotFoundException is declared for the case where no row has this
     * id.
     */
    protected <E> E find(final Class<E> type, final Long id) throws EntityNotFoundException {
        return getBaseEntityManagerHandler().find(type, id);
    }

    protected void flush() {
        getBaseEntityManagerHandler().flush();
    }

    protected DBQuery<?> from(final EntityPath<?>... paths) {
        return getBaseEntityManagerHandler().from(paths);
    }

    protected ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * Returns the entity manager handler used by the data access methods of this handler
     */
    protected BaseEntityManagerHandler getBaseEntityManagerHandler() {
        // Every data helper in this class goes through this method, so overriding it changes the
        // handler they all use.
        return rawEntityManagerHandler;
    }

    protected Logger getLogger() {
        return logger;
    }

    protected SessionData getSessionData() {
        // Read from the current invocation, not from state kept on this bean.
        return InvocationContext.getSessionData();
    }

    protected void persist(final IEntity entity) {
        getBaseEntityManagerHandler().persist(entity);
    }

    /**
     * Calls the closure for each item of the iterator, flushing the persistence context as the batch goes. A closeable iterator is
     * closed at the end.
     * @return The number of processed items
     */
    protected <T> long processBatch(final Iterator<T> iterator, final Consumer<T> closure) {
        // The flushing and the closing of a closeable iterator are done by QueryHelper.
        return QueryHelper.processBatch(getBaseEntityManagerHandler(), iterator, closure);
    }

    protected <E> E refresh(final E entity) {
        return getBaseEntityManagerHandler().refresh(entity);
    }

    protected void remove(final Object entity) {
        getBaseEntityManagerHandler().remove(entity);
    }

    protected <T> DBQuery<T> selectFrom(final EntityPath<T> path) {
        return getBaseEntityManagerHandler().selectFrom(path);
    }

    protected DBQuery<?> subQuery(final EntityPath<?>... paths) {
        return getBaseEntityManagerHandler().subQuery(paths);
    }

    protected JPAUpdateClause update(final EntityPath<?> path) {
        return getBaseEntityManagerHandler().update(path);
    }

    /**
     * Walks the cause chain looking for an SQLException whose SQL state is in LOCK_SQL_STATES; a
     * state of 40P01 wrapped in a persistence exception returns true.
     */
    private boolean isLockSqlState(final Throwable t) {
        Throwable current = t;
        while (current != null) {
            if (current instanceof SQLException) {
                final String state = ((SQLException) current).getSQLState();
                for (final String lockState : LOCK_SQL_STATES) {
                    if (lockState.equals(state)) {
                        return true;
                    }
                }
            }
            // Stops when an exception reports itself as its own cause, which would otherwise loop
            // forever.
            current = current.getCause() == current ? null : current.getCause();
        }
        return false;
    }

}
