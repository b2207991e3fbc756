package org.alnovel.model.system.languages;

/**
 * The separator of values in lists typed by users
 */
public enum ListSeparator {

    COMMA(','),
    SEMI_COLON(';');

    private final char character;

    private ListSeparator(final char character) {
        this.character = character;
    }

    public char getCharacter() {
        return character;
    }
}
