/*
 * Gathers standalone extension functions. The EC helper first tries to read curve parameters
 * directly. If that fails, it generates a key pair and takes the parameters from its private key,
 * returning null on any failure. computeRootNode reduces a layer of leaf nodes to one node by
 * calling combineNodes on each adjacent pair, rebuilding a U9.j_2 address for each pair with field
 * f counting layers and field g holding the pair index. combineNodes rebuilds that address with d
 * set to 0, 1 and 2 to derive a key and two masks, XORs the masks into the children and hashes the
 * result. Both tree functions read shared inputs from the receiver's a, b and d fields.
 */
package app.booking.ui

import U9.s

import android.content.Context
import android.content.res.Resources
import android.support.v4.media.session.b_2

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner

import backpressure.BackpressureStrategy
import buffer.BufferedDownstream
import app.ui.compose2.ComposeScreens
import ru.evdalio.uikit.components.ButtonType
import chat.ChatInput
import chatinput.EmptyChatInputState
import chatinput.FilledChatInputState
import chatstate.ChatInputState
import components.LoadingViews
import components.ViewUtils
import dialogs.BookingResultScreen
import downstream.Downstream
import navigation.LocalNavigator
import overflow.OverflowCallback
import profile.UserStatusInfo
import profile.UserStatusType
import resources.ApartmentsFilterDimens
import app.di.ApartmentsFilterStrings
import ru.evdalio.uikit.theme.AppTheme
import timeslots.Timeslot
import ui.currentResources
import uitext.PlainText
import uitext.PluralText
import uitext.ResourceId
import uitext.UiText

import java.security.SecureRandom
import java.security.interfaces.ECKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec

import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateViewModel

/**
 * Every receiver matches the only branch, so the strategy value never changes the result; each
 * call builds a new BufferedDownstream around the given downstream and callback with the fixed
 * argument 128.
 */
fun BackpressureStrategy.toBufferedDownstream(downstream: Downstream, callback: OverflowCallback): BufferedDownstream {

    return when (this) {
        is BackpressureStrategy -> BufferedDownstream(
            downstream,
            128,
            callback
        )

    }

}

fun T0.b_2.getEcParameterSpec(spec: ECGenParameterSpec): ECParameterSpec? {
    return try {
        val generate = (a as D9.b_2).e("EC")

        // The generator is used on both paths, so it is initialized with the spec and the
        // receiver's b as the random source before the direct lookup is tried.
        generate.initialize(spec, b as SecureRandom)

        // Failures in the direct parameter lookup are swallowed here so the key-pair fallback
        // below still runs.
        try {
            val algorithmParameters =
                (a as D9.b_2).x("EC")

            algorithmParameters.init(spec)

            val parameterSpec =
                algorithmParameters.getParameterSpec(
                    ECParameterSpec::class.java,
                )

            // A null spec also falls through to the fallback instead of being returned.
            if (parameterSpec != null) {

                return parameterSpec
            }

        } catch (error: AssertionError) {
        } catch (error: Exception) {
        }

        // The fallback generates a key pair and takes the curve parameters from its private key;
        // if that key is not an ECKey, the cast throws and the outer handler returns null.
        val keyPair = generate.generateKeyPair()

        val privatekey = keyPair.private
        (privatekey as ECKey).params

    } catch (error: AssertionError) {
        // Any failure outside the inner block, such as an unsupported curve name during
        // initialize, yields null rather than propagating.
        null
    } catch (error: Exception) {
        null
    }
}


fun X0.k.getOrNull(key: X0.w_2): Any? {
    return a.get(key)
}


// Hashes the leaf nodes pairwise, layer by layer, until a single root node remains.
fun d4.i_2.computeRootNode(seedNode: L1.c_2, cryptoTreeParams: U9.j_2): s
{
    // The loop treats node as the number of live slots in the current layer and halves it,
    // rounding up, until one remains.
    var node = (a as F8.c_2).d
    val b = Tc.k.x(seedNode.b as Array<ByteArray>)
    // Leaves are wrapped with 0 as their first field, which combineNodes requires to match between
    // siblings.
    val arrayOfNulls = arrayOfNulls<s>(b.size)
    var i1: Int
    i1 = 0
    while (i1 < b.size)
    {
        arrayOfNulls[i1] = s(0, b[i1])
        i1++
    }
    // Starts from a copy of the given parameters with f reset to 0, so the first layer is numbered
    // 0 whatever f the caller passed.
    val cryptoTreeBuilder = U9.i_2(0)
    cryptoTreeBuilder.c = cryptoTreeParams.a
    cryptoTreeBuilder.b = cryptoTreeParams.b
    cryptoTreeBuilder.e = cryptoTreeParams.e
    cryptoTreeBuilder.f = 0
    cryptoTreeBuilder.g = cryptoTreeParams.g
    cryptoTreeBuilder.d = cryptoTreeParams.d
    var amssTreeParams = U9.j_2(cryptoTreeBuilder)
    while (node > 1)
    {
        val parentNode = node / 2
        i1 = 0
        while (i1 < parentNode)
        {
            // Each pair gets its own address whose g is the pair index within the layer, while f
            // keeps the current layer number.
            val layerTreeBuilder = U9.i_2(0)
            layerTreeBuilder.c = amssTreeParams.a
            layerTreeBuilder.b = amssTreeParams.b
            layerTreeBuilder.e = amssTreeParams.e
            layerTreeBuilder.f = amssTreeParams.f
            layerTreeBuilder.g = i1
            layerTreeBuilder.d = amssTreeParams.d
            amssTreeParams = U9.j_2(layerTreeBuilder)
            // Parents are written in place: slot i1 was already read as a child by pair i1 / 2,
            // which runs no later than pair i1, so no unread child is overwritten.
            arrayOfNulls[i1] = combineNodes(
                arrayOfNulls[i1 * 2],
                arrayOfNulls[i1 * 2 + 1],
                amssTreeParams
            )
            i1 += 1
        }
        // An odd last node has no sibling and moves up unchanged into the slot after the new
        // parents. With five leaves, pairs (0,1) and (2,3) fill slots 0 and 1, leaf 4 moves to
        // slot 2 and node becomes 3; the next layers give 2 and then 1.
        if (node % 2 == 1)
        {
            arrayOfNulls[parentNode] = arrayOfNulls[node - 1]
        }
        node = Math.ceil(node / 2.0).toInt()
        // After each layer f is advanced by one, while g keeps the last pair index until the next
        // layer overwrites it.
        val layerTreeBuilder = U9.i_2(0)
        layerTreeBuilder.c = amssTreeParams.a
        layerTreeBuilder.b = amssTreeParams.b
        layerTreeBuilder.e = amssTreeParams.e
        layerTreeBuilder.f = amssTreeParams.f + 1
        layerTreeBuilder.g = amssTreeParams.g
        layerTreeBuilder.d = amssTreeParams.d
        amssTreeParams = U9.j_2(layerTreeBuilder)
    }

    // When node starts at 1 or below, no combining happens and the first leaf is returned as is.
    return arrayOfNulls[0]!!
}

