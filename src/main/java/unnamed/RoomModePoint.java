/*
 * Represents one room-mode frequency as a band statistic and gathers, for each distance key, the
 * room evaluation values stored with a measurement series. The frequency constructor sets a ±10%
 * window and a single sample of value 1.0. mergeSeries loads the series of the first measurement,
 * checks that each measurement belongs to it and that evaluations for the same distance agree, and
 * then copies matching values into each point's matchedValues by distance.
 */
package unnamed;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

public final class RoomModePoint extends BandStats {

   /**
    * Evaluation values found for this point, keyed by distance description, in the order of the
    * series' evaluations.
    */
   public LinkedHashMap matchedValues;
   public double upperBound;
   public double lowerBound;


   public RoomModePoint(double frq) {
      super(frq, 1, 111, 1, (Measurement)null, 1.0D, 1.0D);
      this.matchedValues = new LinkedHashMap();
      Vector samples = new Vector();
      this.samples = samples;
      DataPoint point = new DataPoint(null, 1.0D, 1.0D);
      samples.add(point);
      // For frq 100, lowerBound is 90 and upperBound is 110.
      this.lowerBound = frq * 0.9D;
      this.upperBound = frq * 1.1D;
   }

   // Attaches the series' room evaluations to each point and logs inconsistent measurements.
   public static void mergeSeries(Vector measurements, Vector points, Activity activity) {
      if(!measurements.isEmpty()) {
         // The first measurement decides which series is loaded; an empty vector or a series that
         // cannot be loaded leaves every point unchanged.
         String seriesDir = ((Measurement)measurements.get(0)).getSeriesName(true);
         MeasurementSeries series = MeasurementSeries.loadSeries(activity, seriesDir);
         if(series != null) {
            LinkedHashMap evaluations = series.evaluations;
            if(evaluations != null && !evaluations.isEmpty()) {
               LinkedHashMap merged = new LinkedHashMap();

               for(Measurement measurement : (Vector<Measurement>)measurements) {
                  // Measurements at the same distance share a key, so a later one is checked
                  // against the evaluation stored for an earlier one.
                  String distanceKey = measurement.distanceInfo.describe(null, 6);
                  RoomEvaluation evaluation = (RoomEvaluation)evaluations.get(distanceKey);
                  // A measurement from another series is logged and left out of merged.
                  if(!measurement.getSeriesName(true).equals(seriesDir)) {
                     FileUtils.logError(activity, "MeasurementSeries", new StringBuilder("46734 seriesDir=").append(seriesDir).append(measurement.getSeriesName(true)).toString(), null);
                     continue;
                  }

                  RoomEvaluation previous = (RoomEvaluation)merged.get(distanceKey);
                  if(previous != null) {
                     LinkedHashMap previousValues = previous.values;
                     // Two evaluations differ if their value counts differ or if any key maps to
                     // unequal text, with a missing value treated like an empty one.
                     boolean differs = previousValues.size() != evaluation.values.size();
                     if(!differs) {
                        Iterator keys = previousValues.keySet().iterator();

                        while(keys.hasNext()) {
                           String key = (String)keys.next();
                           String previousValue = (String)previousValues.get(key);
                           if(previousValue == null) {
                              previousValue = "";
                           }

                           String value = (String)evaluation.values.get(key);
                           if(value == null) {
                              value = "";
                           }

                           if(!previousValue.equals(value)) {
                              differs = true;
                              break;
                           }
                        }
                     }

                     if(differs) {
                        FileUtils.logError(activity, "MeasurementSeries", "46735 seriesDir=" + seriesDir + " rmue=" + evaluation + " != " + previous, null);
                     }
                  }

                  // The last evaluation seen for a distance wins.
                  merged.put(distanceKey, evaluation);
               }

               // A different count means the measurements' distances and the stored evaluations do
               // not match one to one.
               if(merged.size() != evaluations.size()) {
                  FileUtils.logError(activity, "MeasurementSeries", "46765 vRmue.size()=" + merged.size() + " != " + evaluations.size(), null);
               }

               // Each point is filled from all stored evaluations, not only the merged ones, and
               // keeps only the distances whose evaluation holds a value for the lookup key.
               for(RoomModePoint point : (Vector<RoomModePoint>)points) {
                  for(String distanceKey : (Set<String>)evaluations.keySet()) {
                     LinkedHashMap values = ((RoomEvaluation)evaluations.get(distanceKey)).values;
                     String value = (String)values.get(String.format(Locale.ENGLISH, "", Double.valueOf(point.frequency)));
                     if(value != null) {
                        point.matchedValues.put(distanceKey, value);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Passes straight to BandStats, so matchedValues stays null and both bounds stay 0.0; only the
    * frequency constructor sets up the mode window.
    */
   public RoomModePoint(double frq, int i, int j, int k, Measurement measurement, double d1, double d2) {
      super(frq, i, j, k, measurement, d1, d2);
   }

   /** How far the mode stands out, summed over the measurements that show it (dB above their trend). */
   public final double significance() {
      double sum = 0.0;
      for (Object o : samples) {
         // Negative levels count as zero, so samples of 3, -2 and 1.5 give 4.5.
         sum += Math.max(0.0, ((DataPoint) o).value);
      }
      return sum;
   }

   /** Spread of the mode's level between the measurements (dB). */
   public final double deviation() {
      // This is the square root of the inherited variance(), so a variance of 4 gives 2.
      return Math.sqrt(variance());
   }
}
