/*
 * Encrypts values and provides the identifier mask from two secrets in the first row of the
 * application table. Both secrets load together in loadSecrets on first use: getIdMask triggers
 * it, and encrypt and decrypt trigger it through key. Encryption uses AES-GCM, with a fresh random
 * IV written in front of each result and read back from there on decrypt. Each call's key mask is
 * XORed into a copy of the stored key, so a value decrypts only with the same mask it was
 * encrypted with.
 */
package org.alnovel.impl;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.sql.DataSource;

import org.alnovel.impl.utils.IdMask;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Keeps the secrets of this installation in the <code>application</code> table, generating them on first use
 */
@Component
public class ApplicationHandlerImpl implements ApplicationHandler {

    /**
     * GCM checks a tag, so a wrong key mask or altered bytes makes doFinal throw, and the caller
     * gets an IllegalStateException rather than wrong text.
     */
    private static final String CIPHER = "AES/GCM/NoPadding";
    /**
     * 32 bytes, an AES-256 key.
     */
    private static final int KEY_LENGTH = 32;
    /**
     * The first 12 bytes of every encrypted array are the IV.
     */
    private static final int IV_LENGTH = 12;
    /**
     * doFinal appends a 16-byte tag, so a 5-byte value encrypts to 12 + 5 + 16 = 33 bytes.
     */
    private static final int TAG_BITS = 128;

    @Autowired
    private DataSource dataSource;

    /**
     * Volatile so that values written by loadSecrets under its lock are seen by threads that check
     * them without the lock.
     */
    private volatile byte[] secretKey;
    private volatile IdMask idMask;

    @Override
    public String decrypt(final byte[] encrypted, final byte[] keyMask) {
        if (encrypted == null) {
            return null;
        }
        try {
            final Cipher cipher = Cipher.getInstance(CIPHER);
            // The IV is read from the start of the input, where encrypt placed it.
            cipher.init(Cipher.DECRYPT_MODE, key(keyMask), new GCMParameterSpec(TAG_BITS, encrypted, 0, IV_LENGTH));
            // The rest is ciphertext followed by the tag, which is checked before any plain text
            // is returned.
            final byte[] plain = cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (final GeneralSecurityException e) {
            throw new IllegalStateException("Error decrypting a value", e);
        }
    }

    @Override
    public String decrypt(final String encrypted, final byte[] keyMask) {
        // A malformed Base64 string makes the decoder throw IllegalArgumentException, which is not
        // wrapped here.
        return encrypted == null ? null : decrypt(Base64.getDecoder().decode(encrypted), keyMask);
    }

    @Override
    public byte[] encrypt(final String value, final byte[] keyMask) {
        if (value == null) {
            return null;
        }
        try {
            final byte[] iv = new byte[IV_LENGTH];
            // A new IV per call, so encrypting the same value twice gives different bytes.
            new SecureRandom().nextBytes(iv);
            final Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key(keyMask), new GCMParameterSpec(TAG_BITS, iv));
            final byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Output layout: IV, then ciphertext with its tag, the layout decrypt expects.
            return ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array();
        } catch (final GeneralSecurityException e) {
            throw new IllegalStateException("Error encrypting a value", e);
        }
    }

    @Override
    public String encryptAsString(final String value, final byte[] keyMask) {
        final byte[] encrypted = encrypt(value, keyMask);
        return encrypted == null ? null : Base64.getEncoder().encodeToString(encrypted);
    }

    @Override
    public IdMask getIdMask() {
        // Unlocked fast check; loadSecrets checks again under its lock.
        if (idMask == null) {
            loadSecrets();
        }
        return idMask;
    }

    /**
     * Returns the key: the application key with the given mask applied over it, byte by byte
     */
    private SecretKeySpec key(final byte[] keyMask) {
        if (secretKey == null) {
            loadSecrets();
        }
        // Works on a copy so the XOR below never changes the cached key; copyOf also pads with
        // zeros or truncates to 32 bytes.
        final byte[] key = Arrays.copyOf(secretKey, KEY_LENGTH);
        if (keyMask != null) {
            for (int i = 0; i < keyMask.length; i++) {
                // A mask longer than 32 bytes wraps around: with 40 bytes, bytes 0 to 31 go into
                // key[0..31], then bytes 32 to 39 go into key[0..7] a second time. A null or empty
                // mask leaves the key as stored.
                key[i % KEY_LENGTH] ^= keyMask[i];
            }
        }
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Reads the secrets, generating and storing them when not set yet
     */
    private synchronized void loadSecrets() {
        // Another thread may have loaded both values while this one waited for the lock.
        if (secretKey != null && idMask != null) {
            return;
        }
        final JdbcTemplate jdbcTemplate = new JdbcTemplate(dataSource);
        // Only the first row returned is used.
        final List<Object[]> rows = jdbcTemplate.query("select secret_key, id_mask from application",
                (rs, i) -> new Object[] { rs.getString(1), rs.getObject(2) });
        String key = rows.isEmpty() ? null : (String) rows.get(0)[0];
        Number mask = rows.isEmpty() ? null : (Number) rows.get(0)[1];
        // If either value is missing, both are generated, with one SecureRandom.
        if (key == null || mask == null) {
            final SecureRandom random = new SecureRandom();
            final byte[] newKey = new byte[KEY_LENGTH];
            random.nextBytes(newKey);
            key = Base64.getEncoder().encodeToString(newKey);
            // Clearing the sign bit keeps the mask non-negative.
            mask = random.nextLong() & Long.MAX_VALUE;
            // Only set when still empty, so concurrent nodes agree on the stored values
            jdbcTemplate.update("update application set secret_key = ?, id_mask = ? where secret_key is null", key, mask);
            // Reads back whatever the table now holds, so this node uses the values that were
            // stored, whether its own or another node's.
            final List<Object[]> stored = jdbcTemplate.query("select secret_key, id_mask from application",
                    (rs, i) -> new Object[] { rs.getString(1), rs.getObject(2) });
            // With no row, the update changed nothing and there is nothing to read back.
            if (stored.isEmpty()) {
                throw new IllegalStateException("The application table has no row");
            }
            key = (String) stored.get(0)[0];
            mask = (Number) stored.get(0)[1];
        }
        // The stored key is Base64 text; it is decoded once and cached as bytes.
        secretKey = Base64.getDecoder().decode(key);
        idMask = new IdMask(mask.longValue());
    }

}
