/*
 * Keeps an Int kind and two untyped slots, primary and secondary, so one class can serve many
 * unrelated roles. Each constructor fills the slots for one role, and each method casts them to
 * the types that role needs. Calling a method on a holder built for another role fails with a
 * ClassCastException. Roles include layout-info records for list items, emoji support for an
 * EditText, saved-state restore and save, a script operator dispatch table, chained async tasks, a
 * tag query, stack-trace trimming and a key=value describer. Only onFailure and toString branch on
 * kind; FlowCatching backs the flow collect override.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.text.TextUtils
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.Log
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView
import android.widget.EditText

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import com.google.common.util.concurrent.ListenableFuture
import com.calvirio.hifiapps.player.MusicService

import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Vector
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock

// Library and app classes under the names this file uses for them.
private typealias SimpleMap = androidx.collection.SimpleArrayMap<Any?, Any?>
/**
 * Keys of the layout-info record map that kind 15 keeps in primary.
 */
private typealias ItemViewHolder = androidx.recyclerview.widget.RecyclerView.ViewHolder
private typealias ItemInfo = androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo
private typealias StreamSource = androidx.media3.datasource.DataSource
private typealias StreamSourceFactory = androidx.media3.datasource.DataSource.Factory
private typealias ContextStreamSource = androidx.media3.datasource.DefaultDataSource
private typealias ConnectionOutcome = com.google.android.gms.common.ConnectionResult
private typealias LifecycleState = androidx.lifecycle.Lifecycle.State
private typealias SelectionOption = LabeledItem
private typealias AsyncTaskCallable = com.google.common.util.concurrent.AsyncCallable<Any?>
private typealias TaskSource = com.google.android.gms.tasks.TaskCompletionSource<Any?>
private typealias DataFlow = kotlinx.coroutines.flow.Flow<Any?>
private typealias ValueCollector = kotlinx.coroutines.flow.FlowCollector<Any?>
private typealias ScriptContext = EvalContext
private typealias Strings = StringUtil

/**
 * Implements many callback interfaces at once, but each override works only on a holder whose
 * slots were filled by the matching constructor.
 */
