package org.alnovel.model.system.languages;

public class LanguageVO {
}
