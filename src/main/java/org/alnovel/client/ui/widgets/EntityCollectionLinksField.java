/*
 * Shows a collection of entities as comma-separated hyperlinks. Each link's history token is built
 * from the given page anchor with the entity's id as the "id" parameter. The field is set
 * read-only at construction and has no focusable element. The same render method fills both the
 * field's own panel and the view widget. The stored collection is returned as the value.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.EntityModel;

/**
 * A field showing entities as links, separated by commas, each to the page of the given anchor
 * with the entity's id as parameter. It is never edited.
 */
public class EntityCollectionLinksField<T extends EntityModel> extends Field<Collection<T>> {

    private final PageAnchor<?> anchor;
    private final FlowPanel panel = new FlowPanel();
    private Collection<T> entities = new ArrayList<>();

    public EntityCollectionLinksField(final String label, final PageAnchor<?> anchor) {
        super(label);
        this.anchor = anchor;
        panel.setStyleName("entityCollectionLinksField");
        initWidget(panel);
        // Set read-only because the field only renders links and has no input.
        setReadOnly(true);
    }

    @Override
    public Collection<T> getValue() {
        return entities;
    }

    @Override
    protected void doSetValue(final Collection<T> value) {
        // A null value is stored as an empty list, so getValue never returns null.
        entities = value == null ? new ArrayList<>() : value;
        render(panel, entities);
    }

    @Override
    protected Widget initViewWidget() {
        return new FlowPanel();
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Collection<T> value) {
        render((FlowPanel) viewWidget, value);
    }

    private void render(final FlowPanel container, final Collection<T> value) {
        container.clear();
        // A null value leaves the container empty.
        if (value == null) {
            return;
        }
        boolean first = true;
        for (final T entity : value) {
            // A separator goes before every link except the first: three entities render as link,
            // ", ", link, ", ", link.
            if (!first) {
                container.add(new InlineHTML(", "));
            }
            first = false;
            final Hyperlink link = new Hyperlink(ClientFormatter.getInstance().format(entity), Pages.token(anchor, "id", entity.getId()));
            // Hyperlink renders as a block by default. Inline display keeps the links on one line
            // with the commas.
            link.getElement().getStyle().setProperty("display", "inline");
            container.add(link);
        }
    }
}
