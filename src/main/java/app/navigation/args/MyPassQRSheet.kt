/*
 * Data class holding one QR string; equality and toString both rest on it.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder

data class MyPassQRSheet(val qrCode: String) : DeferredCallbackHolder(3) {
    override fun toString(): String = "MyPassQRSheet(qrCode=$qrCode)"
}
