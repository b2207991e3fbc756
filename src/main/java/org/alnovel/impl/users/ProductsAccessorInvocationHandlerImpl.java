/*
 * Serves as the handler behind each product accessor proxy. Each call reloads the products by id
 * and then dispatches on the method, in this order: Object methods, hasPermission and hasRole, the
 * three annotations, and finally the record field getters. It throws when none of these fits.
 * Property values are read from each product by reflection and merged by combine according to
 * their PropertyAccess. Beans are fetched from the application context at call time rather than
 * held.
 */
package org.alnovel.impl.users;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductRecordField;
import org.alnovel.entities.users.ProductRecordType;
import org.alnovel.entities.users.QProductRecordField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.springframework.beans.BeanUtils;
import org.springframework.context.ApplicationContext;

/**
 * Answers the calls to a product accessor proxy by combining the products with the given ids. The products are loaded at each
 * call, from the current persistence context, as proxies are shared among requests. How each getter is answered is told by its
 * annotations: {@link Property} combines a product property, {@link Resolver} delegates to a {@link PropertyResolver} and
 * {@link ProductsGetter} returns the products of a kind.
 */
public class ProductsAccessorInvocationHandlerImpl implements InvocationHandler {

    private static final QProductRecordField PRF = QProductRecordField.productRecordField;

    private final ApplicationContext applicationContext;
    /**
     * Iterated in its own order at each load, which sets the product order that FIRST and ALL
     * depend on.
     */
    private final Set<Long> productIds;

    public ProductsAccessorInvocationHandlerImpl(final ApplicationContext applicationContext, final Set<Long> productIds) {
        this.applicationContext = applicationContext;
        this.productIds = productIds;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        final String name = method.getName();
        // Object methods are answered by identity and never load products. The proxy routes only
        // equals, hashCode and toString here, so the default branch serves toString.
        if (method.getDeclaringClass() == Object.class) {
            switch (name) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "Products accessor of " + productIds;
            }
        }
        final List<Product> products = loadProducts();
        if ("hasPermission".equals(name)) {
            final Permission permission = (Permission) args[0];
            for (final Product product : products) {
                // Returns true as soon as any product grants the permission, so permissions are
                // the union over all products.
                if (product.getPermissions().contains(permission)) {
                    return true;
                }
            }
            return false;
        }
        if ("hasRole".equals(name)) {
            final Role role = (Role) args[0];
            for (final Product product : products) {
                // Roles are compared by identity, and the result is true if any product has the
                // role.
                if (product.getRole() == role) {
                    return true;
                }
            }
            return false;
        }
        final ProductsGetter productsGetter = method.getAnnotation(ProductsGetter.class);
        if (productsGetter != null) {
            final List<Product> result = new ArrayList<>();
            for (final Product product : products) {
                // Filters the loaded products by the annotation's class and keeps their load
                // order.
                if (productsGetter.value().isInstance(product)) {
                    result.add(product);
                }
            }
            return result;
        }
        final Resolver resolver = method.getAnnotation(Resolver.class);
        if (resolver != null) {
            final ProductsHandler productsHandler = applicationContext.getBean(ProductsHandler.class);
            return productsHandler.getPropertyResolver(resolver.value()).resolve(products);
        }
        final Property property = method.getAnnotation(Property.class);
        if (property != null) {
            // An empty name means the name comes from the getter itself, as isEnabled gives
            // enabled.
            final String propertyName = property.name().isEmpty() ? propertyName(name) : property.name();
            return combine(method.getReturnType(), property.access(), values(products, propertyName));
        }
        // Fallback for getters that take one RecordType argument and whose names end with
        // RecordFields. The name prefix then picks the record types inside recordFields.
        if (name.endsWith("RecordFields") && args != null && args.length == 1) {
            return recordFields(products, name, (RecordType) args[0]);
        }
        // Reached by any accessor method with no annotation and no matching name, so each new
        // accessor getter needs one of these.
        throw new IllegalStateException("No way to resolve " + method + " for products " + productIds);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Object combine(final Class<?> type, final PropertyAccess access, final List<Object> values) {
        // ALL flattens collections, drops nulls and removes duplicates by equals, keeping the
        // first appearance. A List return type gets an ArrayList and any other type a
        // LinkedHashSet. Example: [a, b] and [b, c] give [a, b, c].
        if (access == PropertyAccess.ALL) {
            final Collection<Object> result = List.class.isAssignableFrom(type) ? new ArrayList<>() : new LinkedHashSet<>();
            for (final Object value : values) {
                if (value instanceof Collection) {
                    for (final Object element : (Collection<?>) value) {
                        if (!result.contains(element)) {
                            result.add(element);
                        }
                    }
                } else if (value != null && !result.contains(value)) {
                    result.add(value);
                }
            }
            return result;
        }
        // The other modes fold the non-null values one by one into result. Null values are skipped
        // unless the mode is MAX_NULL.
        Object result = null;
        for (final Object value : values) {
            if (value == null) {
                if (access == PropertyAccess.MAX_NULL) {
                    return null;
                }
                continue;
            }
            // FIRST stops at the first non-null value in product order.
            if (access == PropertyAccess.FIRST) {
                return value;
            }
            if (result == null) {
                result = value;
            } else if (value instanceof Boolean) {
                // Booleans are folded with AND for MIN, and with OR for MAX and MAX_NULL. Example:
                // over true and false, MIN gives false and MAX gives true.
                result = access == PropertyAccess.MIN ? (Boolean) result && (Boolean) value : (Boolean) result || (Boolean) value;
            } else if (value instanceof Comparable) {
                // Other comparable values keep the smallest for MIN and the greatest otherwise. A
                // value that is neither boolean nor comparable leaves the first value found.
                // Example: MAX over 3, null and 5 gives 5, while MAX_NULL returns null when it
                // reaches the null.
                final int comparison = ((Comparable) value).compareTo(result);
                if (access == PropertyAccess.MIN ? comparison < 0 : comparison > 0) {
                    result = value;
                }
            }
        }
        // When no product gave a value and the getter returns a primitive, zero or false is
        // returned instead of null, because a proxy cannot return null for a primitive.
        if (result == null && type.isPrimitive()) {
            if (type == boolean.class) {
                return false;
            } else if (type == long.class) {
                return 0L;
            } else if (type == double.class) {
                return 0D;
            }
            return 0;
        }
        return result;
    }

