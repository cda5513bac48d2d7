/*
 * Holds twelve fields typed Object that its methods cast to whatever each needs.
 * toShapeAppearanceModel reads them as Material corner and edge parts, while the audio and request
 * methods read the same fields as decoder, convolver, filters, writer, context and track data.
 * convolveChunk feeds interleaved PCM into per-channel convolver buffers, reports progress and
 * writes 16-bit output. finishConvolution then zero-pads and flushes what is left and finishes the
 * writer with tag metadata, so it comes after the last chunk. getSignals and getRequestSignals
 * build futures on the task graph held in convolverConfig.
 */
package unnamed;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import android.content.Context;
import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Every field is cast where it is used, so a field holding a type other than the one a method
 * expects fails with ClassCastException at that cast; sampleCount and writeNanos live as statics
 * on ConvolutionProcessor2 and are shared by every instance.
 */
public final class ConvolutionProcessor {
    public Object convolverConfig;
    public Object progressListener;
    public Object convolver;
    public Object leftFilter;
    public Object rightFilter;
    public Object leftDelay;
    public Object rightDelay;
    public Object outputWriter;
    public Object context;
    public Object chunkSettings;
    public Object trackInfo;
    public Object roomInfo;

    /**
     * Puts rounded corners in the four treatment fields, zero absolute sizes in the four size
     * fields and plain edge treatments in the four edge fields, so toShapeAppearanceModel works
     * right after construction.
     */
    public ConvolutionProcessor() {
        this.convolverConfig = new RoundedCornerTreatment();
        this.progressListener = new RoundedCornerTreatment();
        this.convolver = new RoundedCornerTreatment();
        this.leftFilter = new RoundedCornerTreatment();
        this.rightFilter = new AbsoluteCornerSize(0.0f);
        this.leftDelay = new AbsoluteCornerSize(0.0f);
        this.rightDelay = new AbsoluteCornerSize(0.0f);
        this.outputWriter = new AbsoluteCornerSize(0.0f);
        this.context = new EdgeTreatment();
        this.chunkSettings = new EdgeTreatment();
        this.trackInfo = new EdgeTreatment();
        this.roomInfo = new EdgeTreatment();
    }

    /**
     * Maps the fields in a fixed order: the first four become the top-left, top-right,
     * bottom-right and bottom-left corner treatments, the next four the matching corner sizes, and
     * the last four the top, right, bottom and left edges.
     */
    public ShapeAppearanceModel toShapeAppearanceModel() {
        return ShapeAppearanceModel.builder()
                .setTopLeftCorner((CornerTreatment) this.convolverConfig)
                .setTopRightCorner((CornerTreatment) this.progressListener)
                .setBottomRightCorner((CornerTreatment) this.convolver)
                .setBottomLeftCorner((CornerTreatment) this.leftFilter)
                .setTopLeftCornerSize((CornerSize) this.rightFilter)
                .setTopRightCornerSize((CornerSize) this.leftDelay)
                .setBottomRightCornerSize((CornerSize) this.rightDelay)
                .setBottomLeftCornerSize((CornerSize) this.outputWriter)
                .setTopEdge((EdgeTreatment) this.context)
                .setRightEdge((EdgeTreatment) this.chunkSettings)
                .setBottomEdge((EdgeTreatment) this.trackInfo)
                .setLeftEdge((EdgeTreatment) this.roomInfo)
                .build();
    }

