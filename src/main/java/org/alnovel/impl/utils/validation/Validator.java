package org.alnovel.impl.utils.validation;


public class Validator {
}
