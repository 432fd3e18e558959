/*
 * Checks that IpValidator.isValid accepts dotted quads with each part from 0 to 255. It must
 * refuse out-of-range, missing, extra, empty, negative, non-numeric or space-padded parts, and the
 * empty string.
 */
package com.evvavio.plc.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IpValidatorTest {

    @Test
    public void acceptsFourDottedNumbersUpTo255() {
        assertTrue(IpValidator.isValid("192.168.0.10"));
        assertTrue(IpValidator.isValid("0.0.0.0"));
        assertTrue(IpValidator.isValid("255.255.255.255"));
    }

    @Test
    public void refusesAnythingElse() {
        for (String address : new String[] { "256.1.1.1", "1.2.3", "1.2.3.4.5", "1..2.3", "1.2.3.", "a.b.c.d", "1.2.3.-4", " 1.2.3.4", "" }) {
            // The address doubles as the failure message.
            assertFalse(address, IpValidator.isValid(address));
        }
    }
}
