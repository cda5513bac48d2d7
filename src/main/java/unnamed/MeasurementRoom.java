/*
 * Models one measurement room: its bounds in millimetres, its speakers, one microphone position
 * per measurement, calibration file names with the loaded calibration curve, and a recipe
 * position. writeXml turns the room into a flat list of XmlElement name/value pairs framed by
 * START_TAG/END_TAG entries, and readXml rebuilds the room from such a list. Instance methods
 * describe the geometry as text or HTML, place the microphone by triangulation and apply the
 * calibration to a spectrum. The calibration path is ensureCalibrationLoaded, then loadCalibration
 * filling the two calibration vectors, then applyCalibration calling interpolateCalibration.
 * Static helpers draw markers on an androidplot XYPlot and share the static markerCount and
 * houseCurves cache across all rooms.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.androidplot.xy.BubbleFormatter;
import com.androidplot.xy.BubbleRenderer;
import com.androidplot.xy.BubbleSeries2;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.XYPlot;
import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Serializable room layout; positions and bounds are integer millimetres, and most draw helpers
 * convert heights to metres by dividing by 1000.
 */
public final class MeasurementRoom implements Serializable {

    /**
     * Returned by toString and written as the "name" element; readXml restores it only inside the
     * room section.
     */
    public String               name;
    /**
     * Written as "sortorder" and parsed back with Integer.parseInt.
     */
    public int sortOrder;
    // linear distances
    public int                  maxX =  4000,
                                maxY =  4000,
                                minX =     0,
                                minY =     0,
                                maxHeight = 3000,
                                minHeight = 0;
    /**
     * A name is written only when it is non-null and non-empty. ensureCalibrationLoaded loads
     * calibration as soon as either file name is non-null.
     */
    public String microphoneName, calibrationFilename, deviceCorrectionFilename;
    /**
     * Filled once by loadHouseCurves with three slots; a slot is null when no curve file exists
     * for it.
     */
    public static Vector houseCurves;
    /**
     * Stays null when the behaviour constructor hits its default branch; writeXml then omits the
     * recipe block.
     */
    public RecipePosition recipePosition;
    /**
     * Holds MarkerValue entries. Entries before runningIndex count as done measurements and the
     * one at runningIndex as running. readXml replaces the vector instead of clearing it.
     */
    public Vector microphones = new Vector();
    /**
     * Static and shared by every room. addBubble increments it for every bubble, speakers
     * included, and nothing in this class resets it.
     */
    public static int markerCount = 0;
    /**
     * Index into microphones of the running measurement; currentMicrophone reads it and writeXml
     * derives each microphone's status from it.
     */
    public int runningIndex;
    public BubbleCoordinate referencePosition;
    public BubbleCoordinate selectedPosition;
    /**
     * Final, so readXml clears it in place. getOrCreateSpeaker matches entries by channel
     * identity.
     */
    public final Vector speakers = new Vector();
    /**
     * Parallel to calibrationValues: frequency i belongs to level i. The pair counts as usable
     * only with at least two entries of equal count. loadCalibration keeps the frequencies
     * strictly ascending.
     */
    public final java.util.Vector calibrationFrequencies = new java.util.Vector();
    public final java.util.Vector calibrationValues      = new java.util.Vector();

    /**
     * Builds a room for a speaker option. The name is the option's description, and the recipe
     * counts depend on the option's ordinal: 0 and 1 give (2, 3, 3, 2, 2), 2 gives all 4 and 3 and
     * 4 give all 1. Any other ordinal is logged and leaves recipePosition null. Bounds keep their
     * field defaults of 4000 x 4000 mm and 3000 mm height.
     */
    public MeasurementRoom(GuidedMeasurementActivity activity, int behaviour) {
        name = DspOptionNames.describeSpeakerOption(behaviour);
        switch (ProtoUtil.ordinal(behaviour)) {
            case 0:
            case 1:
                recipePosition = new RecipePosition(behaviour, 2, 3, 3, 2, 2);
                break;
            case 2:
                recipePosition = new RecipePosition(behaviour, 4, 4, 4, 4, 4);
                break;
            case 3:
            case 4:
                recipePosition = new RecipePosition(behaviour, 1, 1, 1, 1, 1);
                break;
            default:
                FileUtils.logError(activity, "MeasurementRoomParms", "33463 _pr=".concat(String.valueOf(behaviour)), null);
                break;
        }
    }

    /**
     * Appends one point to the series' own value list and redraws the plot. A Speaker gets the
     * SPEAKER_WITH_WAVES type and size 0.5. Any other position gets markerCount + 10 as both size
     * and type, so successive markers differ: the first gets 10, the next 11. A null label becomes
     * "". Exceptions are logged and not rethrown.
     */
    public static void addBubble(Activity activity, XYPlot plot, BubbleCoordinate position, BubbleSeries2 series, String label) {
        try {
            // Exact class equality, so a subclass of Speaker is drawn as an ordinary marker.
            final boolean isSpeaker = position.getClass().equals(Speaker.class);
            final float type = isSpeaker ? BubbleSeries2.SPEAKER_WITH_WAVES : markerCount + 10;
            final float size = isSpeaker ? 0.5F : markerCount + 10;
            final BubbleSeries2.XYZT point = new BubbleSeries2.XYZT(position.getX(), position.getY(), size, type, 0, label == null ? "" : label);
            series.getVals().add(point);
            // Counted for speakers too, so a speaker bubble also shifts the numbers of later
            // markers.
            markerCount++;
            plot.redraw();
        } catch (Exception ex) {
            FileUtils.logError(activity, "MeasurementRoomParms", "54034 ", ex);
        }
    }

    /** The same as addBubble; the name the dialogs of the guided measurement call. */
    public static void addBubbleValue(Activity activity, XYPlot plot, BubbleCoordinate position, BubbleSeries2 series, String label) {
        addBubble(activity, plot, position, series, label);
    }

