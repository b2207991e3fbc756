/*
 * Days of the week, each carrying a lowercase three-letter code. Through @JsonValue on toString,
 * Jackson writes that code, such as "mon", instead of the constant name.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonValue;

public enum WeekDayEnum implements ValuedEnum {
    
    FRI("fri"),
    MON("mon"),
    SAT("sat"),
    SUN("sun"),
    THU("thu"),
    TUE("tue"),
    WED("wed");

    private final String value;
    
    WeekDayEnum(String value) {
        this.value = value;
    }

    @Override
    @JsonValue
    public String toString() {
        return value;
    }
    
}
