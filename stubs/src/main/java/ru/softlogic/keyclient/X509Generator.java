// Stand-in for the maker's library (ru.softlogic): makes an RSA key pair with the JDK, as Base64 text
// (public key X.509, private key PKCS#8).
package ru.softlogic.keyclient;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

public class X509Generator {

    private X509Generator() {
    }

    public static EncodedKeyPair generatePrivateKey() throws GenerateException {
        try {
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(2048);
            KeyPair pair = kpg.generateKeyPair();
            Base64.Encoder enc = Base64.getEncoder();
            return new EncodedKeyPair(enc.encodeToString(pair.getPrivate().getEncoded()),
                    enc.encodeToString(pair.getPublic().getEncoded()));
        } catch (GeneralSecurityException ex) {
            throw new GenerateException("Can't generate key pair", ex);
        }
    }

    public static class EncodedKeyPair {

        private final String privateKey;
        private final String publicKey;

        public EncodedKeyPair(String privateKey, String publicKey) {
            this.privateKey = privateKey;
            this.publicKey = publicKey;
        }

        public String getPrivateKey() {
            return privateKey;
        }

        public String getPublicKey() {
            return publicKey;
        }
    }
}
