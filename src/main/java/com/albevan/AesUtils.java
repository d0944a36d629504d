/*
 * Turns hex-encoded AES ciphertext back into text. decrypt parses the hex, then seeds a SHA1PRNG
 * generator with the key string's bytes and draws a 128-bit AES key from it, then decrypts with
 * the provider's default AES transformation. Strings become bytes, and bytes become text, in the
 * platform default charset. Encryption must therefore have used the same seed bytes, generator and
 * charset for the output to match.
 */
package com.albevan;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

	/*
	 * Main function, decrypt ciphertext with key
	 */
	public static String decrypt(String key, String enc)
		throws InvalidKeyException, NoSuchAlgorithmException,
		NoSuchProviderException, BadPaddingException,
		IllegalBlockSizeException, NoSuchPaddingException {
	
		byte[] result = decryptAes(deriveKey(key.getBytes()), hexToBytes(enc));
		return new String(result);
	}
	/*
	 * Convert a hex string into a byte array
	 */
	public static byte[] hexToBytes(String str) {
		// Two characters make one byte, so an odd-length string drops its last character. For
		// example, "0aff" gives 0x0a and 0xff, and byteValue turns 255 into -1. A non-hex pair
		// throws NumberFormatException.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = Integer.valueOf(str.substring(2 * i, 2 * i + 2), 16)
					.byteValue();
		}
		return bytes;
	}

	/*
	 * Derive key from seed
	 */
	private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException,
			NoSuchProviderException {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr =SecureRandom.getInstance("SHA1PRNG","Crypto");
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		return skey.getEncoded();
	}

	/*
	 * Decrypt ciphertext with AES
	 */
	private static byte[] decryptAes(byte[] key, byte[] enc)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec k = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, k);
		return cipher.doFinal(enc);
	}
	
	public static String decryptWithDefaultKey(String enc_str){
		String dec_str ="";
		// Any failure is printed and swallowed, leaving the empty string, so callers cannot tell a
		// failed decryption from empty plaintext.
		try {
			dec_str = AesUtils.decrypt("YOUR_KEY_SEED",enc_str);
		} catch (Exception e) {e.printStackTrace();}
		return dec_str;
	}
}
