/*
 * Stateless helpers that map small integer codes to flags or alignment names, do hash and string
 * arithmetic, and null-check values before building holders. Others wrap Compose calls that record
 * change flags before returning remembered or state values. Unlisted codes throw
 * NullPointerException.
 */
package app.support

import app.ui.compose.LocalConfigurationValue
import status.ConnectionStatus
import hashing.HashUtils
import holders.NamedHolder
import kotlin.jvm.internal.Intrinsics
import androidx.compose.ui.Modifier
import paging.PagingKey
import androidx.compose.ui.graphics.Color
import app.ui.shared.UiHelpers
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

object ValueUtils {

    /**
     * Kinds 1 and 2 give true, 3 and 4 give false.
     */
    fun isFirstPair(kind: Int): Boolean = when (kind) {
        1, 2 -> true
        3 -> false
        4 -> false
        else -> throw NullPointerException()
    }

    /**
     * True for the odd kinds 1 and 3, false for 2 and 4.
     */
    fun isOddCase(kind: Int): Boolean = when (kind) {
        1 -> true
        2 -> false
        3 -> true
        4 -> false
        else -> throw NullPointerException()
    }

    /**
     * a, b and c are summed before mixing with d; seed is added after the mix.
     */
    fun hashSumWithOffset(a: Int, b: Int, c: Int, d: Int, seed: Int): Int =
        HashUtils.mix(a + b + c, d) + seed

    /**
     * For example, hash 5, seed 2 and multiplier 3 give 21; overflow wraps.
     */
    fun hashCombine(status: ConnectionStatus, seed: Int, multiplier: Int): Int =
        (status.hashCode() + seed) * multiplier

    // Fails with the given parameter name when the value is null.
    fun newNamedHolder(value: String?, paramName: String): NamedHolder {
        Intrinsics.checkNotNullParameter(value, paramName)
        return NamedHolder()
    }

    // Fails with the given parameter name when the value is null.
    fun newSizedHolder(value: LocalConfigurationValue?, paramName: String, start: Int): PagingKey {
        Intrinsics.checkNotNullParameter(value, paramName)
        return PagingKey(start)
    }

    /**
     * The new state, starting at scale, is stored as the composer's remembered value and then
     * returned.
     */
    fun createAndRegister(scale: Int, composer: Composer): MutableIntState =
        mutableIntStateOf(scale).also(composer::updateRememberedValue)

    /**
     * The changed results are discarded; the already remembered value is returned unchanged.
     */
    fun buildWithFlags(composer: Composer, position: Boolean, scale: Boolean): Any? {
        composer.changed(position)
        composer.changed(scale)
        return composer.rememberedValue()
    }

    fun getValueAfterWrite(composer: Composer, point: Boolean, nested: Int, value: MutableState<Any?>): Any? {
        composer.changed(point)
        composer.changed(nested)
        return value.value
    }

    /**
     * Same as getValueAfterWrite but with a Boolean second flag; it returns the state's current
     * value.
     */
    fun getValueAfterFlags(composer: Composer, point: Boolean, nested: Boolean, value: MutableState<Any?>): Any? {
        composer.changed(point)
        composer.changed(nested)
        return value.value
    }

    fun concatTwo(a: String, b: String): String = StringBuilder(a).append(b).toString()

    fun concatFive(a: String, b: String, c: String, d: String, e: String): String =
        StringBuilder(a).append(b).append(c).append(d).append(e).toString()

    /**
     * The caller's builder is changed in place and keeps the four strings.
     */
    fun appendAllStrings(builder: StringBuilder, a: String, b: String, c: String, d: String): String =
        builder.append(a)
            .append(b)
            .append(c)
            .append(d)
            .toString()

    fun newBuilderWithStrings(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)

    fun pairWithLong(value: Long, color: Color, composer: Composer, kind: Boolean): Pair<Color, Color> {
        val pair = color to Color(value)
        composer.changed(kind)
        return pair
    }

    /**
     * Sets both width and height to the dp dimension looked up for resId.
     */
    fun combineWithCount(resId: Int, composer: Composer, modifier: Modifier): Modifier =
        modifier.size(UiHelpers.getDimenDp(resId, composer))

    /**
     * For example, 1, "x", 2, "y" appends "1x2y".
     */
    fun appendMixed(builder: StringBuilder, alpha: Int, beta: String, gamma: Int, delta: String) {
        builder.append(alpha).append(beta).append(gamma).append(delta)
    }

    /**
     * Codes 1 to 9 map to names, so 4 gives RIGHT; other codes throw.
     */
    fun alignmentName(type: Int): String = when (type) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }

}
