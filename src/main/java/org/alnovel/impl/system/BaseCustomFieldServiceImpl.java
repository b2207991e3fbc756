package org.alnovel.impl.system;

public class BaseCustomFieldServiceImpl<CF, C, PV, Q, DTO, D, DP> {
}
