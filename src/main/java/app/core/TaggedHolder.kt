package app.core

import A.SizedCache
import A2.DispatchTask
import A2.RequestFactory
import A2.RequestParams
import A2.RequestSpec
import C2.SessionHandler
import C4.ResultCallback
import D4.FailureListener
import Fq.Logger
import H9.ByteSink
import J2.PeriodicTask
import J2.Request
import Oa.CallInfo
import Oa.CallbackHandler
import Oa.ErrorReporter
import Oa.Response2
import P8.SessionCallback
import Q0.DelegatingNode
import Q0.DrawModifierNode
import Q0.LayoutNode
import Q0.NodeChain
import T1.StateEvent
import U3.ActionListener
import U3.DataEvent
import U3.ResultEvent
import X1.LayoutFactory
import X1.TextWatcherAdapter
import Y5.MemoryCache
import Z6.DetectionException
import d4.RequestWrapper
import d4.ScopeValues
import d7.BinarizerState
import d7.BitGrid
import d7.BitRow
import f4.EventRecorder
import fa.SignatureException2
import fb.ChannelEvent
import fb.CloseEvent
import fb.EmptyEvent
import fb.Event
import ga.DataSource
import h0.ObjectVector
import events.EventSource2
import m2.Message
import n8.Bitmaps
import app.elements.ModifierNode
import t4.CacheEntry
import t4.CacheKey
import t4.CacheResult
import t4.ImageListener
import t4.SecondaryCache

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Handler
import android.widget.EditText

import androidx.cardview.widget.CardView
import androidx.lifecycle.F_2

import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.Array as ReflectArray
import java.security.Signature
import java.security.SignatureException
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import ru.evdalio.ble.services.background.nedap.NedapHandsFreeService

class TaggedHolder(@JvmField val type: Int, @JvmField var primary: Any?, @JvmField var secondary: Any?) : RequestFactory, FailureListener, SessionCallback, Callback, ActionListener, com.google.android.gms.internal.measurement.v_2, DataSource, EventSource2, ImageListener {

