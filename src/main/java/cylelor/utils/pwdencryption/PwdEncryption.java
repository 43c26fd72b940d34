/*
 * Encrypts passwords under a public key (Base64 X.509 RSA), so that only the holder of the private
 * key, the device, can read them; the ciphertext is given in Base64.
 */
package cylelor.utils.pwdencryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class PwdEncryption {

	private PublicKey publicKey;

	public PwdEncryption(final String key) throws GeneralSecurityException {
		publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
	}

	public String encryptPwd(final String pwd) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return Base64.getEncoder().encodeToString(cipher.doFinal(pwd.getBytes(StandardCharsets.UTF_8)));
	}
}
