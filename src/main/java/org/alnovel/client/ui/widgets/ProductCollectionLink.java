/*
 * Shows the products in effect at a level and at every level above it as one comma-separated text,
 * which becomes a link to the detail page once a page is set. setEntities gathers the products and
 * passes them through setValue to doSetValue, which stores them and renders the main panel. The
 * view widget is rendered by the same render method through updateViewWidget. The page and
 * parameters are read at render time, so they apply to both panels.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductVO;

/**
 * A field showing the products in effect for a user, from every level, as a link to the page that
 * details them. It is never edited.
 */
public class ProductCollectionLink extends Field<Collection<ProductVO>> {

    private final FlowPanel panel = new FlowPanel();
    private Collection<ProductVO> products = new ArrayList<>();
    private PageAnchor<?> page;
    private Parameters parameters;

    public ProductCollectionLink(final String label) {
        super(label);
        panel.setStyleName("productCollectionLink");
        initWidget(panel);
        setReadOnly(true);
    }

    @Override
    public Collection<ProductVO> getValue() {
        return products;
    }

    /**
     * Sets the products of the given level and of the levels above it
     */
    public void setEntities(final ProductLevelData data) {
        final List<ProductVO> list = new ArrayList<>();
        // Walks up through getLevelUp until null, so the products of the given level come first.
        // For example, [A] on the level and [B, C] above it give "A, B, C"; a null level gives an
        // empty list.
        for (ProductLevelData level = data; level != null; level = level.getLevelUp()) {
            if (level.getThisLevelsProducts() != null) {
                list.addAll(level.getThisLevelsProducts());
            }
        }
        setValue(list);
    }

    /**
     * Sets the page which details the products
     */
    public void setPage(final PageAnchor<?> page, final Parameters parameters) {
        this.page = page;
        this.parameters = parameters;
        // Renders again so that a page set after the products still turns the current text into a
        // link.
        render(panel, products);
    }

    @Override
    protected void doSetValue(final Collection<ProductVO> value) {
        // Null becomes an empty list, so getValue never returns null.
        products = value == null ? new ArrayList<>() : value;
        render(panel, products);
    }

    @Override
    protected Widget initViewWidget() {
        return new FlowPanel();
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Returns null because the field is read-only and has nothing to focus.
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Collection<ProductVO> value) {
        render((FlowPanel) viewWidget, value);
    }

    private void render(final FlowPanel container, final Collection<ProductVO> value) {
        container.clear();
        // A null value renders nothing, while an empty collection still renders a label or link
        // with empty text.
        if (value == null) {
            return;
        }
        final StringBuilder names = new StringBuilder();
        for (final ProductVO product : value) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(product.getName());
        }
        // Without a page, the names are shown as plain text.
        if (page == null) {
            container.add(new InlineLabel(names.toString()));
        } else {
            container.add(new Hyperlink(names.toString(), Pages.token(page, parameters)));
        }
    }
}
