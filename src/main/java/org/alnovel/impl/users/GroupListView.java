/*
 * Wraps a set of groups of one kind and lazily derives two VO views from it through
 * GroupsHandlerInternal: a hierarchy-sorted list and a default filter built from that list. Both
 * are cached on first use. Iteration, streaming and emptiness checks work on the raw set, and
 * check validates a caller's group selection against it.
 */
package org.alnovel.impl.users;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.alnovel.entities.users.BasicGroup;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.utils.CollectionHelper;

/**
 * Class that represents a list of groups and operations over them. An instance of this class can be obtained via {@link GroupListViewFactory}
 * @see GroupListViewFactory
 */
public class GroupListView<T extends BasicGroup, VO extends BasicGroupVO> implements Iterable<T> {
    /**
     * Held as passed to of and returned as is by items(), not copied.
     */
    private Set<T> groups;
    /**
     * Filled on first use by sorted() and by defaultFilter(); neither cache is ever cleared, so
     * later changes to the groups set are not reflected.
     */
    private List<VO> sortedGroups;
    private Set<VO> defaultFilter;
    private GroupsHandlerInternal groupsHandler;
    /**
     * Passed to the default-filter computation.
     */
    private boolean overBrokered;

    public static <T extends BasicGroup, VO extends BasicGroupVO> GroupListView<T, VO> of(final GroupsHandlerInternal groupsHandler, final boolean overBrokered, final Set<T> groups) {
        return new GroupListView<>(groupsHandler, overBrokered, groups);
    }

    private GroupListView(final GroupsHandlerInternal groupsHandler, final boolean overBrokered, final Set<T> groups) {
        this.groups = groups;
        this.groupsHandler = groupsHandler;
        this.overBrokered = overBrokered;
    }

    /**
     * An empty selection, or one holding a single null, means nothing was chosen and passes.
     * Otherwise the VOs are converted to groups and PermissionHelper checks them against items(),
     * throwing PermissionDeniedException.
     */
    public void check(final Collection<BasicGroupVO> selection) throws PermissionDeniedException {
        if (!CollectionHelper.isEmpty(selection) && (CollectionHelper.size(selection) != 1 || CollectionHelper.first(selection) != null)) {
            final Set<BasicGroup> selectedGroups = groupsHandler.getConversionHandler().convertSet(BasicGroup.class, selection);
            PermissionHelper.checkSelection(items(), selectedGroups, true);
        }
    }

    /**
     * Null or no arguments give false; otherwise true if any argument is in items().
     */
    public boolean containsAny(final BasicGroup... elements) {
        if (elements == null || elements.length == 0) {
            return false;
        }
        return Arrays.asList(elements).stream().anyMatch(e -> items().contains(e));
    }

    public Set<VO> defaultFilter() {
        if (defaultFilter == null) {
            defaultFilter = (Set<VO>) groupsHandler.getDefaultGroupFilter(overBrokered, sorted());
        }
        return defaultFilter;
    }

    public boolean isEmpty() {
        return CollectionHelper.isEmpty(items());
    }

    public boolean isNotEmpty() {
        return CollectionHelper.isNotEmpty(items());
    }

    public Set<T> items() {
        return groups;
    }

    @Override
    public Iterator<T> iterator() {
        return items().iterator();
    }

    public List<VO> sorted() {
        if (sortedGroups == null) {
            sortedGroups = (List<VO>) groupsHandler.sortHierarchy(groups);
        }
        return sortedGroups;
    }

    public Stream<T> stream() {
        return items().stream();
    }
}