    constructor(editText: EditText) : this(9, editText, null) {
        val watcher = TextWatcherAdapter(editText)
        this.secondary = watcher
        editText.addTextChangedListener(watcher)
        // Lazily create the shared editable factory once
        if (LayoutFactory.instance == null) {
            // Double-checked: the null test is repeated under the lock so only one factory is ever
            // installed.
            synchronized(LayoutFactory.LOCK) {
                if (LayoutFactory.instance == null) {
                    val factory = LayoutFactory()
                    try {
                        // Loads without initializing the class. If it is not found, the error is
                        // ignored and the factory is still installed.
                        LayoutFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            LayoutFactory::class.java.classLoader
                        )
                    } catch (err: Throwable) {
                    }
                    LayoutFactory.instance = factory
                }
            }
        }
        editText.setEditableFactory(LayoutFactory.instance)
    }

    constructor(secondary: Any?, primary: Any?, flag: Boolean, type: Int) : this(type, primary, secondary)

    constructor(signature: Signature) : this(14, signature, null) {
        val sink = ByteSink(5)
        sink.target = signature
        this.secondary = sink
    }

    constructor(context: Context) : this(0, null, null) {
        val scheduledExecutors = Executors.newSingleThreadScheduledExecutor()
        this.secondary = Executors.newSingleThreadExecutor()
        this.primary = context
        // First run is immediate, then every 86400 s, i.e. once a day.
        scheduledExecutors.scheduleAtFixedRate(
            PeriodicTask(this, 8),
            0L,
            86400L,
            TimeUnit.SECONDS,
        )
    }

    constructor(monitor: Any) : this(13, monitor, ArrayDeque<Event>())

    constructor(id: String, title: String) : this(3, id, title)

    constructor(type: Int) : this(type, null, null) {
        when (type) {
            8 -> {
                this.primary = F_2()
                this.secondary = EventRecorder()
                handleResult(ActionListener.INITIAL_EVENT)
            }
            11 -> {
                this.primary = LinkedHashMap<Any?, Any?>()
                this.secondary = LinkedHashMap<Any?, Any?>()
            }
            15 -> {
                // With one replay slot and DROP_OLDEST, emit never suspends and late collectors
                // get the latest value. Both fields refer to the same flow.
                val mutableSharedFlow = MutableSharedFlow<Any?>(
                    replay = 1,
                    onBufferOverflow = BufferOverflow.DROP_OLDEST
                )
                this.primary = mutableSharedFlow
                this.secondary = mutableSharedFlow
            }
            16 -> this.primary = HashMap<Any?, Any?>()
            17 -> {}
            else -> this.primary = ObjectVector(arrayOfNulls<LayoutNode>(16))
        }
    }

    constructor(holder: BinarizerState) : this(10, holder, null)

    constructor(maxSize: Int, fallback: SecondaryCache) : this(18, fallback, null) {
        this.secondary = MemoryCache(maxSize, this)
    }

    constructor(cardView: CardView) : this(20, null, cardView)

    override fun getCached(key: CacheKey): CacheResult? {
        val entry = (secondary as MemoryCache).getEntry(key) as CacheEntry?
        return if (entry != null) CacheResult(entry.bitmap, entry.extras) else null
    }

    // Clear the cache at high trim levels, halve it at moderate ones
    override fun trimMemory(level: Int) {
        // Levels 20 to 39 and below 10 leave the cache untouched.
        if (level >= 40) {
            (secondary as MemoryCache).trimToSize(-1)
        } else if (10 <= level && level < 20) {
            val cache: SizedCache = secondary as MemoryCache
            // Size is read under the cache lock so the halving uses a consistent value.
            val size = synchronized(cache.lock) { cache.currentSize }
            cache.trimToSize(size / 2)
        }
    }

    override fun onDeviceEvent(device: BluetoothDevice, state: Int) {
        Objects.toString(device)
        Logger.debug()
        // Resumes the waiting coroutine with false after cleanup. A CancellableContinuation must
        // not be resumed twice, so a second event throws.
        NedapHandsFreeService.cleanUp(primary as NedapHandsFreeService)
        (secondary as CancellableContinuation<Boolean>).resumeWith(Result.success(false))
    }

    override fun onError(e1: Exception) {
        (primary as ResultCallback?)?.reportError(e1)
    }

    override fun create(spec: RequestSpec, params: RequestParams): Request {
        return RequestWrapper(
            2,
            (primary as RequestFactory).create(spec, params),
            secondary as List<Any?>,
        )
    }

    override fun f(o: com.google.android.gms.internal.measurement.o_2): ScopeValues {
        val key = secondary as String
        val values = primary as ScopeValues
        values.assign(key, o)
        return values
    }

    override fun getFlow(): SharedFlow<Any?> {
        return secondary as MutableSharedFlow<Any?>
    }

    override fun putCached(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = Bitmaps.byteSizeOf(bitmap)
        val cache: SizedCache = secondary as MemoryCache
        val limit = synchronized(cache.lock) { cache.sizeLimit }
        // A bitmap larger than the whole memory limit goes to the secondary cache. Any older
        // in-memory entry under the same key is removed first so a stale bitmap is not returned.
        if (size <= limit) {
            (secondary as MemoryCache).putEntry(key, CacheEntry(bitmap, extras, size))
        } else {
            (secondary as MemoryCache).removeEntry(key)
            (primary as SecondaryCache).store(key, bitmap, extras, size)
        }
    }

    override fun createDefault(): Request {
        return RequestWrapper(
            2,
            (primary as RequestFactory).createDefault(),
            secondary as List<Any?>,
        )
    }

    @Throws(SignatureException2::class)
    override fun sign(): ByteArray {
        return try {
            (primary as Signature).sign()
        } catch (err: SignatureException) {
            // SignatureException is rewrapped with code 80, keeping the original as the cause.
            throw SignatureException2(80.toShort(), null, err)
        }
    }

    fun clear() {
        // Every accessor casts these fields, so calls after clear() fail.
        primary = null
        secondary = null
    }

    override fun openOutputStream(): OutputStream {
        return secondary as ByteSink
    }

    suspend fun emitValue(value: Any?) {
        (primary as MutableSharedFlow<Any?>).emit(value)
    }

    @Throws(DetectionException::class)
    fun binarize(): BitGrid {
        if (secondary == null) {
            val holder = primary as BinarizerState
            var matrix = holder.matrix
            if (matrix == null) {
                val source = holder.source
                val width = source.width
                val height = source.height
                // Images at least 40x40 get local thresholding per 8x8 block. Smaller ones fall
                // back to one global black point, since a 5x5 window of blocks needs at least 5
                // blocks per side.
                if (width >= 40 && height >= 40) {
                    // Black point per 8x8 block, then threshold each block by a 5x5 average of them
                    val pixels = source.getMatrix()
                    // Block count rounds up: width 100 gives 12 full blocks plus one partial, so
                    // 13.
                    var subWidth = width shr 3
                    if (width and 7 != 0) {
                        subWidth++
                    }
                    var subHeight = height shr 3
                    if (height and 7 != 0) {
                        subHeight++
                    }
                    // The last block is shifted back to stay inside the image. With height 100,
                    // block 12 would start at 96; it is clamped to 92 and overlaps block 11.
                    val middle = height - 8
                    val center = width - 8

                    val blackPoints = ReflectArray.newInstance(Int::class.javaPrimitiveType, subHeight, subWidth) as Array<IntArray>

                    for (y in 0..<subHeight) {
                        var yOffset = y shl 3
                        if (yOffset > middle) {
                            yOffset = middle
                        }
                        for (x in 0..<subWidth) {
                            var xOffset = x shl 3
                            if (xOffset > center) {
                                xOffset = center
                            }
                            var sum = 0
                            var min = 255
                            var max = 0
                            var offset = yOffset * width + xOffset
                            var yy = 0
                            while (yy < 8) {
                                for (xx in 0..<8) {
                                    val pixel: Int = pixels[offset + xx].toInt() and 0xff
                                    sum += pixel
                                    if (pixel < min) {
                                        min = pixel
                                    }
                                    if (pixel > max) {
                                        max = pixel
                                    }
                                }
                                // Once the range passes 24 the block is known to have contrast.
                                // The remaining rows are only summed, so min and max reflect just
                                // the rows scanned so far.
                                if (max - min > 24) {
                                    yy += 1
                                    offset += width
                                    while (yy < 8) {
                                        for (xx in 0..<8) {
                                            sum += pixels[offset + xx].toInt() and 0xff
                                        }
                                        yy += 1
                                        offset += width
                                    }
                                    break
                                }
                                yy += 1
                                offset += width
                            }
                            // Shifting by 6 divides by the 64 pixels of the block.
                            var average = sum shr 6
                            // A flat block is treated as background, so its black point is set
                            // below its darkest pixel.
                            if (max - min <= 24) {
                                average = min / 2
                                if (y > 0 && x > 0) {
                                    // Neighbours already computed (above, left counted twice,
                                    // upper-left) are averaged. That value replaces min/2 only
                                    // when this block's minimum is darker than it, which keeps
                                    // flat areas consistent with their surroundings.
                                    val averageNeighborBlackPoint = (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4
                                    if (min < averageNeighborBlackPoint) {
                                        average = averageNeighborBlackPoint
                                    }
                                }
                            }
                            blackPoints[y][x] = average
                        }
                    }
                    val bitMatrix = BitGrid(width, height)
                    // The centre of the 5x5 window is clamped to 2..subHeight-3 so rows y-2..y+2
                    // stay in range. With height at least 40 there are at least 5 block rows.
                    val lastYOffset = subHeight - 3
                    for (y in 0..<subHeight) {
                        var yy = y shl 3
                        if (yy > middle) {
                            yy = middle
                        }
                        val yOffset = when {
                            y < 2 -> 2
                            y > lastYOffset -> lastYOffset
                            else -> y
                        }
                        for (x in 0..<subWidth) {
                            var xx = x shl 3
                            if (xx > center) {
                                xx = center
                            }
                            val lastXOffset = subWidth - 3
                            val xOffset = when {
                                x < 2 -> 2
                                x > lastXOffset -> lastXOffset
                                else -> x
                            }
                            var sum = 0
                            for (z in -2..2) {
                                val blackRow = blackPoints[yOffset + z]
                                sum += blackRow[xOffset - 2] + blackRow[xOffset - 1] + blackRow[xOffset] + blackRow[xOffset + 1] + blackRow[xOffset + 2]
                            }
                            // The threshold is the mean of the 25 surrounding black points, so
                            // edge blocks reuse the clamped window.
                            val average = sum / 25
                            var offset = yy * width + xx
                            for (yyy in 0..<8) {
                                for (xxx in 0..<8) {
                                    // A pixel equal to the local threshold counts as black. The
                                    // global path below uses strict less-than.
                                    if ((pixels[offset + xxx].toInt() and 0xff) <= average) {
                                        bitMatrix.set(xx + xxx, yy + yyy)
                                    }
                                }
                                offset += width
                            }
                        }
                    }
                    holder.matrix = bitMatrix
                } else {
                    // Small images: one global black point from a histogram of four sampled rows
                    val bitMatrix = BitGrid(width, height)
                    // The luminance buffer only grows and is reused across calls.
                    if (holder.luminances.size < width) {
                        holder.luminances = ByteArray(width)
                    }
                    val zones = holder.buckets
                    for (i in 0..<32) {
                        zones[i] = 0
                    }
                    var min = 1
                    // Samples rows at 1/5, 2/5, 3/5 and 4/5 of the height.
                    while (min < 5) {
                        val bytes = source.getRow((height * min) / 5, holder.luminances)
                        // Only the middle three fifths of each sampled row feed the histogram.
                        // With width 100 these are columns 20 to 79.
                        val max = (width shl 2) / 5
                        for (w in width / 5..<max) {
                            // 32 buckets of 8 grey levels each: a value of 200 lands in bucket 25.
                            val pixel: Int = (bytes[w].toInt() and 255) shr 3
                            zones[pixel] = zones[pixel] + 1
                        }
                        min += 1
                    }
                    val average = BinarizerState.blackPointOf(zones)
                    val bytes = source.getMatrix()
                    var y = 0
                    var offset: Int
                    while (y < height) {
                        offset = y * width
                        for (x in 0..<width) {
                            if ((bytes[offset + x].toInt() and 0xff) < average) {
                                bitMatrix.set(x, y)
                            }
                        }
                        y++
                    }
                    holder.matrix = bitMatrix
                }
                matrix = holder.matrix
            }
            // The grid is cached in secondary and in the holder, so later calls return the same
            // object without recomputing.
            secondary = matrix
        }
        return secondary as BitGrid
    }

    override fun onFailure(call: Call, e: IOException) {
        try {
            (primary as CallbackHandler).onFailure(secondary as CallInfo, e)
        } catch (err: Throwable) {
            // Fatal errors propagate. Anything else thrown by the handler is only printed, so it
            // never reaches the HTTP client.
            ErrorReporter.rethrowIfFatal(err)
            err.printStackTrace()
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val handler = primary as CallbackHandler
        val callInfo = secondary as CallInfo
        val parsed: Response2
        try {
            // A parse failure goes to onFailure instead of onResponse, and the handler sees
            // exactly one of the two.
            parsed = callInfo.parseResponse(response)
        } catch (err: Throwable) {
            ErrorReporter.rethrowIfFatal(err)
            try {
                handler.onFailure(callInfo, err)
            } catch (err2: Throwable) {
                ErrorReporter.rethrowIfFatal(err2)
                err2.printStackTrace()
            }
            return
        }
        try {
            handler.onResponse(callInfo, parsed)
        } catch (err: Throwable) {
            ErrorReporter.rethrowIfFatal(err)
            err.printStackTrace()
        }
    }

    @Throws(DetectionException::class)
    fun binarizeRow(bitRow: BitRow, y: Int): BitRow {
        val holder = primary as BinarizerState
        val source = holder.source
        val width = source.width
        // A row that is too short is replaced. Otherwise the caller's row is reused and its bits
        // are cleared first.
        val row = if (bitRow.size < width) {
            BitRow(width)
        } else {
            for (i in bitRow.bits.indices) {
                bitRow.bits[i] = 0
            }
            bitRow
        }
        if (holder.luminances.size < width) {
            holder.luminances = ByteArray(width)
        }
        val zones = holder.buckets
        for (i in 0..<32) {
            zones[i] = 0
        }
        val bytes = source.getRow(y, holder.luminances)
        for (i in 0..<width) {
            val pixel = (bytes[i].toInt() and 0xff) shr 3
            zones[pixel] = zones[pixel] + 1
        }
        val average = BinarizerState.blackPointOf(zones)
        // Rows under 3 pixels have no neighbours on both sides, so they are compared directly.
        if (width < 3) {
            for (i in 0..<width) {
                if ((bytes[i].toInt() and 0xff) < average) {
                    row.set(i)
                }
            }
        } else {
            // Sharpen with a 1D kernel before comparing to the black point
            var left = (bytes[0].toInt() and 0xff)
            var center = (bytes[1].toInt() and 0xff)
            // The first and last pixels are never set in the sharpened path.
            for (i in 1..<width - 1) {
                val right = (bytes[i + 1].toInt() and 0xff)
                // Computes (4c - l - r) / 2. A flat run of 100s gives 100. Centre 60 between two
                // 100s gives 20, so darker points stand out more.
                if ((((center shl 2) - left - right) / 2) < average) {
                    row.set(i)
                }
                left = center
                center = right
            }
        }
        return row
    }

    @Synchronized
    fun getUnmodifiableMap(): Map<Any?, Any?> {
        if (secondary == null) {
            // The map is copied once. Later changes to primary are not reflected in the returned
            // view.
            secondary = Collections.unmodifiableMap(
                HashMap(primary as HashMap<Any?, Any?>)
            )
        }
        return secondary as Map<Any?, Any?>
    }

    fun handleResult(result: StateEvent?) {
        (primary as F_2).g(result)
        if (result is ResultEvent) {
            (secondary as EventRecorder).recordResult(result)
        } else {
            if (result is DataEvent) {
                (secondary as EventRecorder).recordData(result.data)
            }
        }
    }

    fun enqueue(value: Event) {
        // primary is the monitor for both queue operations; after clear() the !! throws.
        synchronized(primary!!) {
            (secondary as ArrayDeque<Event>).addLast(value)
        }
    }

    fun dequeue(): Event? {
        synchronized(primary!!) {
            val firstOrNull = (secondary as ArrayDeque<Event>).removeFirstOrNull()
            return when (firstOrNull) {
                is ChannelEvent -> {
                    firstOrNull
                }
                is CloseEvent -> {
                    firstOrNull
                }
                EmptyEvent -> firstOrNull
                null -> null
            }
        }
    }

    override fun toString(): String {
        return when (type) {
            10 -> {
                var text = ""
                try {
                    // A detection failure is swallowed, and the text stays empty.
                    text = binarize().toString()
                } catch (err: DetectionException) {
                }
                text
            }
            else -> super.toString()
        }
    }

    fun setCardPadding(i1: Int, i2: Int, i3: Int, i4: Int) {
        val cardView = secondary as CardView
        cardView.d.set(i1, i2, i3, i4)
        val padding = cardView.c
        CardView.a(cardView, i1 + padding.left, i2 + padding.top, i3 + padding.right, i4 + padding.bottom)
    }

    override fun onSessionEstablished(bs: ByteArray?) {
        val callback = primary as ResultCallback?
        if (bs == null) {
            callback?.reportError(RuntimeException("Session could not be established"))
        } else {
            (secondary as SessionHandler).establish(bs, callback)
        }
    }

    fun dispatch(message: Message) {
        // With no handler the message is dropped.
        val handler = primary as Handler?
        handler?.post(DispatchTask(4, this, message))
    }

    companion object {
        @JvmField
        var instance: TaggedHolder? = null

        // Notify placement-aware modifier nodes, then recurse into the children
        @JvmStatic
        fun updateNodeTree(node: LayoutNode) {
            val delegate = node.layoutDelegate
            if (delegate.layoutState == 5 && !delegate.measurePending && !delegate.layoutPending && !node.isDeactivated && node.isAttached()) {
                var stack: ObjectVector? = null
                var current: ModifierNode? = node.nodes.head
                // The head's aggregate flags cover the whole chain, so a chain with no 256-kind
                // node is skipped entirely.
                if ((current!!.aggregateKinds and 256) != 0) {
                    while (current != null) {
                        if ((current.kinds and 256) != 0) {
                            var node1: ModifierNode? = current
                            while (node1 != null) {
                                if (node1 is DrawModifierNode) {
                                    node1.onPlaced(NodeChain.requireCoordinator(node1, 256))
                                } else if ((node1.kinds and 256) != 0 && node1 is DelegatingNode) {
                                    // A single matching delegate is visited directly. The stack is
                                    // only allocated once a second match appears, and the first
                                    // match is pushed then.
                                    var count = 0
                                    var child: ModifierNode? = node1.delegate
                                    var first: ModifierNode? = null
                                    while (child != null) {
                                        if ((child.kinds and 256) != 0) {
                                            count++
                                            if (count == 1) {
                                                first = child
                                            } else {
                                                if (stack == null) {
                                                    stack = ObjectVector(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (first != null) {
                                                    stack.add(first)
                                                    first = null
                                                }
                                                stack.add(child)
                                            }
                                        }
                                        child = child.child
                                    }
                                    if (count == 1) {
                                        node1 = first
                                        continue
                                    }
                                }
                                // When nothing matches, the next node comes from the stack; the
                                // loop ends when it is empty.
                                node1 = NodeChain.pop(stack)
                            }
                        }
                        // Stops walking once no later node in the chain carries the 256 kind.
                        if ((current.aggregateKinds and 256) == 0) {
                            break
                        }
                        current = current.child
                    }
                }
            }
            // The flag is cleared even when the node failed the state checks, before recursing
            // into every child.
            node.needsOnPositionedDispatch = false
            val children = node.childVector()
            var index = 0
            val size = children.size
            if (size > 0) {
                val content = children.content
                do {
                    updateNodeTree(content[index] as LayoutNode)
                } while ((++index) < size)
            }
        }

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences("app_set_id_storage", 0)
        }

        @JvmStatic
        @Throws(AppSetIdException::class)
        fun recordLastUsedTime(applicationContext: Context) {
            val sharedPreferences = getPreferences(applicationContext)
            val currentTimeMillis = System.currentTimeMillis()
            // commit() writes synchronously and returns false on failure, which is turned into an
            // exception.
            if (!sharedPreferences.edit().putLong("app_set_id_last_used_time", currentTimeMillis).commit()) {
                val packageName: String? = applicationContext.packageName
                val name = packageName.toString()
                if (name.isNotEmpty()) {
                    "Failed to store app set ID last used time for App $name"
                }
                throw AppSetIdException("Failed to store the app set ID last used time.")
            }
        }
    }
}