    private List<Product> loadProducts() throws Exception {
        final RawEntityManagerHandler entityManager = applicationContext.getBean(RawEntityManagerHandler.class);
        // One find per id, in the iteration order of the id set.
        final List<Product> products = new ArrayList<>(productIds.size());
        for (final Long id : productIds) {
            products.add(entityManager.find(Product.class, id));
        }
        return products;
    }

    /**
     * Returns, for each record field of the given type, or of any type when null, what the products allow. The record types are
     * those of the product property that matches the method: my, user or system record types.
     */
    private BooleanPropertiesHolderImpl<RecordCustomField> recordFields(final List<Product> products, final String method, final RecordType recordType) {
        // The linked map keeps custom fields in the order they are first met across products and
        // record types.
        final Map<RecordCustomField, BooleanProperties> map = new LinkedHashMap<>();
        final BooleanPath[] paths = { PRF.view, PRF.create, PRF.edit, PRF.remove };
        // Flags are only ever set, never cleared, so each field's result is the union of what
        // every matching product allows.
        for (final Product product : products) {
            final Collection<? extends ProductRecordType> recordTypes;
            if (method.startsWith("getMy")) {
                recordTypes = product.getMyRecordTypes();
            } else if (method.startsWith("getUser") && product instanceof UserManagementProduct) {
                recordTypes = ((UserManagementProduct) product).getUserRecordTypes();
            } else if (method.startsWith("getSystem") && product instanceof AdminProduct) {
                recordTypes = ((AdminProduct) product).getSystemRecordTypes();
            } else {
                // A product that lacks the record types named by the method prefix, or a method
                // with no known prefix, adds nothing.
                continue;
            }
            for (final ProductRecordType productRecordType : recordTypes) {
                // A null record type means the fields of every record type are merged.
                if (recordType != null && !recordType.equals(productRecordType.getRecordType())) {
                    continue;
                }
                for (final ProductRecordField field : productRecordType.getProductRecordCustomFields()) {
                    BooleanProperties properties = map.get(field.getCustomField());
                    if (properties == null) {
                        properties = new BooleanProperties();
                        map.put(field.getCustomField(), properties);
                    }
                    // The values array lines up index by index with paths, so view, create, edit
                    // and remove each set the matching path.
                    final boolean[] values = { field.isView(), field.isCreate(), field.isEdit(), field.isRemove() };
                    for (int i = 0; i < paths.length; i++) {
                        if (values[i]) {
                            properties.set(paths[i]);
                        }
                    }
                }
            }
        }
        return new BooleanPropertiesHolderImpl<>(map, "customField");
    }

    private static String propertyName(final String getter) {
        // Drops an is or get prefix and lowercases the first letter: getMaxItems gives maxItems
        // and isEnabled gives enabled. Any other name only has its first letter lowercased.
        final String withoutPrefix = getter.startsWith("is") ? getter.substring(2) : getter.startsWith("get") ? getter.substring(3) : getter;
        return Character.toLowerCase(withoutPrefix.charAt(0)) + withoutPrefix.substring(1);
    }

    /**
     * Returns the value of the given property in each product which has that property
     */
    private static List<Object> values(final List<Product> products, final String propertyName) {
        final List<Object> values = new ArrayList<>(products.size());
        for (final Product product : products) {
            final PropertyDescriptor descriptor = BeanUtils.getPropertyDescriptor(product.getClass(), propertyName);
            final Method getter = descriptor == null ? null : descriptor.getReadMethod();
            // Products whose class has no readable property of that name are skipped. The list can
            // therefore be shorter than the products, and MAX_NULL does not treat the skipped ones
            // as null.
            if (getter == null) {
                continue;
            }
            try {
                values.add(getter.invoke(product));
            } catch (final ReflectiveOperationException e) {
                throw new IllegalStateException("Could not read " + propertyName + " of " + product, e);
            }
        }
        return values;
    }
}
