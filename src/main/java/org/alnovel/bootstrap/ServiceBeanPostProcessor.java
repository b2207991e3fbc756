/*
 * Before initialization, replaces each Service bean that has public methods annotated with
 * RunInChannel by a javassist subclass proxy. The proxy copies the original bean's fields and
 * sends only the annotated methods through InvokerHandler.runAs, inside a session for the
 * annotation's built-in channel. Other beans, and services without such methods, pass through
 * unchanged. The InvokerHandler is fetched from the application context on the first proxied call,
 * so it does not have to exist while beans are being post-processed.
 */
package org.alnovel.bootstrap;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javassist.util.proxy.Proxy;
import javassist.util.proxy.ProxyFactory;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.server.utils.ExceptionHelper;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.services.Service;
import org.alnovel.utils.Pair;
import org.alnovel.utils.RunInChannel;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

/**
 * A bean post processor to replace beans for services with {@link RunInChannel} annotations
 */
@Component
public class ServiceBeanPostProcessor implements BeanPostProcessor, Ordered, ApplicationContextAware {

	private InvokerHandler _invokerHandler;
	private ApplicationContext applicationContext;

	@Override
	public int getOrder() {
		// Highest precedence makes this run before other post-processors, so they receive the
		// proxy rather than the original bean.
		return Ordered.HIGHEST_PRECEDENCE;
	}

	@Override
	public Object postProcessAfterInitialization(final Object bean, final String beanName) throws BeansException {
		return bean;
	}

	@Override
	public Object postProcessBeforeInitialization(final Object bean, final String beanName) throws BeansException {
		final Map<Method, BuiltInChannel> map = getMethodChannels(bean.getClass());
		if (!map.isEmpty()) {
			try {
				// The returned proxy replaces the bean in the context. Any failure, such as the
				// bean class lacking an accessible no-argument constructor, becomes a
				// BeanCreationException.
				return createProxy((Service) bean, map);
			} catch (final Exception e) {
				throw new BeanCreationException("Error creating proxy for service: " + bean.getClass().getName() + ". "
						+ e.getMessage(), e);
			}
		}
		return bean;
	}

	@Override
	public void setApplicationContext(final ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

	private Object createProxy(final Service bean, final Map<Method, BuiltInChannel> map) throws InstantiationException,
			IllegalAccessException {
		final ProxyFactory factory = new ProxyFactory();
		// Only methods present in the map are intercepted; all others run the superclass code
		// directly.
		factory.setFilter(m -> {
			return map.containsKey(m);
		});
		factory.setSuperclass(bean.getClass());
		@SuppressWarnings("unchecked")
		final Class<? extends Service> cls = (Class<? extends Service>) factory.createClass();
		// The proxy is a separate instance created through the no-argument constructor, so the
		// original bean's state reaches it only through the field copy below.
		final Service proxy = cls.newInstance();
		// Copy the fields
		FieldHelper.copyFields(bean, proxy);

		((Proxy) proxy).setHandler((self, m, proceed, args) -> invokeInChannel(self, proceed, args, map.get(m)));
		return proxy;
	}

	private InvokerHandler getInvokerHandler() {
		// Resolved on first use and then reused for every later call.
		if (_invokerHandler == null) {
			_invokerHandler = applicationContext.getBean(InvokerHandler.class);
		}
		return _invokerHandler;
	}

	private Map<Method, BuiltInChannel> getMethodChannels(final Class<? extends Object> clazz) {
		if (!Service.class.isAssignableFrom(clazz)) {
			return Collections.emptyMap();
		}
		// Scans only public methods, inherited ones included. findAnnotation also finds
		// RunInChannel declared on overridden superclass or interface methods. Each matching
		// method maps to the annotation's channel value.
		return Stream.of(clazz.getMethods())//
				.map(m -> Pair.create(m, AnnotationUtils.findAnnotation(m, RunInChannel.class)))//
				.filter(p -> p.getSecond() != null)//
				.collect(Collectors.toMap(p -> p.getFirst(), p -> p.getSecond().value()));
	}

	private Object invokeInChannel(final Object self, final Method proceed, final Object[] args, final BuiltInChannel channel)
			throws Throwable {
		try {
			// The original method body runs on the proxy instance inside a session for the
			// channel's internal name.
			return getInvokerHandler().runAs(SessionDataFactory.inChannel(channel.getInternalName()),
					() -> proceed.invoke(self, args));
		} catch (final Exception e) {
			// Rethrow the failure typed as AlnovelException
			ExceptionHelper.throwWithType(e, AlnovelException.class);
			return null;
		}
	}

}