    /**
     * Appends the room to the given vector as name/value pairs. The order is: room start, scalar
     * fields, one block per microphone, one block per speaker, the optional recipe block, then
     * room end. readXml relies on this nesting, with START_TAG and END_TAG pairs whose value is
     * the block name. minX, minY and minHeight are not written.
     */
    public final void writeXml(Vector writerOutVectorToExtend) {
        // Local helper that captures the output vector, so each add call appends one XmlElement to
        // it.
        class LColl {
            void add(String tag1, String tag2) {
                writerOutVectorToExtend.add(new XmlElement(tag1, tag2));
            }
        }
        LColl w = new LColl();
        w.add("START_TAG", "room");
        w.add("xmax", maxX+"");
        w.add("ymax", maxY+"");
        w.add("hmax", maxHeight+"");
        w.add("sortorder", sortOrder+"");
        w.add("name", name+"");
        // Empty names are skipped, so after readXml such a field keeps whatever value it held
        // before.
        if (microphoneName != null && !microphoneName.isEmpty())           w.add("microphone_name",microphoneName);
        if ( calibrationFilename != null && !calibrationFilename.isEmpty())    w.add("calibration_filename",calibrationFilename);
        if ( deviceCorrectionFilename != null && !deviceCorrectionFilename.isEmpty()) w.add("device_correction_filename",deviceCorrectionFilename);
        for (int i = 0; microphones != null && i < microphones.size(); i++) {
            w.add("START_TAG", "microphone");
            MarkerValue mv = (MarkerValue) microphones.get(i);
            // Status and running index come from the microphone's parent room, not necessarily
            // from this instance.
            MeasurementRoom parent = mv.parent;
            // The microphone writes its own parameters first; readXml hands every element in this
            // block to applyParam before checking the keys below.
            mv.addParams(writerOutVectorToExtend);
            if (mv.placeName != null && !mv.placeName.isEmpty()) w.add("measurement_place_name", mv.placeName);
            w.add("micchannelid", mv.channelId + "");
            w.add("micchannel", mv.channelName);
            w.add("index_of_this_measurement", ProtoUtil.appendAndGet(mv.measurementIndex, "", new StringBuilder()));
            w.add("index_of_running_measurement", ProtoUtil.appendAndGet(parent.runningIndex, "", new StringBuilder()));
            String status = mv.measurementIndex < parent.runningIndex ? "done" : mv.measurementIndex == parent.runningIndex ? "running" : "todo";
            w.add("measurement_status", status);
            w.add("END_TAG", "microphone");
        }
        for (int i = 0; speakers != null && i < speakers.size(); i++) {
            w.add("START_TAG", "speaker");
            Speaker s = (Speaker) speakers.get(i);
            s.addParams(writerOutVectorToExtend);
            // readXml rebuilds a speaker only when this "channelid" element is present and
            // Channel.fromId resolves it.
            w.add("channelid", s.channel.id);
            w.add("volume", s.volume+"");
            w.add("XO", s.crossover+"");
            w.add("END_TAG", "speaker");
        }
        if (recipePosition != null) {
            w.add("START_TAG", "recipe_position_mode");
            w.add("speaker", DspOptionNames.positionModeName(recipePosition.speaker));
            w.add("subwoofer", DspOptionNames.positionModeName(recipePosition.subwoofer));
            w.add("mic", DspOptionNames.positionModeName(recipePosition.mic));
            w.add("absorber", DspOptionNames.positionModeName(recipePosition.absorber));
            w.add("wall", DspOptionNames.positionModeName(recipePosition.wall));
            w.add("behaviour", DspOptionNames.describeSpeakerOption(recipePosition.behaviour));
            w.add("END_TAG", "recipe_position_mode");
        }
        w.add("END_TAG", "room");
    }

    /**
     * Rebuilds the room from the pairs written by writeXml with a small state machine. Start tags
     * choose the section that receives the following plain elements, and only END_TAG room sets it
     * back to 0. Microphones are created at their start tag and take parameters directly. Speaker
     * parameters are buffered until END_TAG speaker because the Speaker needs its channel at
     * construction. A non-numeric value for an integer room field throws NumberFormatException out
     * of this method, which stops the remaining elements.
     */
    public final void readXml(Context activityOrNull0, Vector elements) {
        final Vector speakers = this.speakers;
        speakers.clear();
        // A fresh vector, so a reference to the old microphone list keeps the old entries.
        microphones = new Vector();
        LinkedHashMap speakerParams = new LinkedHashMap();
        // 0: outside, 1: room, 2: microphone, 3: speaker, 4: recipe position mode
        int section = 0;
        MarkerValue mic = null;
        for (int i = 0; i < elements.size(); i++) {
            XmlElement element = (XmlElement) elements.get(i);
            if (element.name.equals("START_TAG")) {
                if (element.value.equals("room")) {
                    section = 1;
                } else if (element.value.equals("microphone")) {
                    // The parent is this room, so "index_of_running_measurement" inside the block
                    // sets this room's runningIndex.
                    mic = new MarkerValue(this);
                    microphones.add(mic);
                    section = 2;
                } else if (element.value.equals("speaker")) {
                    section = 3;
                } else if (element.value.equals("recipe_position_mode")) {
                    // Defaults for the recipe block. The behaviour stays at 4 unless a later
                    // "behaviour" element matches a description.
                    recipePosition = new RecipePosition(4, 1, 1, 1, 1, 1);
                    section = 4;
                } else {
                    // An unknown start tag is only logged; the current section stays in effect for
                    // the elements that follow.
                    FileUtils.logError(activityOrNull0, "MeasurementRoomParms", "54851 readXmlData " + element.name + " " + element.value, null);
                }
            } else if (element.name.equals("END_TAG")) {
                if (element.value.equals("room")) {
                    section = 0;
                } else if (element.value.equals("microphone")) {
                    mic = null;
                } else if (!element.value.equals("recipe_position_mode")) {
                    if (element.value.equals("speaker")) {
                        // When "channelid" is missing, fromId gets "" and the block is dropped. In
                        // both branches the buffer is cleared so the next speaker block starts
                        // empty.
                        String channelId = (String) speakerParams.get("channelid");
                        Channel channel = Channel.fromId(channelId != null ? channelId : "");
                        if (channelId != null && channel != null) {
                            Speaker speaker = new Speaker(channel);
                            for (Object o : speakerParams.entrySet()) {
                                Map.Entry entry = (Map.Entry) o;
                                // Every buffered key, "channelid" included, is offered to
                                // readValue in the order it was read.
                                speaker.readValue((String) entry.getKey(), (String) entry.getValue());
                            }
                            speakers.add(speaker);
                            speakerParams.clear();
                        } else {
                            speakerParams.clear();
                            FileUtils.logError(activityOrNull0, "MeasurementRoomParms", "34011 speakerParams channelid=" + channelId, null);
                        }
                    } else {
                        FileUtils.logError(activityOrNull0, "MeasurementRoomParms", "54852 readXmlData " + element.name + " " + element.value, null);
                    }
                }
            } else {
                final String key = element.name;
                final String value = element.value;
                if (section == 1) {
                    if (key.equals("microphone_name")) {
                        microphoneName = value;
                    } else if (key.equals("calibration_filename")) {
                        calibrationFilename = value;
                    } else if (key.equals("device_correction_filename")) {
                        deviceCorrectionFilename = value;
                    } else if (key.equals("xmax")) {
                        maxX = Integer.parseInt(value);
                    } else if (key.equals("ymax")) {
                        maxY = Integer.parseInt(value);
                    } else if (key.equals("hmax")) {
                        maxHeight = Integer.parseInt(value);
                    } else if (key.equals("sortorder")) {
                        sortOrder = Integer.parseInt(value);
                    } else if (key.equals("name")) {
                        name = value;
                    }
                } else if (section == 2) {
                    // The microphone's own parameters take precedence; only keys that applyParam
                    // rejects are matched here.
                    if (!mic.applyParam(key, value)) {
                        // Fallback for both index keys: an unparsable value stores 1 instead of
                        // failing the whole read.
                        int index = 1;
                        if (key.equals("measurement_place_name")) {
                            mic.placeName = value;
                        } else if (key.equals("index_of_this_measurement")) {
                            try {
                                index = Integer.parseInt(value);
                            } catch (Exception ignored) {
                            }
                            mic.measurementIndex = index;
                        } else if (key.equals("index_of_running_measurement")) {
                            MeasurementRoom parent = mic.parent;
                            try {
                                index = Integer.parseInt(value);
                            } catch (Exception ignored) {
                            }
                            parent.runningIndex = index;
                        } else if (key.equals("micchannelid")) {
                            // Only the first character is kept; an empty value throws
                            // StringIndexOutOfBoundsException out of readXml.
                            mic.channelId = value.charAt(0);
                        } else if (key.equals("micchannel")) {
                            mic.channelName = value;
                        }
                    }
                } else if (section == 3) {
                    // Buffered in insertion order until END_TAG speaker builds the Speaker.
                    speakerParams.put(key, value);
                } else if (section == 4) {
                    RecipePosition recipe = recipePosition;
                    if (key.equals("speaker")) {
                        recipe.speaker = DspOptionNames.parsePositionMode(value);
                    } else if (key.equals("subwoofer")) {
                        recipe.subwoofer = DspOptionNames.parsePositionMode(value);
                    } else if (key.equals("mic")) {
                        recipe.mic = DspOptionNames.parsePositionMode(value);
                    } else if (key.equals("absorber")) {
                        recipe.absorber = DspOptionNames.parsePositionMode(value);
                    } else if (key.equals("wall")) {
                        recipe.wall = DspOptionNames.parsePositionMode(value);
                    } else if (key.equals("behaviour")) {
                        // The behaviour is found by comparing its description with each of the
                        // five options; with no match it stays at the default, and with several
                        // matches the last wins.
                        for (int behaviour : ProtoUtil.values(5)) {
                            if (DspOptionNames.describeSpeakerOption(behaviour).equals(value)) {
                                recipe.behaviour = behaviour;
                            }
                        }
                    }
                }
            }
        }
    }

