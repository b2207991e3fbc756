package org.alnovel.impl.utils.validation;


public class ValidationError {
}
