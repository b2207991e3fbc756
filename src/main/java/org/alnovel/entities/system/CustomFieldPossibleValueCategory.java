package org.alnovel.entities.system;

public class CustomFieldPossibleValueCategory<CF, C, PV> {
}
