package org.alnovel.impl;

import java.util.Deque;
import java.util.Iterator;

import org.alnovel.impl.system.CustomScriptAccessor;

/**
 * Runs the scripts of the service interceptors which apply to an invocation. Each script has the variable <code>phase</code> bound to
 * "before", "afterSuccess" or "afterError". Before the invocation the scripts run in their order, and after it in the reverse order, with
 * the variable <code>result</code> or <code>error</code> bound.
 */
public class ServiceInterceptorsAccessorImpl implements ServiceInterceptorsAccessor {

    private final Deque<CustomScriptAccessor> scripts;

    public ServiceInterceptorsAccessorImpl(final Deque<CustomScriptAccessor> scripts) {
        this.scripts = scripts;
    }

    @Override
    public void afterError(final Throwable error) {
        final Iterator<CustomScriptAccessor> iterator = scripts.descendingIterator();
        while (iterator.hasNext()) {
            iterator.next().bind("phase", "afterError").bind("error", error).run(Object.class);
        }
    }

    @Override
    public void afterSuccess(final Object result) {
        final Iterator<CustomScriptAccessor> iterator = scripts.descendingIterator();
        while (iterator.hasNext()) {
            iterator.next().bind("phase", "afterSuccess").bind("result", result).run(Object.class);
        }
    }

    @Override
    public void before() {
        for (final CustomScriptAccessor script : scripts) {
            script.bind("phase", "before").run(Object.class);
        }
    }

}
