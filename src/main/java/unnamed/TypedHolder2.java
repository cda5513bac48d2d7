/*
 * Packs an int type tag, an untyped data slot and an int position so one class can fill many
 * unrelated roles, such as a growable char buffer, a reader of marker-prefixed integers, a blender
 * of two DRC folders, a line hasher, a block mixer and several listener callbacks. Each
 * constructor fixes type and fills data with the object that the matching methods cast it to. A
 * method called on a holder whose data has another class fails with ClassCastException. position
 * changes meaning by role: a char count, a byte offset, a step count, a state, an index or a cap.
 * Only the int[] constructor, onResult, onError and toString branch on type; every other method
 * just casts data.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.view.View;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;
import com.calvirio.hifiapps.SettingKeys;
import unnamed.Measurement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Vector;

public final class TypedHolder2 implements ViewCheck, JsonWritable, Continuation, ValueListener, ErrorListener, FutureSupplier {
   /**
    * Set once per constructor; onResult, onError and toString read it to pick their branch.
    */
   public final int type;
   /**
    * Its runtime class depends on the constructor used, e.g. char[] for the buffer methods,
    * ParsableByteArray for the integer readers, OneDrcFolder[] for blend.
    */
   public Object data;
   /**
    * Read and written by most methods with a role-specific meaning; for the char buffer it is the
    * number of chars in use, for the readers the bytes consumed so far.
    */
   public int position;

   /**
    * For types 14 and 15 and all others, the int array becomes the data in a different form: type
    * 14 maps null to BrandCodes.EMPTY, type 15 keeps the array itself, and other types map null or
    * empty to EMPTY.
    */
   public TypedHolder2(int position, int type, int[] data) {
      this.type = type;
      switch(type) {
         case 14:
            this.position = position;
            // Arrays.copyOf detaches the held codes from the caller's array, so later writes by
            // the caller do not change them.
            this.data = data != null ? new BrandCodes(Arrays.copyOf(data, data.length), data.length) : BrandCodes.EMPTY;
            break;
         case 15:
            // Exactly four entries are accepted; for example a three-entry array throws
            // IllegalArgumentException whose message ends with 3.
            if (data.length == 4) {
               this.position = position;
               this.data = data;
            } else {
               int length = data.length;
               StringBuilder sb = new StringBuilder(StringHelper.capacity(length, 44));
               // the message text around the length is encoded in the first commit and left out
               sb.append(length);
               throw new IllegalArgumentException(sb.toString());
            }
            break;
         default:
            this.position = position;
            // Unlike case 14, an empty array also becomes EMPTY here, so two zero-length inputs
            // share one instance.
            this.data = data == null || data.length == 0 ? BrandCodes.EMPTY : new BrandCodes(Arrays.copyOf(data, data.length), data.length);
      }
   }

   /**
    * Maps a placement code character to a string resource and resolves it through
    * settings.context. Unknown characters leave res at 0, and so do 'A', 'O' and 'm' when
    * settings.peaks holds two entries or fewer. For example 'A' with two peaks returns "" while
    * 'A' with three returns the text for the no-absorbers recommendation.
    */
   public static String placementMessage(SettingKeys settings, char placement) {
      AbstractMap peaks = settings.peaks;
      int res = 0;
      switch(placement) {
         case '0':
            res = StringRes.comment_placement_lp_no_dependency;
            break;
         case '1':
            res = StringRes.comment_placement_lp_significant_dependency;
            break;
         case '2':
            res = StringRes.comment_placement_lp_few_shifts_significant_dependency;
            break;
         case 'A':
            if (peaks.size() > 2) {
               res = StringRes.recommendation_placement_no_absorbers_exits_ok_position;
            }
            break;
         case 'C':
            res = StringRes.recommendation_placement_clear_inspite_few_measurements;
            break;
         case 'D':
            res = StringRes.recommendation_placement_need_absorbers;
            break;
         case 'N':
            res = StringRes.comment_placement_1_lp_or_few_shifts_no_dependency;
            break;
         case 'O':
            if (peaks.size() > 2) {
               res = StringRes.recommendation_placement_no_absorbers_always_ok;
            }
            break;
         case 'U':
            res = StringRes.comment_placement_lp_unknown;
            break;
         case 'X':
            res = StringRes.recommendation_placement_need_more_measurement;
            break;
         case 'g':
            res = StringRes.recommendation_placement_carefull_if_new_places;
            break;
         case 'm':
            if (peaks.size() > 2) {
               res = StringRes.comment_placement_sp_few_shifts_no_dependency;
            }
            break;
         case 'n':
            res = StringRes.comment_placement_sp_no_dependency;
            break;
         case 'r':
            res = StringRes.comment_placement_sp_few_shifts_significant_dependency;
            break;
         case 's':
            res = StringRes.comment_placement_sp_significant_dependency;
            break;
         case 'u':
            res = StringRes.comment_placement_sp_unknown;
            break;
         default:
            break;
      }

      // 0 marks that no resource was chosen, so callers get an empty string instead of a lookup.
      return res == 0 ? "" : settings.context.getString(res);
   }

   /**
    * Checks that the first two folders both have FDW settings with segment arrays of equal length
    * and equal entries, then returns a type 3 holder over the folder array with position set to
    * instanceID, which blend later uses as its step count. Whatever is thrown, including the
    * checked FilterDesignException, leaves through sneakyThrow unchanged.
    */
   public static TypedHolder2 fromFrequencyPair(OneDrcFolder[] pluginData, int instanceID) {
      try {
         WindowFrequencyMethod fdw0 = pluginData[0].fdwSettings;
         if (fdw0 == null || pluginData[1].fdwSettings == null || (Integer[]) fdw0.segments == null || (Integer[]) pluginData[1].fdwSettings.segments == null) {
            throw new FilterDesignException("FDW undefined or ");
         }
         if (((Integer[]) pluginData[0].fdwSettings.segments).length != ((Integer[]) pluginData[1].fdwSettings.segments).length) {
            throw new FilterDesignException("FDW length must be equal, but " + ((Integer[]) pluginData[0].fdwSettings.segments).length + "!="
                  + ((Integer[]) pluginData[1].fdwSettings.segments).length);
         }
         for(int i = 0; i < ((Integer[]) pluginData[0].fdwSettings.segments).length; ++i) {
            // Objects.equals compares the Integer values rather than identity, and treats two null
            // entries as equal.
            if (!Objects.equals(((Integer[]) pluginData[0].fdwSettings.segments)[i], ((Integer[]) pluginData[1].fdwSettings.segments)[i])) {
               throw new FilterDesignException("FDW needs same frequencies, but " + ((Integer[]) pluginData[0].fdwSettings.segments)[i] + ""
                     + ((Integer[]) pluginData[1].fdwSettings.segments)[i] + "");
            }
         }

         return new TypedHolder2(instanceID, pluginData, 3);
      } catch (Throwable thrown) {
         // This also catches runtime errors such as an array with fewer than two folders and
         // rethrows them as they are.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Linear blend: beta 0 gives v0 and beta 1 gives v1. For example beta 0.25, v0 10 and v1 20
    * give 12.5. Betas outside 0 to 1 extrapolate, since nothing clamps them.
    */
   public static double interpolate(double beta, double v0, double v1) {
      return beta * v1 + (1.0 - beta) * v0;
   }

   private final void ignoreError(Throwable ignored) {
   }

   /**
    * data must be a char[]. Grows when the current length is at most count plus additional, to the
    * larger of twice count and that sum. For example length 16, count 10 and additional 8 give a
    * minimum of 18 and a double of 20, so the new length is 20. Because the test uses <=, an exact
    * fit still grows.
    */
   public void ensureCapacity(int count, int additional) {
      int minCapacity = additional + count;
      char[] value = (char[])this.data;
      if (value.length <= minCapacity) {
         int doubled = count * 2;
         this.data = Arrays.copyOf(value, minCapacity < doubled ? doubled : minCapacity);
      }
   }

   @Override
   public ListenableFuture call() {
      // data must be a SignalSources; position selects what fetch returns.
      return ((SignalSources)this.data).fetch(this.position);
   }

   @Override
   public void writeJson(JsonWriter writer) throws IOException {
      int instance = this.position;
      Map ret = (Map)this.data;
      writer.name("params").beginObject();
      writer.name("firstline").beginObject();
      writer.name("code").value(instance);
      writer.endObject();
      JsonMaps.writeEntries(writer, ret);
      writer.endObject();
   }

   /**
    * Reads one integer whose first byte announces its length: the count of zero bits before the
    * first set bit is the number of extra bytes. For example bytes 0x41 0x23 find the marker at
    * 0x40 with one extra byte, clear it to leave 0x01, then shift in 0x23 to return 0x123 (291)
    * and advance position by 2. The 8-byte buffer from the type 9 and 13 constructors holds the
    * bytes.
    */
   public long readVarint(DefaultExtractorInput input) throws IOException {
      ParsableByteArray tmpReader = (ParsableByteArray)this.data;
      input.readFully(tmpReader.getData(), 0, 1, false);
      int first = tmpReader.getData()[0] & 255;
      // A zero byte has no marker bit, so the mask search below would never stop; it is reported
      // as Long.MIN_VALUE and position is left unchanged.
      if (first == 0) {
         return Long.MIN_VALUE;
      } else {
         int mask = 128;

         int extraBytes;
         for(extraBytes = 0; (first & mask) == 0; ++extraBytes) {
            mask >>= 1;
         }

         // The marker bit is not part of the value, so it is cleared before the remaining bytes
         // are shifted in.
         first &= ~mask;
         // The extra bytes go after the first byte in the same buffer, at indexes 1 to extraBytes.
         input.readFully(tmpReader.getData(), 1, extraBytes, false);

         for(int i = 0; i < extraBytes; ++i) {
            int b = tmpReader.getData()[1 + i] & 255;
            first = b + (first << 8);
         }

         // position therefore counts every byte consumed, marker byte included.
         this.position = extraBytes + 1 + this.position;
         return (long)first;
      }
   }

   /**
    * Hands the char[] back to the shared FrPool, but only while the pool's total stays below
    * DbConfig.poolSize; otherwise the array is simply dropped. Afterwards the same array sits in
    * the pool's buffers, so this holder should not write to it again.
    */
   public void release() {
      FrPool pool = FrPool.INSTANCE;
      char[] data = (char[])this.data;
      // Locking the pool keeps the size check and the update atomic when several holders release
      // at once.
      synchronized(pool) {
         int size = pool.size;
         // The bound is strict: with poolSize 100, size 90 and a 10-char array the sum is 100, so
         // nothing is added.
         if (data.length + size < DbConfig.poolSize) {
            pool.size = size + data.length;
            pool.buffers.addLast(data);
         }
      }
   }

   /** One cycle of a test series between VERSION 1 and 2: the folder gets the blend of cycle filterNumber. */
   public void writeCycle(Context applicationContext, int filterNumber, OneDrcFolder pluginData) {
      blend(applicationContext, filterNumber, pluginData);
   }

   /**
    * Writes into pluginData a mix of the two folders in data, with ratio = filterNumber /
    * (position + 1). For example position 3 and filterNumber 1 give 0.25, weighting folder 0 by
    * 0.75. Scalar settings are interpolated linearly, the target curve is copied or merged, and
    * the FDW limits are blended as powers.
    */
   public void blend(Context applicationContext, int filterNumber, OneDrcFolder pluginData) {
      double ratio = filterNumber / (this.position + 1.0);
      DrcSettings drcSettings = pluginData.phaseSettings;
      drcSettings.epAmount = interpolate(ratio, ((OneDrcFolder[])this.data)[0].phaseSettings.epAmount, ((OneDrcFolder[])this.data)[1].phaseSettings.epAmount);
      drcSettings = pluginData.phaseSettings;
      drcSettings.mpAmount = interpolate(ratio, ((OneDrcFolder[])this.data)[0].phaseSettings.mpAmount, ((OneDrcFolder[])this.data)[1].phaseSettings.mpAmount);
      // The new FR settings start as a copy of folder 0's, and only frSmoothing is then
      // overwritten, so every other FR field comes from folder 0 alone.
      FrSettings emphSettings = new FrSettings(((OneDrcFolder[])this.data)[0].frSettings);
      pluginData.frSettings = emphSettings;
      ((OneDrcFolder[])this.data)[0].frSettings.recalculate();
      ((OneDrcFolder[])this.data)[1].frSettings.recalculate();
      // Both source FR settings are recalculated just before this line, so smoothingValue reads
      // freshly computed values.
      emphSettings.frSmoothing = interpolate(ratio, ((OneDrcFolder[])this.data)[0].frSettings.smoothingValue(), ((OneDrcFolder[])this.data)[1].frSettings.smoothingValue());
      pluginData.drcCalc.corStrength = interpolate(ratio, ((OneDrcFolder[])this.data)[0].drcCalc.corStrength, ((OneDrcFolder[])this.data)[1].drcCalc.corStrength);
      pluginData.drcCalc.allowPeakDb = interpolate(ratio, ((OneDrcFolder[])this.data)[0].drcCalc.allowPeakDb, ((OneDrcFolder[])this.data)[1].drcCalc.allowPeakDb);
      // The int cast truncates toward zero; for example 20 and 30 at ratio 0.25 give 22.5, stored
      // as 22.
      pluginData.drcCalc.fStart.value = (int)interpolate(ratio, (double)((OneDrcFolder[])this.data)[0].drcCalc.fStart.value, (double)((OneDrcFolder[])this.data)[1].drcCalc.fStart.value);
      pluginData.drcCalc.fEnd.value = (int)interpolate(ratio, (double)((OneDrcFolder[])this.data)[0].drcCalc.fEnd.value, (double)((OneDrcFolder[])this.data)[1].drcCalc.fEnd.value);
      pluginData.drcCalc.monoBassHz.value = (int)interpolate(ratio, (double)((OneDrcFolder[])this.data)[0].drcCalc.monoBassHz.value, (double)((OneDrcFolder[])this.data)[1].drcCalc.monoBassHz.value);
      pluginData.drcCalc.magStart.value = (int)interpolate(ratio, (double)((OneDrcFolder[])this.data)[0].drcCalc.magStart.value, (double)((OneDrcFolder[])this.data)[1].drcCalc.magStart.value);
      pluginData.drcCalc.magEnd.value = (int)interpolate(ratio, (double)((OneDrcFolder[])this.data)[0].drcCalc.magEnd.value, (double)((OneDrcFolder[])this.data)[1].drcCalc.magEnd.value);
      pluginData.drcCalc.monoTrebleHz.value = (int)interpolate(ratio, (double)((OneDrcFolder[])this.data)[0].drcCalc.monoTrebleHz.value, (double)((OneDrcFolder[])this.data)[1].drcCalc.monoTrebleHz.value);
      pluginData.drcCalc.delayRlMs = interpolate(ratio, ((OneDrcFolder[])this.data)[0].drcCalc.delayRlMs, ((OneDrcFolder[])this.data)[1].drcCalc.delayRlMs);
      TargetCurve curve0 = ((OneDrcFolder[])this.data)[0].targetCurve;
      TargetCurve curve1 = ((OneDrcFolder[])this.data)[1].targetCurve;
      CalibrationData calibrationData0 = curve0.getCalibrationData(applicationContext, false);
      CalibrationData calibrationData1 = curve1.getCalibrationData(applicationContext, false);
      // Null names and descriptions are treated as empty so the equality tests below cannot fail
      // on null.
      String curveName0 = calibrationData0.name == null ? "" : calibrationData0.name;
      String curveName1 = calibrationData1.name == null ? "" : calibrationData1.name;
      boolean sameName = curveName0.equals(curveName1);
      String curveDescription0 = calibrationData0.description == null ? "" : calibrationData0.description;
      String curveDescription1 = calibrationData1.description == null ? "" : calibrationData1.description;
      boolean sameDescription = curveDescription0.equals(curveDescription1);
      // When id, name and description all match, curve 0 is copied as is, because mixing two
      // identical curves would give the same levels.
      if (curve0.getCurveId(applicationContext) == curve1.getCurveId(applicationContext) && sameName && sameDescription) {
         pluginData.targetCurve = curve0.copy(applicationContext);
      } else {
         CalibrationData data0 = curve0.getCalibrationData(applicationContext, false);
         CalibrationData data2 = curve1.getCalibrationData(applicationContext, false);
         CalibrationData targetCurve = new CalibrationData();
         targetCurve.frequencies = new Vector<>();
         targetCurve.levels = new Vector<>();
         targetCurve.lowerLimit = -9.999999E06;
         targetCurve.upperLimit = 9.999999E06;
         boolean sameBlendName = (data0.name == null ? "" : data0.name).equals(data2.name == null ? "" : data2.name);
         boolean sameBlendDescription = (data0.description == null ? "" : data0.description).equals(data2.description == null ? "" : data2.description);
         if (sameBlendName) {
            targetCurve.name = data0.name;
         } else {
            // The two names are joined directly; ratio and 1 - ratio are passed as format
            // arguments and appear only where a name contains a format specifier.
            targetCurve.name = String.format(Locale.ENGLISH, "" + (data0.name == null ? "name 0 undefined" : data0.name) + "" + (data2.name == null ? "name 1 undefined" : data2.name), ratio, 1.0 - ratio);
         }

         if (sameBlendDescription) {
            targetCurve.description = data0.description;
         } else {
            targetCurve.description = String.format(Locale.ENGLISH, "" + (data0.description == null ? "description 0 undefined" : data0.description) + "" + (data2.description == null ? "description 1 undefined" : data2.description), ratio, 1.0 - ratio);
         }

         // Levels are computed on the union of both frequency grids, each as (1 - ratio) times
         // curve 0 plus ratio times curve 1 at that frequency; for example 0 dB and 4 dB at ratio
         // 0.25 give 1 dB.
         targetCurve.frequencies = CalibrationData.mergeFrequencies(data0.frequencies, data2.frequencies);

         for(Iterator iterator = targetCurve.frequencies.iterator(); iterator.hasNext(); ) {
            double frequency = (Double)iterator.next();
            double weighted0 = data0.valueAt(applicationContext, frequency) * (1.0 - ratio);
            targetCurve.levels.add(Double.valueOf(data2.valueAt(applicationContext, frequency) * ratio + weighted0));
         }

         // The blended curve takes the lower cutoff frequency and the larger slope of the two
         // sources.
         int lowerCutOffFrequency = Math.min(curve0.lowCutoffHzParam.value, curve1.lowCutoffHzParam.value);
         int lowerCutOffSlope = Math.max(curve0.lowCutoffDbParam.value, curve1.lowCutoffDbParam.value);
         TargetCurve blendedCurve = new TargetCurve();
         IntSetting idSetting = blendedCurve.curveIdParam = new IntSetting(-99, 99, 0, "targetCurveID", "Target Curve ID", "Target Kurve ID");
         IntSetting lowCutoffHz = blendedCurve.lowCutoffHzParam = new IntSetting(20, 80, 35, "targetCurveLowCutoffHz", "Target Kurve Bass Cutoff [Hz]", "Target Curve Low Cutoff [Hz]");
         IntSetting lowCutoffSlope = blendedCurve.lowCutoffDbParam = new IntSetting(6, 30, 12, "targetCurveLowCutoffdB", "Target Kurve Bass Cutoff [dB/Oct]", "Target Curve Low Cutoff [dB/Oct]");
         // The id is fixed at -4 instead of being taken from either source curve.
         idSetting.value = -4;
         blendedCurve.curve = targetCurve;
         lowCutoffHz.value = lowerCutOffFrequency;
         lowCutoffSlope.value = lowerCutOffSlope;
         pluginData.targetCurve = blendedCurve;
      }

      (pluginData.fdwSettings = new WindowFrequencyMethod()).segments = (Integer[])((OneDrcFolder[])this.data)[0].fdwSettings.segments;
      // Segments come from folder 0 only; fromFrequencyPair checks that both folders have
      // identical segment lists before it builds the holder.
      pluginData.fdwSettings.settings = new MeasurementRequest();
      double inverseRatio = 1.0 - ratio;
      // frequency dependent window values are blended geometrically
      MeasurementRequest request = (MeasurementRequest)pluginData.fdwSettings.settings;
      // Each limit is v0 to the power (1 - ratio) times v1 to the power ratio, rounded; for
      // example 100 and 400 at ratio 0.5 give 200, where linear blending would give 250.
      double pow = Math.pow(((MeasurementRequest)((OneDrcFolder[])this.data)[0].fdwSettings.settings).lowFrequency, inverseRatio);
      request.lowFrequency = (int)Math.round(Math.pow(((MeasurementRequest)((OneDrcFolder[])this.data)[1].fdwSettings.settings).lowFrequency, ratio) * pow);

      request = (MeasurementRequest)pluginData.fdwSettings.settings;
      pow = Math.pow(((MeasurementRequest)((OneDrcFolder[])this.data)[0].fdwSettings.settings).highFrequency, inverseRatio);
      request.highFrequency = (int)Math.round(Math.pow(((MeasurementRequest)((OneDrcFolder[])this.data)[1].fdwSettings.settings).highFrequency, ratio) * pow);

      request = (MeasurementRequest)pluginData.fdwSettings.settings;
      pow = Math.pow(((MeasurementRequest)((OneDrcFolder[])this.data)[0].fdwSettings.settings).lowCycles, inverseRatio);
      request.lowCycles = (int)Math.round(Math.pow(((MeasurementRequest)((OneDrcFolder[])this.data)[1].fdwSettings.settings).lowCycles, ratio) * pow);

      request = (MeasurementRequest)pluginData.fdwSettings.settings;
      pow = Math.pow(((MeasurementRequest)((OneDrcFolder[])this.data)[0].fdwSettings.settings).highCycles, inverseRatio);
      request.highCycles = (int)Math.round(Math.pow(((MeasurementRequest)((OneDrcFolder[])this.data)[1].fdwSettings.settings).highCycles, ratio) * pow);
   }

   @Override
   public Object then(Task outcome) {
      if (outcome.isSuccessful()) {
         int micIndex = this.position;
         LogEventSource source = (LogEventSource)this.data;
         LogConnection client = (LogConnection)outcome.getResult();
         byte[] message = source.getMessage().toByteArray();
         AudioDeviceSelection selection = new AudioDeviceSelection(client, message);
         selection.micIndex = micIndex;
         selection.sendClearcutLog();
         return Boolean.TRUE;
      } else {
         return Boolean.FALSE;
      }
   }

   /**
    * data is the Vector of FilterBandSpec built by the type 4 constructor, and i is the running
    * offset into freqDataCompensation. An N spec takes two blocks of count slots, FL then FR; any
    * other spec takes one block and writes nothing. For example [N,3] then [other,5] fill 0 to 2
    * and 3 to 5, then reserve 6 to 10. Any exception is logged and stops the remaining specs.
    */
   public void warmStart(Context applicationContext, OneDrcFolder pluginData, double[] freqDataCompensation) {
      try {
         Iterator iterator = ((Vector)this.data).iterator();
         int i = 0;

         while(iterator.hasNext()) {
            FilterBandSpec filterBandSpec = (FilterBandSpec)iterator.next();
            ParamId filterType = filterBandSpec.type;
            int nrFilters = filterBandSpec.count;
            int channelCount = 2;
            if (filterType == ParamId.N) {
               Channel[] selectedChannels = new Channel[]{Channel.FL, Channel.FR};

               for(int j = 0; j < 2; ++j) {
                  DrcPhaseCache phaseCache = pluginData.getOrCreateChannel(selectedChannels[j], false);
                  // A channel with no cache or no measurements leaves its slots exactly as the
                  // caller passed them.
                  if (phaseCache != null && !phaseCache.measurements.isEmpty()) {
                     // The first measurement's response length at OCT_24 smoothing sets how the
                     // impulse is split into nrFilters band values.
                     int frLength = ((Measurement)phaseCache.measurements.get(0)).getFrLength(applicationContext, Measurement.FRSMOO.OCT_24);
                     double[] frequencyMagnitude = SpectrumUtil.bandValues(phaseCache.impulse, nrFilters, frLength);
                     System.arraycopy(frequencyMagnitude, 0, freqDataCompensation, j * nrFilters + i, nrFilters);
                  }
               }
            }

            // Only N specs span two channels, so every other spec advances the offset by a single
            // block.
            if (!EnumSet.of(ParamId.N).contains(filterBandSpec.type)) {
               channelCount = 1;
            }

            i += channelCount * nrFilters;
         }
      } catch (Exception e) {
         FileUtils.logError(applicationContext, "InvFIROptSettings", "38473 warmStartFromPreringing", e);
      }
   }

   /**
    * Appends the string at the current end of the char buffer; an empty string changes nothing.
    * For example position 5 and "abc" put the chars at 5 to 7 and leave position at 8.
    */
   public void append2(String str) {
      int strLength = str.length();
      if (strLength != 0) {
         this.ensureCapacity(this.position, strLength);
         char[] value = (char[])this.data;
         int count = this.position;
         str.getChars(0, str.length(), value, count);
         this.position += strLength;
      }
   }

   /**
    * Lowercases and re-splits the lines, tokenizes each one, and hashes every six-token window
    * with a rolling modular hash. Lines with fewer than six tokens are hashed whole. Each hash is
    * offered to a priority queue with position as the cap argument, and the queued hashes are then
    * encoded by the HashEncoder in data and written out as Base64 text.
    */
   public String hashLines(ArrayList lines) {
      StringBuilder sb = new StringBuilder();
      int size = lines.size();

      for(int i = 0; i < size; ++i) {
         sb.append(((String)lines.get(i)).toLowerCase(Locale.US));
         sb.append('\n');
      }

      // split drops trailing empty strings, so only a list whose lines are all empty yields zero
      // elements; an empty list still yields one empty element and falls through to an empty
      // result.
      String[] splitLines = sb.toString().split("\n");
      String result = "";
      if (splitLines.length == 0) {
         return "";
      }

      ByteArrayOutputStream byteStream = new ByteArrayOutputStream(4096);
      Base64OutputStream base64Stream = new Base64OutputStream(byteStream, 10);
      int maxHashes = this.position;
      // position serves both as the queue's initial capacity and as the first argument of every
      // offerHash call.
      PriorityQueue queue = new PriorityQueue<>(maxHashes, new KeyedComparator(21));

      for(int i = 0; i < splitLines.length; ++i) {
         String[] tokens = CommentParser.tokenize(splitLines[i], false);
         if (tokens.length != 0) {
            int tokenCount = tokens.length;
            if (tokenCount >= 6) {
               long hash = Preconditions2.initialHash(6, tokens);
               Preconditions2.offerHash(maxHashes, hash, Preconditions2.joinTokens(tokens, 0, 6), 6, queue);

               // rolling hash over each following six-token window
               for(int start = 1; start < tokens.length - 5; ++start) {
                  int removed = CommentParser.hashToken(tokens[start - 1]);
                  int added = CommentParser.hashToken(tokens[start + 5]);
                  String window = Preconditions2.joinTokens(tokens, start, 6);
                  long power = Preconditions2.power(5, 16785407L);
                  // Removes the outgoing token's term (its hash times the power) and adds the
                  // modulus before reducing, so the difference never goes negative, then
                  // multiplies by the base. Adding Integer.MAX_VALUE to each token hash first
                  // makes negative token hashes non-negative.
                  long shifted = (hash + 1073807359L - (removed + 2147483647L) % 1073807359L * power % 1073807359L) % 1073807359L
                        * 16785407L % 1073807359L;
                  hash = ((added + 2147483647L) % 1073807359L + shifted) % 1073807359L;
                  Preconditions2.offerHash(maxHashes, hash, window, tokens.length, queue);
               }
               continue;
            }

            Preconditions2.offerHash(maxHashes, Preconditions2.initialHash(tokenCount, tokens), Preconditions2.joinTokens(tokens, 0, tokenCount), tokenCount, queue);
         }
      }

      // A PriorityQueue iterator walks heap order, not sorted order, so hashes are encoded in that
      // order.
      Iterator iterator = queue.iterator();

      while(iterator.hasNext()) {
         SerializedKey entry = (SerializedKey)iterator.next();

         try {
            // On the first write failure no further hashes are written, but the stream is still
            // closed and the partial text is returned.
            base64Stream.write(((HashEncoder)this.data).encode(entry.hash));
         } catch (IOException e) {
            AdsLogger.error("Error while writing hash to byteStream", e);
            break;
         }
      }

      try {
         // Closing the Base64 stream flushes the last partial group into byteStream, so it must
         // happen before byteStream is read.
         base64Stream.close();
      } catch (IOException e) {
         AdsLogger.error("HashManager: Unable to convert to Base64.", e);
      }

      try {
         byteStream.close();
         result = byteStream.toString();
      } catch (IOException e) {
         AdsLogger.error("HashManager: Unable to convert to Base64.", e);
      }

      return result;
   }

   /**
    * Sends a one-way binder call naming the package, a method name chosen by position (2 to 6,
    * anything else means product details) and a listener wrapping productDetailsParams. Any
    * exception logs a failure and completes the params with 0. The same label string is returned
    * in every case.
    */
   public String queryBillingOverride(ProductDetailsParams productDetailsParams) {
      BillingClientState billingClientState = (BillingClientState)this.data;
      int requestType = this.position;

      try {
         // A missing service throws a NullPointerException, which the catch below turns into the
         // failure path.
         if (billingClientState.billingOverrideService == null) {
            throw null;
         }

         BillingService billingOverrideService = billingClientState.billingOverrideService;
         String packageName = billingClientState.context.getPackageName();
         String methodName;
         switch(requestType) {
            case 2:
               methodName = "LAUNCH_BILLING_FLOW";
               break;
            case 3:
               methodName = "ACKNOWLEDGE_PURCHASE";
               break;
            case 4:
               methodName = "CONSUME_ASYNC";
               break;
            case 5:
               methodName = "IS_FEATURE_SUPPORTED";
               break;
            case 6:
               methodName = "START_CONNECTION";
               break;
            default:
               methodName = "QUERY_PRODUCT_DETAILS_ASYNC";
         }

         BillingListener listener = new BillingListener(productDetailsParams);
         BinderProxyBase binder = (BinderProxy2)billingOverrideService;
         Parcel sendParcel = binder.obtainData();
         sendParcel.writeString(packageName);
         sendParcel.writeString(methodName);
         sendParcel.writeStrongBinder(listener);

         try {
            binder.remote.transact(1, sendParcel, null, 1);
         } finally {
            // Recycling in finally returns the parcel even when transact throws.
            sendParcel.recycle();
         }
      } catch (Exception e) {
         billingClientState.logFailure(95, 28, BillingResults.INTERNAL_ERROR);
         StatusCodes.logWarning("BillingClientTesting", "An error occurred while retrieving billing override.", e);
         productDetailsParams.complete(0);
      }

      return "billingOverrideService.getBillingOverride";
   }

   @Override
   public boolean accept(View sheet) {
      BottomSheetBehavior behavior = (BottomSheetBehavior)this.data;
      int newState = this.position;
      behavior.setState(newState);
      return true;
   }

   /**
    * Mixes two 32-bit halves, position and signedValue, with the four-int key in data, then writes
    * both halves big-endian into the first eight bytes of buffer, which must hold at least eight.
    * Each round indexes the key with the running sum before it is stepped for the first half and
    * with bits 11 and 12 of the new sum for the second.
    */
   public void encryptBlock(int signedValue, byte[] buffer) {
      int v0 = this.position;
      int v1 = signedValue;
      int sum = 0;

      // rounds repeat until the running sum reaches its final value
      while(sum != -64255200) {
         int[] key = (int[])this.data;
         v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
         sum += 1340169305;
         v1 += key[sum >>> 11 & 3] + sum ^ (v0 << 4 ^ v0 >>> 5) + v0;
      }

      buffer[0] = (byte)(v0 >> 24);
      buffer[1] = (byte)(v0 >> 16);
      buffer[2] = (byte)(v0 >> 8);
      buffer[3] = (byte)v0;
      buffer[4] = (byte)(v1 >> 24);
      buffer[5] = (byte)(v1 >> 16);
      buffer[6] = (byte)(v1 >> 8);
      buffer[7] = (byte)v1;
   }

   /**
    * Decodes exactly as readVarint does, but accepts any ExtractorInput instead of only
    * DefaultExtractorInput.
    */
   public long readVarintFrom(ExtractorInput input) throws IOException {
      ParsableByteArray tmpParsableByteArray = (ParsableByteArray)this.data;
      input.readFully(tmpParsableByteArray.getData(), 0, 1, false);
      int first = tmpParsableByteArray.getData()[0] & 255;
      if (first == 0) {
         return Long.MIN_VALUE;
      } else {
         int mask = 128;

         int extraBytes;
         for(extraBytes = 0; (first & mask) == 0; ++extraBytes) {
            mask >>= 1;
         }

         first &= ~mask;
         input.readFully(tmpParsableByteArray.getData(), 1, extraBytes, false);

         for(int i = 0; i < extraBytes; ++i) {
            int b = tmpParsableByteArray.getData()[1 + i] & 255;
            first = b + (first << 8);
         }

         this.position += extraBytes + 1;
         return (long)first;
      }
   }

   @Override
   public void onResult(Object result) {
      switch(this.type) {
         case 17: {
            String settingKey = StringHelper.settingKey(this.position);
            long currentTimeMillis = System.currentTimeMillis();
            ((TimestampStore)((StoreHolder)this.data).store).putTimestamp(settingKey, currentTimeMillis);
            break;
         }
         default: {
            PingRequest request = (PingRequest)this.data;
            String vastLoadedUrl = (String)result;
            int newVideoCacheId = this.position;
            AdConfig adConfig = request.adConfig;
            if (!adConfig.bufferPings) {
               UrlPinger urlPinger = request.urlPinger;
               PingContext pingContext = request.pingContext;
               urlPinger.ping(vastLoadedUrl, adConfig.pingOptions, pingContext, null);
            } else {
               PingBuffer pingBuffer = request.pingBuffer;
               String requestId = request.requestInfo.id;
               long currentTimeMillis = System.currentTimeMillis();
               BufferedPing ping = new BufferedPing(newVideoCacheId, currentTimeMillis, requestId, vastLoadedUrl);
               PingDatabase database = pingBuffer.database;
               database.execute(new PingTask(database, 25, ping));
            }
         }
      }
   }

   @Override
   public String toString() {
      switch(this.type) {
         case 5:
            return new String((char[])this.data, 0, this.position);
         case 10: {
            BrandCodes brands = (BrandCodes)this.data;
            ArrayList list = new ArrayList<>(brands.size);

            for(int i = 0; i < brands.size; ++i) {
               list.add(AudioUtil3.brandToString(brands.get(i)));
            }

            return "UnsupportedBrands{major=" + AudioUtil3.brandToString(this.position) + ", compatible=" + list + "}";
         }
         case 14: {
            BrandCodes brands = (BrandCodes)this.data;
            ArrayList list = new ArrayList<>(brands.size);

            for(int i = 0; i < brands.size; ++i) {
               list.add(BrandFormatter.format(brands.get(i)));
            }

            String major = BrandFormatter.format(this.position);
            String compatible = list.toString();
            // Only a capacity hint; the StringBuilder still grows if the estimate is short.
            int capacity = LengthHelper.totalLength(compatible, major.length() + 37, 1);
            return new StringBuilder(capacity).append("UnsupportedBrands{major=").append(major).append(", compatible=")
                  .append(compatible).append("}").toString();
         }
         default:
            return super.toString();
      }
   }

   @Override
   public void onError(Throwable e) {
      switch(this.type) {
         case 17:
            break;
         default:
            AdsRuntime.INSTANCE.errorReporter.report("BufferingUrlPinger.attributionReportingManager", e);
            break;
      }
   }

   /**
    * The argument order alone tells this constructor apart from the next one; fromFrequencyPair
    * uses this one to pass instanceID as position.
    */
   public TypedHolder2(int position, Object data, int type) {
      this.type = type;
      this.position = position;
      this.data = data;
   }

   public TypedHolder2(Object data, int position, int type) {
      this.type = type;
      this.data = data;
      this.position = position;
   }

   /**
    * Type 16 prepares hashLines: data is the HashEncoder and position is the value passed as the
    * queue's cap.
    */
   public TypedHolder2(int position) {
      this.type = 16;
      this.data = new HashEncoder(6);
      this.position = position;
   }

   /**
    * Type 12 requires a handler, and Checks.checkNotNull runs before it is stored.
    */
   public TypedHolder2(ConnectionHandler handler, int position) {
      this.type = 12;
      Checks.checkNotNull(handler);
      this.data = handler;
      this.position = position;
   }

   /**
    * Type 11 leaves position at 0 and wraps a fresh SpectrumBuffer.
    */
   public TypedHolder2(Context context) {
      this.type = 11;
      this.data = new SpectrumBuffer(0, context, "playMe");
   }

   /**
    * The marker is not read; it only selects this overload, leaving data null and position 0.
    */
   public TypedHolder2(char marker, int type) {
      this.type = type;
   }

   /**
    * Type 4 builds the spec list for warmStart. position 3 first adds the differences between the
    * two global DRC folders, and a positive stereoFilters appends one N spec of that many filters.
    */
   public TypedHolder2(Context context, int position, int stereoFilters) {
      this.type = 4;
      this.position = position;
      Vector vector = new Vector<>();
      if (position == 3) {
         Vector differences = new Vector<>();
         OneDrcFolder[] folders = PluginDataManager.drcFolders;
         folders[0].collectDifferences(context, folders[1], differences, "", ": ", "->", "\n");
         vector.addAll(differences);
      }

      if (stereoFilters > 0) {
         vector.add(new FilterBandSpec(ParamId.N, stereoFilters));
      }

      this.data = vector;
   }

   /**
    * Types 9 and 13 get the 8-byte buffer the integer readers cast data to, with position starting
    * at 0; other types get a one-element null list and position 1.
    */
   public TypedHolder2(int type, byte marker) {
      this.type = type;
      switch(type) {
         case 9:
            this.data = new ParsableByteArray(8);
            return;
         case 13:
            this.data = new ParsableByteArray(8);
            return;
         default:
            this.position = 1;
            this.data = Collections.singletonList(null);
      }
   }

   /**
    * Type 2 keeps the caller's list itself, with position at 0.
    */
   public TypedHolder2(ArrayList data) {
      this.type = 2;
      this.position = 0;
      this.data = data;
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so no check happens and the throwable leaves as it is;
      // the RuntimeException return type lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
