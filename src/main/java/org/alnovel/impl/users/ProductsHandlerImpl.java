/*
 * Hands out ProductsAccessor objects that expose the product settings of a user, a group, several
 * groups or an explicit product set, and caches the dynamic proxies and property resolvers built
 * for them. User lookups choose among the accessor kept in the session, an operator's restricted
 * view of its owner, a network's administrators, or the user's full product set. Most accessors
 * are built fresh as ProductsAccessorImpl with this handler passed in. getProxy returns either a
 * shared empty accessor per product interface or a proxy cached by the set of product ids.
 * initialize must run first, since it fills the empty accessor and both maps.
 */
package org.alnovel.impl.users;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.IProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.Bean;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProductsHandlerImpl extends BaseNetworkedHandlerImpl implements ProductsHandler {

	/**
	 * A proxy implements all six accessor interfaces at once, so one cached instance serves every
	 * product-type view.
	 */
	private static final Class<?>[] ACCESSOR_INTERFACES = new Class<?>[] { ProductAccessor.class, UserManagementProductAccessor.class, AdminProductAccessor.class, MemberOrBrokerProductAccessor.class, BrokerProductAccessor.class, MemberProductAccessor.class };

	private ProductsAccessor emptyAccessor;
	/**
	 * Keyed by sets of product ids, so the same products in any order map to one proxy.
	 */
	private Map<Set<Long>, Object> proxyMap;
	/**
	 * Filled only in initialize and read afterwards without locking.
	 */
	private Map<Class<? extends IProduct>, ProductAccessor> emptyAccessorMap;
	/**
	 * The map is synchronized, and getPropertyResolver rechecks under a lock so each resolver type
	 * is autowired once.
	 */
	private Map<Class<? extends PropertyResolver<?>>, PropertyResolver<?>> propertyResolvers = Collections.synchronizedMap(new HashMap<Class<? extends PropertyResolver<?>>, PropertyResolver<?>>());
	@Autowired
	private BeanHandler beanHandler;

	@Override
	public ProductsAccessor getAccessibleGroupsAccessor() {
		// If the logged user can access no groups, this yields the shared empty accessor.
		final Set<Group> accessibleGroups = groupsHandler.accessibles().groups().items();
		return getAccessor(accessibleGroups);
	}

	@Override
	public ProductsAccessor getAccessor(final BasicGroup group) {
		// Uses all products of the group, with no channel or principal type.
		return doGetAccessorFor(group.getAllProducts(), null, null);
	}

	@Override
	public ProductsAccessor getAccessor(final BasicUser basicUser) {
		SessionData sessionData = getSessionData();
		// The logged user's accessor is already held in the session, so it is reused.
		if (basicUser.equals(sessionData.getLoggedBasicUser())) {
			// When retrieving stuff for the logged user, take the products from session
			return sessionData.getProducts();
		} else {
			return getAccessor(basicUser, null, null);
		}
	}

	@Override
	public ProductsAccessor getAccessor(final BasicUser basicUser, Channel channel, PrincipalType principalType) {
		// An operator with a group gets a restricted view layered over its owner's accessor,
		// computed with the same channel and principal type; an operator without a group falls
		// through to the last line and receives its owner's products.
		if (basicUser instanceof Operator) {
			final Operator operator = (Operator) basicUser;
			OperatorGroup group = operator.getGroup();
			if (group != null) {
				// Operators with group also have restricted access to the owner's products
				ProductsAccessor ownerAccessor = getAccessor(operator.getUser(), channel, principalType);
				return new RestrictedOperatorProductsAccessor(group, ownerAccessor);
			}
			// Continue: if there's no group, the operator has the same access as the owner
		} else if (basicUser.isGlobal() && basicUser.getUser().equals(getSessionData().getLoggedBasicUser())) {
			// check for user and network in session
			final Network network = getSessionData().getNetwork();
			// With no network in the session, a global logged user falls through to its own
			// products.
			if (network != null) {
				// Using the getAccessor(basicUser, network) method
				// to check whether the user has access to the given network
				return getAccessor(basicUser.getUser(), network);
			}
		}
		// For an operator, getUser gives the owning user, so this reads the owner's products.
		return doGetAccessorFor(basicUser.getUser().getAllProducts(), channel, principalType);
	}

	@Override
	public ProductsAccessor getAccessor(final BasicUser user, final Network network) {
		// Global user with a network gets the network administrators' accessor; non-global user in
		// that network gets its own; non-global user in another network, or with no network, gets
		// IllegalArgumentException; global user without a network gets its own.
		if (network != null) {
			if (user.isGlobal()) {
				// When getting admin products, return the network administrators accessor
				return getAccessor(network.getAdministrators());
			} else {
				if (user.getNetwork().equals(network)) {
					return getAccessor(user);
				} else {
					throw new IllegalArgumentException();
				}
			}
		} else {
			if (user.isGlobal()) {
				return getAccessor(user);
			} else {
				throw new IllegalArgumentException();
			}
		}
	}

	@Override
	public ProductsAccessor getAccessor(final Collection<? extends BasicGroup> basicGroups) {
		// Products are merged into a set, so a product shared by several groups counts once.
		if (CollectionHelper.isEmpty(basicGroups)) {
			return emptyAccessor;
		}
		Set<Product> products = new HashSet<Product>();
		for (BasicGroup basicGroup : basicGroups) {
			products.addAll(basicGroup.getAllProducts());
		}
		return doGetAccessorFor(products, null, null);
	}

	@Override
	public ProductsAccessor getAccessorFor(final Collection<? extends Product> products) {
		return doGetAccessorFor(products, null, null);
	}

	@Override
	public ProductsAccessor getAccessorFor(Collection<Product> products, Channel channel, PrincipalType principalType) {
		return doGetAccessorFor(products, channel, principalType);
	}

	@Override
	public <PR extends PropertyResolver<?>> PR getPropertyResolver(final Class<PR> type) {
		// Fast unlocked read, then a recheck under the lock on this, so two threads cannot both
		// autowire the same type.
		PropertyResolver<?> propertyResolver = propertyResolvers.get(type);
		if (propertyResolver == null) {
			synchronized (this) {
				propertyResolver = propertyResolvers.get(type);
				if (propertyResolver == null) {
					propertyResolver = beanHandler.autowire(type);
					propertyResolvers.put(type, propertyResolver);
				}
			}
		}
		// The map is keyed by the requested class, so the stored value is the instance autowired
		// for that class.
		return (PR) propertyResolver;
	}

	public Object getProxy(final Class<? extends IProduct> type, final Collection<? extends Product> products) {
		// Returns the shared empty accessor for the requested interface; a type not among the six
		// keys set in initialize gives null.
		if (CollectionHelper.isEmpty(products)) {
			return emptyAccessorMap.get(type);
		}
		return doGetProxy(products);
	}

	@PostConstruct
	public void initialize() {
		Set<Product> emptyProducts = Collections.emptySet();
		// getAccessorFor needs no map, so it can run before proxyMap is assigned.
		emptyAccessor = getAccessorFor(emptyProducts);
		proxyMap = Collections.synchronizedMap(new HashMap<Set<Long>, Object>());
		emptyAccessorMap = new HashMap<Class<? extends IProduct>, ProductAccessor>();
		emptyAccessorMap.put(Product.class, EmptyProductAccessor.getInstance());
		emptyAccessorMap.put(UserManagementProduct.class, EmptyUserManagementProductAccessor.getInstance());
		emptyAccessorMap.put(AdminProduct.class, EmptyAdminProductAccessor.getInstance());
		emptyAccessorMap.put(BrokerProduct.class, EmptyBrokerProductAccessor.getInstance());
		emptyAccessorMap.put(MemberProduct.class, EmptyMemberProductAccessor.getInstance());
		emptyAccessorMap.put(IMemberOrBrokerProduct.class, EmptyMemberOrBrokerProductAccessor.getInstance());
	}

	@Override
	public <R extends Bean, K> List<R> toList(Collection<K> allKeys, BooleanPropertiesHolder<K> booleanProperties, Class<R> resultType, final org.alnovel.model.Property<?, R> keyProperty) {
		List<R> result = new ArrayList<R>();
		// Each key's properties create the bean, then the key is converted to the key property's
		// type and set on it.
		for (K key : allKeys) {
			BooleanProperties props = booleanProperties.get(key);
			R bean = props.instantiate(resultType);

			Object keyValue = conversionHandler.convert(keyProperty.getType(), key);
			bean.set((org.alnovel.model.Property) keyProperty, keyValue);
			result.add(bean);
		}
		return result;
	}

	private Object createProxy(final Set<Long> productIds) {
		ProductsAccessorInvocationHandlerImpl handler = new ProductsAccessorInvocationHandlerImpl(getApplicationContext(), productIds);
		// The handler holds the application context and the product ids, and the thread's context
		// class loader defines the proxy.
		return Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), ACCESSOR_INTERFACES, handler);
	}

	private ProductsAccessor doGetAccessorFor(final Collection<? extends Product> products, Channel channel, PrincipalType principalType) {
		return new ProductsAccessorImpl(this, products, channel, principalType);
	}

	private Object doGetProxy(final Collection<? extends Product> products) {
		// This id set is the cache key.
		final Set<Long> ids = SimpleEntity.getUniqueIds(products);
		Object proxy = proxyMap.get(ids);
		if (proxy == null) {
			// Locks the map itself, the monitor its synchronized wrapper uses, so the check and
			// put are atomic with other map calls.
			synchronized (proxyMap) {
				proxy = proxyMap.get(ids);
				if (proxy == null) {
					proxy = createProxy(ids);
					proxyMap.put(ids, proxy);
				}
			}
		}
		return proxy;
	}
}
