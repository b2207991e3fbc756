/*
 * Form with one multiline field, bound to the QUESTION property of the question object it edits.
 */
package org.alnovel.client.app.marketplace.advertisements;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;

/**
 * Form to ask the owner of an advertisement a question
 */
public class AskQuestionForm extends Form<AdQuestionVO> {

    public AskQuestionForm(final AdQuestionVO question) {
        super(question);
        final TextAreaField text = bind(AdQuestionVO.QUESTION, new TextAreaField(message(MarketplaceKeys.Advertisements.QUESTION_HEADING)));
        // The question text is marked required, so the field is flagged when left empty.
        text.setRequired(true);
        add(text);
    }
}
