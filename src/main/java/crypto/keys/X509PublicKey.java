/*
 * Wraps public-key parameters as a java.security.PublicKey that reports X.509 format. Algorithm
 * name, equality and hash all derive from keyInfo. getEncoded returns the encoding of the
 * structure that UiHelpers.createPublicKeyInfo builds from keyInfo.
 */
package crypto.keys;

import algorithms.AlgorithmNames;

import app.ui.shared.PageIndexHelper;

import app.ui.shared.UiHelpers;

import keyparams.PublicKeyParams;

import java.io.IOException;
import java.security.PublicKey;
import java.util.Arrays;

public final class X509PublicKey implements PublicKey {
    /**
     * Transient, so Java serialization skips it; every method dereferences it, so it must be set
     * before use.
     */
    public transient PublicKeyParams keyInfo;

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof X509PublicKey)) {
            return false;
        }
        X509PublicKey x509PublicKey = (X509PublicKey) obj;
        PublicKeyParams otherParams = x509PublicKey.keyInfo;
        PublicKeyParams ownParams = this.keyInfo;
        // Equal only when algorithm IDs match and the keyData arrays have equal contents.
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
            return UiHelpers.createPublicKeyInfo(this.keyInfo).getEncoded();
        } catch (IOException e) {
            // An IOException yields null instead of propagating.
            return null;
        }
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        PublicKeyParams params = this.keyInfo;
        // Example: a keyData hash of 4 with algorithmId 2 gives 4 * 37 + 2 = 150.
        return PageIndexHelper.hashArray(PageIndexHelper.copyArray(params.keyData)) * 37 + params.algorithmId;
    }
}
