package org.alnovel.impl.utils.formatting;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.util.Map;

import org.aopalliance.intercept.MethodInterceptor;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Creates proxies whose getters return the values translated to the language of the current session, for the properties which have data
 * translations. Objects returned by getters which may also be translated are proxied as well.
 */
public final class DataTranslationProxy {

    /**
     * Returns a proxy of the given object, with its fields' values, or the object itself when null or already a proxy
     */
    @SuppressWarnings("unchecked")
    public static <T> T proxy(final T object, final DataTranslationHandler dataTranslationHandler) {
        if (object == null || AopUtils.isAopProxy(object)) {
            return object;
        }
        final Map<String, String>[] translations = new Map[1];
        final ProxyFactory factory = new ProxyFactory(object);
        factory.setProxyTargetClass(true);
        factory.addAdvice((MethodInterceptor) invocation -> {
            final Method method = invocation.getMethod();
            final Object result = invocation.proceed();
            if (method.getParameterCount() != 0 || !method.getName().startsWith("get") || method.getName().length() <= 3) {
                return result;
            }
            if (object instanceof BaseEntity && ((BaseEntity) object).getDataTranslationType() != null && (result == null || result instanceof String)) {
                if (translations[0] == null) {
                    translations[0] = dataTranslationHandler.getValues((BaseEntity) object, true);
                }
                final String translated = translations[0] == null ? null : translations[0].get(Introspector.decapitalize(method.getName().substring(3)));
                if (translated != null) {
                    return translated;
                }
            }
            return result instanceof ProcessableForDataTranslation ? proxy(result, dataTranslationHandler) : result;
        });
        final T proxy = (T) factory.getProxy();
        // The proxy holds the object's state too, for whoever reads its fields, such as the persistence when it is a query's parameter
        ReflectionUtils.shallowCopyFieldState(object, proxy);
        return proxy;
    }

    private DataTranslationProxy() {
    }

}
