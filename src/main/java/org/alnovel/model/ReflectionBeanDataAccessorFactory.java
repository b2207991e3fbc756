/*
 * Reads and writes bean properties given as dotted paths, calling Commons BeanUtils once per
 * segment; set reuses get to reach the parent of the last segment, so both share its null rules.
 */
package org.alnovel.model;

import org.apache.commons.beanutils.PropertyUtils;
import org.alnovel.utils.GwtIncompatible;

/**
 * The server's {@link BeanDataAccessorFactory}, which reads and writes properties through their getters and setters by
 * reflection. Nested properties are given as paths, such as <code>account.owner</code>.
 */
@GwtIncompatible
public class ReflectionBeanDataAccessorFactory implements BeanDataAccessorFactory {

    @Override
    public Object get(final Object bean, final String property) {
        if (bean == null) {
            return null;
        }
        try {
            Object current = bean;
            // The dot is escaped because split takes a regex; for account.owner a null account
            // returns null instead of failing.
            for (final String part : property.split("\\.")) {
                if (current == null) {
                    return null;
                }
                current = PropertyUtils.getSimpleProperty(current, part);
            }
            return current;
        } catch (final Exception e) {
            throw new IllegalArgumentException("Cannot read property " + property + " of " + bean.getClass().getName(), e);
        }
    }

    @Override
    public void set(final Object bean, final String property, final Object value) {
        try {
            final int pos = property.lastIndexOf('.');
            // For a.b.c the target is get(bean, a.b) and c is set; with no dot pos is -1, so
            // substring(0) keeps the whole name.
            final Object target = pos < 0 ? bean : get(bean, property.substring(0, pos));
            if (target == null) {
                throw new IllegalStateException("Cannot set property " + property + ": a bean in its path is null");
            }
            PropertyUtils.setSimpleProperty(target, property.substring(pos + 1), value);
        } catch (final RuntimeException e) {
            // Runtime exceptions, such as the null-path one above, pass through unchanged instead
            // of being wrapped again.
            throw e;
        } catch (final Exception e) {
            throw new IllegalArgumentException("Cannot write property " + property + " of " + bean.getClass().getName(), e);
        }
    }
}
