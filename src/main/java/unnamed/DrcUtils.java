/*
 * Gathers static helpers for several separate tasks: turning an ad-services topics response into
 * plain lists, preparing the default DRC folder and its strong, energy and smile examples for a
 * set of measurements, writing numbers as fixed-width text, reading range-checked system
 * properties, marking entries of a byte buffer in place, probing AVC decoder performance, and
 * limiting the size of number strings. For the DRC work, ensureDefaultDrcAndExamples calls
 * ensureDefaultDrc synchronously for step 0 and then builds each example folder itself, while
 * ensureDefaultDrcInThread hands the measurements to a LoadThread on a new thread with a progress
 * dialog. appendDouble builds on appendFixedDouble, and parseBigDecimal on checkNumberLength. The
 * class is abstract and leaves a group of node-update methods to subclasses.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.adservices.topics.EncryptedTopic;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.content.Context;
import android.media.MediaCodecInfo;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Longs;

import java.math.BigDecimal;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class DrcUtils implements UtilsContract {


	public static final TaggedInstance TAGGED_INSTANCE = new TaggedInstance(6);

	public static final TaggedHolder TAGGED_HOLDER = new TaggedHolder(24);

	/**
	 * Holds 33 names, and EVENT_SHORT_NAMES also holds 33, so one index reads a pair: index 16
	 * gives 'error' and '_err'. Four refund and subscription names keep their full text as their
	 * short form, and '_cmp' appears at indexes 15 and 32, so looking up a name from its short
	 * form does not give a single answer.
	 */
	public static final String[] EVENT_NAMES = new String[]{"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure",
			"app_clear_data", "app_exception", "app_remove", "app_store_refund", "app_store_subscription_cancel",
			"app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update",
			"ga_campaign", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss",
			"notification_foreground", "notification_open", "notification_receive", "os_update", "session_start",
			"session_start_with_rollout", "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter",
			"app_background", "firebase_campaign"};

	public static final String[] AD_IMPRESSION_EVENTS = new String[]{"ad_impression"};

	public static final String[] AD_IMPRESSION_AND_PURCHASE_EVENTS = new String[]{"ad_impression", "in_app_purchase"};

	public static final String[] AD_IMPRESSION_EVENTS_SECOND = new String[]{"ad_impression"};

	public static final String[] AD_IMPRESSION_AND_PURCHASE_EVENTS_SECOND = new String[]{"ad_impression", "in_app_purchase"};

	// short forms, in the same order as EVENT_NAMES
	public static final String[] EVENT_SHORT_NAMES = new String[]{"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_cd", "_ae", "_ui", "app_store_refund",
			"app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew",
			"_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e",
			"_ai", "_vs", "_ep", "_ab", "_cmp"};

	public static final String[] ECOMMERCE_EVENTS = new String[]{"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart",
			"add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart",
			"view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund",
			"set_checkout_option", "checkout_progress", "select_content", "view_search_results"};

	/**
	 * Copies each Topic into a TopicInfo and each EncryptedTopic into an EncryptedTopicInfo,
	 * keeping the response's order. Both lists are newly built and non-null, so a response with no
	 * topics yields two empty lists.
	 */
	static public ReturnedTopics toTopicsResult(final GetTopicsResponse input_) {
		final GetTopicsResponse input = input_;
		final List<TopicInfo> topicsOrNull= new ArrayList<TopicInfo>();
		for (final Topic t_ : input.getTopics()) {
			final Topic t = t_;
			topicsOrNull.add(new TopicInfo(
				/* _topicId = */t.getTopicId(), /* _taxonomyVersion = */t.getTaxonomyVersion(), /* _modelVersion = */t.getModelVersion()
			));
		}
		final List<TopicInfo> topics = topicsOrNull;
		final List<EncryptedTopicInfo> encryptedOrNull = new ArrayList<EncryptedTopicInfo>();
		for (final EncryptedTopic t_ : input.getEncryptedTopics()) {
			final EncryptedTopic t = t_;
			encryptedOrNull.add(new EncryptedTopicInfo(
				/* _encryptedTopic = */t.getEncryptedTopic(), /* _keyIdentifier = */t.getKeyIdentifier(), /* _encapsulatedKey = */t.getEncapsulatedKey()
			));
		}
		final List<EncryptedTopicInfo> encrypted = encryptedOrNull;
		return new ReturnedTopics(
			/* _topics = */topics, /* _encrypted = */encrypted
		);
	}

	/**
	 * Either hands an existing default DRC folder to waiter, or builds a new one with default
	 * settings and computes it. keepThread chooses loadDrc, which is given waiter itself, over the
	 * synchronous loadDrcResult, whose status is passed to waiter here. forTmp skips both the
	 * series check and the search for an existing default, and sends the result to the temporary
	 * directory. Exceptions are only logged, so a failure before the waiter call leaves waiter
	 * uncalled.
	 */
	public static void ensureDefaultDrc(final AppCompatActivity activity_, final boolean keepThread_,
								final TestStep testStepNo_, final Vector<Measurement> inMeasurements_, final boolean forTmp_, final SetupListener waiter_, final String caller_)
	{
		final AppCompatActivity activity = activity_;
		final boolean keepThread = keepThread_;
		final TestStep testStepNo = testStepNo_;
		final Vector<Measurement> inMeasurements = inMeasurements_;
		final boolean forTmp = forTmp_;
		final SetupListener waiter = waiter_;
		final String caller = caller_;
		try
		{
			OneDrcFolder folder;
			String drcTmpDir;
			String commonSeries; // get the common seriesName for all the measurements
			// An empty vector leaves commonSeries null, and the search for an existing default is
			// then skipped.
			if(inMeasurements.isEmpty()) commonSeries = null;
			else 
				{
					final Measurement input_ = inMeasurements.get(0);
					final Measurement input = input_;
					commonSeries = input.getSeriesName(false);
				}
			for (final Measurement curMeasurement_: inMeasurements)
				{
					final Measurement curMeasurement = curMeasurement_;
					// A mismatch is only logged, once for each measurement, and the first mismatch
					// ends the check; the method still goes on, using the first measurement's
					// series.
					if (forTmp==false && curMeasurement.getSeriesName(false).equals(commonSeries)!=true)
					{
						for (final Measurement msg_: inMeasurements)
						{
							final Measurement msg = msg_;
							FileUtils.logErrorLimited(activity, "DefaultDrcMaker","30412 _caller"+caller+" unterschiedliche Folder aber nicht _bTmpDir "+msg.getSeriesName(false), null, "30412", 15);
						}
						break;
					} //if
				} //for all measurements
			
			// Set to false only when an existing default folder is found, and then no new folder
			// is built.
			boolean allOK = true;
			
			if(forTmp==false && commonSeries!=null)
			{
				// E.g. series 'Room' gives 'measurements', the separator and 'LIST_Room'. Only the
				// first listed entry whose name starts with 'DRC_DEFAULT_' is loaded, and waiter
				// receives NOTHING_WAS_TO_DO as its status.
				final String checkDir = "measurements" + FileUtils.separator + "LIST_" + commonSeries;
				final Vector<String> drcDirs_ = FileUtils.listSortedFiles(activity, checkDir, 3, 1);
				final Vector<String> drcDirs = drcDirs_;
				for (final String dirName_ : drcDirs)
				{
					final String dirName = dirName_;
					if (dirName.startsWith("DRC_DEFAULT_"))
					{ //found it
						allOK=false;
						if (waiter != null) waiter.onDrcReady(OneDrcFolder.load(activity, checkDir, dirName, true, caller), PlaybackStep.NOTHING_WAS_TO_DO); // the default exists: it is handed on as read from its folder
						break;
					}
				}
			} //if not for temporary use

			if(allOK==true)
			{
				// Default settings: correction strength 0, the default target curve, both phase
				// amounts 1 and no smoothing.
				folder = new OneDrcFolder(activity, inMeasurements);		
				folder.fdwSettings.settings = (new MeasurementRequest());
				folder.drcCalc.corStrength=(0.0);
				folder.targetCurve = (new TargetCurve(TargetCurve.DEFAULT_FILTER_ID)); 
				folder.phaseSettings.epAmount = 1.0;
				folder.phaseSettings.mpAmount = 1.0;
				folder.phaseSettings.mpSmoothing=(0.0);
				folder.phaseSettings.epSmoothing=(0.0);
				folder.userText = (activity.getString(StringResourceIds.drc_default_usertext));
				// For temporary use the folder goes under the temporary measurement directory and
				// the computation gets the fixed tmp directory name; otherwise drcTmpDir stays
				// null.
				if(forTmp==true) 
					folder.baseDirName = OneDrcFolder.TEMP_MEASUREMENT_DIR; 
				
				drcTmpDir = null;
				
				if(forTmp==true) drcTmpDir = "DRC_tmpXXX";
				
				final boolean useKeepThread = keepThread;
				if (useKeepThread)
				{
					folder.drcCalc.loadDrc(activity, ConvolutionMode2.V_FR_TD_FOR_DRC, testStepNo, drcTmpDir, "ensureDefaultODC.1 by "+caller, waiter);
				}
				else {
					// Runs synchronously; when waiter is null the status is dropped.
					final PlaybackStep result4Step = folder.drcCalc.loadDrcResult(activity, ConvolutionMode2.V_FR_TD_FOR_DRC, testStepNo, drcTmpDir, "ensureDefaultODC.2 by "+caller);
					if (waiter != null)
					{
						waiter.onDrcReady(folder, result4Step);
					}
				}
			} //if allOK
		} catch (final Exception e_) {
			final Exception e = e_;
			FileUtils.logError(activity, "DefaultDrcMaker", "38754 _caller="+caller, e);
		}
	}
	
	/**
	 * Returns as soon as the thread has started; what runs there and when waiter is called is up
	 * to LoadThread. Only failures while showing the progress or starting the thread are logged
	 * here.
	 */
	public static void ensureDefaultDrcInThread(final AppCompatActivity activity_, final Vector<Measurement> inMeasurements_,final SetupListener waiter_, final String caller_) {
		final AppCompatActivity activity = activity_;
		final Vector<Measurement> inMeasurements = inMeasurements_;
		final SetupListener waiter = waiter_;
		final String caller = caller_;
		try
		{
	    	final ProgressListener2 progress = ProgressListener2.show(activity, null, "ensureDefaultODCAndExamplesInAThread");
	    	final Runnable r = new LoadThread(activity,  inMeasurements, progress, caller,  waiter, 0);
	    	new Thread(r, "Thread for DEFAULT drcs").start();
		} catch (final Exception e_) {
			final Exception e = e_;
			FileUtils.logError(activity, "DefaultDrcMaker", "38753 _caller="+caller, e);
		}
	}

	/** Creates the default DRC and the strong, energy and smile examples. */
	public static SettingsHolder2 ensureDefaultDrcAndExamples(final AppCompatActivity activity_, final Vector<Measurement> inMeasurements_, final ProgressListener2 progress_, final String caller_)
	{
		final AppCompatActivity activity = activity_;
		final Vector<Measurement> inMeasurements = inMeasurements_;
		final ProgressListener2 progress = progress_;
		final String caller = caller_;

		TestStep currentTestStep = TestStep.STEP2_WR_ODC;
		final SettingsHolder2 results = new SettingsHolder2(4, false);
		// This status survives only if an exception stops the work before any example runs. Steps
		// 1 to 3 each overwrite it, and step 0 never sets it, so a normal return carries the smile
		// step's status.
		results.status = (PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE);
		try {
		
			// steps 0..3 are known, the first other step ends the method
			for (int toDo = 0; toDo < 20; toDo++)
			{
				OneDrcFolder folder = null;
				// Step 0 needs no folder of its own; steps 1 to 3 each start from a fresh folder
				// built from the same measurements.
				if(toDo>0)
				{
					folder = new OneDrcFolder(activity, inMeasurements);
				}
				progress.update(10, " Filter "+(toDo+1)+".. ", true, true, true);
				// results.folder stays unset if ensureDefaultDrc logs an exception before it
				// reaches the waiter.
				if(toDo==0)
				{
					// Synchronous. The folder of results is the default written here, or the one that
					// exists; the example folders are local to each step and not returned.
					ensureDefaultDrc(activity, false, currentTestStep, inMeasurements, false, (written, status) -> results.folder = written, "ensureDefaultODCAndExamplesInAThread by "+caller);
				} // default
				else if(toDo==1)
				{
					// The replace changes the name only if it contains 'DEFAULT_', e.g.
					// 'DRC_DEFAULT_x' becomes 'DRC_STRONG_x'; the visible name likewise changes
					// only if it contains ' (default)'.
					folder.drcDirName = folder.drcDirName.replace("DEFAULT_", "STRONG_");
					folder.fdwSettings.settings = (new MeasurementRequest());
					// Strong example: full strength 1.0 with the default curve; all other settings
					// match the default.
					folder.drcCalc.corStrength=(1.0);
					folder.targetCurve = new TargetCurve(TargetCurve.DEFAULT_FILTER_ID); 
					folder.phaseSettings.epAmount = 1.0;
					folder.phaseSettings.mpAmount = 1.0;
					folder.phaseSettings.mpSmoothing=(0.0);
					folder.phaseSettings.epSmoothing=(0.0);
					folder.visibleName = folder.visibleName.replace(" (default)"," strong");
					folder.userText = (activity.getString(StringResourceIds.drc_strong_usertext));
					
					results.status = folder.drcCalc.loadDrcResult(activity, ConvolutionMode2.V_FR_TD_FOR_DRC, currentTestStep, null, "ensureDefaultODCAndExamplesInAThread by "+caller);

				}  //exampels
				else if(toDo==2)
				{
					folder.drcDirName = folder.drcDirName.replace("DEFAULT_", "ENERGY_");
					folder.fdwSettings.settings = (new MeasurementRequest());
					// Energy example: half strength 0.5, with mpAmount 0 so that only epAmount
					// stays at 1.
					folder.drcCalc.corStrength=(0.5);
					folder.targetCurve = new TargetCurve(TargetCurve.DEFAULT_FILTER_ID); 
					folder.phaseSettings.epAmount = 1.0;
					folder.phaseSettings.mpAmount = 0.0;
					folder.phaseSettings.mpSmoothing=(0.0);
					folder.phaseSettings.epSmoothing=(0.0);
					folder.visibleName = folder.visibleName.replace(" (default)"," energy");
					folder.userText = (activity.getString(StringResourceIds.drc_energy_usertext));

					results.status = folder.drcCalc.loadDrcResult(activity, ConvolutionMode2.V_FR_TD_FOR_DRC, currentTestStep, null, "ensureDefaultODCAndExamplesInAThread by "+caller);

				} // example
				else if(toDo==3)
				{
					folder.drcDirName = folder.drcDirName.replace("DEFAULT_", "SMILE_");
					folder.fdwSettings.settings = (new MeasurementRequest());
					// Smile example: identical to strong except that the target curve is
					// MAX_CURVE_ID.
					folder.drcCalc.corStrength=(1.0);
					folder.targetCurve = new TargetCurve(TargetCurve.MAX_CURVE_ID); 
					folder.phaseSettings.epAmount = 1.0;
					folder.phaseSettings.mpAmount = 1.0;
					folder.phaseSettings.mpSmoothing=(0.0);
					folder.phaseSettings.epSmoothing=(0.0);
					folder.visibleName = folder.visibleName.replace(" (default)"," smile");
					folder.userText = (activity.getString(StringResourceIds.drc_smile_usertext));

					results.status = folder.drcCalc.loadDrcResult(activity, ConvolutionMode2.V_FR_TD_FOR_DRC, currentTestStep, null, "ensureDefaultODCAndExamplesInAThread by "+caller);

				} // example

				else 
				{
					return results;
				}
			} //for alle
		} catch (final Exception e_) {
			final Exception e = e_;
			FileUtils.logError(activity, "DefaultDrcMaker", "18752 _caller="+caller, e);
		}
		return results;
	}

	/**
	 * Indexed by digit value 0 to 9 in appendFixedDouble.
	 */
	public static final char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
    
	static public final int VERSION = 0;
	
	/**
	 * Equal when both refer to the same object, or when other is a Map whose entry set equals
	 * map's, so maps of different classes holding the same pairs match; an other that is not a Map
	 * gives false.
	 */
	static public boolean mapsEqual(Object other, Map map) {
		if (map == other) {
			return true;
		}
		if (other instanceof Map) {
			final Map otherMap = (Map) other;
			return map.entrySet().equals(otherMap.entrySet());
		}
		return false;
	}

	/**
	 * Pads to beforeComma + afterKomma characters, plus one for the point when afterKomma > 0, so
	 * columns line up; e.g. 12.345 with 3 and 1 gives ' 12.3'.
	 */
	public static void appendFixedDouble(final StringBuilder b_, double x, int beforeComma_, int afterKomma_) {
			final StringBuilder b = b_;
			final int beforeComma = beforeComma_;
			final int afterKomma = afterKomma_;
			// Negative input prints as blanks only; appendDouble therefore passes the magnitude
			// and adds the sign itself.
			if(x<0)
			{
				for(int i=0; i<beforeComma+afterKomma+(afterKomma>0?1:0); i++) b.append(' ');
			} else if (x>=Math.pow(10, beforeComma)) {
				b.append("OFL");
				// Starts at 3 because the three-letter tag already fills that much of the width.
				for(int i=3; i<beforeComma+afterKomma+(afterKomma>0?1:0); i++) b.append(' ');
			} else if (Double.isNaN(x))
			{
				// NaN fails both comparisons above, so only this branch catches it.
				b.append("NaN");
				for(int i=3; i<beforeComma+afterKomma+(afterKomma>0?1:0); i++) b.append(' ');
			} else
			{
				int bc = beforeComma;
				// The post-decrement makes bc run from beforeComma - 1 down to 0 inside the loop,
				// one pass per integer digit position.
				while(bc-->0)
				{
					// Leading zero positions become blanks, but position 0 always prints a digit,
					// so 0.5 with three places shows '  0'.
					if(x < Math.pow(10, bc) && bc>0)
						b.append(' ');
					else
						b.append(DIGITS[(int) ((x / Math.pow(10, bc)) % 10)]);
				}
				if(afterKomma>0) b.append('.');
				// Fraction digits are cut off, not rounded: 12.39 with one place gives '.3'.
				for(int ak=1; ak<=afterKomma; ak++)
				{
					b.append(DIGITS[(int) ((x * Math.pow(10, ak)) % 10)]);
				}
			}
	}
	
	/**
	 * Writes one position reserved for the sign, then three integer places and one decimal, so
	 * every result is six characters long; e.g. -5.25 becomes '  -5.2' and -1000 becomes '-OFL  '.
	 */
	public static void appendDouble(StringBuilder out, double value) {
		int id = out.length();
		out.append(' ');
		if (value < 0) {
			appendFixedDouble(out, -value, 3, 1);
			// Walks from the reserved position to the blank just before the first printed
			// character and puts the minus sign there, next to the digits.
			while (id < out.length()) {
				if (out.charAt(id + 1) != ' ') {
					out.setCharAt(id, '-');
					break;
				}
				id++;
			}
		} else
			appendFixedDouble(out, value, 3, 1);
	}

	/**
	 * Six-byte prefix that exempts an entry from marking in markGzipBuffers when checkHeader is
	 * set.
	 */
	public static final byte[] MARKER = new byte[] {(byte)0xb5, 0x0, 0x3c, 0x0, (byte)0x1, 0x4};

	// overwrites the first byte of every type 5 / kind 4 entry with 31, except entries that start with MARKER when checkHeader is set
	public static void markGzipBuffers(final ByteBuffer buffer_, final boolean checkHeader_)
	{
		final ByteBuffer buffer = buffer_;
		final boolean checkHeader = checkHeader_;
		// Entries are parsed from a read-only view, so the caller's buffer position does not
		// change; the write below goes to the caller's buffer at an absolute index.
		for (final Object o_: Av1ObuReader.k(buffer.asReadOnlyBuffer()))
		{
			final Av1Obu e = (Av1Obu) o_;
			final ByteBuffer b = e.b;
			{
				if (e.a != 5)
					continue;
				ByteBuffer r;
				try {
					final boolean checkFlag_ =  e.a == 5;
					Preconditions.checkArgument(checkFlag_);
					// Reading from a second read-only view leaves b's position at the entry start
					// used by the write; running out of bytes during the read skips the entry.
					r = b.asReadOnlyBuffer();
					final int t = Av1ObuReader.i(r);
					if (t != 4)
						continue; 
				}
				catch (final BufferUnderflowException e_2)
				{
					continue; 
				}

				// The six bytes are compared at absolute indexes from r's current position, so r
				// does not move; an entry with fewer than six bytes left is always marked.
				if (checkHeader && r.remaining() >= 6)
				{
					final int pos = r.position();
					boolean matches = true;
					for (int i0 = 0; i0< 6 && matches; ++i0)
					{
						if (r.get(pos + i0) != MARKER[i0])
						{
							matches = false;
						}
					}
					if(matches==true) continue;
				}
				buffer.put(b.position(), (byte)31);
			}
		}
	}
	
	/**
	 * Returns def when the property is unset or a SecurityException blocks reading it; def itself
	 * is not range-checked. A set value must parse as a long and lie in min..max inclusive,
	 * otherwise an IllegalStateException names the property and the value. Longs.tryParse returns
	 * null for text outside the long range as well, so such values count as unrecognized rather
	 * than out of range.
	 */
	static final public long getLongProperty(final String name_, final long def_, final long min_, final long max_)
	{
		final String name = name_;
		final long def =def_;
		final long min =min_;
		final long max =max_;
    	String val = null;
        try {
            val = System.getProperty(name);
        } catch (final SecurityException e_) {
        }
        if (val == null) {
            return def;
        }
        final Long r_ = Longs.tryParse(val);
        final Long r = r_;
        if (r == null) {
            final String msg_ = "System property '" + name + "' has unrecognized value '" + val + "'";
            throw new IllegalStateException(msg_);
        }
        if (r < min_ || r > max_) {
            final StringBuilder builder = new StringBuilder("System property '");
            builder.append(name);
            builder.append("' should be in range ");
            builder.append(min);
            BuilderParts.appendRange(builder, "..", max, ", but is '");
            final String msg_ = builder.append(r.longValue()).append('\'').toString();
            throw new IllegalStateException(msg_);
        }
        return r;		
	}

	public static int getIntProperty(final String name_, final int def_, final int size_)
	{
		final String name = name_;
		final int def = def_;
		final int size = size_;
		// Minimum 1; the maximum is Integer.MAX_VALUE when bit 3 (value 8) of size is set and
		// 2097150 otherwise, e.g. size 12 allows Integer.MAX_VALUE and size 4 allows 2097150. Both
		// ranges fit in int, so the cast keeps the value.
		return (int)getLongProperty(name, def, 1, (size & 8) != 0 ? Integer.MAX_VALUE: (1 << 21) - 2);
	}

	public static final void throwForFlags(int desired_, int actual_, SerialTypeDescriptor n_)
	{
		final int desired = desired_;
		final int actual = actual_;
		final SerialTypeDescriptor n = n_;
		final List<String> list_ = new ArrayList<String>();
		// Keeps the bits set in actual but not in desired; e.g. desired 0b101 and actual 0b111
		// give 0b010, so only index 1 is collected.
		int d = ~desired & actual;
		for(int i=0; i<Integer.SIZE; i++)
		{
			if((d & 1) !=0)
				list_.add(n.g(i));
			// The unsigned shift brings in zeros from the left, so each pass tests the next
			// original bit at position 0.
			d = d>>>1;
		}
		// Always throws, even when no extra bit was found and the list is empty.
		throw new MissingFieldsException(n.a(), list_);		
	}

	public static final String safeToString(final ux k_)
	{
		final ux k = k_;
		if(k instanceof qd0) return ((qd0)k).toString();
		Object safe = null;
		// String concatenation calls k's toString, which may throw; any Throwable is caught and
		// wrapped instead of escaping.
		try { safe = k + "@" + identityHexString(k); } catch (final Throwable e_) {safe = new b42(e_);}
		if(uq.g(safe)!=null) //there was a Throwable
		{
			// The fallback uses the class name and the identity hash, neither of which calls k's
			// toString.
			return k.getClass().getName() + "@" + identityHexString(k);
		}
		return (String) safe;
		
	}

	/**
	 * E.g. concatInt(3, "step") gives "step3".
	 */
	public static String concatInt(final int i, final String name)
	{
		return name + i;
	}

    /**
     * These are declared for subclasses to implement; nothing in this class calls them.
     */
    public abstract void setWaiter(final ke4 n_, final Thread w_);

    public abstract boolean compareAndSetNext(final im4 state_, final sd4 expect_, final sd4 update_);
    
    public abstract void setNext(final ke4 state_, final ke4 expect_);
    
    public abstract sd4 getHead(final im4 state_);
    
    public abstract ke4 readTail(final im4 state_);
    
    public abstract boolean compareAndSetField(final oe4 n_, final Object expected_, final Object with_);

    public abstract boolean compareAndSetNode(final oe4 n_, final ke4 expected_, final ke4 with_);
    
	public static final String identityHexString(final Object arg_)
	{
		// Uses the identity hash, so an overridden hashCode has no effect; null gives "0".
		return Integer.toHexString(System.identityHashCode(arg_));
	}
	
	public static final v31 wrapIfNeeded(final v31 ch_)
	{
		final v31 ch = ch_;
		if(ch.c().c()) return ch;
		else return new wl1(ch);
	}
	
	public static CapabilityResult awaitResult(final Context ctx_, final String packg_, final String ability_)
	{
		final Context ctx = ctx_;
		final String packg = packg_;
		final String ability = ability_;
		final qr1 conn = new qr1(ctx, packg, ability);
		final LinkedBlockingQueue queue = (LinkedBlockingQueue) conn.w;
		CapabilityResult result = null;
		try
		{
			// Blocks the calling thread for up to 5000 ms waiting for one result from the
			// connection's queue; poll returns null on timeout.
			result = (CapabilityResult) queue.poll(5000, TimeUnit.MILLISECONDS);
		}
		catch(final InterruptedException e_)
		{
			//null, default
		}
		// Timeout and interruption both end up here, so the caller gets qr1.s() in place of a
		// missing result.
		if(result == null) result = qr1.s();
		return result;
	}

	static public void checkNonNegative(final String role_, final long num_)
	{
		final String role = role_;
		final long num = num_;
		if(num<0) 
		{
			// Zero passes; e.g. role "count" and -3 give "count (-3) must be >= 0". The builder
			// capacity is only a size hint.
			throw new IllegalArgumentException(new StringBuilder(17+String.valueOf(num).length()).append(role).append(" (").append(num).append(")").append(" must be >= 0").toString());		
		}
	}

	/**
	 * Returns 0 when no AVC decoder, main or alternative, lists any supported performance point,
	 * or when the decoder query fails. Otherwise only the first decoder that lists points is
	 * examined: 2 if any of its points covers AndroidCompat.defaultPerformancePoint(), else 1.
	 */
	public static int getVideoDecoderLevel(final boolean secureDecodersExplicitlyRequested_) {
		final boolean secureDecodersExplicitlyRequested = secureDecodersExplicitlyRequested_;
		try {
			final Format.Builder format_ = new Format.Builder();
			final Format.Builder format = format_;
			format.setSampleMimeType("video/avc");
			final Format frameInfo = format.build();
			if(frameInfo.sampleMimeType!=null) {
				final List m2 = MediaCodecUtil.getDecoderInfos(frameInfo.sampleMimeType, secureDecodersExplicitlyRequested, false);
				final String l3_ = MediaCodecUtil.getAlternativeCodecMimeType(frameInfo);
				final String l3 = l3_;
				final List l2_ = l3_ == null ? ImmutableList.of()
						: MediaCodecUtil.getDecoderInfos(l3, secureDecodersExplicitlyRequested, false);
				final List l2 = l2_;
	 			final ImmutableList.Builder l1_ = ImmutableList.builderWithExpectedSize(4);
				final ImmutableList.Builder l1 = l1_;
				// Main decoders are added first, so they are examined before the alternative ones.
				l1.addAll(m2);
				l1.addAll(l2);
				final ImmutableList l1f = l1.build();
				for (int i0 = 0; i0 < l1f.size(); ++i0) {
					final MediaCodecInfo.VideoCapabilities capabilities = ((androidx.media3.exoplayer.mediacodec.MediaCodecInfo) l1f.get(i0)).capabilities.getVideoCapabilities();
					// Decoders with no video capabilities or no listed points are passed over; the
					// first other decoder decides the result.
					if (capabilities == null) {
						continue;
					}
					final List<MediaCodecInfo.VideoCapabilities.PerformancePoint> supportedPerformancePoints = capabilities
							.getSupportedPerformancePoints();
					if (supportedPerformancePoints == null || supportedPerformancePoints.isEmpty()) {
						continue;
					}
					AndroidCompat.doNothing();
					final MediaCodecInfo.VideoCapabilities.PerformancePoint point = AndroidCompat.defaultPerformancePoint();
					for (int j = 0; j < supportedPerformancePoints.size(); j++) {
						if ((supportedPerformancePoints.get(j)).covers(point)) {
							return 2;
						}
					}
					// Reached when this decoder lists points but none covers the target; later
					// decoders are not checked.
					return 1;
				}
			}
		} catch (final MediaCodecUtil.DecoderQueryException e_) {
		}
		return 0;
	}

	static private final String EXPLANATION_4 = "mode was UNNECESSARY, but rounding was necessary";
	
	public static void checkRounding(boolean castIsExact_) {
		boolean castIsExact = castIsExact_;
		if(!castIsExact) throw new ArithmeticException(EXPLANATION_4);
	}

	/**
	 * Shared limit: the most characters checkNumberLength accepts, and the bound parseBigDecimal
	 * places on the size of a scale.
	 */
	static private final int maximumWidthAndLength = 10000;
	
	public static void checkNumberLength(String s_) {
    	String s = s_;
		final int maximumWidthAndLength_ = maximumWidthAndLength;
        // A string of exactly 10000 characters passes. Anything longer has far more than 30
        // characters, so the substring below always succeeds, and the message shows only that
        // 30-character start.
        if (s.length() > maximumWidthAndLength_) {
            final int firstCharsCount = 30;
            final String startOfBigNum = s.substring(0, firstCharsCount);
            throw new NumberFormatException(Chunks.appendThree("Number string too large: ", startOfBigNum, "...", new StringBuilder(28+startOfBigNum.length())));
        }      		
	}


	public static BigDecimal parseBigDecimal(String bds_) {
		String bds = bds_;
		// The length check runs before the BigDecimal constructor, so over-long input is rejected
		// before it is parsed.
		checkNumberLength(bds);
        final BigDecimal bd = new BigDecimal(bds);
		final long maximumWidthAndLength_ = maximumWidthAndLength;
		final long maximumWidthAndLength = maximumWidthAndLength_;
		// Widening to long before Math.abs keeps the magnitude positive even for
		// Integer.MIN_VALUE. The bound is inclusive here: '1E-10000' has scale 10000 and is
		// rejected, while '1E9999' has scale -9999 and passes.
		if(Math.abs( ( (long) (bd.scale()) ) ) >= maximumWidthAndLength) 
        {
        	throw new NumberFormatException((new StringBuilder("Number has unsupported scale: ").append(bds)).toString());
        }
        return bd;
	}

}
