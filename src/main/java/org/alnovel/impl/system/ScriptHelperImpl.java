/*
 * Exposes platform services to scripts. Scripts can run actions after the current transaction
 * commits or rolls back, look up Spring beans, mask and unmask ids, process items in batches, and
 * turn entities into property maps that include custom field values. A callback keeps the session
 * that was current when it was registered. When asked, the callback runs inside a new read-write
 * transaction on behalf of that session.
 */
package org.alnovel.impl.system;

import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * The helper bound to the scripts
 */
@Component
public class ScriptHelperImpl extends BaseNetworkedHandlerImpl implements ScriptHelper {

    @Autowired
    private ApplicationHandler applicationHandler;
    @Autowired
    private InvokerHandler invokerHandler;

    @Override
    public void addOnCommit(final Runnable runnable) {
        // Runs the action directly after the commit, without opening a new transaction for it.
        registerSynchronization(runnable, TransactionSynchronization.STATUS_COMMITTED, false);
    }

    @Override
    public void addOnCommitTransactional(final Runnable runnable) {
        // Runs the action after the commit, wrapped in a fresh read-write transaction.
        registerSynchronization(runnable, TransactionSynchronization.STATUS_COMMITTED, true);
    }

    @Override
    public void addOnRollback(final Runnable runnable) {
        registerSynchronization(runnable, TransactionSynchronization.STATUS_ROLLED_BACK, false);
    }

    @Override
    public void addOnRollbackTransactional(final Runnable runnable) {
        registerSynchronization(runnable, TransactionSynchronization.STATUS_ROLLED_BACK, true);
    }

    @Override
    public <T> T bean(final Class<T> requiredType) {
        // Spring throws if no bean, or more than one bean, matches the type.
        return getApplicationContext().getBean(requiredType);
    }

    @Override
    public Object bean(final String name) {
        return getApplicationContext().getBean(name);
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Map<String, Object> getBeanMap() {
        final ApplicationContext context = getApplicationContext();
        final Map<String, Object> beans = new LinkedHashMap<>();
        // Calling getBean for every definition creates any lazy beans at this point; the map keeps
        // the order of the definition names.
        for (final String name : context.getBeanDefinitionNames()) {
            beans.put(name, context.getBean(name));
        }
        return beans;
    }

    @Override
    public Long maskId(final Object idOrEntity) {
        // Entities supply their own id; any other value is converted to Long by CoercionHelper.
        final Long id = idOrEntity instanceof SimpleEntity ? ((SimpleEntity) idOrEntity).getId() : CoercionHelper.coerce(Long.class, idOrEntity);
        return applicationHandler.getIdMask().apply(id);
    }

    @Override
    public <T> long processBatch(final Iterable<T> iterable, final Consumer<T> processor) {
        return processBatch(iterable.iterator(), processor);
    }

    @Override
    public <T> long processBatch(final Iterator<T> iterator, final Consumer<T> processor) {
        return super.processBatch(iterator, processor);
    }

    @Override
    public Long unmaskId(final Object maskedId) {
        // Unlike maskId, this accepts only plain ids, never entities.
        return applicationHandler.getIdMask().remove(CoercionHelper.coerce(Long.class, maskedId));
    }

    @Override
    public Map<String, Object> wrap(final Object entity) {
        return wrap(entity, Collections.emptyList());
    }

    /**
     * Returns the properties of the entity as a map, with the value of each of the given custom fields under its internal name
     */
    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> wrap(final Object entity, final Collection<? extends CustomField<?, ?, ?>> customFields) {
        final Map<String, Object> result = new LinkedHashMap<>();
        // A null entity yields an empty map, not null.
        if (entity == null) {
            return result;
        }
        final BeanWrapper wrapper = new BeanWrapperImpl(entity);
        for (final PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
            // Only readable properties are included, and "class" is skipped because it comes from
            // getClass.
            if (descriptor.getReadMethod() != null && !"class".equals(descriptor.getName())) {
                result.put(descriptor.getName(), wrapper.getPropertyValue(descriptor.getName()));
            }
        }
        // Custom fields are added only when the entity exposes a customValues collection;
        // otherwise the requested fields are ignored.
        final Object values = result.get("customValues");
        if (values instanceof Collection) {
            for (final CustomField<?, ?, ?> field : CollectionHelper.orEmpty(customFields)) {
                final ICustomFieldValue<?, ?> value = CustomFieldHelper.findValue(field, (Collection<ICustomFieldValue<?, ?>>) values);
                // Fields are added after the properties, so an internal name equal to a property
                // name replaces that property's value; a field with no stored value maps to null.
                result.put(field.getInternalName(), value == null ? null : customFieldValueHandler.getValue(field, value, true));
            }
        }
        return result;
    }

    /**
     * Runs the given action once the current transaction ends with the given status, in a new transaction when so asked
     */
    private void registerSynchronization(final Runnable runnable, final int status, final boolean transactional) {
        // The session is read when the callback is registered, so the callback later runs on
        // behalf of the session that registered it.
        final SessionData sessionData = getSessionData();
        // Spring rejects this registration with IllegalStateException when transaction
        // synchronization is not active on the current thread.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCompletion(final int completionStatus) {
                // Only the requested outcome triggers the action; any other completion status,
                // unknown included, is ignored.
                if (completionStatus != status) {
                    return;
                }
                if (transactional) {
                    invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, s -> {
                        runnable.run();
                        // The action returns null because runAsInTransaction takes a function that
                        // returns a value.
                        return null;
                    });
                } else {
                    runnable.run();
                }
            }
        });
    }
}
