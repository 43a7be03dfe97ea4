package app.ble

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Answers a reader's challenge: AES/CBC of the challenge bytes under the access key [keyValue]
 * (hex, 16 or 32 bytes) with the reader's [deviceKey] (hex, 16 bytes) as IV. A key that is not
 * hex or has the wrong length throws.
 */
class CryptoHelper {
    var keyValue: String = ""
    var deviceKey: String = ""

    fun main(challenge: String): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(HexConverter.parseHexBinary(keyValue), "AES"),
            IvParameterSpec(HexConverter.parseHexBinary(deviceKey))
        )
        return cipher.doFinal(HexConverter.parseHexBinary(challenge))
    }
}
