package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.widgets.DefaultFlexTable;
import org.alnovel.client.ui.widgets.DefaultLabelResolver;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.IEntity;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ValidationResult;

/**
 * A form that only shows values: each row has a label and a value, which may be a text, HTML,
 * links to entities or any widget. Rows may be grouped in sections.
 */
public class SimpleForm extends Composite implements IsForm {

    private FlowPanel container;
    private FlowPanel currentSection;
    private LabelResolver<Object> defaultLabelResolver = DefaultLabelResolver.getInstance();

    public SimpleForm() {
        container = new FlowPanel();
        container.setStylePrimaryName("simpleForm");
        initWidget(container);
    }

    /**
     * Adds a widget taking the whole width; a section that {@link #startSection(String)} returned goes to the form itself
     */
    public void add(final Widget widget) {
        (widget == currentSection ? container : target()).add(widget);
    }

    /**
     * Adds a row listing links to the details pages of the given entities, returning the row
     */
    public Widget addEntities(final MessageKey label, final PageAnchor<?> detailsAnchor, final Collection<? extends IEntity> entities) {
        return addEntities(Translation.message(label), detailsAnchor, entities);
    }

    /**
     * Adds a row listing links to the details pages of those of the given entities which pass the
     * filter, returning the row
     */
    public <E extends IEntity> Widget addEntities(final MessageKey label, final PageAnchor<?> detailsAnchor, final Collection<E> entities, final Predicate<? super E> filter) {
        return addEntities(Translation.message(label), detailsAnchor, entities == null ? null : entities.stream().filter(filter).collect(Collectors.toList()));
    }

    public Widget addEntities(final String label, final PageAnchor<?> detailsAnchor, final Collection<? extends IEntity> entities) {
        final FlowPanel links = new FlowPanel();
        links.setStyleName("simpleForm-entities");
        if (entities != null) {
            boolean first = true;
            for (final IEntity entity : entities) {
                if (!first) {
                    links.add(new InlineLabel(", "));
                }
                first = false;
                links.add(entityLink(detailsAnchor, entity));
            }
        }
        if (links.getWidgetCount() == 0) {
            links.add(new InlineLabel(defaultLabelResolver.resolveLabelFor(null)));
        }
        return addRow(label, links);
    }

    /**
     * Adds a row with a link to the details page of the entity, returning the row
     */
    public Widget addEntity(final MessageKey label, final PageAnchor<?> detailsAnchor, final Object entity) {
        return addEntity(Translation.message(label), detailsAnchor, entity);
    }

    /**
     * A value which isn't an entity, such as the system account owner, is shown as a label
     */
    public Widget addEntity(final String label, final PageAnchor<?> detailsAnchor, final Object entity) {
        return addRow(label, entity instanceof IEntity ? entityLink(detailsAnchor, (IEntity) entity) : new Label(defaultLabelResolver.resolveLabelFor(entity)));
    }

    /**
     * Adds a row whose value is HTML, returning the row. Unless wrap, the value is kept on a line.
     */
    public FlexTable addHtml(final MessageKey label, final String html) {
        return addHtml(Translation.message(label), html, true);
    }

    public FlexTable addHtml(final MessageKey label, final String html, final boolean wrap) {
        return addHtml(Translation.message(label), html, wrap);
    }

    public FlexTable addHtml(final String label, final String html) {
        return addHtml(label, html, true);
    }

    public FlexTable addHtml(final String label, final String html, final boolean wrap) {
        final HTML value = new HTML(html == null ? "" : html);
        value.setWordWrap(wrap);
        return addRow(label, value);
    }

    /**
     * Adds a row with the label of the value, returning the row
     */
    public FlexTable addValue(final MessageKey label, final Object value) {
        return addValue(Translation.message(label), value);
    }

