/*
 * An MD5 hex digest of UTF-8 text and a random index.
 */
package gioi.developer.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class UtilLib {

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 reads the digest as positive; %032x keeps leading zeros, always giving 32
			// hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/** A random index from min (included) to max (left out). */
	public static int getRandomIndex(int min, int max) {
		// max must be greater than min, else nextInt throws; e.g. (0, 3) gives 0, 1 or 2.
		return min + new Random().nextInt(max - min);
	}
}