    /**
     * Takes totalSamplesInChunk frames of interleaved samples, numberChannels values per frame,
     * reports progress for timeInMS, fills each channel's input buffer, runs one convolution pass
     * and writes whatever output that pass returns.
     */
    public void convolveChunk(double[] pcmChunk, int totalSamplesInChunk, int numberChannels, long timeInMS){
        ConvolutionProcessor2 convolver = (ConvolutionProcessor2) this.convolver;

        ConvolutionJob convolutionJob = (ConvolutionJob) outputWriter;

        // get the total number of samples processed
        ConvolutionProcessor2.sampleCount += totalSamplesInChunk;

        // get duration in millis; at least 10 s are used for the progress computation
        long duration = ((PcmDecoder) convolverConfig).durationMs;

        // calculate how much is processed and map this to the interval [2,99]
        int progress = (int) ((1.0 * timeInMS * 100.0) / Math.max(duration, 10000L));
        // With timeInMS 30000 and duration 120000 this gives 25; a 5000 ms track counts as 10000
        // ms, so at 30000 ms the raw value 300 becomes 99, and at time 0 the value 0 becomes 2.
        progress = AudioUtil2.clampInt(2, progress, 99);

        // inform about the progress
        ((ProgressListener) progressListener).onProgress(new ProgressEvent(
                (timeInMS / 1000) + " of " + (duration / 1000) + " sec. track duration done.",
                3,
                progress
        ));

        // process every channel
        try {

            // every sample in the pcmChunk
            for (int channel=0; channel < numberChannels; channel++){
                // De-interleaves the chunk: frame sample of channel channel sits at
                // sample*numberChannels+channel, so with two channels frame 5 of channel 1 is
                // index 11; the outer loop fills one channel's buffer fully before the next.
                for (int sample=0; sample < totalSamplesInChunk; sample++){

                    // add the sample to the convolution buffer
                    double sampleToAdd = pcmChunk[sample*numberChannels+channel];

                    convolver.inputBuffers[channel].put(sampleToAdd);

                }
            }

            // convolve input signal with filter kernel
            double[] pcmChunkConvolved = null;
            // Filters and delays are passed as left and right double arrays, in the order left
            // filter, right filter, left delay, right delay.
            pcmChunkConvolved = convolver.convolveChunks(
                    (double[]) leftFilter, (double[]) rightFilter,
                    (double[]) leftDelay, (double[]) rightDelay
            );

            // An empty result skips the write for this chunk.
            if (pcmChunkConvolved.length>0)
            {

                //------------------------
                // SAVE TO PCM
                //------------------------
                short[] pcmChunkConvolvedShort = new short[pcmChunkConvolved.length];

                // Clamps each value to [-1, 1] and scales by 32767 with rounding, so 0.5 becomes
                // 16384 and -1.7 becomes -32767; the short value -32768 is never produced.
                for (int sample=0; sample<pcmChunkConvolved.length; sample++)
                    pcmChunkConvolvedShort[sample] = (short) Math.round(32767.0 * Math.max(-1.0, Math.min(1.0, pcmChunkConvolved[sample])));

                long writeTime = System.nanoTime();

                convolutionJob.writeSamples(pcmChunkConvolvedShort, pcmChunkConvolvedShort.length);
                // Only the time spent inside writeSamples is added to the shared static writeNanos
                // total.
                ConvolutionProcessor2.writeNanos +=  (System.nanoTime() - writeTime);

            }
        } catch (Exception e) {

            // Any exception while buffering, convolving or writing is logged and swallowed, so the
            // caller goes on with the next chunk and output not yet written for this one is
            // dropped.
            FileUtils.logError((Context) context, "ConvolutionProcessorHelper", "convolve chunk error", e);
        }

    }


    /**
     * Flushes what the convolver still holds, then finishes the output writer with track metadata.
     */
    public void finishConvolution(){

        try {
            int numberChannels = ((PcmDecoder) convolverConfig).channelCount;

            //--------------------------------------------
            // DO LAST CONVOLUTION STEPS WHILE NECESSARY! (pad the remaining buffers with zeros and finish the convolution)
            //--------------------------------------------
            while (true) {
                boolean convolveFurther = false;
                for (int channel = 0; channel < numberChannels; channel++) {
                    if (((ConvolutionProcessor2) convolver).inputBuffers[channel].position() > 0) {
                        convolveFurther = true;
                        break;
                    }

                }

                // Flushing stops as soon as no channel buffer has a position above zero.
                if (!convolveFurther) {
                    break;
                }

                int length = ((ConvolverState) chunkSettings).config.chunkLength;

                for (int channel = 0; channel < numberChannels; channel++) {
                    // Pads each channel buffer with zeros up to chunkLength, e.g. chunkLength 4096
                    // and position 1000 add 3096 zeros; a buffer already at or past that length
                    // gets none.
                    int padding = length - ((ConvolutionProcessor2) convolver).inputBuffers[channel].position();

                    if (padding > 0) {
                        //pad the empty positions (to the value in the fft length)
                        ((ConvolutionProcessor2) convolver).inputBuffers[channel].put(new double[padding]);
                    }
                }
                // convolve further
                double[] pcmConvolved = null;

                    pcmConvolved = ((ConvolutionProcessor2) convolver).convolveChunks(
                            (double[]) leftFilter, (double[]) rightFilter,
                            (double[]) leftDelay, (double[]) rightDelay
                    );

                // A pass that yields no samples also ends the loop, even if some buffer still
                // holds data.
                if (pcmConvolved.length == 0) {
                    break;
                }

                //------------------------
                // SAVE TO PCM
                //------------------------
                short[] pcmConvolvedShort = new short[pcmConvolved.length];

                for (int sample = 0; sample < pcmConvolved.length; sample++)
                    pcmConvolvedShort[sample] = (short) Math.round(32767.0 * Math.max(-1.0, Math.min(1.0, pcmConvolved[sample])));

                long writeTime = System.nanoTime();
                ((ConvolutionJob) outputWriter).writeSamples(pcmConvolvedShort, pcmConvolvedShort.length);
                ConvolutionProcessor2.writeNanos +=  (System.nanoTime() - writeTime);

            }

            Song track = (Song) trackInfo;
            OneDrcFolder room = (OneDrcFolder) roomInfo;
            // Keys are four-letter RIFF INFO tags; a missing album, artist or title is written as
            // an empty string, track number and year are written as decimal text, and the year
            // fills both ICRD and IDIT.
            Map<String, String> parameters = new HashMap<>();
            parameters.put("IPRD", (track.album!=null)?track.album:"");
            parameters.put("ITRK", "" + track.trackNumber);
            parameters.put("IART", (track.artist!=null)?track.artist:"");
            parameters.put("ICMT", "Room Correction via sound-lab.example with: " + room.visibleName + " last modified: " + room.lastModified);
            parameters.put("ICRD", "" + track.year);
            parameters.put("IDIT", "" + track.year);
            parameters.put("ISFT", "sound-lab.example");

            String title = (track.title!=null)?track.title:"";
            parameters.put("INAM", title);

            ((ConvolutionJob) outputWriter).finish((Context) context, parameters);

        }catch (Exception e) {

            // On any failure the error is logged and the writer is still finished, with an empty
            // metadata map.
            FileUtils.logError((Context) context, "ConvolutionProcessorHelper", "onComplete convolution error", e);
            ((ConvolutionJob) outputWriter).finish((Context) context, new HashMap<>());
        }


    }

