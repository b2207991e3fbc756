package org.alnovel.impl.system;

public class BaseCategorizedImageServiceImpl<I, O, A, NP> {
}