    /** Recalculates the room bounds from all positioned microphones and speakers. */
    public final void updateBounds() {
        // The maxima restart at 0, so a room whose positions are all unset ends with zero bounds.
        // The minima keep their current values as the starting point. Example: a microphone at
        // (1000, 2000, 1200) and a speaker at (3000, 500, 1000) give maxX 3000, maxY 2000 and
        // maxHeight 1200.
        maxHeight = 0;
        maxY = 0;
        maxX = 0;
        Iterator micIterator = microphones.iterator();
        while (micIterator.hasNext()) {
            BubbleCoordinate position = (MarkerValue) micIterator.next();
            // -24680 marks a coordinate that isn't set
            if (position.x != -24680 && position.y != -24680 && position.z != -24680) {
                maxX = Math.max(maxX, position.x);
                maxY = Math.max(maxY, position.y);
                maxHeight = Math.max(maxHeight, position.z);
                minX = Math.min(minX, position.x);
                minY = Math.min(minY, position.y);
                minHeight = Math.min(minHeight, position.z);
            }
        }
        Iterator speakerIterator = speakers.iterator();
        while (speakerIterator.hasNext()) {
            // Same rule as for the microphones: a position with any unset coordinate does not move
            // the bounds.
            BubbleCoordinate position = (Speaker) speakerIterator.next();
            if (position.x != -24680 && position.y != -24680 && position.z != -24680) {
                maxX = Math.max(maxX, position.x);
                maxY = Math.max(maxY, position.y);
                maxHeight = Math.max(maxHeight, position.z);
                minX = Math.min(minX, position.x);
                minY = Math.min(minY, position.y);
                minHeight = Math.min(minHeight, position.z);
            }
        }
        minX = minX == 36900 ? 0 : minX;
        minY = minY == 36900 ? 0 : minY;
        minHeight = minHeight == 36900 ? 0 : minHeight;
    }

    /**
     * One-line text summary of the maxima, the running microphone and every speaker as "id=" plus
     * its toString. Passing null to currentMicrophone means a room without microphones gets one
     * created here.
     */
    public final String describeLayout() {
        StringBuilder head = new StringBuilder(name + " (x, y, h)[mm]: max=(" + maxX + ", " + maxY + ", ");
        StringBuffer out = new StringBuffer(ProtoUtil.appendAndGet(maxHeight, ") ", head));
        out.append(" mp: ".concat(currentMicrophone(null).toString()));
        for(int ls=0; ls < speakers.size(); ls++) {
            Speaker s = (Speaker) speakers.get(ls);
            out.append(" sp: "+s.channel.id + "=" + s.toString());
        }
        return out.toString();
    }


