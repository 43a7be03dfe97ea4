/*
 * Wraps private-key parameters as a java.security.PrivateKey that reports PKCS#8 format. The
 * algorithm name, equality and hash come from keyInfo alone. getEncoded also passes the algorithm
 * field to DateFormatter.createPrivateKeyInfo and returns the encoding of its result.
 */
package crypto.keys;

import algorithms.AlgorithmNames;

import app.ui.shared.DateFormatter;

import app.ui.shared.PageIndexHelper;

import keyinfo.KeyAlgorithmInfo;

import keyparams.PrivateKeyParams;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

public final class Pkcs8PrivateKey implements PrivateKey {
    /**
     * Both fields are transient, so Java serialization skips them; every method reads keyInfo, so
     * it must be set first.
     */
    public transient PrivateKeyParams keyInfo;
    public transient KeyAlgorithmInfo algorithm;

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Pkcs8PrivateKey)) {
            return false;
        }
        Pkcs8PrivateKey pkcs8PrivateKey = (Pkcs8PrivateKey) obj;
        PrivateKeyParams ownParams = this.keyInfo;
        PrivateKeyParams otherParams = pkcs8PrivateKey.keyInfo;
        // Keys match when their algorithm IDs match and their keyData arrays have equal contents;
        // the algorithm field is not compared.
        if (ownParams.algorithmId != otherParams.algorithmId || !Arrays.equals(PageIndexHelper.copyArray(ownParams.keyData), PageIndexHelper.copyArray(otherParams.keyData))) {
            result = false;
        }
        return result;
    }

    @Override // java.security.Key
    public final String getAlgorithm() {
        return AlgorithmNames.nameOf(this.keyInfo.algorithmId);
    }

    @Override // java.security.Key
    public final byte[] getEncoded() {
        try {
            return DateFormatter.createPrivateKeyInfo(this.keyInfo, this.algorithm).getEncoded();
        } catch (IOException e) {
            // An encoding failure is reported as null rather than thrown.
            return null;
        }
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        PrivateKeyParams params = this.keyInfo;
        // Example: a keyData hash of 10 with algorithmId 1 gives 10 * 37 + 1 = 371.
        return PageIndexHelper.hashArray(PageIndexHelper.copyArray(params.keyData)) * 37 + params.algorithmId;
    }
}