    /**
     * Marks a request as started on roomInfo, has context collect signals from bundle into a fresh
     * Bundle, and wraps that future in a TaskNode of convolverConfig's graph under SIGNALS, with
     * the graph's empty input and no dependencies.
     */
    public TaskFuture getSignals(Bundle bundle) {
        ((SignalRequestTracker) this.roomInfo).onRequestStarted();
        TaskGraph taskGraph = (TaskGraph) this.convolverConfig;
        Objects.requireNonNull(taskGraph);
        Bundle bundle2 = new Bundle();
        CombinedTaskFuture signals = ((NotificationHelper) this.context).collectSignals(bundle, bundle2);
        PendingTaskFuture input = TaskGraph.emptyInput;
        return new TaskNode(taskGraph, ComponentKey.SIGNALS, null, input, Collections.EMPTY_LIST, signals).toFuture();
    }


    public TaskFuture getRequestSignals() {
        Bundle bundle = new Bundle();
        // Only when the request-extras flag is on are the extras of trackInfo, if non-null, copied
        // in and ls set to false; otherwise the signals are requested with an empty Bundle.
        if ((Boolean) SettingsHolder.instance.flags.read(FlagKeys.requestExtrasFlag)) {
            Bundle bundle2 = ((AdRequest) this.trackInfo).extras;
            if (bundle2 != null) {
                bundle.putAll(bundle2);
            }
            bundle.putBoolean("ls", false);
        }
        final TaskFuture signalsFuture = getSignals(bundle);
        TaskGraph taskGraph = (TaskGraph) this.convolverConfig;
        // The request waits on two futures: the signals future built above and whatever the
        // supplier in rightDelay returns.
        ListenableFuture[] futures = {signalsFuture, (ListenableFuture) ((FutureSupplier) this.rightDelay).supply()};
        Objects.requireNonNull(taskGraph);
        List futureList = Arrays.asList(futures);
        final ConfigDeleteTask task = new ConfigDeleteTask(this, signalsFuture, bundle, 7);
        BoxIterator sharedIterator = Boxes.sharedIterator;
        futureList.getClass();
        Boxes inputs = Boxes.copyOf(futureList);
        // both combined futures wait for the same inputs; only the second one runs the task
        CombinedTaskFuture combined = new CombinedTaskFuture(inputs, true, false);
        // This first future runs a no-op callback on the direct executor and becomes the node's
        // input; requestFuture runs ConfigDeleteTask on the graph's executor and becomes the
        // node's result.
        combined.combiner = new CombineTask(combined, NoOpCallback.INSTANCE, TaskExecutors.direct);
        combined.start();
        CombinedTaskFuture requestFuture = new CombinedTaskFuture(inputs, true, false);
        requestFuture.combiner = new CombineTask(requestFuture, task, taskGraph.executor);
        requestFuture.start();
        ComponentKey request_parcel = ComponentKey.REQUEST_PARCEL;
        return new TaskNode(taskGraph, request_parcel, null, combined, futureList, requestFuture).toFuture();
    }

    /**
     * Leaves all twelve fields null, so the fields a method casts must be assigned before that
     * method is called.
     */
    public ConvolutionProcessor(int ignored) {}

}