    /**
     * Builds one row of a distance table, chosen by mode. 5 is the header and 7 the microphone
     * coordinates. 3 labels and 4 measures microphone–speaker pairs; 1 labels and 2 measures
     * speaker–speaker pairs; 6 lists speaker coordinates. A label mode and its distance mode skip
     * the same unset positions, so their items line up as columns. Exceptions are logged and the
     * text built so far is returned.
     */
    public final String describe(Context activityOrNull0, final int mode) {
        final Vector speakers = this.speakers;
        StringBuffer out = new StringBuffer();
        try {
            // May create a microphone at z 1200 when the room has none.
            final MarkerValue mic = currentMicrophone(activityOrNull0);
            // -24680 marks a coordinate that isn't set
            final MarkerValue micSet = mic.x == -24680
                    || mic.y == -24680
                    || mic.z == -24680 ? null : mic;
            if (mode == 5) {
                // Picks the English or the German word.
                String p = AudioUtil2.pickLocalized("Positions", "Positionen");
                out.append(p + " (x,&#160;y,&#160;h)");
            } else if (mode == 7 && micSet != null) {
                // Positions are stored in mm and shown divided by 10. &#160; keeps the triple on
                // one line in HTML, and Locale.ENGLISH keeps the decimal point.
                out.append(String.format(Locale.ENGLISH, "Mic: (%.0f,&#160;%.0f,&#160;%.0f)<br/>", micSet.x / 10., micSet.y / 10., micSet.z / 10.));
            }
            for (int ls = 0; ls < speakers.size(); ls++) {
                Speaker s1 = (Speaker) speakers.get(ls);
                final Speaker set1 = s1.x == -24680
                        || s1.y == -24680
                        || s1.z == -24680 ? null : s1;
                if (mode == 3 && set1 != null && micSet != null) {
                    // " | " is inserted only between items, never before the first.
                    String sep = out.length() > 0 ? " | " : "";
                    out.append(sep + "Mic - " + set1.channel.id);
                } else if (mode == 4 && set1 != null && micSet != null) {
                    double dx = set1.x - micSet.x;
                    double dy = set1.y - micSet.y;
                    double dz = set1.z - micSet.z;
                    // Example: a speaker at (400, 3600, 1000) and the microphone at (2000, 2000,
                    // 1200) give dx -1600, dy 1600 and dz -200. That is sqrt(5160000) ≈ 2271.6 mm,
                    // shown as "227".
                    double dist = Math.sqrt(dx * dx + dy * dy + dz * dz) / 10.;
                    String sep = out.length() > 0 ? " | " : "";
                    out.append(sep + String.format(Locale.ENGLISH, "%.0f", dist));
                } else if (mode == 6 && set1 != null) {
                    out.append(" " + set1.channel.id + ": ");
                    // The angle is added only when alpha is non-zero.
                    final String alpha = set1.alpha == 0 ? "" : String.format(Locale.ENGLISH, "&#160;&alpha;=%.0f ", (1. * set1.alpha));
                    out.append(String.format(Locale.ENGLISH, "(%.0f,&#160;%.0f,&#160;%.0f)" + alpha + "<br/>", set1.x / 10., set1.y / 10., set1.z / 10.));
                }
                // Starts after ls so each unordered pair appears once; three speakers give (0,1),
                // (0,2) and (1,2).
                for (int ls2 = ls + 1; ls2 < speakers.size(); ls2++) {
                    Speaker s2 = (Speaker) speakers.get(ls2);
                    final Speaker set2 = s2.x == -24680
                            || s2.y == -24680
                            || s2.z == -24680 ? null : s2;
                    if (mode == 1 && set1 != null && set2 != null) {
                        String sep = out.length() > 0 ? " | " : "";
                        out.append(sep + set1.channel.id + " - " + set2.channel.id + " ");
                    } else if (mode == 2 && set1 != null && set2 != null) {
                        double dx = set1.x - set2.x;
                        double dy = set1.y - set2.y;
                        double dz = set1.z - set2.z;
                        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz) / 10.;
                        String sep = out.length() > 0 ? " | " : "";
                        out.append(sep + String.format(Locale.ENGLISH, "%.0f", dist));
                    }
                }
            }
        } catch (Exception ex) {
            FileUtils.logError(activityOrNull0, "MeasurementRoomParms", "40512 ", ex);
        }
        return out.toString();
    }

    /** Interpolates the calibration curve linearly for every bin (bin i at frequency i * step) of the target buffer. */
    public static void interpolateCalibration(Context activityOrNull0, double step, java.util.Vector fCalibration, java.util.Vector dBCalibration, SpectrumBuffer target) {
        // Fills target bin i from the calibration curve at frequency i * step. Frequencies below
        // the first calibration point take the first level and frequencies above the last take the
        // last level. Others are interpolated inside the bracketing pair, with t as the fraction
        // of the way through it: 150 Hz between points at 100 and 200 Hz gives t 0.5. fCalibration
        // must be non-empty and ascending. Otherwise get(0) throws, the exception is logged and
        // the remaining bins keep their old values.
        try {
            final int length = target.values.length;
            int j = 0;
            // The bracket starts inverted (lower 100000, upper 0), so the first bin cannot match
            // it and triggers a search.
            double lA = 100000.0;
            double uA = 0.0;
            double lB = 0.0;
            double uB = 0.0;
            for (int i = 0; i < length; i++) {
                final double freq = i * step;
                double val = 0.0;
                // the bounds of the previous bin may still fit
                boolean bounded = freq >= lA && freq <= uA;
                if (!bounded) {
                    if (freq <= (Double) fCalibration.get(0)) {
                        val = (Double) dBCalibration.get(0);
                    } else if (freq >= (Double) fCalibration.lastElement()) {
                        val = (Double) dBCalibration.lastElement();
                    } else {
                        // Linear scan for the first pair with f[j] <= freq <= f[j+1].
                        // loadCalibration rejects repeated frequencies, which keeps uA - lA
                        // non-zero below.
                        while (j < fCalibration.size() - 1) // find correct pair of fCalibration values
                        {
                            if ((Double) fCalibration.get(j) <= freq && (Double) fCalibration.get(j + 1) >= freq) {
                                lA = (Double) fCalibration.get(j);
                                uA = (Double) fCalibration.get(j + 1);
                                lB = (Double) dBCalibration.get(j);
                                uB = (Double) dBCalibration.get(j + 1);
                                bounded = true;
                                break;
                            }
                            j++;
                            uB = 0.0;
                            lB = 0.0;
                        }
                    }
                }
                if (bounded) {
                    final double t = (freq - lA) / (uA - lA);
                    val = MathUtil.blend(1.0, t, lB, uB * t);
                }
                target.values[i] = val;
                // The scan restarts from the first pair for every bin that misses the cached
                // bracket.
                j = 0;
            }
        } catch (Exception ex) {
            FileUtils.logError(activityOrNull0, "MeasurementRoomParms", "47958 ", ex);
        }
    }

    /**
     * Largest distance between the microphone positions of the measurements or, for speakers,
     * between the speaker positions of the given channel; -1 if there is none.
     */
    public static double maxDistance(boolean forSpeakers, Channel channel, Activity act, Vector mpm) {
        // Compares each unordered pair of measurements through the room stored with each one. For
        // microphones, the running microphones of both rooms are compared, and a room without one
        // gets one created. For speakers, both measurements must be for the given channel
        // (identity comparison) and both rooms must hold a speaker for it. Fewer than two
        // measurements or no qualifying pair leave -1.
        double max = -1;
        for (int i1 = 0; i1 < mpm.size(); i1++) {
            for (int i2 = 0; i2 < i1; i2++) {
                MeasurementRoom mr1 = ((Measurement) mpm.get(i1)).distanceInfo;
                MeasurementRoom mr2 = ((Measurement) mpm.get(i2)).distanceInfo;
                if (!forSpeakers)
                {
                    max = Math.max(max, mr1.currentMicrophone(act).distanceTo(mr2.currentMicrophone(act)));
                } else if (mr1.getOrCreateSpeaker(channel, false) != null && mr2.getOrCreateSpeaker(channel, false) != null) {
                    if ((((Measurement) mpm.get(i1)).channel == channel) && (((Measurement) mpm.get(i2)).channel == channel)) {
                        max = Math.max(max, mr1.getOrCreateSpeaker(channel, false).distanceTo(mr2.getOrCreateSpeaker(channel, false)));
                    }
                }
            }
        }
        return max;
    }

    /**
     * Loads up to three house curves, "house1.txt" to "house3.txt", from the "housecurves" folder.
     * Each is titled "House n: " plus the name stored in preference "house<n>_name". A missing
     * file leaves a null slot so slot n stays curve n+1.
     */
    public static Vector loadHouseCurves(final Context activityOrNull0) {
        Vector curves = houseCurves;
        try {
            // Loaded until one call completes; later calls return the cached vector, even after
            // preference or file changes.
            if (curves == null) {
                curves = new Vector();
                for (int i = 0; i < 3; i++) {
                    final String houseName = "house"+(i+1)+".txt";
                    final String s = "House "+(i+1)+": "+ SetupPreferenceActivity.getPrefString(activityOrNull0, "house"+(i+1)+"_name","");
                    final File hfile = FileUtils.getHifiFile(activityOrNull0, "housecurves", houseName);
                    if (hfile.exists()) {
                        final String s2 = FileUtils.readFile(activityOrNull0, "housecurves", houseName);
                        final CalibrationData hcurve = new CalibrationData(s, "");
                        hcurve.parse(s2);
                        curves.add(hcurve);
                    } else {
                        curves.add(null); // no house curve stored
                    }
                }
                houseCurves = curves;
            }
        } catch (Exception ex) {
            FileUtils.logError(activityOrNull0, "MeasurementRoomParms", "49054 ", ex);
            // After a failure the partial vector is padded to three slots and returned, but it is
            // not cached, so the next call tries again.
            while (curves.size() < 3) {
                curves.add(null);
            }
        }
        return curves;
    }

    /** Places the microphone from its distances to the left and the right speaker;
     * returns a warning, or null if the position fits into the room. */
    public final String placeMicrophone(Speaker speakerL, Speaker speakerR, double distanceL, double distanceR, BubbleCoordinate microValue) {
        // triangle speaker L - speaker R - mic: theta is the angle at speaker L,
        // the base axis is rotated by theta around speaker L and scaled to distanceL
        double l = distanceL;
        // Worked example: speakers at (400, 3600) and (3600, 3600) give dx 3200 and a base of
        // 3200. With l = r = 2000, cos theta = 3200² / (2 * 2000 * 3200) = 0.8. The rotation then
        // gives x = 0.8 * 3200 * 0.625 + 400 = 2000 and y = -0.6 * 3200 * 0.625 + 3600 = 2400,
        // which is 2000 mm from both speakers.
        double r = distanceR;
        double dx = speakerR.x - speakerL.x;
        double dy = speakerR.y - speakerL.y;
        // Only x and y are used, so the microphone height z is left unchanged.
        double baseAxisDistance = Math.sqrt(dx * dx + dy * dy); // 2D
        // Law of cosines for the angle at the left speaker. An argument outside [-1, 1], which
        // happens when the three lengths break the triangle inequality, makes acos return NaN.
        double theta = Math.acos((baseAxisDistance * baseAxisDistance + l * l - r * r) / (2 * l * baseAxisDistance));
        if (Double.isNaN(theta)) {
            return "The distances between speaker and microphon can't build a triangle: \r\n"
                    + "speaker---speaker: " + baseAxisDistance + " mm.\r\n"
                    + "speaker(L)---mic: " + l + " mm.\r\n"
                    + "speaker(R)---mic: " + r + " mm.";
        }
        // Forcing the angle negative always takes the clockwise solution of the two mirror
        // positions, the side toward smaller y when the right speaker lies at larger x.
        theta = -Math.abs(theta);
        int newCoordX = (int) ((Math.cos(theta) * dx - Math.sin(theta) * dy) * (l / baseAxisDistance) + speakerL.x);
        int newCoordY = (int) ((Math.sin(theta) * dx + Math.cos(theta) * dy) * (l / baseAxisDistance) + speakerL.y);
        microValue.x = newCoordX;
        microValue.y = newCoordY;
        // The check uses 0 as the lower bound, not minX or minY.
        if ((newCoordX >= 0) && (newCoordX <= maxX) && (newCoordY >= 0) && (newCoordY <= maxY)) { // x,y mic in measurement room
            return null; // ok, no warning
        } else { // outside the room: center the mic and warn
            // Keeps z and moves the microphone to the middle of the room instead of leaving it
            // outside.
            microValue.setPosition(maxX/2, maxY/2, microValue.z);
            return "The distances between speaker and microphon doesn't fit in the given measurement area.";
        }
    }

    /**
     * Scales an interleaved spectrum of real/imaginary pairs by the inverse of the calibration
     * curve. Both parts of a bin get the same factor, so the phase is unchanged. Example: 8192
     * values at fs 48000 give 4096 bins, spaced 2 * 48000 / 8192 ≈ 11.72 Hz apart. The calibration
     * vectors should be loaded first, through ensureCalibrationLoaded.
     */
    public final void applyCalibration(Context activityOrNull0, SpectrumBuffer spectrumBuffer, int fs) {
        try {
            int NFFT = spectrumBuffer.values.length / 2;
            double deltaF = 2.D * fs / spectrumBuffer.values.length;
            SpectrumBuffer calibrationInterpolatedFor_f = new SpectrumBuffer(NFFT, activityOrNull0, fs, 2, "doMicrophoneCalibration.dpDB");
            interpolateCalibration(activityOrNull0, deltaF, calibrationFrequencies, calibrationValues, calibrationInterpolatedFor_f);
            for (int fi = 0; fi < NFFT; fi++) {
                // dB to amplitude with the sign inverted: a calibration level of +6 dB gives a
                // factor of about 0.501.
                final double calibrationMultiplier = Math.pow(10, -calibrationInterpolatedFor_f.values[fi] / 20.);
                // der wert vom kalibrationsfilter wird invertiert erwartet
                spectrumBuffer.values[2 * fi] *= calibrationMultiplier;
                spectrumBuffer.values[2 * fi + 1] *= calibrationMultiplier;
            }
        } catch (Exception ex) {
            FileUtils.logError(activityOrNull0, "MeasurementRoomParms", "56357 ", ex);
        }
    }

    /** Returns the microphone of the running measurement; creates one if there is none. */
    public final MarkerValue currentMicrophone(Context activityOrNull0) {
        // A room with no microphones gets one at height 1200 mm, which becomes the running one. An
        // out-of-range runningIndex is logged and the last microphone is returned without changing
        // the index.
        if (microphones.isEmpty()) {
            microphones.add(new MarkerValue(this));
            ((MarkerValue) microphones.get(0)).z = 1200;
            runningIndex =  0;
        } else if (runningIndex >= microphones.size()) {
            FileUtils.logError(activityOrNull0, "MeasurementRoomParms", "34934", null);
            return (MarkerValue) microphones.lastElement();
        }
        return (MarkerValue) microphones.get(runningIndex);
    }

    /**
     * Returns the first speaker whose channel is the same object as the given one. With create
     * set, a missing speaker is appended with default values; otherwise null is returned.
     */
    public final Speaker getOrCreateSpeaker(final Channel channel, final boolean create) {
        for (int i = 0; i < speakers.size(); i++) {
            if (channel == ((Speaker) speakers.get(i)).channel) {
                return (Speaker) speakers.get(i);
            }
        }
        if (! create) return null;
        final Speaker speaker = new Speaker(channel);
        speakers.add(speaker);
        return speaker;
    }

    /**
     * Draws a dashed line from b0 to b1 (3 points) or a closed triangle b0-b1-b2-b0 (7 points).
     * The midpoints between corners give the labeler places for the edge lengths. An earlier
     * series with the same tag is removed first, so repeated calls replace the drawing. Without b2
     * the BC and AC lengths stay 0 and are passed as "0.00".
     */
    public static void drawTriangle(XYPlot GH, BubbleCoordinate b0, BubbleCoordinate b1, BubbleCoordinate b2) {
        XYPlotUtils.removeSeries(GH, "123123123");
        final FixedSizeEditableXYSeries2 by = new FixedSizeEditableXYSeries2(null, b2 == null ? 3 : 7);
        by.setTag("123123123");
        // this marks the start point
        by.setX(b0.getX(), 0);
        by.setY(b0.getY(), 0);
        // ... the next are a sequence with points in the middle between each marker
        by.setX((b0.getX() + b1.getX()) / 2., 1);
        by.setY((b0.getY() + b1.getY()) / 2., 1);
        by.setX(b1.getX(), 2);
        by.setY(b1.getY(), 2);
        // Lengths are in plot units from getX/getY and are formatted with two decimals.
        final double dxAB = b0.getX() - b1.getX();
        final double dyAB = b0.getY() - b1.getY();
        final double distAB = Math.sqrt(dxAB * dxAB + dyAB * dyAB);
        // a triangle line
        double distBC = 0.;
        double distAC = 0.;
        if (b2 != null) {
            by.setX((b1.getX() + b2.getX()) / 2., 3);
            by.setY((b1.getY() + b2.getY()) / 2., 3);
            by.setX(b2.getX(), 4);
            by.setY(b2.getY(), 4);
            by.setX((b2.getX() + b0.getX()) / 2., 5);
            by.setY((b2.getY() + b0.getY()) / 2., 5);
            by.setX(b0.getX(), 6);
            by.setY(b0.getY(), 6);
            final double dxBC = b1.getX() - b2.getX();
            final double dyBC = b1.getY() - b2.getY();
            distBC = Math.sqrt(dxBC * dxBC + dyBC * dyBC);
            final double dxAC = b0.getX() - b2.getX();
            final double dyAC = b0.getY() - b2.getY();
            distAC = Math.sqrt(dxAC * dxAC + dyAC * dyAC);
        }
        // add an "dashed" polygon to the plot.
        final String dAB = String.format(Locale.ENGLISH, "%.2f", distAB);
        final String dAC = String.format(Locale.ENGLISH, "%.2f", distAC);
        final String dBC = String.format(Locale.ENGLISH, "%.2f", distBC);
        final EventStoreTask pl = new EventStoreTask(dAB, dBC, dAC, 4);
        final PointLabelFormatter pl2 = new PointLabelFormatter();
        pl2.getTextPaint().setTextSize(35);
        pl2.getTextPaint().setColor(0xFF444444);
        final LineAndPointFormatter formatter = new LineAndPointFormatter(
                Color.LTGRAY, null, null, pl2);
        formatter.setLegendIconEnabled(false);
        final Paint linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6F);
        // Dashes of 88 px with gaps of 40 px on a 6 px stroke.
        linePaint.setPathEffect(new DashPathEffect(new float[]{22 * 4, 10 * 4, 5}, 0));
        formatter.setLinePaint(linePaint);
        formatter.setPointLabeler(pl);
        GH.addSeries(by, formatter);
    }

    /** Loads the calibration curves if they aren't loaded yet; returns whether usable calibration data is present. */
    public final boolean ensureCalibrationLoaded(Context activityOrNull0) {
        // Loads only when the current vectors are not usable and at least one file name is set.
        // The return value repeats the usability test after loading, so false means the files gave
        // no usable curve.
        boolean b = calibrationFrequencies.size() >= 2 && calibrationFrequencies.size() == calibrationValues.size();
        if ((deviceCorrectionFilename != null || calibrationFilename != null) && !b) {
            loadCalibration(activityOrNull0, calibrationFilename, deviceCorrectionFilename, calibrationFrequencies, calibrationValues);
        }
        return calibrationFrequencies.size() >= 2 &&   calibrationFrequencies.size() == calibrationValues.size();
    }

    /**
     * True when both rooms have the same number of speakers with equal x, y, z and alpha, compared
     * by list position so order matters. The running microphones must also match, or this room's
     * microphone must sit at (0, 0, 0). The flag equalSpeakers holds this microphone result. Both
     * rooms get a microphone created if they have none.
     */
    public final boolean isSameLayout(Context activityOrNull0, MeasurementRoom room) {
        MarkerValue mic = currentMicrophone(activityOrNull0);
        MarkerValue room2 = room.currentMicrophone(activityOrNull0);
        boolean equalSpeakers = (mic.x == room2.x && mic.y == room2.y && mic.z == room2.z) || (mic.x == 0 && mic.y == 0 && mic.z == 0);
        if (speakers.size() != room.speakers.size()) {
            return false;
        } else {
            for (int i = 0; i < speakers.size(); i++) {
                if (((Speaker) speakers.get(i)).x != ((Speaker) room.speakers.get(i)).x 
                    || ((Speaker) speakers.get(i)).y != ((Speaker) room.speakers.get(i)).y 
                    || ((Speaker) speakers.get(i)).z != ((Speaker) room.speakers.get(i)).z 
                    || ((Speaker) speakers.get(i)).alpha != ((Speaker) room.speakers.get(i)).alpha) {
                    return false;
                }
            }
        }
        return equalSpeakers;
    }

    @Override
    public final String toString() {
        return name;
    }

    /** Creates a room with a front left and a front right speaker. */
    public MeasurementRoom() {
        name = "NEW";
        maxX = 4000;
        maxY = 4000;
        maxHeight = 3000;
        final Speaker speakerLeft = new Speaker(Channel.FL);
        speakerLeft.size = 500; // default speaker size
        speakerLeft.volume = 1;
        speakerLeft.z = 1000;
        speakerLeft.setPosition(400, maxY - 400, 1000);
        final Speaker speakerRight = new Speaker(Channel.FR);
        speakerRight.size = 500;
        speakerRight.volume = 0;
        speakerRight.setPosition(maxX - 400, maxY - 400, 1000);
        speakers.add(speakerLeft);
        speakers.add(speakerRight);
        getOrCreateSpeaker(Channel.FL, false);
        getOrCreateSpeaker(Channel.FR, false);
    }

    /**
     * Leaves every field at its declared default, without speakers or a recipe position, so
     * readXml can fill the room.
     */
    public MeasurementRoom(int ignored) {
    }

    /**
     * Replaces the series tagged "CROSS" with a cross whose arms reach 0.3 plot units from the
     * position.
     */
    public static void drawCross(XYPlot GH, BubbleCoordinate bC) {
        XYPlotUtils.removeSeries(GH, "CROSS");
        final FixedSizeEditableXYSeries2 animatedCrossA = makeCrossSeries(bC, 0.3);
        animatedCrossA.setTag("CROSS");
        // create formatter to use for drawing a series using LineAndPointRenderer:
        final PointLabelFormatter pl = new PointLabelFormatter();
        pl.getTextPaint().setTextSize(35);
        pl.getTextPaint().setColor(Color.LTGRAY);
        final LineAndPointFormatter formatterCross = new LineAndPointFormatter(Color.LTGRAY, null, null, pl);
        formatterCross.setPointLabeler(new PointIndexLabeler(25));
        formatterCross.setLegendIconEnabled(false);
        // add series to plot
        GH.addSeries(animatedCrossA, formatterCross);
    }

    /**
     * Adds an empty bubble series with its formatter and returns it so addBubble can fill it. The
     * legend icon is shown only for a non-empty id.
     */
    public static BubbleSeries2 createBubbleSeries(XYPlot plot, String id, int color, final BubbleRenderer.BubbleScaleMode scaleMode, final String legendTag) {
        final Number[] xlA = {};
        final Number[] ylA = {};
        final Number[] zlA = {};
        final BubbleSeries2 bs = new BubbleSeries2(new ArrayList<Number>(Arrays.asList(xlA)),
                new ArrayList<Number>(Arrays.asList(ylA)),
                new ArrayList<Number>(Arrays.asList(zlA)),
                id,
                legendTag);
        final BubbleFormatter formatter = new BubbleFormatter(color, Color.BLUE);
        formatter.setLegendIconEnabled(!id.isEmpty());
        formatter.setPointLabelFormatter(new PointLabelFormatter(Color.BLACK));
        final BubbleRenderer rend = formatter.doGetRendererInstance(plot);
        rend.setBubbleScaleMode(scaleMode);
        plot.addSeries(bs, formatter);
        return bs;
    }

    // cross marker centered on the given position
    public static FixedSizeEditableXYSeries2 makeCrossSeries(BubbleCoordinate bC, double zoomed) {
        final double asize = zoomed;
        final FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2(null, 5);
        for (int i = 0; i < 5; i++) {
            switch (i) {
                default:
                case 0:
                    series.setX(bC.getX() - asize, i);
                    series.setY(bC.getY(), i);
                    break;
                case 1:
                    series.setX(bC.getX() + asize, i);
                    series.setY(bC.getY(), i);
                    break;
                case 2:
                    series.setX(bC.getX(), i);
                    series.setY(bC.getY(), i);
                    break;
                case 3:
                    series.setX(bC.getX(), i);
                    series.setY(bC.getY() + asize, i);
                    break;
                case 4:
                    series.setX(bC.getX(), i);
                    series.setY(bC.getY() - asize, i);
                    break;
            }
        }
        return series;
    }

    /**
     * Side view of one speaker at a fixed x: a stem from the floor to the box bottom, then a box
     * 0.4 units wide spanning the speaker size, in metres. Example: z 1000 and size 500 give edges
     * at 750 and 1250 mm. That makes the stem run 0 → 0.375 → 0.75 and the box run from 0.75 to
     * 1.25, labelled "1.00". The series tag includes the channel id, so each channel replaces only
     * its own drawing.
     */
    public static void drawSpeaker(XYPlot GH, Speaker speaker, double staticSpeakerX) {
        XYPlotUtils.removeSeries(GH, "SPEAKER_V_".concat(speaker.channel.id));
        FixedSizeEditableXYSeries2 LF = new FixedSizeEditableXYSeries2(null, 8);
        LF.setTag("SPEAKER_V_".concat(speaker.channel.id));
        // Truncated to whole millimetres before the division by 1000.
        int speakerR = (int) (speaker.z + speaker.size / 2.);
        int speakerL = (int) (speaker.z - speaker.size / 2.);
        LF.setX(staticSpeakerX, 0);
        LF.setY(0, 0);
        LF.setX(staticSpeakerX, 1);
        LF.setY((speakerL) / 2000., 1);
        LF.setX(staticSpeakerX, 2);
        LF.setY((speakerL) / 1000., 2);
        LF.setX(staticSpeakerX - 0.2, 3);
        LF.setY((speakerL) / 1000., 3);
        LF.setX(staticSpeakerX - 0.2, 4);
        LF.setY((speakerR) / 1000., 4);
        LF.setX(staticSpeakerX + 0.2, 5);
        LF.setY((speakerR) / 1000., 5);
        LF.setX(staticSpeakerX + 0.2, 6);
        LF.setY((speakerL) / 1000., 6);
        LF.setX(staticSpeakerX, 7);
        LF.setY((speakerL) / 1000., 7);
        String hvw = String.format(Locale.ENGLISH, "%.2f", (double)speaker.z / 1000.);

        IndexedPointLabeler labeler = new IndexedPointLabeler(hvw, 3);
        PointLabelFormatter pl = new PointLabelFormatter();
        pl.getTextPaint().setTextSize(35);
        pl.getTextPaint().setColor(0xFF444444);
        LineAndPointFormatter formatterSpeaker = new LineAndPointFormatter(0xFF444444, null, null, pl);
        formatterSpeaker.setLegendIconEnabled(false);
        Paint PA = new Paint();
        PA.setColor(Color.LTGRAY);
        PA.setStrokeWidth(6F);
        formatterSpeaker.setLinePaint(PA);
        formatterSpeaker.setPointLabeler(labeler);
        GH.addSeries(LF, formatterSpeaker);
    }

    /**
     * Draws a one-point series at x 2.5 with colour 0 for the line, so only its label text is
     * visible. The tag x lets a later call replace it.
     */
    public static void drawLabel(XYPlot GH, String text_a, double graphicsBelowXaxis_x, String x) {
        XYPlotUtils.removeSeries(GH, x);
        FixedSizeEditableXYSeries2 newTextW = new FixedSizeEditableXYSeries2(null, 1);
        newTextW.setTag(x);
        newTextW.setX(2.5, 0);
        newTextW.setY(graphicsBelowXaxis_x, 0);
        IndexedPointLabeler labeler = new IndexedPointLabeler(text_a, 2);
        PointLabelFormatter pl = new PointLabelFormatter();
        pl.getTextPaint().setTextSize(20);
        pl.getTextPaint().setColor(Color.DKGRAY);
        LineAndPointFormatter formatterText = new LineAndPointFormatter(0, null, null, pl);
        formatterText.setLegendIconEnabled(false);
        formatterText.setPointLabeler(labeler);
        GH.addSeries(newTextW, formatterText);
    }

    /**
     * Groups measurements into lists under a string key, keeping the first-seen order of keys and
     * the input order within each list. The key depends on mode2. Mode 1 uses the channel id and
     * mode 2 the directory part of dirName. Mode 3 uses every speaker position, as
     * "_<id>:x400y3600h1000" per speaker, and mode 4 the running microphone position. Any other
     * mode gives the empty key and a single group. In mode 2, a dirName without a separator makes
     * substring throw.
     */
    public static LinkedHashMap groupByKey(Context activityOrNull0, Vector measurements, int mode2) {
        LinkedHashMap mChoosen = new LinkedHashMap();
        for (int i = 0; i < measurements.size(); i++) {
            Measurement measurement = (Measurement) measurements.get(i);
            final StringBuffer sba = new StringBuffer();
            if (mode2 == 1) {
                sba.append(measurement.channel.id);
            } else if (mode2 == 2) {
                sba.append(measurement.dirName.substring(0, measurement.dirName.lastIndexOf(File.separator)));
            } else if (mode2 == 3) {
                for (int isp = 0; isp < measurement.distanceInfo.speakers.size(); isp++) {
                    Speaker speaker = (Speaker) measurement.distanceInfo.speakers.get(isp);
                    sba.append("_" + speaker.channel.id + ":x" + speaker.x + "y" + speaker.y + "h" + speaker.z);
                }
            } else if (mode2 == 4) {
                BubbleCoordinate mic = measurement.distanceInfo.currentMicrophone(activityOrNull0);
                sba.append("_x" + mic.x + "y" + mic.y + "h" + mic.z);
            }
            Vector values = (Vector) mChoosen.computeIfAbsent(sba.toString(), key -> new Vector());
            values.add(measurement);
        }
        return mChoosen;
    }

    /**
     * Replaces fc and dbc with a calibration curve from the "microphones" folder. When both files
     * parse to valid curves, their levels are summed on the merged frequency grid. When only one
     * does, that one is copied. The levels are then shifted so the peak is 0 dB: levels 2, 5, 3
     * become -3, 0, -2. With neither curve valid, both vectors end up empty.
     */
    public static void loadCalibration(Context activityOrNull0, String phoneCalibration, String hardwareCalibration, Vector fc, Vector dbc) {
        try {
            final CalibrationData mc2 = new CalibrationData("dummy111", "");
            final CalibrationData mc1 = new CalibrationData("dummy111", "");
            if (phoneCalibration != null) {
                final File curveFile = FileUtils.getHifiFile(activityOrNull0, "microphones", phoneCalibration);
                if (curveFile.exists() && curveFile.isFile()) {
                    mc2.parse(FileUtils.readFile(activityOrNull0, "microphones", phoneCalibration));
                }
            }
            if (hardwareCalibration != null && FileUtils.getHifiFile(activityOrNull0, "microphones", hardwareCalibration).exists()) {
                mc1.parse(FileUtils.readFile(activityOrNull0, "microphones", hardwareCalibration));
            }
            fc.clear();
            dbc.clear();
            double max0 = -999.0;
            if (mc1.isValid() && mc2.isValid()) {
                // both curves: sum them on the merged frequency grid
                fc.addAll(CalibrationData.mergeFrequencies(mc2.frequencies, mc1.frequencies));
                for (int i = 0; i < fc.size(); i++) {
                    double val = mc1.levelAt((double) fc.get(i)) + mc2.levelAt((double) fc.get(i));
                    max0 = Math.max(max0, val);
                    dbc.add(val);
                }
            } else if (mc1.isValid()) {
                max0 = mc1.maxLevel;
                fc.addAll(mc1.frequencies);
                dbc.addAll(mc1.levels);
            } else if (mc2.isValid()) {
                max0 = mc2.maxLevel;
                fc.addAll(mc2.frequencies);
                dbc.addAll(mc2.levels);
            }
            for (int i = 0; i < dbc.size(); i++) {
                dbc.set(i, (double) dbc.get(i) - max0); // normalize to 0 dB
                // Any frequency not strictly greater than the one before empties both vectors,
                // which keeps interpolateCalibration's brackets non-degenerate.
                if (i > 0 && (double) fc.get(i) <= (double) fc.get(i - 1)) {
                    FileUtils.logError(activityOrNull0, "MeasurementRoomParms", "48358 wrong order in calibration file" + 
                                                  " fCalibration["+(i-1)+"]="+fc.get(i-1)+" fCalibration["+i+"]="+fc.get(i), null);
                    fc.clear();
                    dbc.clear();
                    return;
                }
            }
        } catch (Exception ex) {
            // An exception after the clear leaves the vectors empty or partly filled.
            FileUtils.logError(activityOrNull0, "MeasurementRoomParms", "38743 ", ex);
        }
    }

    /**
     * Side view of a microphone at chartX: a vertical line from 0 through its midpoint to the
     * height in metres, labelled with that height, plus a bubble at the top. Example: z 1200 gives
     * points 0, 0.6 and 1.2 and the label "1.20". Both series are tagged with the microphone's
     * channel id and replaced on each call.
     */
    public static void drawMicrophone(XYPlot GH, MarkerValue mic, double chartX) {
        final String seriesLineIdentifier = "MIC_V_" + mic.channelId;
        final String seriesArea = "MIC_BS" + mic.channelId;
        XYPlotUtils.removeSeries(GH, seriesLineIdentifier);
        FixedSizeEditableXYSeries2 LF = new FixedSizeEditableXYSeries2(null, 3);
        LF.setTag(seriesLineIdentifier);
        LF.setX(chartX, 0);
        LF.setY(0, 0);
        LF.setX(chartX, 1);
        LF.setY((mic.z / 2000.), 1);
        LF.setX(chartX, 2);
        LF.setY((mic.z / 1000.), 2);
        String hvw = String.format(Locale.ENGLISH, "%.2f", (double)mic.z / 1000.);
        IndexedPointLabeler labeler = new IndexedPointLabeler(hvw, 1);
        PointLabelFormatter pl = new PointLabelFormatter();
        pl.getTextPaint().setTextSize(35);
        pl.getTextPaint().setColor(0xFF444444);
        LineAndPointFormatter deviceLineFormatter = new LineAndPointFormatter(0xFF444444, null, null, pl);
        deviceLineFormatter.setLegendIconEnabled(false);
        deviceLineFormatter.setPointLabeler(labeler);
        GH.addSeries(LF, deviceLineFormatter);
        XYPlotUtils.removeSeries(GH, seriesArea);
        // Only the channel ids 'L' and 'R' are shown inside the bubble; other microphones get an
        // empty label.
        String macIds = (mic.channelId == 'L' || mic.channelId == 'R') ? (mic.channelId + "") : "";
        final ArrayList<Number> xs = new ArrayList<Number>(Collections.singletonList((Number) chartX));
        ArrayList<Number> ys = new ArrayList<Number>(Collections.singletonList((Number) (mic.z / 1000.)));
        ArrayList<Number> zs = new ArrayList<Number>(Collections.singletonList((Number) 15));
        ArrayList<String> labels = new ArrayList<String>(Collections.singletonList(macIds));
        final BubbleSeries2 ba = new BubbleSeries2(xs, ys, zs, labels, "Mic", seriesArea);
        BubbleFormatter formatter = new BubbleFormatter(Color.LTGRAY, Color.BLUE);
        formatter.setLegendIconEnabled(false);
        formatter.setPointLabelFormatter(new PointLabelFormatter(Color.BLACK));
        final BubbleRenderer rend = formatter.doGetRendererInstance(GH);
        rend.setBubbleScaleMode(BubbleRenderer.BubbleScaleMode.LINEAR);
        GH.addSeries(ba, formatter);
    }

}
