/*
 * Builds a private key's info from its parameters and an optional algorithm through
 * KeyInfo.privateKeyInfo; an IOException goes to the caller.
 */
package app.ui.shared

import keyinfo.KeyAlgorithmInfo
import keyparams.KeyInfo
import keyparams.PrivateKeyParams
import java.io.IOException

object DateFormatter {

    /** The PKCS#8 encoding of a private key. */
    @JvmStatic
    @Throws(IOException::class)
    fun createPrivateKeyInfo(params: PrivateKeyParams, algorithm: KeyAlgorithmInfo?): KeyInfo =
        KeyInfo.privateKeyInfo(params, algorithm)
}
