package org.alnovel.server.utils;

import com.querydsl.core.types.Path;

/**
 * A property of beans, given by a Querydsl path, and a direction to sort by it
 */
public class SortSpecifier {

    public static SortSpecifier asc(final Path<?> path) {
        return new SortSpecifier(path, true);
    }

    public static SortSpecifier desc(final Path<?> path) {
        return new SortSpecifier(path, false);
    }

    private final Path<?> path;
    private final boolean ascending;

    public SortSpecifier(final Path<?> path, final boolean ascending) {
        this.path = path;
        this.ascending = ascending;
    }

    public Path<?> getPath() {
        return path;
    }

    public boolean isAscending() {
        return ascending;
    }
}
