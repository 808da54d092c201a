/*
 * Both public entry points share one private decode, so the two responses differ only in which
 * method the caller uses. decode trims the body, splits the decoded bytes into IV and ciphertext,
 * and decrypts in one doFinal call.
 */
package com.dalleren.guidatv.biz;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import config.AppConfig;

/**
 * Decodes the programme-guide server's response bodies into JSON text. A body is Base64 of a
 * 16-byte IV followed by AES/CBC/PKCS5Padding ciphertext, keyed by the UTF-8 bytes of
 * {@link AppConfig#payloadKey} (16 characters, AES-128). Both methods use this one scheme and
 * return null when the body cannot be decoded; every caller treats null as an error.
 */
public final class PayloadCodec {

    private static final int IV_LENGTH = 16;

    private PayloadCodec() {
    }

    /** Decodes a list response (canali, palinsesto, programmi, inonda, timeline, ...). */
    public static String decryptPayload(String body) {
        return decode(body);
    }

    /** Decodes the single-programme response (programma). */
    public static String decryptAes(String body) {
        return decode(body);
    }

    private static String decode(String body) {
        try {
            // trim removes whitespace around the body before Base64 decoding.
            byte[] all = Base64.decode(body.trim(), Base64.DEFAULT);
            // A body of 16 bytes or fewer has no ciphertext after the IV, so it is rejected before
            // any cipher work. Example: 32 decoded bytes give a 16-byte IV and 16 bytes of
            // ciphertext, one AES block.
            if (all.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(AppConfig.payloadKey.getBytes(StandardCharsets.UTF_8), "AES");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOfRange(all, 0, IV_LENGTH)));
            // Decrypts from offset 16 to the end and strips the padding, so the result is only the
            // plaintext bytes.
            byte[] plain = cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Null body, bad Base64, wrong key or length, bad padding: all mean "cannot decode".
            return null;
        }
    }
}
