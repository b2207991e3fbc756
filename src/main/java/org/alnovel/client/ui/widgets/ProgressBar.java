/*
 * Shows a progress as a bar and a percentage text, both set from the same rounded percent.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * A bar showing a progress, from 0 to 1
 */
public class ProgressBar extends Composite {

    private SimplePanel bar;
    private Label text;

    public ProgressBar(final Double value) {
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("progressBar");
        bar = new SimplePanel();
        bar.setStyleName("progressBar-bar");
        text = new Label();
        text.setStyleName("progressBar-text");
        panel.add(bar);
        panel.add(text);
        initWidget(panel);
        setValue(value);
    }

    /**
     * Sets the progress, from 0 to 1
     */
    public void setValue(final Double value) {
        // Null counts as 0, and values outside 0 to 1 are clamped. For example, 0.456 gives 46%,
        // 1.3 gives 100% and -0.2 gives 0%.
        final double progress = value == null ? 0 : Math.max(0, Math.min(1, value));
        final int percent = (int) Math.round(progress * 100);
        bar.setWidth(percent + "%");
        text.setText(percent + "%");
    }
}
