package org.alnovel.impl.utils.formatting;


public class FormatterImpl {
}
