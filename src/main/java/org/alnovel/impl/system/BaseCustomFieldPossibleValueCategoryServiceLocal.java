package org.alnovel.impl.system;

public interface BaseCustomFieldPossibleValueCategoryServiceLocal<CF, C, PV> {
}