    /**
     * Adds a row with the label the given resolver gives for the value, returning the row. The
     * elements of a collection are resolved one by one, separated by commas.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public FlexTable addValue(final MessageKey label, final Object value, final LabelResolver<?> labelResolver) {
        final LabelResolver resolver = labelResolver;
        final String text;
        if (value instanceof Collection<?>) {
            text = ((Collection<?>) value).stream().map(v -> resolver.resolveLabelFor(v)).collect(Collectors.joining(", "));
        } else {
            text = resolver.resolveLabelFor(value);
        }
        return addValue(label, text);
    }

    public FlexTable addValue(final String label, final Object value) {
        final String text = value instanceof String ? (String) value : defaultLabelResolver.resolveLabelFor(value);
        final HTML html = new HTML(EncodeHelper.newLinesToBr(text == null || text.isEmpty() ? defaultLabelResolver.resolveLabelFor(null) : text));
        return addRow(label, html);
    }

    /**
     * Adds a row with the labels of each value, one per line, returning the row
     */
    public FlexTable addValues(final String label, final Collection<?> values) {
        final StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (final Object value : values) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(defaultLabelResolver.resolveLabelFor(value));
            }
        }
        return addValue(label, sb.toString());
    }

    /**
     * Adds a row with the given widget as value, returning the widget
     */
    public FlexTable addWidget(final MessageKey label, final Widget widget) {
        return addWidget(Translation.message(label), widget);
    }

    public FlexTable addWidget(final String label, final Widget widget) {
        return addRow(label, widget);
    }

    /**
     * Adds a row with an icon before its label, returning the row
     */
    public FlexTable addWidget(final Widget icon, final String label, final Widget widget) {
        final FlexTable row = addRow(label, widget);
        row.getCellFormatter().getElement(0, 0).insertFirst(icon.getElement());
        return row;
    }

    /**
     * Adds a widget without a label, returning it
     */
    public <W extends Widget> W addWidget(final W widget) {
        add(widget);
        return widget;
    }

    /**
     * Removes every row and section
     */
    public void clear() {
        container.clear();
        currentSection = null;
    }

    /**
     * Makes the next contents start below any floated content
     */
    public void clearFloats() {
        final FlowPanel clear = new FlowPanel();
        clear.setStyleName("clearFloats");
        target().add(clear);
    }

    /**
     * Ends the current section
     */
    public void endSection() {
        currentSection = null;
    }

    public LabelResolver<Object> getDefaultLabelResolver() {
        return defaultLabelResolver;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void setDefaultLabelResolver(final LabelResolver<?> defaultLabelResolver) {
        this.defaultLabelResolver = defaultLabelResolver == null ? DefaultLabelResolver.getInstance() : (LabelResolver) defaultLabelResolver;
    }

    /**
     * Starts a section with the given heading, returning the section
     */
    public Widget startSection(final String heading) {
        return startSection(heading, (String) null);
    }

    /**
     * Starts a section with the given heading, in the given style, returning the section
     */
    public Widget startSection(final String heading, final TableFlowPanel.SectionStyle style) {
        final Widget section = startSection(heading, (String) null);
        if (style != null) {
            section.addStyleDependentName(style.name().toLowerCase());
        }
        return section;
    }

    /**
     * Starts a section with the given heading and a complement shown beside it
     */
    public Widget startSection(final String heading, final String complement) {
        final FlowPanel section = new FlowPanel();
        section.setStyleName("simpleForm-section");
        final FlowPanel header = new FlowPanel();
        header.setStyleName("simpleForm-sectionHeader");
        header.add(new InlineLabel(heading));
        if (complement != null && !complement.trim().isEmpty()) {
            final InlineLabel extra = new InlineLabel(complement);
            extra.setStyleName("simpleForm-sectionComplement");
            header.add(extra);
        }
        section.add(header);
        container.add(section);
        currentSection = section;
        return section;
    }

    /**
     * Nothing is filled in a simple form
     */
    @Override
    public void focusFirstField() {
    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public boolean setValidationResult(final ValidationResult validation) {
        return false;
    }

    /**
     * Returns the translated message for the given key
     */
    protected String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    /**
     * Returns the translated message for the given key, in the given format
     */
    protected String message(final MessageFormat format, final MessageKey key, final Object... args) {
        return Translation.message(format, key, args);
    }

    private FlexTable addRow(final String label, final Widget value) {
        final FlexTable row = new DefaultFlexTable();
        row.setStylePrimaryName("simpleForm-row");
        row.setText(0, 0, label == null ? "" : label);
        row.getCellFormatter().setStyleName(0, 0, "simpleForm-label");
        row.setWidget(0, 1, value);
        row.getCellFormatter().setStyleName(0, 1, "simpleForm-value");
        target().add(row);
        return row;
    }

    private HyperlinkPanel entityLink(final PageAnchor<?> detailsAnchor, final IEntity entity) {
        final HyperlinkPanel link = new HyperlinkPanel(defaultLabelResolver.resolveLabelFor(entity));
        if (detailsAnchor != null && entity.getId() != null && Pages.isAccessible(detailsAnchor)) {
            link.setPage(detailsAnchor, "id", entity.getId());
        } else {
            link.setEnabled(false);
        }
        return link;
    }

    private FlowPanel target() {
        return currentSection == null ? container : currentSection;
    }
}
