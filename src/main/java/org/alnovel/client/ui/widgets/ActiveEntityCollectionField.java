package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.EntityModel;

/**
 * A field showing the entities in effect, such as a configuration and its parents, separated by a
 * delimiter. Each entity may link to the page that details them. It is never edited.
 */
public class ActiveEntityCollectionField<T extends EntityModel> extends Field<Collection<T>> {

    private final FlowPanel panel = new FlowPanel();
    private Collection<T> entities = new ArrayList<>();
    private String delimiterString = ", ";
    private boolean entitiesAsLink;
    private PageAnchor<?> page;
    private Parameters parameters;

    public ActiveEntityCollectionField(final String label) {
        super(label);
        panel.setStyleName("activeEntityCollectionField");
        initWidget(panel);
        setReadOnly(true);
    }

    @Override
    public Collection<T> getValue() {
        return entities;
    }

    public void setDelimiterString(final String delimiterString) {
        this.delimiterString = delimiterString;
        render(panel, entities);
    }

    public void setEntities(final Collection<T> entities) {
        setValue(entities);
    }

    /**
     * Sets whether each entity links to the page set in {@link #setPage(PageAnchor, Parameters)}
     */
    public void setEntitiesAsLink(final boolean entitiesAsLink) {
        this.entitiesAsLink = entitiesAsLink;
        render(panel, entities);
    }

    /**
     * Sets the page which details the entities, and its parameters, to which each link adds its entity's id
     */
    public void setPage(final PageAnchor<?> page, final Parameters parameters) {
        this.page = page;
        this.parameters = parameters;
        render(panel, entities);
    }

    @Override
    protected void doSetValue(final Collection<T> value) {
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
        if (value == null) {
            return;
        }
        boolean first = true;
        for (final T entity : value) {
            if (!first) {
                container.add(new InlineLabel(delimiterString));
            }
            first = false;
            final String text = ClientFormatter.getInstance().format(entity);
            if (entitiesAsLink && page != null) {
                // Each link adds its entity's id to the page's parameters
                final Hyperlink link = new Hyperlink(text, Pages.token(page, new Parameters().addAll(parameters).add("id", entity.getId())));
                link.getElement().getStyle().setProperty("display", "inline");
                container.add(link);
            } else {
                container.add(new InlineLabel(text));
            }
        }
    }
}
