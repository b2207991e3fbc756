/*
 * Turns a string back into a constant of a ValuedEnum type by matching it against each constant's
 * toString. It caches each type's constant array in a shared concurrent map, so the reflective
 * lookup runs once per type.
 */
package org.alnovel.server.rest.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.alnovel.server.utils.MethodHelper;

public class ValuedEnumHelper {

  private static Map<Class<?>, Object[]> VALUES_CACHE = new ConcurrentHashMap<Class<?>, Object[]>();

  public static <E extends Enum<E> & ValuedEnum> E valueOf(final Class<E> type, final String value) {
    for (final E e : ValuedEnumHelper.<E>values(type)) {
      if (e.toString().equals(value)) {
        return e;
      }
    }
    // Returns null when no constant matches, including for null input or a different letter case,
    // such as "CANCEL" for VoucherActionEnum, whose constant prints as "cancel".
    return null;
  }

  @SuppressWarnings("unchecked")
  private static <E extends Enum<E> & ValuedEnum> E[] values(final Class<? extends ValuedEnum> type) {
    Object[] values = VALUES_CACHE.get(type);
    if (values == null) {
      values = (Object[]) MethodHelper.invoke(type, "values", new Object[0]);
      VALUES_CACHE.put(type, values);
    }
    return (E[]) values;
  }

}
