/*
 * Static helpers for several separate jobs, all kept in one companion object and reachable from
 * Java as static members. The spectrum code builds a conjugate-symmetric interleaved FFT array
 * from dB magnitudes and/or radian phases: mapFrPhToPow2 resamples each input through
 * mapFrPhToPow2ReOnly, which uses FftProcessor.interpolate. mapPow2ToF24 averages power-spectrum
 * bins into bands and repairs empty bands with fillNaNGaps; the two symmetry checks test such
 * arrays. Other helpers handle Media3 subtitle events (readPackets calls emitSegment), Vorbis
 * comment headers (readVorbisComments calls checkVorbisHeader), hash-sorted lookup (indexOfValue
 * uses binarySearch), anchor pinning, channel draining and small argument checks. Spectrum
 * failures are logged through FileUtils under the tag "Oct24Pow2Mapper" and end in null or a
 * partly filled result rather than a thrown exception.
 */
package unnamed

import android.content.Context
import androidx.media3.common.ParserException
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import java.nio.charset.StandardCharsets
import java.util.ConcurrentModificationException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

public abstract class AudioUtil : ProcessingStep {
    companion object {
        public const val zero: Int = 0

        /**
         * Public and mutable, so its value is shared by every caller of this class.
         */
        @JvmField
        public var cachedInstance: Any? = null

        /**
         * The reference is fixed, but any caller can change its three entries, which are shared
         * process-wide.
         */
        @JvmField
        public val flags: BooleanArray = BooleanArray(3)

        @JvmField
        public val defaultCallback: pp3 = pp3(0)

        @JvmField
        public val defaultProvider: bm4 = bm4(18)

        @JvmField
        public val additionalVideoCsi: FlagDefinition = FlagDefinition("additional_video_csi", -1, 1L, true)

        /**
         * Holds additionalVideoCsi as its only entry.
         */
        @JvmField
        public val features: Array<FlagDefinition> = arrayOf(additionalVideoCsi)

        /**
         * An existing Job in the context is kept, so cancelling that Job also cancels the returned
         * scope; without one, a fresh Job is added and the scope gets its own cancellation root.
         */
        @JvmStatic
        public fun wrapContext(holder: CoroutineContext): CoroutineScope =
            CoroutineScope(
                if (holder.get(Job) == null) {
                    holder.plus(Job())
                } else {
                    holder
                }
            )

        /**
         * Searches the first size entries of array, which must be sorted ascending. Example: array
         * [2, 5, 9], key 6. mid 1 gives 5 < 6, so low becomes 2. mid 2 gives 9 > 6, so high
         * becomes 1 and the loop ends. The result is 2.inv() = -3. When key occurs more than once,
         * any one of its positions may be returned.
         */
        @JvmStatic
        public fun binarySearch(size: Int, key: Int, array: IntArray): Int {
            var high = size - 1
            var low = 0
            while (low <= high) {
                // ushr instead of division keeps the midpoint right even if low + high overflows
                // into the sign bit.
                val mid: Int = (low + high) ushr 1
                val midValue: Int = array[mid]
                if (midValue < key) {
                    low = mid + 1
                    continue
                }

                if (midValue <= key) {
                    return mid
                }

                high = mid - 1
            }

            // Not found: returns -(insertionPoint) - 1, which is always negative, so callers can
            // tell a miss from a hit and recover where key would go.
            return low.inv()
        }

        /**
         * Handles the horizontal and vertical axes separately. On an axis whose widget.p0 entry is
         * 4 and whose container.p0 entry is not 2, both anchors are fixed in the solver at the
         * margin and at the container extent minus the opposite margin. The resulting start and
         * size are then written back to the widget.
         */
        @JvmStatic
        public fun resolveConstraints(container: dx, solver: q51, widget: cx) {
            val baseline: lw = widget.M
            val behaviors: IntArray = widget.p0
            val bottom: lw = widget.L
            val top: lw = widget.J
            val right: lw = widget.K
            val left: lw = widget.I
            // Reset first, so an axis skipped below ends with -1 rather than a value left over
            // from an earlier call.
            widget.o = -1
            widget.p = -1
            val parentBehaviors: IntArray = container.p0
            // Example: left.g = 10, container.q() = 300, right.g = 20 gives start 10 and end 280.
            // The widget gets Y = 10 and U = 270, raised to b0 if b0 is larger.
            if (parentBehaviors[0] != 2 && behaviors[0] == 4) {
                val start: Int = left.g
                val end: Int = container.q() - right.g
                left.i = solver.k(left)
                right.i = solver.k(right)
                solver.d(left.i, start)
                solver.d(right.i, end)
                widget.o = 2
                widget.Y = start
                widget.U = end - start
                if (widget.U < widget.b0) {
                    widget.U = widget.b0
                }
            }

            // Same steps as the horizontal case, using top/bottom, container.k(), Z, V and c0.
            if (parentBehaviors[1] != 2 && behaviors[1] == 4) {
                val start: Int = top.g
                val end: Int = container.k() - bottom.g
                top.i = solver.k(top)
                bottom.i = solver.k(bottom)
                solver.d(top.i, start)
                solver.d(bottom.i, end)
                // The baseline anchor is fixed only when a0 is positive or g0 is 8. It is placed
                // a0 below the fixed top position.
                if (widget.a0 > 0 || widget.g0 == 8) {
                    baseline.i = solver.k(baseline)
                    solver.d(baseline.i, widget.a0 + start)
                }

                widget.p = 2
                widget.Z = start
                widget.V = end - start
                if (widget.V < widget.c0) {
                    widget.V = widget.c0
                }
            }
        }

        /**
         * values holds interleaved re/im pairs; len is the number of pairs. Pair len/2 - i is
         * compared with pair len/2 + i: their real parts must match within 0.9999..1.001, and the
         * imaginary part must equal the negated mirror. Example: 16 values, len 8, i = 1 compares
         * pair 3 (indices 6,7) with pair 5 (indices 10,11). Pair 0 is never checked.
         */
        @JvmStatic
        public fun checkSymmetryPairs(
            context: Context,
            values: DoubleArray,
            label: String,
            buffer: StringBuffer,
        ) {
            val len = values.size / 2
            var failures = ""

            // At i = 0 both indices meet at the middle pair. The real test then always passes, and
            // the imaginary test divides the value by its own negation (ratio -1), so it fails
            // whenever that imaginary part exceeds 1e-7.
            for (i in 0 until len / 2) {
                // real parts at mirrored indices must be equal
                var lower = (len / 2 - i) * 2
                var upper = (len / 2 + i) * 2
                val re = values[lower]
                val reRatio = re / values[upper]
                // Only values above 1e-7 are tested, so zero, tiny or negative lower-side entries
                // never fail even if their mirror differs.
                if (re > 1.0E-7 && (reRatio < 0.9999 || reRatio > 1.001)) {
                    failures = failures + label + " Real part[" + lower + "]=" + values[lower] +
                        " vs [" + upper + "]=" + values[upper] + " "
                }

                // imaginary parts at mirrored indices must be negated
                lower++
                val im = values[lower]
                upper++
                val imRatio = im / -values[upper]
                if (im > 1.0E-7 && (imRatio < 0.9999 || imRatio > 1.001)) {
                    // The label heads this text only when the real-part test at the same index
                    // found nothing; otherwise a newline separates the two reports.
                    failures = StringUtil.builderOf(failures)
                        .append(if (failures.isEmpty()) label else "\n")
                        .append(" 57468 Imag part[").append(lower).append("]=").append(values[lower])
                        .append(" vs [").append(upper).append("]=").append(values[upper])
                        .toString()
                }

                // Stops at the first index with any failure: one summary goes to buffer and to the
                // limited error log, and later indices are not examined.
                if (failures.isNotEmpty()) {
                    val summary: String = "len=" + len + " Re/Im Pairs " + failures
                    buffer.append("\nSymmetry check FAILED: " + label + summary + "\n")
                    FileUtils.logErrorLimited(
                        context,
                        "Oct24Pow2Mapper",
                        "57468 " + summary,
                        null,
                        "57468",
                        3
                    )
                    return
                }
            }
        }

        /**
         * Checks a plain real array for odd symmetry around length/2: values[length/2 - i] must
         * equal -values[length/2 + i]. At i = 0 both indices are the middle, so any middle value
         * above 1e-7 fails and is reported as needing to be zero.
         */
        @JvmStatic
        public fun checkSymmetricZeroMiddle(
            context: Context,
            values: DoubleArray,
            label: String,
            buffer: StringBuffer
        ) {
            val length = values.size

            for (i in 0 until length / 2) {
                val upper = length / 2 + i
                val lower = length / 2 - i
                val value = values[lower]
                // Example: value 0.5 at the lower index and -0.5 at the upper index give ratio 1.0
                // and pass. An upper value of +0.5 gives -1.0 and fails.
                val ratio = value / -values[upper]
                if (value > 1.0E-7 && (ratio < 0.9999 || ratio > 1.001)) {
                    val detail: String = StringUtil.indexedBuilder("  [", lower, "]=").append(values[lower])
                        .append(
                            if (lower == upper) {
                                " but middle must be ZERO "
                            } else {
                                StringUtil.indexedBuilder(" vs [", upper, "]=").append(values[upper]).append(" ")
                                    .toString()
                            }
                        )
                        .toString()
                    buffer.append("\nSymmetry check FAILED: " + label + detail + "\n")
                    FileUtils.logErrorLimited(
                        context,
                        "Oct24Pow2Mapper",
                        "87467 " + label + " len=" + length + " " + detail + "\n" + buffer,
                        null,
                        "87467",
                        3
                    )
                    return
                }
            }
        }

        /**
         * Forwards every element of upstream to downstream.h in order. When consume is true,
         * upstream.b is called exactly once in finally: with null after normal completion, or with
         * a CancellationException describing the failure.
         */
        @JvmStatic
        suspend fun consumeChannel(
            downstream: zo0,
            upstream: ls1,
            consume: Boolean
        ) {
            // If downstream is an xj2, its stored throwable is thrown before anything is read, and
            // upstream.b is not called because the try block has not been entered yet.
            if (downstream is xj2) {
                throw downstream.s
            }

            var cause: Throwable? = null
            try {
                val source: rn = upstream.x
                val iterator = qn(source)
                // Each pass must take the slot value and reset it to tn.p. A slot still equal to
                // tn.p means b() did not store an element, which is reported as an
                // IllegalStateException.
                while (iterator.b() as Boolean) {
                    // hasNext() stores the next element; take it and reset the slot
                    val element = iterator.s
                    val notInvoked = tn.p
                    if (element === notInvoked) {
                        throw IllegalStateException("`hasNext()` has not been invoked")
                    }
                    iterator.s = notInvoked
                    // A slot holding tn.l ends the loop by throwing whatever iterator.u.q()
                    // returns, and the finally block then sees it as the failure cause.
                    if (element === tn.l) {
                        throw iterator.u.q()
                    }
                    downstream.h(element)
                }
            } catch (e: Throwable) {
                cause = e
                throw e
            } finally {
                // A CancellationException failure is passed on unchanged; any other failure is
                // wrapped in a new CancellationException with the original as its cause. In both
                // cases the original throwable still propagates to the caller.
                if (consume) {
                    var cancellation: CancellationException? = null
                    if (cause != null) {
                        cancellation = cause as? CancellationException
                        if (cancellation == null) {
                            cancellation = CancellationException("Channel was consumed, consumer had failed")
                            cancellation.initCause(cause)
                        }
                    }
                    upstream.b(cancellation)
                }
            }
        }

        /**
         * True when every set bit of mask is also set in flags. Example: flags 0b1011 with mask
         * 0b0011 gives true; a mask of 0 always gives true.
         */
        @JvmStatic
        public fun hasAllBits(flags: Int, mask: Int): Boolean {
            return (flags and mask) == mask
        }

        /**
         * Counts the shifts until the value reaches zero. Example: 5 (0b101) gives 3 and 1 gives
         * 1; zero and any negative value give 0 because the loop needs a positive start.
         */
        @JvmStatic
        public fun bitLength(value: Int): Int {
            var remaining: Int = value
            var bits = 0
            while (remaining > 0) {
                bits++
                remaining = remaining ushr 1
            }

            return bits
        }

        /**
         * store.s is searched as a sorted array of hashes over its first store.u entries, and
         * store.t is compared at the same index with ==, so a null value matches a null entry.
         * Example: s = [3, 7, 7, 9], hash 7, value absent. The search hits index 1; the forward
         * scan checks 2 and stops at 3; the backward scan checks 0. The result is 3.inv() = -4.
         */
        @JvmStatic
        public fun indexOfValue(store: gb, value: Any?, hash: Int): Int {
            val size: Int = store.u
            if (size == 0) {
                return -1
            } else {
                var index: Int
                try {
                    index = binarySearch(size, hash, store.s)
                } catch (e: IndexOutOfBoundsException) {
                    // An out-of-range read while searching means the count and the arrays
                    // disagree, so it is reported as a ConcurrentModificationException instead.
                    throw ConcurrentModificationException()
                }

                // A negative index means the hash itself is absent, so the insertion code from
                // binarySearch is returned unchanged.
                if (index < 0 || value == store.t[index]) {
                    return index
                } else {
                    // Equal hashes form one run around the hit, so the run is scanned forward
                    // first, then backward from just before the hit.
                    var end: Int = index + 1
                    while (end < size && store.s[end] == hash) {
                        if (value == store.t[end]) {
                            return end
                        }

                        ++end
                    }

                    index -= 1
                    while (index >= 0 && store.s[index] == hash) {
                        if (value == store.t[index]) {
                            return index
                        }
                        --index
                    }

                    // Not found within the run: the encoded position is just past the run's last
                    // entry, so a new entry with this hash is inserted after its equals.
                    return end.inv()
                }
            }
        }

        /**
         * Does nothing for a non-null element; otherwise it throws a NullPointerException whose
         * message is built by TextUtil.signedIndex from "at index " and index.
         */
        @JvmStatic
        public fun requireNonNullAt(index: Int, element: Any?) {
            if (element != null) {
                return
            }
            // The builder capacity is the digit count of index (including a minus sign) plus the 9
            // characters of "at index ".
            val length = index.toString().length
            throw NullPointerException(TextUtil.signedIndex(index, "at index ", StringBuilder(length + 9)))
        }

        /**
         * Checks only the first count elements, in order, and throws for the first null. A count
         * larger than the array raises ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        public fun requireNonNullElements(elements: Array<Any?>, count: Int) {
            for (i in 0 until count) {
                requireNonNullAt(i, elements[i])
            }

        }

        /**
         * Replaces NaN entries in place: interior gaps get linear interpolation between the
         * nearest valid neighbours, leading gaps copy the first valid value, and trailing gaps
         * copy the last one. Every NaN rescans forward for the next valid entry, so long runs cost
         * quadratic time.
         */
        @JvmStatic
        fun fillNaNGaps(context: Context, values: DoubleArray, caller: String) {
            var lastValid = -1
            for (i in values.indices) {
                if (values[i].isNaN()) {
                    // Find next valid
                    var next = -1
                    for (j in i + 1 until values.size) {
                        if (!values[j].isNaN()) {
                            next = j
                            break
                        }
                    }
                    // lastValid advances only on entries that were valid originally, so every NaN
                    // in a run interpolates between the same two ends. Example: [1, NaN, NaN, 4]
                    // gives position 1 as 2/3*1 + 1/3*4 = 2 and position 2 as 1/3*1 + 2/3*4 = 3.
                    if (lastValid != -1 && next != -1) {
                        // interpolate linearly
                        val position = i.toDouble()
                        val span = (next - lastValid).toDouble()
                        val lowerPart = (next - position) / span * values[lastValid]
                        values[i] = (position - lastValid) / span * values[next] + lowerPart
                    } else if (lastValid != -1) {
                        // beyond last valid
                        values[i] = values[lastValid]
                    } else if (next != -1) {
                        // before first valid
                        values[i] = values[next]
                    } else {
                        // all NaN
                        FileUtils.logErrorLimited(
                            context, "Oct24Pow2Mapper",
                            "48646 _INOUTresult[${values.size}] has only NaN entries, now filled with 0. _caller=$caller",
                            null,
                            "48646",
                            3
                        )
                        // Only reachable at the first entry, because any later NaN would have a
                        // valid lastValid; the whole array becomes zeros.
                        values.fill(0.0)
                        return
                    }
                } else {
                    lastValid = i
                }
            }
        }

        /**
         * Builds the complex, conjugate-symmetric FFT array of length 2 * _fftLen from magnitudes in dB
         * and/or phases in rad given at the frequencies _f_Hz.
         */
        @JvmStatic
        fun mapFrPhToPow2(
            context: Context,
            _f_Hz: DoubleArray?, _m_dB: DoubleArray?, _ph_rad: DoubleArray?,
            _samplerate: Int, _fftLen: Int
        ): SpectrumBuffer? {
            // Output is 2 * _fftLen doubles, with pair k at indices 2k and 2k+1. Bins 1 to
            // _fftLen/2 - 1 come from the resampled inputs and are mirrored to bin _fftLen - k
            // with the imaginary part negated. With neither magnitudes nor phases given, the
            // buffer is returned as SpectrumBuffer created it. Any exception, such as a null or
            // empty _f_Hz, is logged and the result is null.
            try {
                val _f_Hz_Hz_max = _f_Hz!![_f_Hz.size - 1] // Maximum der x-Achse angegeben in Hz
                val halfSamplerate = _samplerate / 2.0
                // The conditions handed to AudioUtil2.checkAssertion are: highest frequency below
                // the Nyquist frequency, an even FFT length, and strictly increasing frequencies.
                val belowNyquist = _f_Hz_Hz_max < halfSamplerate
                AudioUtil2.checkAssertion(
                    "36146 _f_Hz[_f_Hz.length-1]=" + _f_Hz[_f_Hz.size - 1] + " _samplerate/2=" + halfSamplerate,
                    belowNyquist
                )
                val _fftLen_gerade: Boolean = (_fftLen / 2) * 2 == _fftLen
                AudioUtil2.checkAssertion("94059 _fftLen=" + _fftLen + " muss gerade sein", _fftLen_gerade)
                for (i in 0 until _f_Hz.size - 1) {
                    val _x_Hz_smaller_xNext = _f_Hz[i] < _f_Hz[i + 1]
                    AudioUtil2.checkAssertion(
                        "94058 _f.value[$i]=${_f_Hz[i]} _f.value[next]=${_f_Hz[i + 1]}",
                        _x_Hz_smaller_xNext
                    )
                }
                // The half length is passed to mapFrPhToPow2ReOnly, so each resampled array has
                // exactly one value per bin 0.._fftLen/2 - 1, which is the range the loops below
                // read.
                val _fftLen2 = _fftLen / 2
                val _fftLen_Times_2 = _fftLen * 2
                val _mmag_re: SpectrumBuffer = SpectrumBuffer(
                    _fftLen_Times_2, context, _samplerate, 3,
                    "DBGmapFrPh24_ToPow2_ReOnly.fftArray"
                )
                val _caller = "cepstrum"
                var _ppha_im: SpectrumBuffer? = null
                if (_ph_rad != null) {
                    _ppha_im = mapFrPhToPow2ReOnly(
                        context, _f_Hz, _ph_rad, true, _samplerate, _fftLen2,
                        "ph by " + _caller
                    )
                }
                var _mmag_re_mapped: SpectrumBuffer? = null
                if (_m_dB != null) {
                    _mmag_re_mapped = mapFrPhToPow2ReOnly(
                        context, _f_Hz, _m_dB, false, _samplerate, _fftLen2,
                        "magnitude by " + _caller
                    )
                    for (i in _mmag_re_mapped!!.values.indices) {
                        // Betrag, Amplitude ergibt sich aus dB-Wert für _m_dB: magnitude = 10**(dB/20)
                        _mmag_re_mapped.values[i] = Math.pow(10.0, _mmag_re_mapped.values[i] / 20.0)
                    }
                }

                // Example with _fftLen = 8: bin 1 fills indices 2,3 and its mirror bin 7 fills
                // indices 14,15 with -im. Bins 0 and 4 are left to the lines after the loop.
                if (_ph_rad != null && _m_dB != null) {
                    for (i in 1 until _fftLen2) {
                        val re = _mmag_re_mapped!!.values[i] * Math.cos(_ppha_im!!.values[i])
                        _mmag_re.values[i * 2] = re // Realteil beim Frequenzindex i
                        _mmag_re.values[(_fftLen - i) * 2] = re // Realteil beim gespiegelten Index
                        val im = _mmag_re_mapped.values[i] * Math.sin(_ppha_im.values[i])
                        _mmag_re.values[i * 2 + 1] = im
                        _mmag_re.values[(_fftLen - i) * 2 + 1] = -im // konjugiert beim gespiegelten Index
                    }
                    // Re+Im bei Index 0 auf null, bei _fftLen/2 Mittelwert der Nachbarn
                    _mmag_re.values[0] = 0.0
                    _mmag_re.values[1] = 0.0
                    // The middle bin _fftLen/2 (index _fftLen) gets the mean of bins _fftLen/2 - 1
                    // and _fftLen/2 + 1. Because those imaginary parts are mirrored negatives, the
                    // middle imaginary part averages to exactly 0.
                    _mmag_re.values[_fftLen] =
                        (_mmag_re.values[_fftLen - 2] + _mmag_re.values[_fftLen + 2]) / 2.0 // Mittelwert
                    _mmag_re.values[_fftLen + 1] =
                        (_mmag_re.values[_fftLen - 1] + _mmag_re.values[_fftLen + 3]) / 2.0
                    return _mmag_re
                }

                // Bins 0 and the middle are set the same way as in the previous case except that
                // pair 0 is not zeroed here, so it keeps what the buffer held when created.
                if (_ph_rad != null) {
                    // phase only: unit magnitude
                    for (i in 1 until _fftLen2) {
                        val cos = Math.cos(_ppha_im!!.values[i])
                        _mmag_re.values[i * 2] = cos
                        _mmag_re.values[(_fftLen - i) * 2] = cos
                        val sin = Math.sin(_ppha_im.values[i])
                        _mmag_re.values[i * 2 + 1] = sin
                        _mmag_re.values[(_fftLen - i) * 2 + 1] = -sin
                    }
                    _mmag_re.values[_fftLen] =
                        (_mmag_re.values[_fftLen - 2] + _mmag_re.values[_fftLen + 2]) / 2.0 // Mittelwert
                    _mmag_re.values[_fftLen + 1] =
                        (_mmag_re.values[_fftLen - 1] + _mmag_re.values[_fftLen + 3]) / 2.0
                    return _mmag_re
                }

                // Here both mirror halves get the same real magnitude, and the middle real part is
                // the mean of equal neighbours.
                if (_m_dB != null) {
                    // magnitude only: real parts, imaginary parts stay zero
                    for (i in 1 until _fftLen2) {
                        _mmag_re.values[i * 2] = _mmag_re_mapped!!.values[i]
                        _mmag_re.values[(_fftLen - i) * 2] = _mmag_re_mapped.values[i]
                    }
                    _mmag_re.values[0] = 0.0
                    _mmag_re.values[1] = 0.0
                    _mmag_re.values[_fftLen] =
                        (_mmag_re.values[_fftLen - 2] + _mmag_re.values[_fftLen + 2]) / 2.0 // Mittelwert
                    _mmag_re.values[_fftLen + 1] =
                        (_mmag_re.values[_fftLen - 1] + _mmag_re.values[_fftLen + 3]) / 2.0
                }

                return _mmag_re

            } catch (e: Exception) {
                // The log text records the sizes of the three arrays, or "=null", and the length
                // and sample rate, so a failing call can be identified from the log alone.
                FileUtils.logError(
                    context,
                    "Oct24Pow2Mapper",
                    StringUtil.appendAndBuild(
                        _samplerate, ")",
                        StringBuilder("23979 mapFrPh24_ToPow2(_f_Hz")
                            .append(if (_f_Hz == null) "=null" else StringUtil.appendAndBuild(_f_Hz.size, "]", StringBuilder("[")))
                            .append(" _m_dB")
                            .append(if (_m_dB == null) "=null" else StringUtil.appendAndBuild(_m_dB.size, "]", StringBuilder("[")))
                            .append(" _ph_rad")
                            .append(if (_ph_rad == null) "=null" else StringUtil.appendAndBuild(_ph_rad.size, "]", StringBuilder("[")))
                            .append(" _caller=cepstrum _fftLen=").append(_fftLen).append(" _samplerate=")
                    ),
                    e
                )
                return null
            }
        }

        /**
         * Interpolates the values _y given at the frequencies _f_Hz onto _fftLen equally spaced
         * frequencies from 0 to half the sample rate.
         */
        @JvmStatic
        public fun mapFrPhToPow2ReOnly(
            context: Context,
            _f_Hz: DoubleArray?, _y: DoubleArray?, _yIsPh: Boolean,
            _samplerate: Int, _fftLen: Int,
            _caller: String
        ): SpectrumBuffer? {
            // Both arrays are padded by one point at each end, so target bins at the very bottom
            // and top of the band still lie inside the given range. Then _fftLen points spaced
            // samplerate/2/_fftLen apart are interpolated. _yIsPh and _caller only feed the error
            // log. A null input or any exception gives a logged null.
            try {
                val length = _f_Hz!!.size
                // A length mismatch is passed to checkAssertion; if execution continues, a longer
                // _y throws during the copy and is logged.
                val sameLength = _f_Hz.size == _y!!.size
                AudioUtil2.checkAssertion("36345 _f_Hz.length=" + _f_Hz.size + " _y.length=" + _y.size, sameLength)
                val extendedLength = length + 2

                // frequencies with an extra point at 1 Hz in front and one at half the sample rate at the end
                val xAxis = SpectrumBuffer(extendedLength, context, _samplerate, 2, "DBGmapFrPh24_ToPow2_ReOnly")
                System.arraycopy(_f_Hz, 0, xAxis.values, 1, _f_Hz.size)
                xAxis.values[0] = 1.0
                xAxis.values[length + 1] = _samplerate.toDouble() / 2.0

                // values extended at both ends by repeating the first and the last entry
                val yAxis = SpectrumBuffer(extendedLength, context, _samplerate, 2, "DBGmapFrPh24_ToPow2_ReOnly")
                System.arraycopy(_y, 0, yAxis.values, 1, _y.size)
                yAxis.values[0] = yAxis.values[1]
                yAxis.values[length + 1] = yAxis.values[length]

                val _mmag_re_mapped = SpectrumBuffer(_fftLen, context, _samplerate, 2, "DBGmapFrPh24_ToPow2_ReOnly")
                val targetFrequencies = SpectrumBuffer(_fftLen, context, _samplerate, 2, "DBGmapFrPh24_ToPow2_ReOnly")
                // Example: samplerate 48000 and _fftLen 1024 (as passed by mapFrPhToPow2 for a
                // 2048-point FFT) give 23.4375 Hz, the same as 48000/2048. The result therefore
                // lines up with the full FFT's bins.
                val binWidth = _samplerate.toDouble() * 0.5 / _fftLen
                for (i in targetFrequencies.values.indices) {
                    targetFrequencies.values[i] = i * binWidth
                }
                FftProcessor.interpolate(
                    context, xAxis, yAxis, yAxis.values.size,
                    targetFrequencies, targetFrequencies.values.size, _mmag_re_mapped, 5, 1
                )
                // Bin 0 lies at 0 Hz, below the 1 Hz start of the padded axis, so it copies bin 1
                // instead of whatever interpolation produced there.
                _mmag_re_mapped.values[0] = _mmag_re_mapped.values[1]
                return _mmag_re_mapped
            } catch (e: Exception) {
                FileUtils.logError(
                    context,
                    "Oct24Pow2Mapper",
                    StringBuilder("54054 mapFrPh24_ToPow2_ReOnly(_f_Hz")
                        .append(if (_f_Hz == null) "=null" else StringUtil.appendAndBuild(_f_Hz.size, "]", StringBuilder("[")))
                        .append(", _y")
                        .append(if (_y == null) "=null" else StringUtil.appendAndBuild(_y.size, "]", StringBuilder("[")))
                        .append(" _yIsPh=").append(_yIsPh).append(" ").append(_caller).toString(),
                    e
                )
                return null
            }
        }

        /**
         * For each band firstBand..lastBand of FrequencyTable.centerFrequencies, averages the bins
         * of the lower half of powerSpectrum that fall strictly between the band edges. Bands with
         * no bins are NaN until fillNaNGaps fills them. Afterwards, depending on mode, an offset
         * may be subtracted. On an exception, the result as filled so far is logged and returned.
         */
        @JvmStatic
        fun mapPow2ToF24(
            context: Context,
            powerSpectrum: DoubleArray,
            firstBand: Int,
            lastBand: Int,
            hzPerBin: Double,
            mode: Int,
            caller: String
        ): DoubleArray {
            // Entries left unvisited because the frequency table ends early stay 0.0, not NaN, so
            // the gap filling does not touch them.
            val outLen = lastBand + 1 - firstBand
            val result = DoubleArray(outLen)
            // maxValue skips NaN bands, because a comparison with NaN is false.
            var maxValue = -99999.0
            // The scan resumes where the previous band stopped, so the whole spectrum is walked
            // once rather than once per band.
            var startBin = 0
            var lowCount = 0
            var lowSum = 0.0
            var nextLowBin = 0

            try {
                for (i in 0 until outLen) {
                    val freqIndex = i + firstBand
                    val frequencies = FrequencyTable.centerFrequencies
                    if (freqIndex >= frequencies.size) break

                    // band edges lie 1/48 octave below and above the center frequency
                    val bandFrequency = frequencies[freqIndex]
                    val freqL = bandFrequency / 1.0145453349375237
                    val freqH = bandFrequency * 1.0145453349375237
                    var bandSum = 0.0
                    var bandCount = 0
                    for (bin in startBin until powerSpectrum.size / 2) {
                        val binFrequency = bin * hzPerBin
                        // reference level from the bins between 200 Hz and 1 kHz
                        if (bin >= nextLowBin && binFrequency >= 200.0 && binFrequency <= 1000.0 && !powerSpectrum[bin].isNaN()) {
                            lowSum += powerSpectrum[bin]
                            lowCount++
                        }
                        // The bin that ends one band is scanned again at the start of the next.
                        // nextLowBin keeps each bin from being added twice to the 200 Hz to 1 kHz
                        // reference sum.
                        if (bin >= nextLowBin) nextLowBin = bin + 1
                        if (binFrequency > freqL && binFrequency < freqH) {
                            bandSum += powerSpectrum[bin]
                            bandCount++
                        } else if (binFrequency >= freqH) {
                            // The first bin at or above the upper edge is kept for the next band,
                            // because with overlapping or adjacent bands it may lie inside that
                            // band.
                            startBin = bin
                            break
                        }
                    }

                    var bandValue = Double.NaN
                    if (bandCount != 0) {
                        // Modes 5 and 7 keep the linear mean, mode 6 negates it, and any other
                        // mode converts the mean to dB. A sum that is zero, negative or NaN leaves
                        // the band NaN.
                        when (mode) {
                            5 -> bandValue = bandSum / bandCount
                            6 -> {
                                bandSum *= -1.0
                                bandValue = bandSum / bandCount
                            }
                            7 -> bandValue = bandSum / bandCount
                            else -> if (!(bandSum <= 0.0)) {
                                bandValue = ConvolutionProcessor2.toDecibels(bandSum / bandCount)
                            }
                        }
                    }
                    result[i] = bandValue
                    if (bandValue > maxValue) {
                        maxValue = bandValue
                    }
                }

                fillNaNGaps(context, result, "mapPow2ToF24 by " + caller)
                // Modes 1, 5, 6 and 7 get no shift. Mode 2 subtracts maxValue, taken before gap
                // filling, so the loudest band becomes 0. Mode 3 subtracts the reference level
                // plus 20, or 0 if no reference bins were found or their sum was negative. Other
                // modes subtract 0.
                if (mode != 1 && mode != 5 && mode != 6 && mode != 7) {
                    val lowLevel = if (lowCount != 0 && !(lowSum < 0.0)) ConvolutionProcessor2.toDecibels(lowSum / lowCount) + 20.0 else 0.0
                    val offset = if (mode == 2) maxValue else if (mode == 3) lowLevel else 0.0
                    for (i in 0 until outLen) {
                        result[i] -= offset
                    }
                }
                return result
            } catch (e: Exception) {
                FileUtils.logError(
                    context,
                    "Oct24Pow2Mapper",
                    TextUtil.joinThree("16128 ", caller, " "),
                    e
                )
                return result
            }
        }

        /**
         * Emits the cues active at event index as one CuesWithTiming lasting until the next event
         * time. Example: event times 0, 2000000 and 5000000 µs at index 1 give start 2000000 and
         * duration 3000000.
         */
        @JvmStatic
        public fun emitSegment(events: Subtitle, index: Int, output: Consumer<CuesWithTiming>) {
            val startTimeUs = events.getEventTime(index)
            val segments = events.getCues(startTimeUs)
            if (segments.isEmpty()) {
                return
            }
            // Cues at the last event have no following event to end them, so that case throws
            // IllegalStateException; an empty last event returns before this check.
            if (index == events.getEventTimeCount() - 1) {
                throw IllegalStateException()
            }
            val durationUs = events.getEventTime(index + 1) - events.getEventTime(index)
            // Zero or negative durations are dropped instead of being emitted.
            if (durationUs > 0L) {
                output.accept(CuesWithTiming(segments, startTimeUs, durationUs))
            }
        }

        /**
         * Reads the little-endian, length-prefixed vendor string and comment list, optionally
         * checking the type-3 header first. Only the comments are returned (wrapped in tm3); the
         * vendor string is read to advance the position and then discarded.
         */
        @JvmStatic
        @Throws(ParserException::class)
        public fun readVorbisComments(data: ParsableByteArray, checkHeader: Boolean, requireFramingBit: Boolean): tm3 {
            if (checkHeader) {
                checkVorbisHeader(3, data, false)
            }
            val vendorStringLength = data.readLittleEndianUnsignedInt().toInt()
            data.readString(vendorStringLength, StandardCharsets.UTF_8)
            val userCommentListLength = data.readLittleEndianUnsignedInt()
            // The unsigned 32-bit count is converted to Int for the array size; each comment is
            // read in order into its slot.
            val comments = arrayOfNulls<String>(userCommentListLength.toInt())
            for (i in 0 until userCommentListLength) {
                val commentLength = data.readLittleEndianUnsignedInt().toInt()
                comments[i.toInt()] = data.readString(commentLength, StandardCharsets.UTF_8)
            }
            // With requireFramingBit, the lowest bit of the next byte must be 1, otherwise a
            // ParserException is thrown. Without it, that byte is not read.
            if (requireFramingBit && (data.readUnsignedByte() and 1) == 0) {
                throw ParserException.createForMalformedContainer("framing bit expected to be set", null)
            } else {
                return tm3(comments)
            }
        }

        /**
         * Starting at options.startTimeUs, emits an opening cue from the start time to the next
         * event if cues are active there. It then emits every later segment, and, with
         * outputAllCues, the earlier segments and the part of the split segment before the start
         * time. Example: events 0, 2 s and 5 s with start 3 s emit [3 s, +2 s], then the segment
         * from 5 s if it has cues, then [0, +2 s] and [2 s, +1 s].
         */
        @JvmStatic
        public fun readPackets(events: Subtitle, options: SubtitleParser.OutputOptions, output: Consumer<CuesWithTiming>) {
            val position = options.startTimeUs
            var pageIndex: Int

            // This sentinel start value means no start time was requested: output begins at event
            // 0 and no split cue is produced.
            if (position == -9223372036854775807L) {
                pageIndex = 0
            } else {
                // Media3's getNextEventTimeIndex gives the first event strictly after the
                // position, or -1 when none exists, which maps to the event count.
                val nextIndex: Int = events.getNextEventTimeIndex(position)
                pageIndex = if (nextIndex == -1) events.getEventTimeCount() else nextIndex
                // A start exactly on an event steps back to that event, so its whole segment is
                // emitted by the loop; no partial cue is made, because the position is not below
                // its own event time.
                if (pageIndex > 0 && events.getEventTime(pageIndex - 1) == position) {
                    pageIndex--
                }
            }

            var emittedPartial = false
            if (position != -9223372036854775807L && pageIndex < events.getEventTimeCount()) {
                val segments = events.getCues(position)
                val pageEnd = events.getEventTime(pageIndex)
                if (!segments.isEmpty()) {
                    if (position < pageEnd) {
                        output.accept(CuesWithTiming(segments, position, pageEnd - position))
                        emittedPartial = true
                    }
                }
            }

            // A start beyond the last event leaves this loop empty.
            for (i in pageIndex until events.getEventTimeCount()) {
                emitSegment(events, i, output)
            }
            if (options.outputAllCues) {
                // The split segment begins one event earlier than pageIndex, so stepping back
                // excludes it from the whole-segment loop. Its leading part is emitted separately
                // afterwards.
                if (emittedPartial) {
                    pageIndex--
                }
                for (i in 0 until pageIndex) {
                    emitSegment(events, i, output)
                }
                if (emittedPartial) {
                    val segments = events.getCues(position)
                    val startTime: Long = events.getEventTime(pageIndex)
                    val duration: Long = position - events.getEventTime(pageIndex)
                    output.accept(CuesWithTiming(segments, startTime, duration))
                }

            }
        }

        /**
         * Checks if the given header is a Vorbis header of the given type.
         *
         * @param type the type of the header to check
         * @param data the header data
         * @param quiet whether to return false instead of throwing when the header is malformed
         * @return whether the header is a valid Vorbis header of the given type
         */
        @JvmStatic
        @Throws(ParserException::class)
        public fun checkVorbisHeader(type: Int, data: ParsableByteArray, quiet: Boolean): Boolean {
            // Seven bytes are needed: one type byte plus the six characters named in the error
            // message. Every check consumes bytes, and the comparisons stop at the first mismatch,
            // so after a false or a throw the read position has moved by a varying amount.
            if (data.bytesLeft() < 7) {
                if (!quiet) {
                    throw ParserException.createForMalformedContainer("too short header: " + data.bytesLeft(), null)
                }
                return false
            }
            if (data.readUnsignedByte() != type) {
                if (!quiet) {
                    throw ParserException.createForMalformedContainer("expected header type " + Integer.toHexString(type), null)
                }
                return false
            }
            if (data.readUnsignedByte() != 118
                || data.readUnsignedByte() != 111
                || data.readUnsignedByte() != 114
                || data.readUnsignedByte() != 98
                || data.readUnsignedByte() != 105
                || data.readUnsignedByte() != 115
            ) {
                if (!quiet) {
                    throw ParserException.createForMalformedContainer("expected characters 'vorbis'", null)
                }
                return false
            }
            return true
        }

        /**
         * Escapes the bytes so that they are safe and useful when included in source code. Special characters
         * are replaced by C escape sequences (like `\n` and `\"`) or by octal escape sequences
         * (like `\001` and `\376`).
         */
        @JvmStatic
        public fun escapeString(input: kp6): String {
            // Each input byte becomes one character, a two-character escape, or a backslash plus
            // three octal digits. The octal digits use only the low eight bits, so a code of -2 or
            // 254 both give \376.
            val builder = StringBuilder(input.d())

            for (i in 0 until input.d()) {
                val code = input.b(i).toInt()
                if (code == 34) {
                    builder.append("\\\"")
                } else if (code == 39) {
                    builder.append("\\\'")
                } else if (code == 92) {
                    builder.append("\\\\")
                } else if (code == 7) {
                    builder.append("\\a")
                } else if (code == 8) {
                    builder.append("\\b")
                } else if (code == 9) {
                    builder.append("\\t")
                } else if (code == 10) {
                    builder.append("\\n")
                } else if (code == 11) {
                    builder.append("\\v")
                } else if (code == 12) {
                    builder.append("\\f")
                } else if (code == 13) {
                    builder.append("\\r")
                } else if (code >= 32 && code <= 126) {
                    builder.append(code.toChar())
                } else {
                    builder.append('\\')
                    builder.append(((code ushr 6 and 3) + 48).toChar())
                    builder.append(((code ushr 3 and 7) + 48).toChar())
                    builder.append(((code and 7) + 48).toChar())
                }
            }

            return builder.toString()
        }

        /**
         * ObjectWrapper.unwrap must give a Context and xu3.f.H() must give a Double; otherwise a
         * ClassCastException is thrown before anything is reported.
         */
        @JvmStatic
        public fun reportError(wrapper: IObjectWrapper, e: Throwable, message: String) {
            x34.f(ObjectWrapper.unwrap<Context>(wrapper) as Context).d(e, message, (xu3.f.H() as Double).toFloat())
        }

        /**
         * Retries the compare-and-set as long as the field still holds the expected value.
         */
        @JvmStatic
        public fun <T> compareAndSetRetry(
            updater: AtomicReferenceFieldUpdater<Any, T>,
            owner: Any, expected: T, update: T
        ): Boolean {
            // Returns true on the first successful swap. It returns false only after reading a
            // value that is not the identical expected object, since === treats equal but distinct
            // objects as different.
            do {
                if (updater.compareAndSet(owner, expected, update)) {
                    return true
                }
            } while (updater.get(owner) === expected || updater.get(owner) === expected)
            return false
        }

        /** Throws a NullPointerException when value is null (the provider check that MultiplexHolder calls). */
        @JvmStatic
        public fun ensureNotNull(value: Any?) {
            if (value == null) {
                throw NullPointerException()
            }
        }

        /** AudioUtil2.checkAssertion under the name that SharedUtils calls. */
        @JvmStatic
        public fun check(message: String, isOK: Boolean) {
            AudioUtil2.checkAssertion(message, isOK)
        }

        /** value held within 0..max (SharedUtils: the measurement number in a test-convolution folder name). */
        @JvmStatic
        public fun limit(max: Int, value: Int): Int = maxOf(0, minOf(max, value))

        /** Asserts (AudioUtil2.checkAssertion) that every sample is a finite number. */
        @JvmStatic
        public fun checkSamples(samples: DoubleArray) {
            // indexOfFirst gives -1 when every sample is finite, including for an empty array, and
            // the check then passes. Example: [0.1, NaN] asserts with "sample 1 of 2 is NaN".
            val bad = samples.indexOfFirst { !it.isFinite() }
            check("sample " + bad + " of " + samples.size + " is " + (if (bad >= 0) samples[bad] else 0.0), bad < 0)
        }

        /**
         * Length and peak of an impulse response for the debug logs: "n=... peak=... at ... ms", the
         * peak as dB (20 log10 |x|) when inDb, with the given number of decimals.
         */
        @JvmStatic
        public fun describeImpulse(values: DoubleArray, sampleRate: Int, inDb: Boolean, decimals: Int): String {
            // The peak is the first sample with the largest absolute value, because the strict
            // comparison keeps the earlier index on ties.
            var peak = 0
            for (i in values.indices) {
                if (Math.abs(values[i]) > Math.abs(values[peak])) {
                    peak = i
                }
            }
            // An empty array gives level 0 at index 0, which in dB formats as -Infinity.
            val level = if (values.isEmpty()) 0.0 else Math.abs(values[peak])
            val shown = if (inDb) 20.0 * Math.log10(level) else level
            // Example: [0.1, -0.5, 0.3] at 1000 Hz, in dB with 1 decimal, gives "n=3 peak=-6.0 at
            // 1.0 ms". The English locale keeps a dot as the decimal separator on every device.
            return String.format(java.util.Locale.ENGLISH, "n=%d peak=%." + decimals + "f at %." + decimals + "f ms",
                values.size, shown, 1000.0 * peak / sampleRate)
        }
    }
}
