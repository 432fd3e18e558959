package com.evvavio.plc.util;

/**
 * Checks dotted IPv4 addresses such as 192.168.0.10.
 */
public final class IpValidator {
	public static boolean isValid(String address) {
		String[] parts = address.split("\\.", -1);
		if (parts.length != 4) {
			return false;
		}
		for (String part : parts) {
			// One to three digits, each part at most 255.
			if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255) {
				return false;
			}
		}
		return true;
	}
}
