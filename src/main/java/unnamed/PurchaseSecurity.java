package unnamed;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase was signed by Google Play with the app's licence key.
 */
public final class PurchaseSecurity {

    /**
     * The app's base64 X.509 licence key from the Play Console. None is shipped, so no purchase verifies.
     */
    public static final String base64PublicKey = "";

    private PurchaseSecurity() {
    }

    /**
     * True only if {@code signature} (base64) is a valid SHA1withRSA signature of {@code signedData}
     * under {@code base64PublicKey}.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w("FaceAging", "Purchase signature not verified: " + e);
            return false;
        }
    }
}
