/*
 * Routes callbacks from many unrelated interfaces through one object that holds a kind number and
 * two captured objects, first and second. Each callback casts first and second to the types it
 * needs, and where it has several branches it picks one by kind; no other state is kept between
 * calls. On the playback path, applyResult parks track formats in per-slot pending fields of a
 * PlaybackTracker, and onResult later reports and clears them alongside sessions, DRM type,
 * errors, network type and player state. On the DRC path, onDrcReady can build a kind-9 instance
 * whose run purges temporary files. On the event-store path, apply loads events with their
 * metadata and executeBatch deletes events or records dropped ones.
 */
package unnamed;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.animation.Animator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.DocumentsContract;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.preference.Preference;
import androidx.media3.common.C;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.source.MediaSource;
import com.google.firebase.components.ComponentContainer;

import com.google.firebase.FirebaseCommonRegistrar;
import com.calvirio.hifiapps.FirDrcManagerActivity;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import com.calvirio.hifiapps.TextPreferenceUpdater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

/**
 * Every field is final and set only by a constructor, so one instance always answers the same way.
 * If an interface method is called on an instance whose first or second does not match the casts
 * in that method, it fails with ClassCastException.
 */
public final class TaskDispatcher implements
        TaskBase,
        ValueCallback,
        Consumer,
        DatabaseFunction,
        CancelListener,
        SetupListener,
        Scorer,
        ResultConsumer,
        DrcTask,
        DispatchTarget,
        ActivityResultCallback,
        Preference.OnPreferenceClickListener,
        Reporter {

    /**
     * Selects the branch in the multi-branch callbacks: 0 in resolve, 4 and 11 in
     * onActivityResult, 5 in onDrcReady, 9 in run and 16 in executeBatch. The two-argument
     * constructor sets 13, and every value not named in a switch falls to that switch's default
     * branch.
     */
    public final int         kind;
    /**
     * Its type depends on which callback runs: for example a PeriodUpdate in applyResult, an
     * EventStore in apply, a String name in resolve, or the folder to purge in run's kind-9
     * branch.
     */
    public final Object      first;
    /**
     * Second captured object, cast per callback like first; in resolve it is the interceptor or
     * labeler, and in onActivityResult's default branch the song consumer.
     */
    public final Object      second;

    /**
     * Turns a captured track format into a FormatChange tied to the current playback session and
     * parks it in one of the tracker's pending slots; onResult decides later whether to report it.
     */
    @Override
    public void applyResult(Object arg0) {
        PeriodUpdate period_update = (PeriodUpdate) first;
        UpdateState update_state = (UpdateState)second;
        PlaybackTracker playback_tracker_object = (PlaybackTracker)arg0;

        // getClass() throws NullPointerException when the tracker is null, so a missing argument
        // fails here before any field is read.
        playback_tracker_object.getClass();
        // Without a media period id no session id can be derived, so no pending format is stored
        // and any earlier pending format stays as it was.
        if (period_update.mediaId == null) {
            return;
        }
        Object lock_object = FormatChange.MARKER;
        TrackFormat tracker_change = (TrackFormat)update_state.trackFormat;
        tracker_change.getClass();
        SessionManager session_manager = playback_tracker_object.sessionManager;
        Timeline timeline = period_update.timeline;
        MediaSource.MediaPeriodId tracker_id = period_update.mediaId;
        tracker_id.getClass();
        // The session id comes from the timeline and period id together, so the stored change is
        // tied to the period that produced it.
        String session_id = session_manager.getSessionId(timeline, tracker_id);
        FormatChange format_change = new FormatChange(tracker_change, 9, session_id);
        // Track types 0 and 2 share the video slot, 1 goes to audio and 3 to text; any other type
        // is dropped. A new change replaces the earlier pending one in the same slot, so only the
        // latest survives until onResult reports it.
        switch (update_state.trackType) {
            case 0, 2 ->playback_tracker_object.pendingVideoFormat = format_change;
            case 1 ->playback_tracker_object.pendingAudioFormat = format_change;
            case 3 ->playback_tracker_object.pendingTextFormat = format_change;
            default -> {
            }
        }
    }

    /**
     * Forwards the captured StreamEvent's index and key, together with the captured UpdateState,
     * to the given StreamListener. The argument carries no data of its own here.
     */
    @Override
    public void accept(Object metadata_extractor) {
        StreamEvent playback_step = (StreamEvent) first;
        UpdateState playback_context = (UpdateState) second;
        ((StreamListener)metadata_extractor).onHeadersReceived(
                    playback_step.index,
                            playback_step.key,
                            playback_context);
    }

    /**
     * Reads a batch of stored events from the given database, fills any spare room with events of
     * other priorities, then attaches each event's rows from event_metadata. It returns the same
     * list it built, with records that have metadata replaced in place.
     */
    @Override
    public Object apply(Object database) {
        EventStore event_store = (EventStore) first;
        EventContext base_options = (EventContext) second;
        SQLiteDatabase db =  (SQLiteDatabase) database;

        QueryOptions query_options = event_store.options;
        ArrayList <EventRecord> store_items = event_store.loadEvents(
                        db,
                        base_options,
                        query_options.batchSize
        );
        // Fetch backfill events until either filter limit is reached or
        // all available events were checked
        for (EventPriority priority : EventPriority.values()) {
            // The base priority was already loaded above, so only the other priorities backfill.
            // Example: batchSize 10 and 7 base events leave room for at most 3 from the next
            // priority.
            if (priority != base_options.priority) {
                int space_left = query_options.batchSize - store_items.size();
                // Room only shrinks as events are added, so once it reaches zero no later priority
                // can add anything and the loop stops.
                if (space_left <= 0) {
                    break;
                }
                // The backfill context equals the base context except for its priority.
                EventContext degrader_context = base_options.withPriority(priority);
                store_items.addAll(event_store.loadEvents(
                                db,
                                degrader_context,
                                space_left
                ));
            }
        }
        // Maps each event id, boxed to Long, to the set of name/value Attribute objects read for
        // it.
        HashMap metadata = new HashMap();
        StringBuilder query_builder = new StringBuilder();
        // Builds a single IN clause from the loaded ids, e.g. ids 4, 9 and 12 give "event_id IN
        // (4,9,12)". The comma goes only between ids, and an empty list gives "event_id IN ()",
        // which SQLite accepts and which matches no rows.
        query_builder.append("event_id IN (");
        for (int i = 0; i < store_items.size(); i++) {
            query_builder.append(store_items.get(i).id);
            if (i < store_items.size() - 1) {
                query_builder.append(',');
            }
        }
        query_builder.append(')');
        Cursor cursor = db.query(
                        "event_metadata",
                        new String[]{"event_id", "name", "value"},
                        query_builder.toString(),
                        null,
                        null,
                        null,
                        null
        );
        // The finally block closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                long event_id = cursor.getLong(0);
                // The key is the long autoboxed to Long, the same boxing used by put below, so
                // later rows for the same event join the existing set.
                Set metadata_set = (Set) metadata.get(event_id);
                if (metadata_set == null) {
                    metadata_set = new HashSet();
                    metadata.put(event_id, metadata_set);
                }
                metadata_set.add(new Attribute(
                                cursor.getString(1),
                                cursor.getString(2)
                ));
            }
        } finally {
            cursor.close();
        }
        // ListIterator.set replaces a record at its own position, so the order from loading is
        // kept: base-priority events first, then each other priority in enum order.
        ListIterator iterator = store_items.listIterator();
        while (iterator.hasNext()) {
            EventRecord old_event_record = (EventRecord) iterator.next();
            long event_id = old_event_record.id;
            if (metadata.containsKey(event_id)) {
                EventBuilder event_builder = old_event_record.event.toBuilder();
                Iterator<Attribute> attribute_iterator = ((Set) metadata.get(event_id)).iterator();
                while (attribute_iterator.hasNext()) {
                    Attribute event_attribute = attribute_iterator.next();
                    event_builder.addMetadata(
                                    event_attribute.name,
                                    event_attribute.value
                    );
                }
                // Only the event body gains metadata; the id and context of the original record
                // are carried over unchanged.
                EventContext updated_context = old_event_record.context;
                BuiltEvent updated_event = event_builder.build();
                iterator.set(new EventRecord(
                                event_id,
                                updated_context,
                                updated_event
                ));
            }
        }
        // Records without metadata rows are returned as loaded.
        return store_items;
    }

    /**
     * Runs when a DRC calculation finishes. Kind 5 installs the result as version 1 and opens it
     * in ResponseActivity; every other kind compares versions 1 and 2 and either shows one version
     * or loads version 2.
     */
    @Override
    public void onDrcReady(OneDrcFolder collected_measurements, PlaybackStep result) {
        switch (kind) {
            // The result folder is labelled, stored as slot 0 of the shared drcFolders array and
            // opened, then ResponseActivity is started with the selected measurements.
            case 5: {
                FirDrcManagerActivity activity_data =
                        (FirDrcManagerActivity) first;
                Counter current_measurement =
                        (Counter)second;
                int activity_mode = FirDrcManagerActivity.MODE;

                collected_measurements.visibleName = "DRC VERSION 1";
                collected_measurements.userText = activity_data.getString(
                        StringResourceIds.drc_generated_by_user);
                OneDrcFolder version_holder[] = PluginDataManager.drcFolders;
                // Slot 0 is overwritten; the default branch of this method reads slots 0 and 1
                // from the same shared array.
                version_holder[0] = collected_measurements;

                // The last argument is true only when the captured counter equals exactly 1.
                DrcResponseFragment.openFolder(
                        activity_data,
                        collected_measurements,
                        false,
                        true,
                                current_measurement.count == 1);
                Intent info_intent = new Intent(
                        activity_data,
                        ResponseActivity.class);
                // Walks every channel of the slot-0 folder and every measurement in each channel,
                // passing each measurement's dirName and "*" to StringUtil.appendPair, which
                // writes into purge_builder.
                StringBuilder purge_builder = new StringBuilder();
                Iterator measurement_iterator =  version_holder[0].channels.iterator();
                while (measurement_iterator.hasNext()) {
                    DrcPhaseCache measurement_set = (DrcPhaseCache)measurement_iterator.next();
                    for (Measurement measurement :
                            (Vector<Measurement>) measurement_set.measurements) {
                        StringUtil.appendPair(new StringBuilder(), measurement.dirName, "*", purge_builder);
                    }
                }
                // The mode extra goes on the intent, and the measurement string is assigned to
                // PluginDataManager before startActivity is called.
                info_intent.putExtra("RA_MODE",
                        "DRC_FRAGMENT_AS_CENTRAL_VIEW");
                PluginDataManager.selectedMeasurements =
                        purge_builder.toString();
                activity_data.startActivity(info_intent);
                break;
            }
            default: {
                // Reached with kind 13 from the two-argument constructor and with any other kind
                // except 5; first is the event name used in the error log and second the button
                // listener whose fragment supplies the activity.
                DrcButtonListener button_handler = (DrcButtonListener) second;
                String event_name = (String) first;

                DrcResponseFragment configuration = button_handler.fragment;
                try {
                    String recorded_noise_jitters;
                    OneDrcFolder dual_version_holder[] = PluginDataManager.drcFolders;
                    // Diffs version 1 against version 2 using the given separators; an empty
                    // result means the two versions have no differences.
                    recorded_noise_jitters = dual_version_holder[0].diff(configuration.activity, dual_version_holder[1], "", ": ", "->", "\n");
                    // When the run was stopped from outside, nothing is shown, purged or loaded.
                    if (result != PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE) {
                        // Equal versions: the user is told, version 2's temporary files are
                        // purged, the pending request fragment is shown over the content, and the
                        // method returns without loading version 2.
                        if (recorded_noise_jitters.isEmpty()) {
                            GuiUtil.toast(configuration.activity, "VERSION 1=VERSION 2. Showing only one VERSION");
                            OneDrcFolder version_2_folder = dual_version_holder[1];
                            // The new instance has kind 9 with the folder as first and the
                            // activity as second, which is exactly what run's kind-9 branch casts
                            // them to.
                            version_2_folder.runAction("DRC_1", new TaskDispatcher(version_2_folder, 9, configuration.activity), "purgeInTmpDir");
                            FragmentManager fragment_controller = (configuration.activity).getSupportFragmentManager();
                            fragment_controller.getClass();
                            FragmentTransaction session_controller = fragment_controller.beginTransaction();
                            // Adding the transaction to the back stack lets back navigation remove
                            // the fragment again.
                            session_controller.addToBackStack("FR_IR_ETC");
                            session_controller.setTransition(4097);
                            session_controller.add(android.R.id.content, button_handler.pendingRequest, null);
                            session_controller.commit();
                            FileUtils.logSetting(configuration.requireActivity(), true, "RAF", 2, "DRC.ParamOcl.runDRC V1=V2 FINISHED " + result);
                            return;
                        }

                        // Versions differ: version 2's DRC is loaded in time-domain convolution
                        // mode, and the MultiCallback built from the same button listener receives
                        // the outcome.
                        dual_version_holder[1].drcCalc.loadDrc(configuration.activity,
                                ConvolutionMode2.V_FR_TD_FOR_DRC, TestStep.STEP5_TESTCONV_WITH_BURSTS,
                                "DRC_1", "buttonDrcCrOverlayTestConvXX_1",
                                new MultiCallback(4, button_handler));
                    }
                } catch (Exception exception1) {
                    // Any exception is logged together with the event name, the result and its
                    // buffer, and is not rethrown, so the caller always sees a normal return.
                    FileUtils.logError(configuration.activity, "RAF", "54845 runDRC(" + event_name + ") evtl mit [<] gestört. _drcResult0=" + result + "\nDEBUG:\n" + result.buffer, exception1);
                }
            }
        }

    }

    /**
     * Kind 0 resolves through the captured interceptor's factory inside a trace section named by
     * first. Every other kind returns a LibraryVersion that pairs first with a value read from the
     * container's Context, chosen by the labeler's own kind.
     */
    @Override
    public Object resolve(ComponentContainer drc_result) {
        int method_switcher = kind;
        Object dispatch_target = second;
        String param_name = (String)first;

        switch (method_switcher) {
            case 0: {
                Interceptor interceptor =(Interceptor) dispatch_target;

                try {
                    // The finally block closes the trace section even if the factory throws,
                    // keeping begin and end calls paired on this thread.
                    Trace.beginSection(
                            param_name);
                    return interceptor.factory.resolve(
                            drc_result);
                } finally {
                    Trace.endSection();
                }
            }
            default: {
                PointIndexLabeler point_labeler =
                        (PointIndexLabeler) dispatch_target;
                // The Context is taken from the container, so this branch works only when the
                // container can supply one.
                Context context_data =
                        (Context) drc_result.get(Context.class);

                // Stays empty when nothing is found, e.g. on a device without any of the four
                // features checked below the device type is "".
                String resolved_value = "";
                switch(point_labeler.kind) {
                    // Labeler kinds other than 2, 3 and 4 report the installer package of this
                    // app; when the package manager returns null the value stays empty.
                    default: {

                        // Installer package

                        String installer_package_name =
                                context_data
                                        .getPackageManager()
                                        .getInstallerPackageName(
                                                context_data
                                                        .getPackageName());
                        if (installer_package_name != null) {
                            resolved_value =
                                    LibraryVersion.safeValue(
                                            installer_package_name);
                        }
                        break;
                    }

                    case 2: {

                        // Target SDK

                        ApplicationInfo app_info =
                                context_data.getApplicationInfo();
                        if (app_info != null) {
                            // The SDK level becomes its decimal string, e.g. 34 gives "34"; the
                            // minimum SDK below is formatted the same way.
                            resolved_value = String.valueOf(app_info.targetSdkVersion);
                        }
                        break;
                    }

                    case 3: {

                        // Minimum SDK

                        ApplicationInfo application_info_object = context_data.getApplicationInfo();
                        if (application_info_object != null) {
                                resolved_value = String.valueOf(application_info_object.minSdkVersion);
                        }
                        break;
                    }

                    case 4: {

                        // Device type

                        PackageManager package_manager = context_data.getPackageManager();
                        // The first matching feature wins, so a device that reports both
                        // television and embedded is labelled "tv".
                        if (package_manager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                                resolved_value = "tv";
                        } else if (package_manager.hasSystemFeature(PackageManager.FEATURE_WATCH)) {
                                resolved_value = "watch";
                        } else if (package_manager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) {
                                resolved_value = "auto";
                        } else if (package_manager.hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) {
                                resolved_value = "embedded";
                        }
                        break;
                    }
                }

                return new LibraryVersion(
                        param_name,
                                resolved_value);
            }
        }

    }

    /**
     * Acts as a yes/no rank: 1 when the scorable accepts the captured format's MIME type and both
     * supports it and can adapt to it, otherwise 0.
     */
    @Override
    public int score(Object scoreable_pair) {
        Context context_object = (Context) first;
        TrackFormat convolution_mode = (TrackFormat) second;
        Scorable path_mappings = (Scorable)scoreable_pair;

        // The MIME type may match the format's own sample MIME type or the alternative one from
        // Checks. A mismatch returns 0 before the more involved support checks run.
        if (!(path_mappings.mimeType.equals(convolution_mode.sampleMimeType) || path_mappings.mimeType.equals(Checks.getAlternativeMimeType(convolution_mode)))) {
            return 0;
        }

        if (path_mappings.isFormatSupported(context_object, convolution_mode, false) && path_mappings.isAdaptive(convolution_mode)) {
            return 1;
        }
        return 0;
    }

    /**
     * Handles results from system pickers and other launched activities: kind 4 exports legend
     * curves into a picked tree, kind 11 exports a measurement directory, and every other kind
     * applies the selected test song.
     */
    @Override
    public void onActivityResult(Object result) {
        int status_code =kind;

        switch (status_code) {
            // The user picked a document tree, and each entry collected by the legend dialog is
            // written there as its own file.
            case 4: {
                PlotLegendDialog visualization_data = (PlotLegendDialog) first;
                View legend_view = (View) second;
                ActivityResult result_data = (ActivityResult) result;
                Context context_object = visualization_data.activity;
                String error_description = "";
                String status_message = "14354 Unknown error";
                try {
                    FileUtils.logSetting(context_object, true, "DialogLegend", 1, "result " + result_data.getResultCode());
                    // -1 is Activity.RESULT_OK; any other result code skips the export and shows
                    // an error.
                    if (result_data.getResultCode() == -1) {
                        Intent intent_data = result_data.getData();
                        // The tree document id turns the picked tree URI into the URI of its root
                        // directory document, which then serves as the parent for each new file.
                        String tree_doc_id =
                                DocumentsContract.getTreeDocumentId(intent_data.getData());
                        Uri results_directory_uri = DocumentsContract.
                                buildDocumentUriUsingTree(intent_data.getData(),
                                        tree_doc_id);
                        SafDocument directory_file = SafDocument.fromTreeUri(context_object, results_directory_uri);
                        ContentResolver content_resolver = context_object.getContentResolver();
                        // Each key is used as a file name and each value is the text written into
                        // that file.
                        Hashtable export_data = visualization_data.collectExportData();
                        Iterator export_iterator = export_data.entrySet().iterator();
                        while (export_iterator.hasNext()) {
                            Map.Entry export_entry = (Map.Entry) export_iterator.next();
                            String file_label = (String) export_entry.getKey();
                            StringBuilder file_data_builder = (StringBuilder) export_entry.getValue();
                            Uri export_file_uri =
                                    DocumentsContract.
                                            createDocument(content_resolver,
                                                    results_directory_uri,
                                                    "*/*", file_label);
                            ParcelFileDescriptor file_descriptor =
                                    content_resolver.openFileDescriptor(export_file_uri, "w");
                            ParcelFileDescriptor.AutoCloseOutputStream file_output = new ParcelFileDescriptor.AutoCloseOutputStream(file_descriptor);
                            try {
                                // Text is written as UTF-8 bytes, and the finally block closes the
                                // stream and the descriptor even when the write fails.
                                file_output.write(file_data_builder.toString().getBytes(StandardCharsets.UTF_8));
                            } finally {
                                file_output.close();
                                file_descriptor.close();
                            }
                        }
                        // The message carries the file count, e.g. 3 entries give "Wrote 3 Files.
                        // ..." or its German form, whichever pickLocalized selects.
                        status_message = AudioUtil2.pickLocalized(
                                "Wrote " + export_data.size() + " Files. Note: Only [x] selected curves are exported.",
                                         export_data.size() + " Dateien gespeichert. Hinweis: Nur [x] ausgewählte Kurven werden exportiert.");
                    } else {
                        error_description = "ERROR: The Android System did not give ok for export";
                    }
                } catch (Exception exception1) {
                    FileUtils.logError(context_object, "DialogLegend", "15645 ", exception1);
                    error_description = "System message: " + exception1.getMessage();
                }
                // The title is "ERROR" exactly when error text is present, and the body shows
                // either that text or the status message.
                GuiUtil.showMessageBoxOnUiThread(context_object, !error_description.isEmpty() ? "ERROR" : "OK", error_description.isEmpty() ? status_message : error_description);
                // Whatever the outcome, the checkboxes are reset from the legend view and the
                // dialog is dismissed.
                visualization_data.initCheckBoxes(legend_view);
                visualization_data.dismiss();
                break;
            }
            // Copies the fragment's measurement directory into a new folder inside the picked
            // tree, refusing to replace a folder of the same name.
            case 11: {

                Context context_data = (Context)second;
                ActivityResult result_data = (ActivityResult)result;
                DrcResponseFragment transfer_controller =(DrcResponseFragment)first;
                String status_message = "14356 Unknown Error";
                String error_description;

                // Any code other than RESULT_OK (-1) skips all copying.
                if (result_data.getResultCode() != -1) {
                    error_description = "ERROR: The Android System did not give ok for export ";
                } else {
                    error_description = "";
                    try {
                        Intent intent_data =
                                result_data.getData();
                        String target_id =
                                DocumentsContract.getTreeDocumentId(intent_data.getData());
                        SafDocument directory_file = SafDocument.fromTreeUri(
                                context_data,
                                DocumentsContract.
                                        buildDocumentUriUsingTree(
                                                intent_data.getData(),
                                                target_id));
                        ContentResolver content_resolver = transfer_controller.activity.getContentResolver();
                        String data_file_path = transfer_controller.dataPath;
                        String separator = FileUtils.separator;
                        // The export name is the last part of dataPath once "measurements" plus
                        // separator is removed. Example with "/": "measurements/dev/run1" gives
                        // "dev/run1", then "run1". With no separator left, indexOf gives -1 and
                        // substring(0) keeps the whole string.
                        String relative_path = data_file_path.replace("measurements" + separator, "");
                        String export_name = relative_path.substring(relative_path.indexOf(separator) + 1);
                        // An existing entry with that name stops the export, and the error names
                        // it together with its parent folder.
                        SafDocument temp_export_directory = directory_file.findFile(export_name);
                        if (temp_export_directory != null) {
                            error_description = "ERROR " + temp_export_directory.getName() + " in " + temp_export_directory.parent.getName()
                                    + AudioUtil2.pickLocalized(" already exists", " existiert bereits");
                        } else {
                            // If the folder cannot be created, a message box is shown and the
                            // method returns without reaching the final message box.
                            SafDocument xxx = directory_file.createDirectory(export_name);
                            if (xxx == null) {
                                GuiUtil.showMessageBoxOnUiThread(context_data,
                                        "Error",
                                        export_name + AudioUtil2.pickLocalized(
                                                " could not be created. No action taken",
                                                " - Verzeichnis konnt nicht angelegt werden. Es wurde nichts exportiert."));
                                return;
                            }
                            File source_directory = FileUtils.getHifiFile(
                                    context_data,
                                    null,
                                    transfer_controller.dataPath);
                            // Only two levels are walked: files at the top of the source
                            // directory, and the direct entries of each top-level subdirectory.
                            File[] source_files = source_directory.listFiles();
                            int file_count = source_files.length;
                            int i2 = 0;
                            // Every copy appends its returned text, with null counted as "", so
                            // any non-empty text means at least one copy reported a problem.
                            error_description = "";
                            while (i2 < file_count) {
                                File source_file1 = source_files[i2];

                                if (source_file1.isDirectory()) {
                                    SafDocument target_dir = xxx.createDirectory(source_file1.getName());
                                    // If a subdirectory cannot be created in the tree, its
                                    // contents are skipped without a message.
                                    if (target_dir != null) {
                                        File[] files4 = source_file1.listFiles();
                                        int i3 = files4.length;
                                        int i4 = 0;
                                        while (i4 < i3) {
                                            File source_file2 = files4[i4];
                                            String finish_string =
                                                    FileUtils.copyFileToUri(content_resolver, source_file2, target_dir.getUri(), source_file2.getName(), context_data, "RAF.finishExportIntent.1");
                                            StringBuilder buffer_modifier = new StringBuilder().append(error_description);
                                            if (finish_string == null) {
                                                finish_string = "";
                                            }
                                            error_description = buffer_modifier.append(finish_string).toString();
                                            i4++;

                                        }
                                    }
                                } else if (source_file1.isFile()) {
                                    String finish_string =
                                            FileUtils.copyFileToUri(content_resolver, source_file1, xxx.uri, source_file1.getName(), context_data, "RAF.finishExportIntent.2");
                                    StringBuilder buffer_modifier = new StringBuilder().append(error_description);
                                    if (finish_string == null) {
                                        finish_string = "";
                                    }
                                    error_description = buffer_modifier.append(finish_string).toString();
                                }

                                i2++;

                            }

                            // The OK text is set even after copy problems, but the final box shows
                            // the collected problem text instead whenever it is non-empty.
                            status_message = "OK, " + source_directory.getName() + AudioUtil2.pickLocalized(
                                    " was created. Copy the directory to the PC. Then follow the contents of the readme.txt file in it.",
                                    " wurde angelegt. Kopieren Sie das Verzeichnis auf den PC. Folgen Sie dann dem Inhalt der Datei readme.txt darin.");
                        }
                    } catch (Exception exception2) {
                        FileUtils.logError(context_data, "RAF", "11465 ", exception2);
                        // The exception text is appended to problems already collected, so earlier
                        // copy messages are kept.
                        error_description = error_description +
                                "System error: " + exception2.getMessage() +
                                " ";
                    }
                }
                GuiUtil.showMessageBoxOnUiThread(transfer_controller.activity, "", error_description.isEmpty() ? status_message : error_description);
                return;
            }

            // Copies the song of the active DRC folder into both version slots and passes it to
            // the captured consumer; the activity result itself is not read.
            default: {

                SongHandler configuration_keys =(SongHandler)second;
                ActivityResult result_data = (ActivityResult)result;
                DrcResponseFragment setting_updater = (DrcResponseFragment)first;

                // activeDrcIndex is a static index into the shared drcFolders array, so it must be
                // 0 or 1 for the slots used here.
                int selected_index = DrcResponseFragment.activeDrcIndex;
                OneDrcFolder[] folders = PluginDataManager.drcFolders;
                Song test_song = folders[selected_index].song;
                if (test_song != null) {
                    folders[0].song = test_song;
                    folders[1].song = test_song;
                    configuration_keys.accept(test_song);
                } else {
                    GuiUtil.showMessageBoxOnUiThread(setting_updater.activity, "", "No test song selected");
                }
            }
        }

    }

    /**
     * Handles one batch of player events given as flags. It updates playback sessions, then the
     * timeline, DRM type, underruns, pending error, track formats, network type and playback
     * state, and finally the release of all sessions. Each report shares one timestamp.
     */
    @Override
    public void onResult(Object event_listener, SparseBooleanArrayKey event_flags) {
        PlaybackContext playback_context = (PlaybackContext) first;
        PlayerHolder expected_period_updates = (PlayerHolder) second;

        SparseArray current_period_updates = playback_context.eventTimes;
        // Snapshots the stored PeriodUpdate for each flagged key. getClass() throws
        // NullPointerException if a flagged event has no stored update, so every flag must have
        // one.
        SparseArray period_updates = new SparseArray(event_flags.flags.size());

        for (int i = 0; i < event_flags.flags.size(); i++) {
            SparseBooleanArray flags = event_flags.flags;
            IndexChecks.checkIndex(i, flags.size());
            int event_key = flags.keyAt(i);
            PeriodUpdate current_period_update = (PeriodUpdate) current_period_updates.get(event_key);
            current_period_update.getClass();
            period_updates.append(event_key, current_period_update);
        }

        PlaybackTracker event_dispatcher = (PlaybackTracker)event_listener;

        long real_time;

        event_dispatcher.getClass();

        // An empty flag set leaves all tracker and session state untouched.
        if (event_flags.flags.size() != 0) {

            // Update sessions.
            for (int i = 0; i < event_flags.flags.size(); i++) {
                SparseBooleanArray flags = event_flags.flags;
                IndexChecks.checkIndex(i, flags.size());
                int flag = flags.keyAt(i);
                PeriodUpdate period_update = (PeriodUpdate) period_updates.get(flag);
                period_update.getClass();
                SessionManager session_manager = event_dispatcher.sessionManager;
                switch (flag) {
                    // Swaps in the new timeline, then drops each session that cannot be moved onto
                    // it or that this update finishes. The old timeline is kept in a local only
                    // for resolveTimelineChange.
                    case 0: {
                        // The sessions map and current session id are changed as a unit under the
                        // manager's lock.
                        synchronized (session_manager) {

                            session_manager.listener.getClass();
                            Timeline saved_timeline = session_manager.currentTimeline;
                            session_manager.currentTimeline = period_update.timeline;
                            Iterator<PendingPeriod> pending_period_iterator =
                                    session_manager.sessions.values().iterator();

                            while (pending_period_iterator.hasNext()) {
                                PendingPeriod pending_period = pending_period_iterator.next();
                                if (!pending_period.resolveTimelineChange(saved_timeline, session_manager.currentTimeline)
                                        || pending_period.isFinishedBy(period_update)) {
                                    pending_period_iterator.remove();
                                    // The current session is cleared before the finished callback,
                                    // so the listener never sees a current id whose session has
                                    // left the map.
                                    if (pending_period.id.equals(session_manager.currentSessionId)) session_manager.clearCurrentSession(pending_period);


                                    // Only prepared sessions report a finish; unprepared ones are
                                    // removed without a callback.
                                    if (pending_period.isPrepared) {
                                        session_manager.listener.onSessionFinished(period_update, pending_period.id);
                                    }
                                }
                            }
                            session_manager.updateCurrentSession(period_update);
                        }
                        break;
                    }
                    // A discontinuity leaves the timeline unchanged and only drops sessions this
                    // update finishes, then lets the manager pick the current session from the
                    // update.
                    case 11: {
                        int discontinuity_reason = event_dispatcher.discontinuityReason;
                        synchronized (session_manager) {

                            session_manager.listener.getClass();

                            boolean removal_conditions_met =
                                    discontinuity_reason == 0;
                            Iterator discontinuity_iterator =
                                    session_manager.sessions.values().iterator();
                            while (discontinuity_iterator.hasNext()) {
                                PendingPeriod pending_period = (PendingPeriod) discontinuity_iterator.next();
                                if (pending_period.isFinishedBy(period_update)) {
                                    discontinuity_iterator.remove();

                                    boolean is_active = pending_period.id.equals(session_manager.currentSessionId);
                                    if (is_active) {
                                        session_manager.clearCurrentSession(pending_period);
                                    }

                                    if (pending_period.isPrepared) {
                                        if (removal_conditions_met && is_active) {
                                            boolean should_finalize = pending_period.isLoading;
                                        }
                                        session_manager.listener.onSessionFinished(period_update, pending_period.id);
                                    }
                                }
                            }
                            session_manager.updateCurrentSession(period_update);
                        }
                        break;
                    }
                    // Any other flag only passes its update to updateSessions.
                    default:
                        session_manager.updateSessions(period_update);
                        break;
                }
            }

            // One elapsed-realtime value stamps every event built below, and each event's time is
            // this minus startTimeMs.
            real_time = SystemClock.elapsedRealtime();
            // Timeline update.
            if (event_flags.flags.get(0)) {
                PeriodUpdate period_update = (PeriodUpdate) period_updates.get(0);
                period_update.getClass();
                if (event_dispatcher.metricsBuilder != null) {
                    event_dispatcher.updateTimeline(period_update.timeline,
                                    period_update.mediaId);
                }
            }
            // Finds the DRM data of the first selected track that has any, scanning groups and
            // then tracks in order; the labelled break leaves both loops at the first non-null
            // drmInitData.
            if (event_flags.flags.get(2) && event_dispatcher.metricsBuilder != null) {
                PlayerImpl player = (PlayerImpl) expected_period_updates;
                player.verifyApplicationThread();

                TrackGroupsInfo track_group_info = ((TrackGroupsInfo) player.playbackInfo.trackSelection.tracks);
                TrackInfoIterator iterator = track_group_info.groups.listIterator(0);
                DrmInitData playing_track_format = null;

                loop:
                while (true) {
                    if (!iterator.hasNext()) break;

                    // First selected track that carries DRM data.
                    TrackGroupEntry track_group = (TrackGroupEntry) iterator.next();
                    for (int i2 = 0; i2 < track_group.length; i2++) {
                        if (track_group.selected[i2]) {
                            playing_track_format = track_group.group.formats[i2].drmInitData;
                            if (playing_track_format != null) {
                                break loop;
                            }
                        }
                    }
                }

                if (playing_track_format != null) {
                    PlaybackMetrics.Builder builder = (PlaybackMetrics.Builder) event_dispatcher.metricsBuilder;
                    // Stays 1 unless a known scheme appears. The first known UUID in scheme order
                    // decides: Widevine gives 3, PlayReady 2 and ClearKey 6, so schemes
                    // [PlayReady, Widevine] give 2.
                    int drm_type = 1;
                    for (int i2 = 0; i2 < playing_track_format.schemeDataCount; i2++) {
                        UUID uuid = playing_track_format.get(i2).uuid;
                        if (uuid.equals(C.WIDEVINE_UUID)) {
                            drm_type = 3;
                            break;
                        } else if (uuid.equals(C.PLAYREADY_UUID)) {
                            drm_type = 2;
                            break;
                        } else if (uuid.equals(C.CLEARKEY_UUID)) {
                            drm_type = 6;
                            break;
                        }
                    }
                    MetricsHelper.setDrmType(builder, drm_type);
                }
            }
            // Adds one per batch that carries flag 1011, however many times that event happened
            // inside the batch.
            if (event_flags.flags.get(1011)) {
                event_dispatcher.underrunCount++;
            }

            // Report a pending playback error.

            int player_state_code = 13;
            // A pending error is classified into ErrorCodes, posted once, and then cleared, so the
            // same error is never reported twice.
            if (event_dispatcher.pendingError != null) {
                ExoPlaybackException audio_error =
                        event_dispatcher.pendingError;
                int error_type = audio_error.errorCode;
                Context context = event_dispatcher.context;
                // The value of ioErrorType selects between codes 10 and 11 for the HTTP error and
                // cleartext cases below.
                boolean async_error = (event_dispatcher.ioErrorType == 4);
                ErrorCodes error_codes;

                // Error code 1001 maps straight to (20, 0, 1), and its cause is never inspected.
                if (error_type == 1001) {
                    error_codes = new ErrorCodes(20, 0, 1);
                } else {
                    boolean is_runtime_error = false;
                    int renderer_support = 0;
                    if (audio_error instanceof ExoPlaybackException) {
                        is_runtime_error = audio_error.type == 1;
                        // Error type 1 opens the renderer-support branches taken below for causes
                        // that are not IOExceptions.
                        renderer_support = audio_error.rendererFormatSupport;
                    }

                    Throwable default_throwable = audio_error.getCause();
                    // getClass() throws if the error has no cause, so every other path needs one.
                    default_throwable.getClass();

                    // IOException subtypes are tested in a fixed order, and the first match wins.
                    // An InvalidResponseException carries its response code as sub-code, e.g. 404
                    // gives (5, 404, 1).
                    if (default_throwable instanceof IOException) {
                        if (default_throwable instanceof InvalidResponseException) {
                            error_codes = new ErrorCodes(5,
                                    ((InvalidResponseException) default_throwable).responseCode, 1);
                        } else if (default_throwable instanceof HttpErrorException || default_throwable instanceof HttpDataSource.CleartextNotPermittedException) {
                            error_codes = new ErrorCodes(async_error ? 10 : 11, 0, 1);
                        } else if (default_throwable instanceof HttpException || default_throwable instanceof NetworkFailureException) {
                            // When ConfigLoader reports network type 1, the result is 3 whatever
                            // the nested cause.
                            if (ConfigLoader.getInstance(context).getNetworkType() == 1) {
                                error_codes = new ErrorCodes(3, 0, 1);
                            } else {
                                // The nested cause separates an unknown host (6) from a socket
                                // timeout (7). An HttpException of type 1 gives 4, and any other
                                // case gives 8.
                                Throwable cause = default_throwable.getCause();
                                if (cause instanceof UnknownHostException) {
                                    error_codes = new ErrorCodes(6, 0, 1);
                                } else if (cause instanceof SocketTimeoutException) {
                                    error_codes = new ErrorCodes(7, 0, 1);
                                } else if (default_throwable instanceof HttpException && ((HttpException) default_throwable).type == 1) {
                                    error_codes = new ErrorCodes(4, 0, 1);
                                } else {
                                    error_codes = new ErrorCodes(8, 0, 1);
                                }
                            }
                        } else if (error_type == 1002) {
                            error_codes = new ErrorCodes(21, 0, 1);
                        } else if (default_throwable instanceof DrmFailure) {
                            // Drm errors.
                            Throwable drmCause = default_throwable.getCause();
                            drmCause.getClass();
                            // The diagnostic text of a MediaDrm state error is parsed to a code,
                            // and its category maps 6002 to 24, 6003 to 28, 6004 to 25, 6005 to 26
                            // and anything else to 27. The parsed code becomes the sub-code.
                            if (drmCause instanceof MediaDrm.MediaDrmStateException) {
                                int code =
                                        MediaDrmExceptionDiagnostic.parseErrorCode(((MediaDrm.MediaDrmStateException) drmCause).getDiagnosticInfo());
                                int error_category;
                                switch (MediaDrmExceptionDiagnostic.getErrorCategory(code)) {
                                    case 6002:
                                        error_category = 24;
                                        break;
                                    case 6003:
                                        error_category = 28;
                                        break;
                                    case 6004:
                                        error_category = 25;
                                        break;
                                    case 6005:
                                        error_category = 26;
                                        break;
                                    default:
                                        error_category = 27;
                                        break;
                                }
                                error_codes = new ErrorCodes(error_category, code, 1);
                            } else if (drmCause instanceof MediaDrmResetException) {
                                error_codes = new ErrorCodes(27, 0, 1);
                            } else if (drmCause instanceof NotProvisionedException) {
                                error_codes = new ErrorCodes(24, 0, 1);
                            } else if (drmCause instanceof DeniedByServerException) {
                                error_codes = new ErrorCodes(29, 0, 1);
                            } else if (drmCause instanceof KeyNotFoundException) {
                                error_codes = new ErrorCodes(23, 0, 1);
                            } else if (drmCause instanceof LicenseException) {
                                error_codes = new ErrorCodes(28, 0, 1);
                            } else {
                                error_codes = new ErrorCodes(30, 0, 1);
                            }
                        } else if (default_throwable instanceof FileDataSource.FileDataSourceException && default_throwable.getCause() instanceof FileNotFoundException) {
                            Throwable fileCause = default_throwable.getCause();
                            fileCause.getClass();
                            Throwable errnoCause = fileCause.getCause();
                            if (errnoCause instanceof ErrnoException
                                    && ((ErrnoException) errnoCause).errno == OsConstants.EACCES) {
                                error_codes = new ErrorCodes(32, 0, 1);
                            } else {
                                error_codes = new ErrorCodes(31, 0, 1);
                            }
                        } else {
                            // Any other IOException gives 9.
                            error_codes = new ErrorCodes(9, 0, 1);
                        }
                    } else {
                        // For a type-1 error the renderer's format support decides: 0 or 1 gives
                        // 35, 3 gives 15 and 2 gives 23. Other causes then fall through to the
                        // checks by exception type.
                        if (is_runtime_error
                                && (renderer_support == 0
                                || renderer_support == 1)) {
                            error_codes = new ErrorCodes(35, 0, 1);
                        } else if (is_runtime_error
                                && renderer_support == 3) {
                            error_codes = new ErrorCodes(15, 0, 1);
                        } else if (is_runtime_error
                                && renderer_support == 2) {
                            error_codes = new ErrorCodes(23, 0, 1);
                        } else if (default_throwable instanceof DecryptionException) {
                            // The sub-code is parsed from the decryption error's diagnostic text,
                            // the same way as for MediaDrm state errors.
                            error_codes = new ErrorCodes(13,
                                    MediaDrmExceptionDiagnostic.parseErrorCode(((DecryptionException) default_throwable).diagnosticInfo), 1);
                        } else if (default_throwable instanceof DecoderFailedException) {
                            error_codes = new ErrorCodes(14, ((DecoderFailedException) default_throwable).errorCode, 1);
                        } else if (default_throwable instanceof OutOfMemoryError) {
                            error_codes = new ErrorCodes(14, 0, 1);
                        } else if (default_throwable instanceof androidx.media3.exoplayer.audio.AudioSink.InitializationException) {
                            error_codes = new ErrorCodes(17, 0, 1);
                        } else if (default_throwable instanceof AudioSinkException) {
                            error_codes = new ErrorCodes(18, ((AudioSinkException) default_throwable).errorCode, 1);
                        } else if (default_throwable instanceof MediaCodec.CryptoException) {
                            // Uses the same category table as the MediaDrm state case; the
                            // starting 24 is kept only for category 6002.
                            int crypto_error_code = ((MediaCodec.CryptoException) default_throwable).getErrorCode();
                            int error_category = 24;
                            switch (MediaDrmExceptionDiagnostic.getErrorCategory(crypto_error_code)) {
                                case 6002:
                                    break;
                                case 6003:
                                    error_category = 28;
                                    break;
                                case 6004:
                                    error_category = 25;
                                    break;
                                case 6005:
                                    error_category = 26;
                                    break;
                                default:
                                    error_category = 27;
                                    break;
                            }
                            error_codes = new ErrorCodes(error_category, crypto_error_code, 1);
                        } else {
                            error_codes = new ErrorCodes(22, 0, 1);
                        }
                    }
                }

                // Time since creation is relative to startTimeMs, e.g. real_time 12500 with start
                // 2500 gives 10000 ms.
                PlaybackErrorEvent error_event =
                        MetricsHelper.errorEventBuilder()
                        .setTimeSinceCreatedMillis(real_time - event_dispatcher.startTimeMs)
                        .setErrorCode(error_codes.errorCode)
                        .setSubErrorCode(error_codes.subErrorCode)
                        .setException(audio_error)
                        .build();

                // The event is posted through the tracker's executor rather than sent inline.
                // reportPending marks that something was queued.
                event_dispatcher.executor.execute(new TypedRunnable(event_dispatcher, 0, error_event));
                event_dispatcher.reportPending = true;
                event_dispatcher.pendingError = null;
            }
            // When the track groups contain at least one of types 1, 2 or 3, each current format
            // whose paired type check is false is reset to null and reported as null. If none of
            // the three types is present, no format is reset.
            if (event_flags.flags.get(2)) {
                PlayerImpl player = (PlayerImpl) expected_period_updates;
                player.verifyApplicationThread();
                TrackGroupsInfo current_group_info = ((TrackGroupsInfo) player.playbackInfo.trackSelection.tracks);
                boolean is_text = current_group_info.containsType(2);
                boolean is_video = current_group_info.containsType(1);
                boolean is_audio = current_group_info.containsType(3);
                if (is_text || is_video || is_audio) {
                    if (!is_text && !Objects.equals(event_dispatcher.videoFormat, null)) {
                        event_dispatcher.videoFormat = null;
                        event_dispatcher.reportFormat(1, real_time, null);
                    }
                    if (!is_video && !Objects.equals(event_dispatcher.audioFormat, null)) {
                        event_dispatcher.audioFormat = null;
                        event_dispatcher.reportFormat(0, real_time, null);
                    }
                    if (!is_audio && !Objects.equals(event_dispatcher.textFormat, null)) {
                        event_dispatcher.textFormat = null;
                        event_dispatcher.reportFormat(2, real_time, null);
                    }
                }
            }
            // A pending video format is reported only when canReport accepts it and its height is
            // known (not -1); without a height it stays pending for a later batch.
            if (event_dispatcher.canReport(event_dispatcher.pendingVideoFormat)) {
                TrackFormat video_track_info = (TrackFormat) event_dispatcher.pendingVideoFormat.value;
                if (video_track_info.height != -1) {
                    // Reporting happens only on a real change, but the pending slot is emptied
                    // either way once the height is known.
                    if (!Objects.equals(event_dispatcher.videoFormat, video_track_info)) {
                        event_dispatcher.videoFormat = video_track_info;
                        event_dispatcher.reportFormat(1, real_time, video_track_info);
                    }
                    event_dispatcher.pendingVideoFormat = null;
                }
            }
            // Audio and text have no height check, so an accepted pending format always clears its
            // slot.
            if (event_dispatcher.canReport(event_dispatcher.pendingAudioFormat)) {
                TrackFormat audio_track_info = (TrackFormat) event_dispatcher.pendingAudioFormat.value;
                if (!Objects.equals(event_dispatcher.audioFormat, audio_track_info)) {
                    event_dispatcher.audioFormat = audio_track_info;
                    event_dispatcher.reportFormat(0, real_time, audio_track_info);
                }
                event_dispatcher.pendingAudioFormat = null;
            }
            if (event_dispatcher.canReport(event_dispatcher.pendingTextFormat)) {
                TrackFormat text_track_info = (TrackFormat) event_dispatcher.pendingTextFormat.value;
                if (!Objects.equals(event_dispatcher.textFormat, text_track_info)) {
                    event_dispatcher.textFormat = text_track_info;
                    event_dispatcher.reportFormat(2, real_time, text_track_info);
                }
                event_dispatcher.pendingTextFormat = null;
            }
            // Maps ConfigLoader's network type to the reported code, e.g. 3 gives 4 and 10 gives
            // 7. Values with no case, such as 6 or 8, give 1.
            int network_state_code;
            switch (ConfigLoader.getInstance(event_dispatcher.context).getNetworkType()) {
                case 0:
                    network_state_code = 0;
                    break;
                case 1:
                    network_state_code = 9;
                    break;
                case 2:
                    network_state_code = 2;
                    break;
                case 3:
                    network_state_code = 4;
                    break;
                case 4:
                    network_state_code = 5;
                    break;
                case 5:
                    network_state_code = 6;
                    break;
                case 7:
                    network_state_code = 3;
                    break;
                case 9:
                    network_state_code = 8;
                    break;
                case 10:
                    network_state_code = 7;
                    break;
                default:
                    network_state_code = 1;
                    break;
            }

            // Only a change is posted; storing the new code means a repeat of the same type sends
            // nothing.
            if (network_state_code != event_dispatcher.networkType) {
                event_dispatcher.networkType = network_state_code;

                NetworkEvent network_event =
                        MetricsHelper.networkEventBuilder()
                        .setNetworkType(network_state_code)
                        .setTimeSinceCreatedMillis(real_time - event_dispatcher.startTimeMs)
                        .build();
                event_dispatcher.executor.execute(new DispatchRunnable(event_dispatcher, 29, network_event));
            }

            PlayerImpl player = (PlayerImpl) expected_period_updates;
            // isSeeking survives only while the player reports state 2.
            if (player.getPlaybackState() != 2) {
                event_dispatcher.isSeeking = false;
            }
            player.verifyApplicationThread();
            // hasFatalError is cleared once the player has no error, and set only when flag 10
            // arrives while an error exists; otherwise it keeps its last value.
            if (player.playbackInfo.playbackError == null) {
                event_dispatcher.hasFatalError = false;
            } else {
                if (event_flags.flags.get(10)) {
                    event_dispatcher.hasFatalError = true;
                }
            }
            int player_state = player.getPlaybackState();

            // Checks run in order: seeking, then fatal error, then the player state. Example:
            // state 3 with playWhenReady true and suppression reason 0 gives 3.
            if (event_dispatcher.isSeeking) {
                player_state_code = 5;
            } else if (event_dispatcher.hasFatalError) {
                player_state_code = 13;
            } else if (player_state == 4) {
                player_state_code = 11;
            } else if (player_state == 2) {
                int final_state = event_dispatcher.playbackState;
                // State 2 right after a reported 0, 2 or 12 gives 2. Otherwise the code depends on
                // playWhenReady and suppression: 7 when not playing when ready, 6 with no
                // suppression, else 10.
                if (final_state == 0
                        || final_state == 2
                        || final_state == 12) {

                    player_state_code = 2;
                } else if (!player.getPlayWhenReady()) {
                    player_state_code = 7;
                } else if (player.getSuppressionReason() == 0) {
                    player_state_code = 6;
                } else {
                    player_state_code = 10;
                }
            } else if (player_state == 3) {
                if (!player.getPlayWhenReady()) {
                    player_state_code = 4;
                } else if (player.getSuppressionReason() != 0) {
                    player_state_code = 9;
                } else {

                    player_state_code = 3;
                }
            } else if (player_state != 1
                    || event_dispatcher.playbackState == 0) {
                player_state_code = event_dispatcher.playbackState;
            } else {
                player_state_code = 12;
            }

            // A state event is posted only when the code changes, and reportPending records that
            // it was queued.
            if (event_dispatcher.playbackState != player_state_code) {
                event_dispatcher.playbackState = player_state_code;
                event_dispatcher.reportPending = true;
                PlaybackStateEvent player_state_event = MetricsHelper.stateEventBuilder().setState(event_dispatcher.playbackState).setTimeSinceCreatedMillis(real_time - event_dispatcher.startTimeMs).build();
                event_dispatcher.executor.execute(new TypedRunnable(event_dispatcher, 2, player_state_event));
            }
            // Flag 1028 ends every session: the current one is cleared first, then each session is
            // removed, and prepared ones are reported as finished.
            if (event_flags.flags.get(1028)) {
                SessionManager session_manager = event_dispatcher.sessionManager;
                PeriodUpdate period_update = (PeriodUpdate) period_updates.get(1028);
                period_update.getClass();
                synchronized (session_manager) {
                    String active_session_id = session_manager.currentSessionId;
                    if (active_session_id != null) {
                        PendingPeriod active_session = (PendingPeriod) session_manager.sessions.get(active_session_id);
                        active_session.getClass();
                        session_manager.clearCurrentSession(active_session);
                    }
                    Iterator<PendingPeriod> session_iterator = session_manager.sessions.values().iterator();
                    while (session_iterator.hasNext()) {
                        PendingPeriod pending_session = session_iterator.next();
                        session_iterator.remove();
                        if (pending_session.isPrepared) {
                            PlaybackTracker playback_tracker = session_manager.listener;
                            // The listener is null-checked here, so finishing all sessions still
                            // empties the map when no listener is attached.
                            if (playback_tracker != null) {
                                playback_tracker.onSessionFinished(period_update, pending_session.id);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the click, then adds a PreferenceListDialog for the "pref_cvplayer_notification" key
     * over the activity's content. Returning true tells the preference framework that the click
     * was handled.
     */
    @Override
    public boolean onPreferenceClick(Preference political_party_setting) {
        TextPreferenceUpdater party_spinner_adapter = (TextPreferenceUpdater) second;
        SetupPreferenceActivity.CVPlayerPreferenceFragment configuration_fragment = (SetupPreferenceActivity.CVPlayerPreferenceFragment) first;

        FileUtils.logSetting(configuration_fragment.requireActivity(), true, "SetupPreferenceAct.", 1, "setOnPreferenceClickListener.pref_cvplayer_notification");
        FragmentManager party_fragment_controller = configuration_fragment.requireActivity().getSupportFragmentManager();
        PreferenceListDialog party_selection_dialog = new PreferenceListDialog("pref_cvplayer_notification", party_spinner_adapter, (AppCompatActivity) configuration_fragment.requireActivity());
        // setRetainInstance keeps the dialog fragment instance across activity recreation.
        party_selection_dialog.setRetainInstance(true);
        // Throws NullPointerException before any transaction starts if the activity has no
        // fragment manager.
        Objects.requireNonNull(party_fragment_controller);
        FragmentTransaction party_transaction = party_fragment_controller.beginTransaction();
        party_transaction.setTransition(4097);
        party_transaction.add(android.R.id.content, party_selection_dialog, null);
        party_transaction.commit();
        return true;
    }

    /**
     * Passes the same item to both captured targets, first before second; if the first throws, the
     * second is never called.
     */
    @Override
    public void dispatchTo(DispatchItem optional_formats) {
        DispatchTarget format_selector = (DispatchTarget) first;
        DispatchTarget track_group_info = (DispatchTarget) second;
        format_selector.dispatchTo(optional_formats);
        track_group_info.dispatchTo(optional_formats);
    }

    /**
     * Kind 16 deletes events by id from the captured source's event store. Any other kind records
     * a dropped event in its health store for each map entry. Both paths return null.
     */
    @Override
    public Object executeBatch() {
        int indices_switcher = kind;
        Object params = second;
        EventSource event_data = (EventSource)first;

        switch (indices_switcher) {
            case 16: {

                Iterable event_ids =
                        (Iterable)params;

                EventStore event_store =
                        (EventStore)event_data.eventStore;

                event_store.getClass();
                // An empty id list skips the statement, so no DELETE runs.
                if (event_ids.iterator().hasNext()) {
                    String list_delete_statement = "DELETE FROM events WHERE _id in ".concat(EventStore.joinIds(event_ids));
                    SQLiteStatement statement =
                                    event_store.getDatabase()
                                    .compileStatement(list_delete_statement);
                    statement.execute();
                }
                break;
            }
            default: {

                // Each key is passed as the text argument and each value, which must be an
                // Integer, widens to the long id; e.g. value 7 becomes 7L.
                Set metadata_entries = ((HashMap)params).entrySet();
                Iterator metadata_iterator = metadata_entries.iterator();
                while (metadata_iterator.hasNext()) {
                    Map.Entry metadata_entry = (Map.Entry)metadata_iterator.next();
                    EventStore metadata_handler = (EventStore) event_data.healthStore;
                    int event_index = (Integer) metadata_entry.getValue();
                    long stream_id = event_index;
                    metadata_handler.recordDropped(stream_id, EventPayload.INVALID_PAYLOD, (String) metadata_entry.getKey());
                }
            }
        }
        return null;
    }

    /**
     * Kind 9 ignores the argument and purges the temp path of every ConvolutionMode2 for the captured
     * folder. Any other kind exports the editor's target curve through the argument's exporter.
     */
    @Override
    public void run(OneDrcFolder drc_data_directory) {
        switch (kind) {
            case 9: {
                OneDrcFolder drc_folder = (OneDrcFolder) first;
                Context context_data = (Context)second;

                for (ConvolutionMode2 drc_mode : ConvolutionMode2.values()) {
                    // Purges one temporary path for each ConvolutionMode2 constant, so every
                    // mode's temp files for this folder are removed.
                    FileUtils.purge(context_data, drc_folder.getTmpPath(drc_mode));
                }
                break;
            }
            default: {
                DrcCurveEditor fragment_object =  (DrcCurveEditor) first;
                ResponseActivity response_activity = (ResponseActivity)second;

                // getClass() throws if the captured editor is null, before anything is exported.
                fragment_object.getClass();
                // The target curve is written as "targetcurve.txt" in the directory returned by
                // getDirPath(null) of the folder passed in.
                drc_data_directory.targetCurve.exportToFile(response_activity, drc_data_directory.getDirPath(null), "targetcurve.txt");
            }
        }
    }

    /**
     * Ends the captured animator, which jumps it to its end values and fires its end listeners,
     * then logs the cancellation at verbose level.
     */
    @Override
    public void onCancel() {
        Animator animator = (Animator)first;
        AnimationOperation fragment = (AnimationOperation) second;

        animator.end();
        // The log text is built only when verbose logging is enabled for the "FragmentManager"
        // tag.
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation " + fragment + " has been canceled.");
        }
    }


   /**
    * Builds the kind-13 instance handled by onDrcReady's default branch, with the event name as
    * first and the button listener as second.
    */
   public TaskDispatcher(DrcButtonListener button_listener, String event_name) {
       this.kind = 13;
       this.second = button_listener;
       this.first = event_name;
   }

   /**
    * General form: the argument order is first, kind, second, so the middle int picks the branch
    * each callback takes.
    */
   public TaskDispatcher(Object object, int type, Object params) {
       this.kind = type;
       this.second = params;
       this.first = object;
   }
}