// Masks both child nodes with keyed hashes and hashes them into their parent node.
fun d4.i_2.combineNodes(left: s?, right: s?, treeHashBuilder: U9.m_2): s
{
    // Slots of the node array are nullable, so missing children are rejected explicitly before
    // use.
    if (left == null)
    {
        throw NullPointerException("left == null")
    }
    if (right == null)
    {
        throw NullPointerException("right == null")
    }
    val rightHeight = right.a
    val leftHeight = left.a
    if (leftHeight != rightHeight)
    {
        throw IllegalStateException("height of both nodes must be equal")
    }
    // This hash of the receiver's d bytes is the shared first argument of all three j calls below;
    // only the address differs between them.
    val hash = T9.a_2.B(d as ByteArray)
    // The address is copied with d set to 0 for the key, then 1 and 2 for the left and right
    // masks; the j_2 and h_2 kinds are rebuilt field by field, and any other kind is passed on
    // unchanged.
    var address = treeHashBuilder
    if (address is U9.j_2) {
        val builder = U9.i_2(0)
        builder.c = address.a
        builder.b = address.b
        builder.e = address.e
        builder.f = address.f
        builder.g = address.g
        builder.d = 0
        address = U9.j_2(builder)
    } else if (address is U9.h_2) {
        val builder = U9.g_2()
        builder.c = address.a
        builder.b = address.b
        builder.e = address.e
        builder.f = address.f
        builder.d = 0
        address = U9.h_2(builder)
    }
    val addressBytes = address.a()
    val hashFunctions = b as C1.d_2
    val bArr2 = hashFunctions.j(hash, addressBytes)
    if (address is U9.j_2) {
        val builder = U9.i_2(0)
        builder.c = address.a
        builder.b = address.b
        builder.e = address.e
        builder.f = address.f
        builder.g = address.g
        builder.d = 1
        address = U9.j_2(builder)
    } else if (address is U9.h_2) {
        val builder = U9.g_2()
        builder.c = address.a
        builder.b = address.b
        builder.e = address.e
        builder.f = address.f
        builder.d = 1
        address = U9.h_2(builder)
    }
    val bArr3 = hashFunctions.j(hash, address.a())
    if (address is U9.j_2) {
        val builder = U9.i_2(0)
        builder.c = address.a
        builder.b = address.b
        builder.e = address.e
        builder.f = address.f
        builder.g = address.g
        builder.d = 2
        address = U9.j_2(builder)
    } else if (address is U9.h_2) {
        val builder = U9.g_2()
        builder.c = address.a
        builder.b = address.b
        builder.e = address.e
        builder.f = address.f
        builder.d = 2
        address = U9.h_2(builder)
    }
    val bArr4 = hashFunctions.j(hash, address.a())
    val nodeSize = (a as F8.c_2).b
    val inputSize = nodeSize * 2
    // The buffer holds the masked left child in its first nodeSize bytes and the masked right
    // child in the rest; both children and both masks need at least nodeSize bytes.
    val bArr5 = ByteArray(inputSize)
    var leftNode = 0
    while (leftNode < nodeSize)
    {
        bArr5[leftNode] = (Tc.k.w(left.b)[leftNode].toInt() xor bArr3[leftNode].toInt()).toByte()
        leftNode += 1
    }
    leftNode = 0
    while (leftNode < nodeSize)
    {
        bArr5[leftNode + nodeSize] = (Tc.k.w(right.b)[leftNode].toInt() xor bArr4[leftNode].toInt()).toByte()
        leftNode++
    }
    val keyLength = hashFunctions.b
    // These checks run after masking. The key from d = 0 must be hashFunctions.b bytes long, and
    // since inputSize is 2 * nodeSize, the second check passes only when nodeSize equals that
    // length, for example 32 and 64.
    if (bArr2.size != keyLength)
    {
        throw IllegalArgumentException("wrong key length")
    }
    if (inputSize != keyLength * 2)
    {
        throw IllegalArgumentException("wrong in length")
    }
    // The parent keeps the children's shared first field and holds the m result over the key and
    // the masked 2 * nodeSize buffer.
    return s(leftHeight, hashFunctions.m(1, bArr2, bArr5))
}
