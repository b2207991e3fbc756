package org.alnovel.impl.system;

public class BaseCustomImageServiceImpl<I, C, Q, CVO> {
}
