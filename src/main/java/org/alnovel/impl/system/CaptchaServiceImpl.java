/*
 * Creates captcha challenges, draws them as PNG images and checks answers. `generate` first
 * deletes challenges older than the expiry, then stores a new random text; `getContent` renders
 * that text, and `isValid` compares an answer with it. The persisted `Captcha` row is the only
 * state shared between these calls, so a challenge must be generated before it can be drawn or
 * checked.
 */
package org.alnovel.impl.system;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

import javax.imageio.ImageIO;

import org.springframework.stereotype.Service;

import org.alnovel.entities.system.Captcha;
import org.alnovel.entities.system.QCaptcha;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Implementation class for {@link CaptchaService}. Each challenge is a random text, drawn in an image with some noise. A challenge is
 * answered once, ignoring the case, and expires after {@link #EXPIRATION_MINUTES} minutes.
 */
@Service
public class CaptchaServiceImpl extends BaseServiceImpl implements CaptchaServiceLocal {

    public static final int EXPIRATION_MINUTES = 15;
    /**
     * Holds 32 characters and leaves out I, O, 0 and 1, so six picks give 32^6 = 1,073,741,824
     * possible texts.
     */
    private static final String CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int LENGTH = 6;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 60;

    private static final QCaptcha $ = QCaptcha.captcha;

    /**
     * One generator is shared by all calls, both for the texts and for the noise, colors and
     * angles of the drawing.
     */
    private final SecureRandom random = new SecureRandom();

    @Override
    public Long generate() throws FrameworkException {
        // Expired challenges are discarded
        rawEntityManagerHandler.delete($).where($.creationDate.lt(DateHelper.add(DateHelper.now(), TimeField.MINUTES, -EXPIRATION_MINUTES))).execute();
        final StringBuilder text = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            text.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        final Captcha captcha = new Captcha();
        captcha.setCreationDate(DateHelper.now());
        captcha.setText(text.toString());
        // Flushing writes the pending insert before the id is returned to the caller.
        rawEntityManagerHandler.persist(captcha);
        rawEntityManagerHandler.flush();
        return captcha.getId();
    }

    /**
     * Returns the image of the challenge, as PNG
     */
    @Override
    public SerializableInputStream getContent(final Long id) throws FrameworkException {
        final Captcha captcha = rawEntityManagerHandler.find(Captcha.class, id);
        final BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, WIDTH, HEIGHT);
            // Draws eight noise lines with each color channel below 200, so they always show
            // against the white background.
            for (int i = 0; i < 8; i++) {
                g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
                g.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT));
            }
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 34));
            final String text = captcha.getText();
            for (int i = 0; i < text.length(); i++) {
                // Glyph channels stay below 120, which makes the characters darker than most noise
                // lines.
                g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
                // nextDouble is in [0, 1), so the angle falls in [-0.25, 0.25) radians, about plus
                // or minus 14 degrees.
                final double angle = (random.nextDouble() - 0.5) / 2;
                // Characters sit 30 pixels apart; with six characters the last starts at x = 162,
                // inside the 200-pixel width.
                final int x = 12 + i * 30;
                // The baseline varies from 38 to 45.
                final int y = 42 + random.nextInt(8) - 4;
                // Rotating around the glyph's own point and undoing it afterwards keeps each tilt
                // from carrying over to the next character.
                g.rotate(angle, x, y);
                g.drawString(String.valueOf(text.charAt(i)), x, y);
                g.rotate(-angle, x, y);
            }
        } finally {
            g.dispose();
        }
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (final IOException e) {
            // Writing to an in-memory stream is not expected to fail, so the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return new SerializableInputStream(out.toByteArray());
    }

    /**
     * Returns whether the text answers the challenge, ignoring the case, before it expires
     */
    @Override
    public boolean isValid(final Long id, final String text) {
        final Captcha captcha = id == null ? null : rawEntityManagerHandler.from($).where($.id.eq(id)).singleResult($);
        if (captcha == null) {
            return false;
        }
        // A challenge created 16 minutes ago is earlier than now minus 15 minutes, so it is
        // expired.
        final boolean expired = captcha.getCreationDate().before(DateHelper.add(DateHelper.now(), TimeField.MINUTES, -EXPIRATION_MINUTES));
        // The answer is trimmed before the case-insensitive match, so " ab3k7z " answers "AB3K7Z".
        return !expired && text != null && captcha.getText().equalsIgnoreCase(text.trim());
    }

    @Override
    public void remove(final Long id) {
        // Deleting by id with a query does nothing when no row matches.
        rawEntityManagerHandler.delete($).where($.id.eq(id)).execute();
    }
}
