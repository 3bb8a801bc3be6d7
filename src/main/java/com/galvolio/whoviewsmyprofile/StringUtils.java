/*
 * Builds a string of the given length, each character picked on its own from the 62 letters and
 * digits by a new SecureRandom. A length of 0 gives an empty string.
 */
package com.galvolio.whoviewsmyprofile;

import java.security.SecureRandom;

public class StringUtils
{
	static final String LETTERS_AND_DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	public static String generateRandomString(int length)
	{
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++)
		{
			sb.append(LETTERS_AND_DIGITS.charAt(random.nextInt(LETTERS_AND_DIGITS.length())));
		}
		return sb.toString();
	}
}