class ValueHolder : SessionContextSource, PageLoadCallback, StreamSourceFactory, DataFlow, StackTraceTrimmer,
    TaskContinuation, ConnectionFailureListener, InstanceProvider, ComponentSource, ValueConsumer,
    AdFailureListener, RemoteAction, SharedCallback {

    /**
     * Set once by every constructor; onFailure and toString read it to pick a branch.
     */
    @JvmField
    val kind: Int

    /**
     * Its meaning depends on the constructor that ran; methods cast it without checking, so a
     * wrong role fails at the cast.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Companion slot to primary, also cast without checks; some constructors leave it null.
     */
    @JvmField
    var secondary: Any? = null

    companion object {
        @JvmStatic
        fun create(envelope: Envelope): ValueHolder {
            // Arguments go in the (second, kind, first) order, so the envelope lands in secondary
            // and the wrapped body in primary.
            return ValueHolder(envelope, 0, PayloadCodec.wrap(envelope.body()))
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Primary maps each view holder to its LayoutInfoRecord for setPostCallback,
            // takeCallback and removeFromDisappeared; removeCallbacks also searches the
            // LongSparseMap in secondary.
            15 -> {
                primary = SimpleMap(0)
                secondary = LongSparseMap()
            }
            17 -> {
                // A direct buffer of 500 bytes, allocated outside the Java heap.
                primary = ByteBuffer.allocateDirect(500)
            }
            19 -> {
                // Maps each opcode id to the evaluator of its group; unknown ids fall back to group 6.
                primary = HashMap<String, OperatorEvaluator>()
                secondary = OperatorEvaluator(6)
                val bitwise = OperatorEvaluator(0)
                val bitwiseOps = bitwise.operators
                bitwiseOps.add(Opcode.BITWISE_AND)
                bitwiseOps.add(Opcode.BITWISE_LEFT_SHIFT)
                bitwiseOps.add(Opcode.BITWISE_NOT)
                bitwiseOps.add(Opcode.BITWISE_OR)
                bitwiseOps.add(Opcode.BITWISE_RIGHT_SHIFT)
                bitwiseOps.add(Opcode.BITWISE_UNSIGNED_RIGHT_SHIFT)
                bitwiseOps.add(Opcode.BITWISE_XOR)
                // registerOperators reads the operator list when it is called, so every opcode
                // must be added before this call; one added later would not reach the map.
                registerOperators(bitwise)
                val comparison = OperatorEvaluator(1)
                val comparisonOps = comparison.operators
                comparisonOps.add(Opcode.EQUALS)
                comparisonOps.add(Opcode.GREATER_THAN)
                comparisonOps.add(Opcode.GREATER_THAN_EQUALS)
                comparisonOps.add(Opcode.IDENTITY_EQUALS)
                comparisonOps.add(Opcode.IDENTITY_NOT_EQUALS)
                comparisonOps.add(Opcode.LESS_THAN)
                comparisonOps.add(Opcode.LESS_THAN_EQUALS)
                comparisonOps.add(Opcode.NOT_EQUALS)
                registerOperators(comparison)
                val control = OperatorEvaluator(2)
                val controlOps = control.operators
                controlOps.add(Opcode.APPLY)
                controlOps.add(Opcode.BLOCK)
                controlOps.add(Opcode.BREAK)
                controlOps.add(Opcode.CASE)
                controlOps.add(Opcode.DEFAULT)
                controlOps.add(Opcode.CONTINUE)
                controlOps.add(Opcode.DEFINE_FUNCTION)
                controlOps.add(Opcode.FN)
                controlOps.add(Opcode.IF)
                controlOps.add(Opcode.QUOTE)
                controlOps.add(Opcode.RETURN)
                controlOps.add(Opcode.SWITCH)
                controlOps.add(Opcode.TERNARY)
                registerOperators(control)
                val logical = OperatorEvaluator(3)
                val logicalOps = logical.operators
                logicalOps.add(Opcode.AND)
                logicalOps.add(Opcode.NOT)
                logicalOps.add(Opcode.OR)
                registerOperators(logical)
                val loops = OperatorEvaluator(4)
                val loopOps = loops.operators
                loopOps.add(Opcode.FOR_IN)
                loopOps.add(Opcode.FOR_IN_CONST)
                loopOps.add(Opcode.FOR_IN_LET)
                loopOps.add(Opcode.FOR_LET)
                loopOps.add(Opcode.FOR_OF)
                loopOps.add(Opcode.FOR_OF_CONST)
                loopOps.add(Opcode.FOR_OF_LET)
                loopOps.add(Opcode.WHILE)
                registerOperators(loops)
                val math = OperatorEvaluator(5)
                val mathOps = math.operators
                mathOps.add(Opcode.ADD)
                mathOps.add(Opcode.DIVIDE)
                mathOps.add(Opcode.MODULUS)
                mathOps.add(Opcode.MULTIPLY)
                mathOps.add(Opcode.NEGATE)
                mathOps.add(Opcode.POST_DECREMENT)
                mathOps.add(Opcode.POST_INCREMENT)
                mathOps.add(Opcode.PRE_DECREMENT)
                mathOps.add(Opcode.PRE_INCREMENT)
                mathOps.add(Opcode.SUBTRACT)
                registerOperators(math)
                val misc = OperatorEvaluator(7)
                val miscOps = misc.operators
                miscOps.add(Opcode.ASSIGN)
                miscOps.add(Opcode.CONST)
                miscOps.add(Opcode.CREATE_ARRAY)
                miscOps.add(Opcode.CREATE_OBJECT)
                miscOps.add(Opcode.EXPRESSION_LIST)
                miscOps.add(Opcode.GET)
                miscOps.add(Opcode.GET_INDEX)
                miscOps.add(Opcode.GET_PROPERTY)
                miscOps.add(Opcode.NULL)
                miscOps.add(Opcode.SET_PROPERTY)
                miscOps.add(Opcode.TYPEOF)
                miscOps.add(Opcode.UNDEFINED)
                miscOps.add(Opcode.VAR)
                registerOperators(misc)
            }
            else -> {
                // The chain for submitChained starts from an empty completed future, so the first
                // submitted callable waits on nothing unfinished.
                primary = AtomicReference(CompletedFuture.EMPTY)
                secondary = TaskQueueState(10, false)
            }
        }
    }

    /**
     * Takes the second slot first; create depends on this order.
     */
    constructor(second: Any?, kind: Int, first: Any?) {
        this.kind = kind
        secondary = second
        primary = first
    }

    constructor(first: Any?, second: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        primary = first
        secondary = second
    }

    constructor(source: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
    }

    /**
     * Describer role: addKeyValue appends to the list in primary and toString prints it after the
     * simple class name of the target.
     */
    constructor(target: Any?) {
        kind = 10
        secondary = target
        primary = ArrayList<String>()
    }

    /**
     * Tag-query role used by getTagsForWorkSpec; the insert adapter is built on the same database.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 16
        primary = database
        secondary = InsertAdapter(database, 6)
    }

    /**
     * Saved-state role used by performAttach, restoreState and saveState.
     */
    constructor(store: SavedStateStore) {
        kind = 13
        primary = store
        secondary = TaskBridge(store)
    }

    /**
     * Trimming role for trim; the fallback in secondary handles traces the strategies leave too
     * long.
     */
    constructor(strategies: Array<StackTraceTrimmer>) {
        kind = 9
        primary = strategies
        secondary = FallbackTrimmer(14)
    }

    constructor(context: Context) {
        kind = 5
        primary = context
        secondary = null
    }

    /**
     * Emoji role used by wrapKeyListener, wrapInputConnection, loadFromAttributes and
     * setEmojiEnabled.
     */
    constructor(editText: EditText) {
        kind = 1
        primary = editText
        secondary = EmojiHelper(editText)
    }

    /**
     * createDataSource later pairs the service's application context with sources from this
     * factory.
     */
    constructor(service: MusicService) {
        kind = 4
        val factory = HttpSourceFactory(2)
        primary = service.applicationContext
        secondary = factory
    }

    /**
     * Both slots stay null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Groups measurements by channel and builds the numbered selection options. For example,
     * channels A, A, B give two groups, so option 0 covers all speakers. If A's two measurements
     * sit at two positions, option 1 is "All positions of spkr. A" and options 2 and 3 are its
     * single positions. B, at one position, becomes option 4.
     */
    constructor(session: PressureMapFragment, measurements: Vector<*>) {
        kind = 12
        val groups = LinkedHashMap<Any?, Vector<Any?>>()
        primary = groups
        val options = ArrayList<Any?>()
        secondary = options
        var label = ""
        for (item in measurements) {
            val measurement = item as Measurement
            val speaker = measurement.channel
            var group = groups[speaker]
            if (group == null) {
                group = Vector()
                groups[speaker] = group
                // The label grows only when a channel appears for the first time, so each speaker
                // is named once, in first-seen order, joined by " or ".
                label = StringBuilder().append(label).append(if (label.isEmpty()) "All speakers (max. SPL of " else " or ")
                    .append(" ").append(speaker).toString()
            }
            group.add(measurement)
        }
        var index: Int
        // The combined all-speakers option exists only when there is more than one speaker, and it
        // takes index 0.
        if (groups.size > 1) {
            options.add(SelectionOption(0, measurements, label + ")"))
            index = 1
        } else {
            index = 0
        }
        for (speaker in groups.keys) {
            val group = groups[speaker]
            val positions = MeasurementRoom.groupByKey(session.activity, group, 3)
            val size = positions.size
            // Only a speaker measured at more than one position gets an all-positions option plus
            // one option per position.
            if (size > 1) {
                var next = index + 1
                options.add(SelectionOption(index, group, "All positions of spkr. " + speaker))
                for (position in positions.keys) {
                    val samePosition = positions[position] as Vector<*>
                    var description = ""
                    for (entry in samePosition) {
                        // The description is the list of indices of the measurements taken at this
                        // position, each separated by a space.
                        description = Strings.builderWith(description, " ")
                            .append(NumberFormats.format(0, (entry as Measurement).getIndex().toDouble())).toString()
                    }
                    options.add(SelectionOption(next, samePosition, "Single pos. of spkr. " + speaker + ": " + description))
                    next++
                }
                index = next
                // Skips the single per-speaker option below, because this speaker's options are
                // already added.
                continue
            }
            // A speaker with at most one position gets one option, labelled with the speaker
            // alone.
            options.add(SelectionOption(index, group, "" + speaker))
            index++
        }
    }

    /**
     * Each element must be a KeyEntry. Secondary ends up holding the parse of the last type-1
     * entry, or null if that one failed to parse. When no entry has type 1, secondary keeps its
     * old value.
     */
    fun wrapMatchingEntries(list: ArrayList<*>) {
        for (i in 0 until list.size) {
            if ((list[i] as KeyEntry).type == 1) {
                val entry = list[i] as KeyEntry
                var parsed: ParsedEntry? = null
                try {
                    parsed = ParsedEntry(entry)
                } catch (e: EntryFormatException) {
                    // an entry that cannot be parsed leaves no value behind
                }
                secondary = parsed
            }
        }
    }

    /**
     * Posts a two-entry message to the bridge's channel; the id is copied from the request map in
     * secondary and is null when that map has no id.
     */
    override fun onResult(message: String, code: Int, detail: String, flag: Boolean) {
        val bridge = primary as ValidatorBridge
        val request = secondary as Map<*, *>
        val map = HashMap<String, String?>()
        map["messageType"] = "validatorHtmlLoaded"
        map["id"] = request["id"] as String?
        bridge.channel.send(map)
    }

    /**
     * The task source is failed while holding the connection state's lock, so this does not
     * interleave with other code that uses that lock.
     */
    override fun onConnectionFailed(result: ConnectionOutcome) {
        synchronized((secondary as ConnectionState).lock) {
            (primary as TaskSource).setException(RuntimeException("Connection failed."))
        }
    }

    /**
     * Builds the session context from a "major.minor" version string plus the WebView in
     * secondary. For example, 3 and 12 give "3.12", and the builder capacity of 1 + 1 + 2 = 4 fits
     * it exactly. If an ArgumentErrors call returns instead of throwing, null is returned.
     */
    override fun createSessionContext(): Any? {
        val info = primary as VersionInfo
        val major = info.major
        val minor = info.minor
        val len1 = major.toString().length
        val len2 = minor.toString().length
        val sb = StringBuilder(len1 + 1 + len2)
        sb.append(major).append(".").append(minor)
        val version = sb.toString()
        if (!TextUtils.isEmpty("Google")) {
            if (!TextUtils.isEmpty(version)) {
                val partner = PartnerInfo("Google", version)
                val webView = secondary as WebView
                return WebViewSessionContext(partner, webView)
            }
            ArgumentErrors.illegalArgument("Version is null or empty")
            return null
        }
        ArgumentErrors.illegalArgument("Name is null or empty")
        return null
    }

    /**
     * A trace of at most 1024 frames comes back as the same array. A longer one goes to the
     * strategy at index 0; if that still leaves more than 1024, the fallback trims the result. For
     * example, 3000 frames cut to 1500 by the strategy reach the fallback as 1500.
     */
    override fun trim(trace: Array<StackTraceElement>): Array<StackTraceElement> {
        if (trace.size <= 1024) return trace
        val strategies = primary as Array<StackTraceTrimmer>
        var current: Array<StackTraceElement> = trace
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (current.size <= 1024) break
            // each strategy works on the untrimmed trace
            current = strategy.trim(trace)
        }
        if (current.size > 1024) {
            return (secondary as FallbackTrimmer).trim(current)
        }
        return current
    }

    /**
     * Appends one "name=value" entry, e.g. (5, "size") gives "size=5"; a null value is written as
     * "null".
     */
    fun addKeyValue(value: Any?, name: String) {
        val sb = StringBuilder()
        sb.append(name).append("=").append(value)
        val entries = primary as ArrayList<String>
        entries.add(sb.toString())
    }

    /**
     * Reuses the holder's record or takes one from the pool, then stores the post-layout info and
     * sets bit 8 so that takeCallback(holder, 8) can return it.
     */
    fun setPostCallback(holder: ItemViewHolder, info: ItemInfo?) {
        val records = primary as SimpleMap
        var record = records.get(holder) as LayoutInfoRecord?
        if (record == null) {
            record = LayoutInfoRecord.obtain()
            records.put(holder, record)
        }
        record.postInfo = info
        record.flags = record.flags or 8
    }

    /**
     * Each call builds a new source whose upstream comes from the HTTP factory in secondary.
     */
    override fun createDataSource(): StreamSource {
        return ContextStreamSource(primary as Context, (secondary as HttpSourceFactory).createDataSource())
    }

    /**
     * When the handler in primary is null, the event is dropped without being posted.
     */
    fun dispatchAsync(event: PendingEvent) {
        // acquire and release the event's monitor before handing it to the handler
        synchronized(event) {}
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(DispatchTask(this, event, 0))
        }
    }

    /**
     * Number listeners and listeners that are already wrapped come back unchanged, and null stays
     * null. Any other listener is wrapped once, so repeated calls do not nest wrappers.
     */
    fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        if (listener is NumberKeyListener) return listener
        if (listener is EmojiKeyListenerWrapper) return listener
        return if (listener == null) null else if (listener is NumberKeyListener) listener else EmojiKeyListenerWrapper(listener)
    }

    /**
     * Builds a new ConfiguredService on every call, from the held context and the config the
     * provider returns at that moment.
     */
    override fun get(): Any {
        val context = (primary as ContextHolder).instance as Context
        val config = (secondary as DependencyProvider).get() as ServiceConfig
        return ConfiguredService(context, config)
    }

    /**
     * A null id is bound as SQL NULL, and "work_spec_id = NULL" matches no rows in SQL, so a null
     * id yields an empty list.
     */
    fun getTagsForWorkSpec(workSpecId: String?): ArrayList<String> {
        val db: WorkDatabase = primary as WorkDatabase_Impl
        val acquire = PooledQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, workSpecId)
        }
        // Checks that this query is not being run inside a suspending transaction before querying.
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(acquire)
        return try {
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            list
        } finally {
            cursor.close()
            acquire.release()
        }
    }

    /**
     * Emoji support defaults to enabled when the attribute is absent. The typed array is recycled
     * before the setting is applied.
     */
    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val array: TypedArray = (primary as EditText).context
            .obtainStyledAttributes(attrs, Styleables.AppCompatTextView, defStyleAttr, 0)
        val enabled: Boolean
        try {
            enabled = if (array.hasValue(Styleables.AppCompatTextView_emojiCompatEnabled))
                array.getBoolean(Styleables.AppCompatTextView_emojiCompatEnabled, true) else true
        } finally {
            array.recycle()
        }
        setEmojiEnabled(enabled)
    }

    // Deletes cached crash reports when sending is declined, otherwise grants collection and sends them.
    override fun then(value: Any?): PendingTask? {
        val send = value as Boolean
        val controller = secondary as CrashController
        if (!send) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val fileStore = controller.fileStore
            val filter = CrashController.crashFileFilter
            // Only files that pass the crash filter are deleted here, whereas all files in the
            // three report directories below are deleted.
            for (file in FileStore.safeList((fileStore.crashDir as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val reportStore = (controller.reportingCoordinator.persistence as ReportPersistence).fileStore
            ReportPersistence.deleteFiles(FileStore.safeList((reportStore.reportsDir as File).listFiles()))
            ReportPersistence.deleteFiles(FileStore.safeList((reportStore.priorityReportsDir as File).listFiles()))
            ReportPersistence.deleteFiles(FileStore.safeList((reportStore.nativeReportsDir as File).listFiles()))
            // Completing this task lets anything waiting on unsent reports go on once the
            // deletions are done.
            controller.unsentReportsTask.complete(null)
            return TaskResults.completed(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }
        val booleanValue = send
        val arbiter = controller.collectionArbiter
        // Reached only when send is true, so data collection is granted before the continuation is
        // queued.
        if (booleanValue) {
            (arbiter.grantTask as TaskCompletion).complete(null)
            // The continuation runs on the common executor once the pending task in primary
            // succeeds.
            return (primary as PendingTask).continueOnSuccess(
                controller.executors.commonExecutor as TaskExecutor, ContinuationTask(7, this))
        }
        StateErrors.illegalState("An invalid data collection token was used.")
        return null
    }

    /**
     * A null connection gives null. A connection that is already a wrapper comes back unchanged;
     * any other is wrapped for the helper's EditText.
     */
    fun wrapInputConnection(connection: InputConnection?, outAttrs: EditorInfo?): EmojiInputConnectionWrapper? {
        val helper = secondary as EmojiHelper
        val wrapped: InputConnection?
        if (connection == null) {
            wrapped = null
        } else {
            val impl = helper.impl as EmojiHelperImpl
            wrapped = if (connection !is EmojiInputConnectionWrapper)
                EmojiInputConnectionWrapper(outAttrs, connection, impl.editText as EditText) else connection
        }
        return wrapped as EmojiInputConnectionWrapper?
    }

    fun performAttach() {
        (primary as SavedStateStore).attach()
    }

    // Collects the upstream flow and hands any error it ends with to the handler.
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    override suspend fun collect(collector: ValueCollector) {
        val error = FlowCatching.catchErrors(primary as DataFlow, collector)
        if (error != null) {
            (secondary as ErrorHandler).handle(collector, error)
        }
    }

    /**
     * Order of checks: attach if needed, refuse once the owner has reached STARTED, then allow
     * only one restore.
     */
    fun restoreState(savedState: Bundle?) {
        val store = primary as SavedStateStore
        val owner = store.owner
        if (!store.isAttached) {
            store.attach()
        }
        // compareTo >= 0 is true for STARTED and for any state after it.
        if (owner.lifecycle().currentState.compareTo(LifecycleState.STARTED) >= 0) {
            val message = "performRestore cannot be called when owner is " + owner.lifecycle().currentState
            throw IllegalStateException(message.toString())
        } else if (!store.isRestored) {
            // State is read only from the registry's fixed key; a null bundle or a missing key
            // leaves restoredState null, and the store still counts as restored.
            store.restoredState = if (savedState == null || !savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) null else BundleReader.readBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState)
            store.isRestored = true
        } else {
            StateErrors.illegalState("SavedStateRegistry was already restored.")
        }
    }

    override fun accept(listener: Any?) {
        (listener as KeyValueListener).onKeyValue(primary as String?, secondary as String?)
    }

    /**
     * Starts from restored state not yet consumed, then writes each provider's current bundle over
     * any entry with the same key. Nothing is written to outBundle when the result is empty.
     */
    fun saveState(outBundle: Bundle) {
        val store = primary as SavedStateStore
        val bundle = BundleFactory.bundleOf()
        val restored = store.restoredState
        if (restored != null) {
            bundle.putAll(restored)
        }
        // Holds the store's lock while iterating, so providers are not added or removed during the
        // pass.
        synchronized(store.lock) {
            for (entry in (store.providers as Map<*, *>).entries) {
                val key = entry.key as String
                val state = (entry.value as StateProvider).saveState()
                bundle.putBundle(key, state)
            }
        }
        if (!bundle.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }

    /**
     * Both branches log and report in the same way; they differ only in where the adapter comes
     * from. Kind 21 holds the adapter itself in secondary, while other kinds hold it in an
     * AdapterHolder.
     */
    override fun onFailure(failure: AdFailure) {
        when (kind) {
            21 -> {
                try {
                    val canonicalName = (secondary as MediationAdapter).javaClass.canonicalName
                    val code = failure.code
                    val message = failure.message as String?
                    val domain = failure.domain as String?
                    AdLog.info("${canonicalName}failed to load mediation ad: ErrorCode = $code. ErrorMessage = $message. ErrorDomain = $domain")
                    // The three listener calls run in this order; a RemoteException from any of
                    // them skips the rest and is logged.
                    val listener = primary as MediationListener
                    listener.onAdFailedToLoadWithError(failure.toParcelable())
                    listener.onAdFailedToLoadWithMessage(code, message)
                    listener.onAdFailedToLoad(code)
                } catch (e: RemoteException) {
                    AdLog.warn("", e)
                }
            }
            else -> {
                try {
                    val canonicalName = (secondary as AdapterHolder).adapter.javaClass.canonicalName
                    val code = failure.code
                    val message = failure.message as String?
                    val domain = failure.domain as String?
                    AdLog.info("${canonicalName}failed to load mediation ad: ErrorCode = $code. ErrorMessage = $message. ErrorDomain = $domain")
                    val listener = primary as MediationListener
                    listener.onAdFailedToLoadWithError(failure.toParcelable())
                    listener.onAdFailedToLoadWithMessage(code, message)
                    listener.onAdFailedToLoad(code)
                } catch (e: RemoteException) {
                    AdLog.warn("", e)
                }
            }
        }
    }

    // Flag 4 holds the pre-layout info, flag 8 the post-layout info; the record is recycled once neither is left.
    fun takeCallback(holder: ItemViewHolder, flag: Int): ItemInfo? {
        val records = primary as SimpleMap
        val index = records.indexOfKey(holder)
        if (index >= 0) {
            val record = records.valueAt(index) as LayoutInfoRecord?
            if (record != null) {
                val flags = record.flags
                if ((flags and flag) != 0) {
                    val remaining = flags and flag.inv()
                    record.flags = remaining
                    val info: ItemInfo?
                    if (flag == 4) {
                        info = record.preInfo
                    } else if (flag == 8) {
                        info = record.postInfo
                    } else {
                        ArgumentErrors.illegalArgument("Must provide flag PRE or POST")
                        return null
                    }
                    // Only bits 4 and 8 keep the record; other bits, such as 1, do not stop it
                    // from being removed.
                    if ((remaining and 12) == 0) {
                        records.removeAt(index)
                        record.flags = 0
                        record.preInfo = null
                        record.postInfo = null
                        LayoutInfoRecord.pool.release(record)
                    }
                    return info
                }
            }
        }
        return null
    }

    /**
     * Clears only bit 1; a holder without a record is ignored.
     */
    fun removeFromDisappeared(holder: ItemViewHolder) {
        val records = primary as SimpleMap
        val record = records.get(holder) as LayoutInfoRecord? ?: return
        record.flags = record.flags and 1.inv()
    }

    /**
     * For example, a Foo target given ("size", 5) and then ("name", "a") prints "Foo{size=5,
     * name=a}"; with no entries it prints "Foo{}".
     */
    override fun toString(): String {
        when (kind) {
            10 -> {
                // Lists the collected key=value pairs after the simple name of the described object.
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val entries = primary as ArrayList<String>
                val size = entries.size
                for (i in 0 until size) {
                    builder.append(entries[i])
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * Scans from the last index down and removes only the first match it finds. The slot is marked
     * DELETED and garbage is set so that the sparse map compacts later. The holder's layout record
     * is then cleared and returned to the pool.
     */
    fun removeCallbacks(holder: ItemViewHolder) {
        val changed = secondary as LongSparseMap
        var i = changed.size() - 1
        while (i >= 0) {
            if (holder === changed.valueAt(i)) {
                val values = changed.values
                val value = values[i]
                val deleted = SparseArrays.DELETED
                if (value !== deleted) {
                    values[i] = deleted
                    changed.garbage = true
                }
                break
            }
            i--
        }
        val record = (primary as SimpleMap).remove(holder) as LayoutInfoRecord?
        if (record != null) {
            record.flags = 0
            record.preInfo = null
            record.postInfo = null
            LayoutInfoRecord.pool.release(record)
        }
    }

    /**
     * Does nothing when the state already matches. A pending init callback is removed from the
     * registry under its write lock. Enabling also refreshes the target with the registry's
     * current load state.
     */
    fun setEmojiEnabled(enabled: Boolean) {
        val helper = secondary as EmojiHelper
        val watcher = (helper.impl as EmojiHelperImpl).textWatcher as EmojiWatcher
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                val registry = EmojiRegistry.get()
                val callback = watcher.initCallback
                NullChecks.checkNotNull(callback, "initCallback cannot be null")
                val lock: ReentrantReadWriteLock = registry.lock
                lock.writeLock().lock()
                try {
                    registry.callbacks.remove(callback)
                } finally {
                    lock.writeLock().unlock()
                }
            }
            watcher.enabled = enabled
            if (enabled) {
                EmojiWatcher.refresh(watcher.target, EmojiRegistry.get().loadState())
            }
        }
    }

    // Runs the callable only after the previously submitted task has finished.
    fun submitChained(callable: AsyncTaskCallable, executor: Executor): ListenableFuture<*> {
        val sequenced = SequencedExecutor(RunState.NOT_RUN)
        sequenced.delegate = executor
        sequenced.sequencer = this
        val bridge = TaskBridge(sequenced, 5, callable)
        val settable = SettableTaskFuture<Any?>()
        // The swap is atomic, so the next call chains after this one even when calls race.
        val previous = (primary as AtomicReference<Any?>).getAndSet(settable) as ListenableFuture<*>
        val task = InterruptibleFutureTask<Any?>()
        task.task = InterruptibleTask(task, bridge)
        // The new task starts only when the previous future completes, and it runs through the
        // sequenced executor.
        previous.addListener(task, sequenced)
        val future = FutureUtils.nonCancelling(task)
        val completion = SequenceCompletion(task, settable, previous, future, sequenced, 1)
        val direct = DirectExecutor.INSTANCE
        // The same completion handler listens to both the returned future and the task, on the
        // direct executor.
        future.addListener(completion, direct)
        task.addListener(completion, direct)
        return future
    }

    /**
     * Each key is the opcode's code written as a decimal string. A code registered again points to
     * the later evaluator.
     */
    fun registerOperators(evaluator: OperatorEvaluator) {
        val ops = evaluator.operators
        val size = ops.size
        var i = 0
        while (i < size) {
            val op = ops[i] as Opcode
            i++
            val key = Integer.valueOf(op.code).toString()
            (primary as HashMap<String, OperatorEvaluator>)[key] = evaluator
        }
    }

    /**
     * Non-call values come back unchanged. A call's name is looked up as the decimal code string,
     * and an unmatched name goes to the fallback evaluator in secondary.
     */
    fun resolveExpression(context: ScriptContext, value: ScriptValue): ScriptValue {
        ScriptChecks.ensure(context)
        if (value is FunctionCall) {
            val args = value.args
            val name = value.name
            val evaluators = primary as HashMap<String, OperatorEvaluator>
            val evaluator = if (evaluators.containsKey(name)) evaluators[name] as OperatorEvaluator else secondary as OperatorEvaluator
            return evaluator.evaluate(name, context, args)
        }
        return value
    }

    /**
     * Each call asks the source in secondary for a fresh component and combines it with the
     * config's name, version and context.
     */
    override fun provide(): ProvidedComponent {
        val config = primary as AdRequestConfig
        val component = (secondary as ComponentSource).provide()
        val callback = ConfigCallback(2, config)
        val name = config.name
        val version = config.version
        val context = config.context
        return AdComponent(context, component, name, version, config, callback)
    }

    /**
     * Sends the payload to the client's service as a one-way transaction with code 1, so it does
     * not wait for a reply.
     */
    override fun execute() {
        val client = primary as RemoteClient
        val payload = secondary as RequestPayload
        val proxy: BinderProxyBase = client.service as ServiceProxy
        val parcel = proxy.obtainData()
        ParcelWriter.writeParcelable(parcel, payload)
        proxy.transactOneway(parcel, 1)
    }
}

/** What a flow's catch step does with the exception that ended the flow (ValueHolder.collect). */
private fun interface ErrorHandler {
    suspend fun handle(collector: ValueCollector, error: Throwable)
}

private object FlowCatching {
    /**
     * Collects flow into collector and gives the exception that ended it, or null when it ended
     * normally. An exception thrown by the collector itself, or a cancellation, is thrown on.
     */
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    suspend fun catchErrors(flow: DataFlow, collector: ValueCollector): Throwable? {
        // Remembers an exception thrown by the downstream collector, so it can be told apart from
        // one that ended the upstream flow.
        var fromDownstream: Throwable? = null
        try {
            flow.collect(object : kotlinx.coroutines.flow.FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    try {
                        collector.emit(value)
                    } catch (e: Throwable) {
                        fromDownstream = e
                        throw e
                    }
                }
            })
        } catch (e: Throwable) {
            // Downstream failures and cancellations propagate to the caller instead of being
            // returned.
            if (e === fromDownstream || e is java.util.concurrent.CancellationException) {
                throw e
            }
            // An upstream failure is returned, not thrown, so ValueHolder.collect can pass it to
            // its ErrorHandler.
            return e
        }
        return null
    }
}
