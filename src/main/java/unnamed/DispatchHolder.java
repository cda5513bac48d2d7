/*
 * Lets one object serve many unrelated callback and helper interfaces. Each instance fixes a kind
 * number when it is built and keeps one delegate object, and every interface method casts that
 * delegate to the type it needs and works on it. The int constructor uses the kind to pick the
 * delegate, and createProcessors and get use it to pick a branch; the other constructors take the
 * delegate directly. The stream-writer constructors also point the writer's adapter back at this
 * instance, so nested writes come back through writeGroup and writeMessage. The methods cover menu
 * and panel callbacks, RecyclerView child bounds, renaming a stored measurement list, caption
 * descriptor parsing, Matroska element handling on shared parser state, peeking past ID3 tags, and
 * a settings continuation that sends cached reports.
 */
package unnamed;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.media3.common.Format;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.common.Metadata;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.MpegAudioUtil;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.ts.TsPayloadReader;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calvirio.hifiapps.ResponseActivity;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Calling a method on an instance whose delegate is of another type fails with ClassCastException
 * at the cast, so callers must pair each interface method with an instance built for it.
 */
public class DispatchHolder
implements
  MenuPresenter.Callback, EventCallback, SuccessContinuation,
  ChildBoundsHelper,
  PageChangeListener,
  ActivityResultCallback,
  AudioEventListener2,
  DialogListener,
  VectorSource,
  MenuBuilder.Callback,
  TaskAdapter,
  ValueFactory
{
  /**
   * Created lazily by getInstance under the class lock, then returned to every later caller.
   */
  public static DispatchHolder sharedInstance;
  /**
   * One pool shared by every instance built through the default branch of the int constructor, as
   * the second element of its group.
   */
  public static final rn6 pool = new rn6(15);
  /**
   * Set once by every constructor; createProcessors, get and the int constructor switch on it.
   */
  public final int kind;
  /**
   * What the interface methods forward to; each method casts it, so its real type depends on the
   * constructor and kind used.
   */
  public Object delegate;

  /**
   * Kinds 8 and 22 get their own delegates and kind 12 gets a ByteReader; every other kind gets a
   * group of the shared elements and the pool.
   */
  public DispatchHolder(int kind) {
    this.kind = kind;
    switch (kind) {
      default: {
        int version = dp6.a;
        cs6[] elements = new cs6[]{mh6.E, pool};
        nz3 group = new nz3(21, elements);
        this.delegate = group;
        return;
      }
      case 8: {
        this.delegate = new ConcurrentHashMap(16);
        return;
      }
      case 22: {
        this.delegate = new ProtoFieldInfo();
        return;
      }
      // Case 12 has no body, so it leaves the switch and reaches the ByteReader assignment below.
      case 12: 
    }
    this.delegate = new ByteReader(10);
  }

  /**
   * The context is used only on the first call; later calls ignore it and return the same
   * instance.
   */
  public static final DispatchHolder getInstance(Context context) {
    synchronized (DispatchHolder.class) {
      // The check runs inside the class lock, so two threads racing on the first call still create
      // only one instance.
      if (sharedInstance == null) {
        sharedInstance = new DispatchHolder(context);
      }
      DispatchHolder h = sharedInstance;
      return h;
    }
  }

  @Override
  public void setConnectionInfo(String value) {
  }

  private final void skipTag(String value) {
  }

  private final void skipVectors(Vector vector, Vector vector2, long l) {
  }

  private final void skipTimedVectors(Vector vector, Vector vector2, long l) {
  }

  /**
   * The delegate must itself be an EventCallback; the payload is passed on unchanged.
   */
  @Override
  public void onEvent(EventPayload payload) {
    ((EventCallback) this.delegate).onEvent(payload);
  }

  @Override
  public Vector createProcessors(String name, Vector vector, int index) {
    // Kind 19 plays the FR overlay's left and right settings, any other kind the pressure map's
    // settings; the arguments are ignored.
    switch (this.kind) {
      default: {
        Vector names = new Vector();
        names.add(((PressureMapFragment) this.delegate).helper);
        return names;
      }
      // Case 19 breaks out of the switch to reach the two-setting branch below.
      case 19: 
    }
    Vector names = new Vector();
    FrOverlayFragment source = (FrOverlayFragment) this.delegate;
    names.add(source.leftSettings);
    names.add(source.rightSettings);
    return names;
  }

  /**
   * No kind of this holder launches an IntentSender for a result (the fragment manager's own
   * launcher delivers those results), so a result given here is only logged.
   */
  @Override
  public void onActivityResult(Object object) {
    Log.w((String)"FragmentManager", (String)("No IntentSenders were started for " + this));
  }

  /**
   * A submenu that closes also closes its root menu, and only then is the presenter's own callback
   * told, if one is set.
   */
  @Override
  public void onCloseMenu(MenuBuilder menu, boolean toggleState) {
    if (menu instanceof SubMenuBuilder) {
      ((SubMenuBuilder) menu).getRootMenu().close(false);
    }
    // The callback may be null when no presenter callback was registered, and then nothing more
    // happens.
    MenuPresenter.Callback callback = ((MenuPresenterBase) this.delegate).callback;
    if (callback != null) {
      callback.onCloseMenu(menu, toggleState);
    }
  }

  /**
   * Kind 10 returns the package name of the provided context; every other kind builds a new
   * BackendClient around the delegate's current backend on each call.
   */
  @Override
  public Object get() {
    switch (this.kind) {
      default: {
        Backend backend = (Backend) ((gl0) this.delegate).get();
        return new BackendClient(backend);
      }
      case 10: 
    }
    String packageName = ((ContextProvider) this.delegate).getContext().getPackageName();
    // A null package name is logged as an error, but null is still returned to the caller.
    if (packageName == null) {
      FileUtils.logError(null, "DispatchHolder", "Cannot return null from a non-@Nullable @Provides method", null);
      packageName = null;
    }
    return packageName;
  }

  @Override
  public View getChildAt(int index) {
    return ((RecyclerView.LayoutManager) this.delegate).getChildAt(index);
  }

  @Override
  public int getItemCount() {
    // Returns the layout manager's left padding, which with getRemainingCount bounds the area
    // between the paddings.
    return ((RecyclerView.LayoutManager) this.delegate).getPaddingLeft();
  }

  @Override
  public int getLeftOffset(View view) {
    // Every child must use RecyclerView.LayoutParams, or the cast throws ClassCastException.
    ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
    // For example, left 100, decoration inset 8 and margin 4 give 88.
    return ((RecyclerView.LayoutManager) this.delegate).getDecoratedLeft(view) - marginLayoutParams.leftMargin;
  }

  /**
   * For example, width 1080 and right padding 16 give 1064, the right edge of the padded content
   * area.
   */
  @Override
  public int getRemainingCount() {
    RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.delegate;
    return layoutManager.getWidth() - layoutManager.getPaddingRight();
  }

  @Override
  public int getRightOffset(View view) {
    ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
    // For example, right 500, decoration inset 8 and margin 4 give 512.
    return ((RecyclerView.LayoutManager) this.delegate).getDecoratedRight(view) + marginLayoutParams.rightMargin;
  }

  @Override
  public void onIndexReset(int index) {
  }

  @Override
  public void onIndexSelected(int index) {
  }

  @Override
  public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
    return false;
  }

  /**
   * If the overflow menu is showing, the panel is reported closed; otherwise the window callback
   * is asked to prepare it first.
   */
  @Override
  public void onMenuModeChange(MenuBuilder menu) {
    PanelHost host = (PanelHost) this.delegate;
    boolean overflowShowing = host.decorToolbar.isOverflowMenuShowing();
    Window.Callback windowCallback = host.windowCallback;
    if (overflowShowing) {
      windowCallback.onPanelClosed(108, menu);
      return;
    }
    // The panel is reported opened only when preparation returns true, so a callback that refuses
    // keeps it unopened.
    if (windowCallback.onPreparePanel(0, null, menu)) {
      windowCallback.onMenuOpened(108, menu);
    }
  }

  /**
   * Renames the list on disk and in the series from the name typed in field TEXT_1, prefixed with
   * "LIST_".
   */
  @Override
  public void onNameChanged(Hashtable hashtable) {
    NameChangeState state = (NameChangeState) this.delegate;
    ResponseActivity activity = state.activity;
    String newName = "LIST_" + (String) hashtable.get("TEXT_1");
    // A length of exactly 5 means the typed text was empty, so nothing is renamed.
    if (newName.length() == 5) {
      return;
    }
    // For example, a path ending in "measurements/LIST_a" leaves oldName as "LIST_a"; a path with
    // no separator stays as it is.
    String oldName = state.path;
    String separator = File.separator;
    StringTokenizer tokenizer = new StringTokenizer(oldName, separator);
    // the last path segment is the current list name
    while (tokenizer.hasMoreTokens()) {
      oldName = tokenizer.nextToken();
    }
    // Renaming to the current name would be a no-op, so it returns before touching any file.
    if (newName.equals(oldName)) {
      return;
    }
    // The target name is checked first so that an existing list is not replaced; the user gets a
    // toast and nothing changes.
    if (FileUtils.fileExists(activity, "measurements", newName)) {
      GuiUtil.showToastLong(activity, "Error, The new name already exists!");
      return;
    }
    // The series is loaded from the old path before the file is renamed, while that path still
    // points at the stored data.
    MeasurementSeries series = MeasurementSeries.loadSeries(activity, state.path);
    try {
      File file = FileUtils.getMeasurementFile(activity, null, oldName);
      File file2 = FileUtils.getMeasurementFile(activity, null, newName);
      // The series name and path are updated only when the rename succeeds.
      if (!file.renameTo(file2)) {
        return;
      }
    }
    catch (Exception exception) {
      // Any exception while locating or renaming the files is logged and leaves the series, the
      // stored path and the list display unchanged.
      FileUtils.logError(activity, "UtilsForStream", "67411 ", exception);
      return;
    }
    series.renameSeries(newName);
    // Every occurrence of the old name in the path is replaced; for example "/m/LIST_a" with new
    // name "LIST_b" becomes "/m/LIST_b".
    state.path = state.path.replace(oldName, newName);
    // The list view is refreshed only after both the file and the series carry the new name.
    activity.refreshAaList("NameChangeDlgListener.onOk");
  }

  @Override
  public void onScaleChanged(int index, float scale) {
  }

  @Override
  public void onChannelsChanged(Vector vector, Vector vector2, long l) {
    int currentKind = this.kind;
  }

  /**
   * Walks the descriptor loop as tag, length and body; it returns the delegate list if no caption
   * descriptor appears, otherwise the formats from the last one.
   */
  public List parseCaptions(TsPayloadReader.EsInfo streamInfo) {
    ParsableByteArray reader = new ParsableByteArray(streamInfo.descriptorBytes);
    List list = (List) this.delegate;
    while (reader.bytesLeft() > 0) {
      int tag = reader.readUnsignedByte();
      int length = reader.readUnsignedByte();
      // The end of the descriptor is computed before its body is read, so the reader can jump
      // there however many body bytes were consumed.
      int nextPosition = reader.getPosition() + length;
      // only caption service descriptors are parsed
      if (tag != 134) {
        reader.setPosition(nextPosition);
        continue;
      }
      ArrayList arrayList = new ArrayList();
      int header = reader.readUnsignedByte();
      // The low five bits of the header give the service count; for example header 0xE2 gives 2
      // services.
      int serviceCount = header & 0x1F;
      for (int i = 0; i < serviceCount; ++i) {
        // Each service entry starts with a three-byte language code read as UTF-8.
        String language = reader.readString(3, StandardCharsets.UTF_8);
        int flags = reader.readUnsignedByte();
        // The top bit selects a digital service, whose channel is the low six bits; otherwise
        // channel 1 is used. For example flags 0x85 give a digital service on channel 5.
        boolean isDigital = (flags & 0x80) != 0;
        int channel = isDigital ? flags & 0x3F : 1;
        String mimeType = isDigital ? "application/cea-708" : "application/cea-608";
        // The next byte is kept as service flags and the byte after it is skipped, so every entry
        // takes six bytes.
        byte serviceFlags = (byte) reader.readUnsignedByte();
        reader.skipBytes(1);
        List initializationData = null;
        if (isDigital) {
          byte[] empty = Util.EMPTY_BYTE_ARRAY;
          // For digital services, bit 0x40 of the service flags becomes a single initialization
          // byte, 1 if set and 0 if not.
          boolean easyReader = (serviceFlags & 0x40) != 0;
          byte[] flagBytes = new byte[]{(byte)(easyReader ? 1 : 0)};
          initializationData = Collections.singletonList(flagBytes);
        }
        Format.Builder builder = new Format.Builder();
        builder.setSampleMimeType(mimeType);
        builder.setLanguage(language);
        builder.setAccessibilityChannel(channel);
        builder.setInitializationData(initializationData);
        arrayList.add(builder.build());
      }
      // Each caption descriptor replaces the result, so with several descriptors only the last
      // one's formats are returned.
      list = arrayList;
      reader.setPosition(nextPosition);
    }
    return list;
  }

  /**
   * The presenter's own root menu is not forwarded; any other menu is treated as a submenu and
   * handed to the presenter's callback if one is set.
   */
  @Override
  public boolean onOpenSubMenu(MenuBuilder menu) {
    if (menu != ((MenuPresenterBase) this.delegate).menu) {
      SubMenuBuilder subMenu = (SubMenuBuilder) menu;
      // getClass() here throws NullPointerException if the submenu has no item, before the
      // callback is reached.
      subMenu.getItem().getClass();
      MenuPresenter.Callback callback = ((MenuPresenterBase) this.delegate).callback;
      if (callback != null) {
        return callback.onOpenSubMenu(menu);
      }
    }
    return false;
  }

  /**
   * Handles binary element content: block elements run a three-state machine on the parser (0 read
   * track number, 1 read header and sizes, 2 write samples), and other ids copy their bytes into
   * the current track or parser fields.
   */
  public void readBlock(int id, int contentSize, ExtractorSource input) throws ParserException {
    MatroskaParser parser = (MatroskaParser) this.delegate;
    VarintReader varintReader = parser.varintReader;
    SparseArray tracks = parser.tracks;
    ByteReader scratch4 = parser.scratch4;
    ByteReader scratch = parser.scratch;
    // Both block ids share the header and sizing steps; they differ only in how samples are
    // written and committed below.
    if (id == 161 || id == 163) {
      if (parser.blockState == 0) {
        // The track number is a varint of up to 8 bytes; its length is kept because every later
        // size is computed net of it.
        parser.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
        parser.blockTrackNumberLength = varintReader.lastLength;
        // The duration is reset to the unset marker so that a block without its own duration value
        // does not reuse the previous block's.
        parser.blockDurationUs = -9223372036854775807L;
        parser.blockState = 1;
        // The scratch buffer is emptied so that readScratch counts header bytes from 0 for this
        // block.
        scratch.reset(0);
      }
      MatroskaTrack track = (MatroskaTrack) tracks.get(parser.blockTrackNumber);
      // A block for an unknown track is skipped in full and the state returns to 0, ready for the
      // next block.
      if (track == null) {
        input.skipFully(contentSize - parser.blockTrackNumberLength);
        parser.blockState = 0;
        return;
      }
      // getClass() throws NullPointerException if the track has no output, before any sample is
      // read.
      track.output.getClass();
      if (parser.blockState == 1) {
        // Three header bytes: two timecode bytes and one flags byte.
        parser.readScratch(input, 3);
        // Bits 1 and 2 of the flags byte give the lacing mode; for example flags 0x06 give 3 and
        // flags 0x02 give 1.
        int lacing = (scratch.data[2] & 6) >> 1;
        // Without lacing there is one sample; for example content 1000 with a 1-byte track number
        // gives a size of 1000 - 1 - 3 = 996.
        if (lacing == 0) {
          parser.blockSampleCount = 1;
          int[] sizes = parser.blockSampleSizes;
          // The sizes array is reused between blocks and only grows, at least doubling, so it may
          // be longer than the sample count.
          if (sizes == null) {
            sizes = new int[1];
          } else if (sizes.length < 1) {
            sizes = new int[Math.max(sizes.length * 2, 1)];
          }
          parser.blockSampleSizes = sizes;
          sizes[0] = contentSize - parser.blockTrackNumberLength - 3;
        } else {
          parser.readScratch(input, 4);
          // The fourth header byte holds the sample count minus one; for example 0x03 means 4
          // samples.
          int sampleCount = (scratch.data[3] & 0xff) + 1;
          parser.blockSampleCount = sampleCount;
          int[] sizes = parser.blockSampleSizes;
          if (sizes == null) {
            sizes = new int[sampleCount];
          } else if (sizes.length < sampleCount) {
            sizes = new int[Math.max(sizes.length * 2, sampleCount)];
          }
          parser.blockSampleSizes = sizes;
          if (lacing != 2) {
            if (lacing == 1) {
              // Xiph lacing: each size is a run of 255 bytes plus a final byte
              int sampleIndex = 0;
              int totalSize = 0;
              int headerSize = 4;
              int lastIndex;
              int[] sampleSizes;
              while (true) {
                lastIndex = parser.blockSampleCount - 1;
                sampleSizes = parser.blockSampleSizes;
                if (sampleIndex >= lastIndex) {
                  break;
                }
                sampleSizes[sampleIndex] = 0;
                while (true) {
                  // Each size byte extends the header by one byte; a 255 continues the same size
                  // and any other value ends it. For example bytes 255 then 10 give 265 and use
                  // two header bytes.
                  int nextHeaderSize = headerSize + 1;
                  parser.readScratch(input, nextHeaderSize);
                  int sizeByte = scratch.data[headerSize] & 0xff;
                  int size = parser.blockSampleSizes[sampleIndex] += sizeByte;
                  if (sizeByte != 255) {
                    totalSize += size;
                    sampleIndex++;
                    headerSize = nextHeaderSize;
                    break;
                  }
                  headerSize = nextHeaderSize;
                }
              }
              // The last sample takes the remainder; for example content 1000, track number length
              // 1, header 6 and earlier sizes 265 give 728.
              sampleSizes[lastIndex] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
            } else {
              if (lacing != 3) {
                throw ParserException.createForMalformedContainer("Unexpected lacing value: " + lacing, null);
              }
              // EBML lacing: first size is a varint, the rest are signed differences
              int sampleIndex = 0;
              int totalSize = 0;
              int headerSize = 4;
              int lastIndex;
              int[] sampleSizes;
              while (true) {
                lastIndex = parser.blockSampleCount - 1;
                sampleSizes = parser.blockSampleSizes;
                if (sampleIndex >= lastIndex) {
                  break;
                }
                sampleSizes[sampleIndex] = 0;
                int byteIndex = headerSize + 1;
                parser.readScratch(input, byteIndex);
                // A zero first byte has no set bit to mark the varint length, so the block cannot
                // be sized.
                if (scratch.data[headerSize] == 0) {
                  throw ParserException.createForMalformedContainer("No valid varint length mask found", null);
                }
                int lengthIndex = 0;
                int varintEnd;
                long readValue;
                while (true) {
                  if (lengthIndex >= 8) {
                    readValue = 0L;
                    varintEnd = byteIndex;
                    break;
                  }
                  // The position of the first set bit gives the count of extra bytes; for example
                  // 0x81 is a one-byte value 1, and 0x40 0x05 is a two-byte value 5.
                  int mask = 1 << 7 - lengthIndex;
                  if ((scratch.data[headerSize] & mask) == 0) {
                    lengthIndex++;
                    continue;
                  }
                  varintEnd = byteIndex + lengthIndex;
                  parser.readScratch(input, varintEnd);
                  readValue = ~mask & (scratch.data[headerSize] & 0xff);
                  for (; byteIndex < varintEnd; byteIndex++) {
                    readValue = readValue << 8 | scratch.data[byteIndex] & 0xff;
                  }
                  if (sampleIndex > 0) {
                    // Sizes after the first are signed differences stored with a bias; for a
                    // one-byte varint the bias is 63, so a raw 0 means -63 and a raw 63 means 0.
                    readValue -= (1L << lengthIndex * 7 + 6) - 1L;
                  }
                  break;
                }
                // The value must fit in an int before the cast, otherwise the size is rejected.
                if (readValue < -2147483648L || readValue > 2147483647L) {
                  throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.", null);
                }
                int size = (int) readValue;
                int[] currentSizes = parser.blockSampleSizes;
                // Each difference is added to the previous size; for example previous 300 and
                // difference -20 give 280.
                if (sampleIndex != 0) {
                  size += currentSizes[sampleIndex - 1];
                }
                currentSizes[sampleIndex] = size;
                totalSize += size;
                sampleIndex++;
                // The header end moves past this varint, so the next size is read from the
                // following byte.
                headerSize = varintEnd;
              }
              sampleSizes[lastIndex] = contentSize - parser.blockTrackNumberLength - headerSize - totalSize;
            }
          } else {
            // fixed-size lacing
            int lacedSize = contentSize - parser.blockTrackNumberLength - 4;
            int count = parser.blockSampleCount;
            // Fixed lacing divides the content evenly; for example 995 bytes over 5 samples gives
            // 199 each, and any remainder is dropped by the integer division.
            Arrays.fill(sizes, 0, count, lacedSize / count);
          }
        }
        byte[] data = scratch.data;
        // The first timecode byte keeps its sign, so the 16-bit timecode is signed; for example
        // 0xFF 0xF6 gives -10, which is added to the cluster time after scaling.
        int timecodeHigh = data[0] << 8;
        int timecode = data[1] & 0xff | timecodeHigh;
        long clusterTimecodeUs = parser.clusterTimecodeUs;
        parser.blockTimeUs = parser.scaleTimecodeToUs(timecode) + clusterTimecodeUs;
        // The flag is 1 when the track type is 1, or when the block id is 163 and the top bit of
        // the flags byte is set; otherwise 0.
        parser.blockFlags = track.type != 1 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
        parser.blockState = 2;
        parser.blockSampleIndex = 0;
      }
      // For id 163 every sample is written and committed at once, after which the state returns to
      // 0.
      if (id == 163) {
        while (true) {
          int sampleIndex = parser.blockSampleIndex;
          if (sampleIndex >= parser.blockSampleCount) {
            break;
          }
          int written = parser.writeSampleData(input, track, parser.blockSampleSizes[sampleIndex], false);
          long blockTimeUs = parser.blockTimeUs;
          // Each sample time is offset by its index times the default duration in microseconds;
          // for example index 2 with 20,000,000 ns adds 40,000 us.
          parser.commitSampleToOutput(track, parser.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTimeUs, parser.blockFlags, written, 0);
          parser.blockSampleIndex++;
        }
        parser.blockState = 0;
        return;
      }
      // For the other block id the samples are written but not committed here, their sizes are
      // replaced by the bytes actually written, and the state stays at 2.
      while (true) {
        int sampleIndex = parser.blockSampleIndex;
        if (sampleIndex >= parser.blockSampleCount) {
          return;
        }
        int[] sampleSizes = parser.blockSampleSizes;
        sampleSizes[sampleIndex] = parser.writeSampleData(input, track, sampleSizes[sampleIndex], true);
        parser.blockSampleIndex++;
      }
    }
    // The remaining ids each fill one field from the full content; an id not listed below is
    // rejected.
    if (id != 165) {
      if (id != 16877) {
        if (id != 16981) {
          if (id != 18402) {
            if (id != 21419) {
              if (id != 25506) {
                if (id != 30322) {
                  throw ParserException.createForMalformedContainer("Unexpected id: " + id, null);
                }
                parser.assertInTrackEntry(id);
                input.readFully(parser.currentTrack.projectionData = new byte[contentSize], 0, contentSize);
                return;
              }
              parser.assertInTrackEntry(id);
              input.readFully(parser.currentTrack.codecPrivate = new byte[contentSize], 0, contentSize);
              return;
            }
            // The scratch is zeroed so that bytes left from an earlier read do not become high
            // bytes of a short value.
            Arrays.fill(scratch4.data, (byte) 0);
            // The content is right-aligned in four bytes and read big-endian; for example two
            // bytes 0x12 0x34 give 0x1234.
            input.readFully(scratch4.data, 4 - contentSize, contentSize);
            scratch4.setPosition(0);
            parser.seekEntryId = (int) scratch4.readUnsignedInt();
            return;
          }
          byte[] keyId = new byte[contentSize];
          input.readFully(keyId, 0, contentSize);
          parser.assertInTrackEntry(id);
          // The content is read as a key id before the track check and stored in crypto data with
          // mode 1.
          parser.currentTrack.cryptoData = new CryptoData(1, 0, 0, keyId);
          return;
        }
        parser.assertInTrackEntry(id);
        input.readFully(parser.currentTrack.compressionSettings = new byte[contentSize], 0, contentSize);
        return;
      }
      parser.assertInTrackEntry(id);
      MatroskaTrack track = parser.currentTrack;
      int addIdType = track.blockAddIdType;
      // Extra data is kept only for the two block-add id types tested here; any other type has its
      // content skipped.
      if (addIdType != 1685485123 && addIdType != 1685480259) {
        input.skipFully(contentSize);
        return;
      }
      input.readFully(track.blockAddIdExtraData = new byte[contentSize], 0, contentSize);
      return;
    }
    // This data is handled only while a block is in state 2; the extra bytes are kept when the
    // additional id is 4 and the codec is V_VP9, and skipped otherwise.
    if (parser.blockState == 2) {
      MatroskaTrack track = (MatroskaTrack) tracks.get(parser.blockTrackNumber);
      int additionalId = parser.blockAdditionalId;
      ByteReader supplemental = parser.supplementalData;
      if (additionalId == 4 && "V_VP9".equals(track.codecId)) {
        supplemental.reset(contentSize);
        input.readFully(supplemental.data, 0, contentSize);
        return;
      }
      input.skipFully(contentSize);
      return;
    }
  }

  /**
   * The continuation resolves with null in both paths; only a non-null settings object leads to
   * reports being sent.
   */
  @Override
  public Task then(Object object) {
    AppSettings settings = (AppSettings) object;
    ValueHolder valueHolder = (ValueHolder) this.delegate;
    if (settings == null) {
      Log.w((String)"FirebaseCrashlytics", (String)"Received null app settings at app startup. Cannot send cached reports", null);
      return Tasks.forResult(null);
    }
    ReportController controller = (ReportController) valueHolder.secondary;
    // The controller is prepared before the send so that the report manager works with its stored
    // settings, and completion is marked after the send call returns.
    ReportController.prepare(controller);
    controller.reportManager.sendReports(null, (ReportSettings) controller.settings.value);
    controller.completion.trySetResult(null);
    return Tasks.forResult(null);
  }

  /**
   * Replaces whatever handle the atomic reference held before.
   */
  @Override
  public void setCallback(CallbackHandle handle) {
    ((AtomicReference) this.delegate).set(handle);
  }

  /**
   * Shares the class lock with getInstance; turning the option off also removes the four related
   * id and creation-time keys, while turning it on writes only the flag.
   */
  public void setPaidV2Option(boolean enabled) {
    synchronized (DispatchHolder.class) {
      PreferenceFile preferences = (PreferenceFile) this.delegate;
      preferences.putBoolean(enabled, "paidv2_publisher_option");
      if (!enabled) {
        preferences.remove("paidv2_creation_time");
        preferences.remove("paidv2_id");
        preferences.remove("vendor_scoped_gpid_v2_id");
        preferences.remove("vendor_scoped_gpid_v2_creation_time");
      }
    }
  }

  /**
   * Copies a string element into the current track, chapter entry or doc-type flag; an unlisted id
   * is ignored without error.
   */
  public void setStringElement(int id, String value) throws ParserException {
    MatroskaParser parser = (MatroskaParser) this.delegate;
    if (id != 133) {
      if (id != 134) {
        if (id != 17026) {
          if (id != 17276) {
            if (id != 21358) {
              if (id != 2274716) {
                return;
              }
              parser.assertInTrackEntry(id);
              parser.currentTrack.language = value;
              return;
            }
            parser.assertInTrackEntry(id);
            parser.currentTrack.name = value;
            return;
          }
          // Chapter fields go to currentChapterEntry for this id, without the track-entry check
          // used for track fields.
          parser.currentChapterEntry(id).language = value;
          return;
        }
        // Only "webm" and "matroska" are accepted doc types; any other value rejects the file.
        if (!"webm".equals(value)) {
          if ("matroska".equals(value)) {
            parser.isWebm = false;
            return;
          }
          throw ParserException.createForMalformedContainer("DocType " + value + " not supported", null);
        }
        parser.isWebm = true;
        return;
      }
      parser.assertInTrackEntry(id);
      parser.currentTrack.codecId = value;
      return;
    }
    parser.currentChapterEntry(id).title = value;
  }

  /**
   * Peeks from the current position for consecutive ID3 tags, decoding only the first; it then
   * searches up to maxAttempts one-byte shifts for an audio frame header and leaves the peek
   * position just after the tags.
   */
  public Metadata readId3Header(ExtractorInput input, Id3Decoder.FramePredicate labeler, int maxAttempts) throws IOException {
    ParsableByteArray buffer = (ParsableByteArray) this.delegate;
    int skipped = 0;
    Metadata metadata = null;
    while (true) {
      int attempts = 0;
      while (true) {
        // The buffer acts as a sliding 10-byte window: the first attempt reads 10 bytes at index
        // 0, each later attempt reads one byte at the window end, and every tenth shift the window
        // slides back to the start.
        int offset = attempts % 10;
        int end = offset + 10;
        // slide the search window back once it has moved a full header length
        if (offset == 0 && attempts != 0) {
          byte[] data = buffer.getData();
          // The nine bytes at indexes 10 to 18 move to indexes 0 to 8, so the next one-byte read
          // at index 9 completes a window starting at 0.
          System.arraycopy(data, 10, data, 0, 9);
        }
        int readLength;
        if (attempts == 0) {
          readLength = 10;
        } else {
          readLength = 1;
        }
        try {
          if (false) {
            throw (EOFException) null;
          }
          input.peekFully(buffer.getData(), end - readLength, readLength);
        } catch (EOFException e) {
          input.resetPeekPosition();
          input.advancePeekPosition(skipped);
          return metadata;
        }
        buffer.setPosition(offset);
        buffer.setLimit(end);
        if (buffer.bytesLeft() < 3) {
          return null;
        }
        // Three bytes are read to compare with the tag marker and then un-read, so the window can
        // still be checked as a frame header.
        int tag = buffer.readUnsignedInt24();
        buffer.setPosition(buffer.getPosition() - 3);
        int tagStart = buffer.getPosition();
        // "ID3"
        if (tag == 4801587) {
          buffer.skipBytes(6);
          // The tag size is synch-safe and excludes the 10-byte header; for example bytes 00 00 02
          // 01 give 2*128 + 1 = 257, so 267 bytes in all.
          int tagLength = buffer.readSynchSafeInt();
          int totalLength = tagLength + 10;
          // Only the first tag is decoded; later tags are passed over in the peek and only
          // counted.
          if (metadata == null) {
            byte[] tagBytes = new byte[totalLength];
            System.arraycopy(buffer.getData(), tagStart, tagBytes, 0, 10);
            input.peekFully(tagBytes, 10, tagLength);
            metadata = new Id3Decoder(labeler).decode(tagBytes, totalLength);
          } else {
            input.advancePeekPosition(tagLength);
          }
          skipped += totalLength;
          // After a tag the scan starts over with attempt 0, reading a fresh 10-byte window just
          // after that tag.
          break;
        }
        // A window that is not a valid frame header shifts the search by one byte until
        // maxAttempts is exceeded; a valid header ends the search.
        if (MpegAudioUtil.getFrameSize(buffer.readInt()) == -1) {
          if (attempts == 0) {
            // The buffer grows to 20 bytes on the first miss so that the one-byte reads can land
            // at indexes 10 to 18.
            buffer.ensureCapacity(20);
          }
          if (++attempts <= maxAttempts) {
            continue;
          }
        }
        // The peek position ends just past all counted tags, so later peeks start at the audio
        // data.
        input.resetPeekPosition();
        input.advancePeekPosition(skipped);
        return metadata;
      }
    }
  }

  /**
   * Writes the object as a length-prefixed field with wire type 2, so its serialized size must be
   * known before the body is written.
   */
  public void writeGroup(int fieldNumber, Object object, Schema schema) throws IOException {
    StreamWriter writer = (StreamWriter) this.delegate;
    writer.writeTag(fieldNumber, 2);
    writer.writeUInt32(schema.getSerializedSize(object));
    // This holder is passed as the writer, so nested fields come back through writeGroup and
    // writeMessage.
    schema.writeTo(object, this);
  }

  /**
   * Writes the message between a start tag of wire type 3 and an end tag of wire type 4 with the
   * same field number, so no length prefix is needed.
   */
  public void writeMessage(int fieldNumber, Object object, MessageSchema schema) throws IOException {
    CodedWriter writer = (CodedWriter) this.delegate;
    MessageBase message = (MessageBase) object;
    writer.writeTag(fieldNumber, 3);
    schema.writeTo(message, writer.adapter);
    writer.writeTag(fieldNumber, 4);
  }

  @Override
  public void showToast(String value) {
    int currentKind = this.kind;
  }

  /**
   * Maps an unsigned integer element to track, chapter, block, cue or parser fields, and rejects
   * unsupported values for several header and encoding ids; an unlisted id is ignored.
   */
  public void parseLongElement(int id, long value) throws ParserException {
    MatroskaParser parser = (MatroskaParser) this.delegate;
    // flag stays false throughout, so each boolean set below is true only for the value 1.
    boolean flag = false;
    if (id != 136) {
      if (id != 137) {
        if (id != 145) {
          if (id != 146) {
            if (id != 240) {
              if (id != 241) {
                if (id != 20529) {
                  if (id != 20530) {
                    if (id == 29636) {
                      parser.currentChapterEntry(id).uid = value;
                      return;
                    }
                    if (id == 29637) {
                      parser.assertInTrackEntry(id);
                      parser.currentTrack.trackUid = value;
                      return;
                    }
                    switch (id) {
                      case 131: {
                        // Track type values 1, 2, 17 and 33 become 2, 1, 3 and 5; any other value
                        // stores -1.
                        int trackType = (int) value;
                        if (trackType != 1) {
                          if (trackType != 2) {
                            if (trackType != 17) {
                              if (trackType != 33) {
                                parser.assertInTrackEntry(id);
                                parser.currentTrack.type = -1;
                                return;
                              }
                              parser.assertInTrackEntry(id);
                              parser.currentTrack.type = 5;
                              return;
                            }
                            parser.assertInTrackEntry(id);
                            parser.currentTrack.type = 3;
                            return;
                          }
                          parser.assertInTrackEntry(id);
                          parser.currentTrack.type = 1;
                          return;
                        }
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.type = 2;
                        return;
                      }
                      case 152:
                        parser.currentChapterEntry(id).hidden = value == 1L ? true : flag;
                        return;
                      case 155:
                        // The block duration is converted with the parser's timecode scale and
                        // replaces the unset marker set when the block started.
                        parser.blockDurationUs = parser.scaleTimecodeToUs(value);
                        return;
                      case 159:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.channelCount = (int) value;
                        return;
                      case 176:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.width = (int) value;
                        return;
                      case 179:
                        // Cue values are taken only until the seek map has been sent; after that
                        // they are ignored.
                        if (!parser.sentSeekMap) {
                          parser.assertInCues(id);
                          parser.cueTimeUs = parser.scaleTimecodeToUs(value);
                          return;
                        }
                        break;
                      case 186:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.height = (int) value;
                        return;
                      case 215:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.number = (int) value;
                        return;
                      case 231:
                        parser.clusterTimecodeUs = parser.scaleTimecodeToUs(value);
                        return;
                      case 238:
                        parser.blockAdditionalId = (int) value;
                        return;
                      case 247:
                        if (!parser.sentSeekMap) {
                          parser.assertInCues(id);
                          parser.cueTrackNumber = (int) value;
                          return;
                        }
                        break;
                      case 251:
                        parser.blockHasReferenceBlock = true;
                        return;
                      case 16871:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.blockAddIdType = (int) value;
                        return;
                      // These version and algorithm ids each accept a single value, or a range for
                      // one of them; any other value rejects the file.
                      case 16980:
                        if (value != 3L) {
                          throw ParserException.createForMalformedContainer("ContentCompAlgo " + value + " not supported", null);
                        }
                        break;
                      case 17029:
                        if (value < 1L || value > 2L) {
                          throw ParserException.createForMalformedContainer("DocTypeReadVersion " + value + " not supported", null);
                        }
                        break;
                      case 17143:
                        if (value != 1L) {
                          throw ParserException.createForMalformedContainer("EBMLReadVersion " + value + " not supported", null);
                        }
                        break;
                      case 18401:
                        if (value != 5L) {
                          throw ParserException.createForMalformedContainer("ContentEncAlgo " + value + " not supported", null);
                        }
                        break;
                      case 18408:
                        if (value != 1L) {
                          throw ParserException.createForMalformedContainer("AESSettingsCipherMode " + value + " not supported", null);
                        }
                        break;
                      case 21420:
                        // Seek positions are stored relative to the segment content; for example
                        // value 4096 with segment content at 59 gives 4155.
                        parser.seekEntryPosition = value + parser.segmentContentPosition;
                        return;
                      case 21432: {
                        // Stereo values 0, 1, 3 and 15 become 0, 2, 1 and 3; other values leave
                        // the track's existing setting.
                        int stereoMode = (int) value;
                        parser.assertInTrackEntry(id);
                        if (stereoMode != 0) {
                          if (stereoMode != 1) {
                            if (stereoMode != 3) {
                              if (stereoMode != 15) {
                                break;
                              }
                              parser.currentTrack.stereoMode = 3;
                              return;
                            }
                            parser.currentTrack.stereoMode = 1;
                            return;
                          }
                          parser.currentTrack.stereoMode = 2;
                          return;
                        }
                        parser.currentTrack.stereoMode = 0;
                        return;
                      }
                      case 21680:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.displayWidth = (int) value;
                        return;
                      case 21682:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.displayUnit = (int) value;
                        return;
                      case 21690:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.displayHeight = (int) value;
                        return;
                      case 21930:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.flagForced = value == 1L ? true : flag;
                        return;
                      case 21938:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.bitsPerChannel = (int) value;
                        return;
                      case 21998:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.maxBlockAdditionId = (int) value;
                        return;
                      case 22186:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.codecDelayNs = value;
                        return;
                      case 22203:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.seekPreRollNs = value;
                        return;
                      case 25188:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.audioBitDepth = (int) value;
                        return;
                      case 30114:
                        parser.blockGroupDiscardPaddingNs = value;
                        return;
                      case 30321: {
                        parser.assertInTrackEntry(id);
                        int projectionType = (int) value;
                        // Projection types 0 to 3 are stored as they are; other values leave the
                        // track's existing setting.
                        if (projectionType != 0) {
                          if (projectionType != 1) {
                            if (projectionType != 2) {
                              if (projectionType != 3) {
                                break;
                              }
                              parser.currentTrack.projectionType = 3;
                              return;
                            }
                            parser.currentTrack.projectionType = 2;
                            return;
                          }
                          parser.currentTrack.projectionType = 1;
                          return;
                        }
                        parser.currentTrack.projectionType = 0;
                        return;
                      }
                      case 2352003:
                        parser.assertInTrackEntry(id);
                        parser.currentTrack.defaultSampleDurationNs = (int) value;
                        return;
                      case 2807729:
                        parser.timecodeScale = value;
                        return;
                      default:
                        switch (id) {
                          case 21945: {
                            parser.assertInTrackEntry(id);
                            // Range values 1 and 2 are swapped when stored; other values leave the
                            // track's existing setting.
                            int colorRange = (int) value;
                            if (colorRange != 1) {
                              if (colorRange != 2) {
                                break;
                              }
                              parser.currentTrack.colorRange = 1;
                              return;
                            }
                            parser.currentTrack.colorRange = 2;
                            return;
                          }
                          case 21946: {
                            parser.assertInTrackEntry(id);
                            // The mapping returns -1 for values it does not know, and then the
                            // track keeps its existing value.
                            int colorTransfer = ColorMapping.toTransfer((int) value);
                            if (colorTransfer != -1) {
                              parser.currentTrack.colorTransfer = colorTransfer;
                              return;
                            }
                            break;
                          }
                          case 21947: {
                            parser.assertInTrackEntry(id);
                            int colorSpace = ColorMapping.toColorSpace((int) value);
                            if (colorSpace != -1) {
                              parser.currentTrack.colorSpace = colorSpace;
                              return;
                            }
                            break;
                          }
                          case 21948:
                            parser.assertInTrackEntry(id);
                            parser.currentTrack.maxContentLuminance = (int) value;
                            return;
                          case 21949:
                            parser.assertInTrackEntry(id);
                            parser.currentTrack.maxFrameAverageLuminance = (int) value;
                            return;
                          default:
                            break;
                        }
                        break;
                    }
                  } else if (value != 1L) {
                    throw ParserException.createForMalformedContainer("ContentEncodingScope " + value + " not supported", null);
                  }
                } else if (value != 0L) {
                  throw ParserException.createForMalformedContainer("ContentEncodingOrder " + value + " not supported", null);
                }
              } else if (!parser.sentSeekMap) {
                // Only the first position in each cue point is kept, because the field is set only
                // while it still holds -1.
                parser.assertInCues(id);
                if (parser.cueClusterPosition == -1L) {
                  parser.cueClusterPosition = value;
                  return;
                }
              }
            } else if (!parser.sentSeekMap) {
              parser.assertInCues(id);
              if (parser.cueRelativePosition == -1L) {
                parser.cueRelativePosition = value;
              }
            }
            return;
          }
          parser.currentChapterEntry(id).endTime = value;
          return;
        }
        parser.currentChapterEntry(id).startTime = value;
        return;
      }
      parser.currentChapterEntry(id).trackUid = value;
      return;
    }
    parser.assertInTrackEntry(id);
    // Only the value 1 sets the default flag; any other value clears it.
    parser.currentTrack.flagDefault = value == 1L ? true : flag;
  }

  /**
   * Resets or creates the parser state an element needs when its start is seen, before its
   * children are parsed.
   */
  public void parseElementStart(int id, long contentPosition, long contentSize) throws ParserException {
    MatroskaParser parser = (MatroskaParser) this.delegate;
    // getClass() throws NullPointerException if no extractor output has been set.
    parser.extractorOutput.getClass();
    if (id != 128) {
      if (id != 160) {
        if (id != 174) {
          if (id != 187) {
            // Both seek entry fields go back to -1 so that a child missing from this entry can be
            // detected.
            if (id == 19899) {
              parser.seekEntryId = -1;
              parser.seekEntryPosition = -1L;
              return;
            }
            if (id == 20533) {
              parser.assertInTrackEntry(id);
              parser.currentTrack.hasContentEncryption = true;
              return;
            }
            if (id == 408125543) {
              long segmentStart = parser.segmentContentPosition;
              if (segmentStart != -1L) {
                // A repeated segment start at the same position only updates the size; a segment
                // at a different position rejects the file.
                if (segmentStart == contentPosition) {
                  parser.segmentContentSize = contentSize;
                  return;
                }
                throw ParserException.createForMalformedContainer("Multiple Segment elements not supported", null);
              }
              parser.segmentContentPosition = contentPosition;
              parser.segmentContentSize = contentSize;
              return;
            }
            if (id != 475249515) {
              if (id != 524531317) {
                if (id != 182) {
                  if (id != 183) return;
                  if (parser.sentSeekMap) return;
                  parser.assertInCues(id);
                  parser.cueTrackNumber = -1;
                  parser.cueClusterPosition = -1L;
                  parser.cueRelativePosition = -1L;
                  return;
                }
                // A new range starts with both ends unset.
                TimeRange range = new TimeRange();
                range.startUs = -9223372036854775807L;
                range.endUs = -9223372036854775807L;
                parser.currentRange = range;
                return;
              }
              // A cluster seen after the cues position is known, but before the cues are read,
              // marks the cues as pending.
              if (parser.cuesStartPosition != -1L && !parser.cuesRead) {
                parser.cuesPending = true;
              }
              if (parser.sentSeekMap) return;
              boolean seekForCuesEnabled = parser.seekForCuesEnabled;
              // When seeking for cues is enabled and their position is known, the parser asks to
              // seek; otherwise it sends an unseekable map with the known duration and marks the
              // map as sent.
              if (seekForCuesEnabled && parser.cuesContentPosition != -1L) {
                parser.seekForCues = true;
                return;
              }
              parser.extractorOutput.seekMap(new UnseekableMap(parser.durationUs));
              parser.sentSeekMap = true;
              return;
            }
            if (parser.sentSeekMap) return;
            // Entering the cues is recorded only while the seek map has not been sent.
            parser.insideCues = true;
            return;
          }
          if (parser.sentSeekMap) return;
          parser.assertInCues(id);
          parser.cueTimeUs = -9223372036854775807L;
          return;
        }
        // A new track starts with -1 for unknown values and fixed defaults: luminance 1000 and
        // 200, one channel, 8000 Hz, default flag set and language "eng".
        MatroskaTrack track = new MatroskaTrack();
        track.width = -1;
        track.height = -1;
        track.bitsPerChannel = -1;
        track.displayWidth = -1;
        track.displayHeight = -1;
        track.displayUnit = 0;
        track.projectionType = -1;
        track.projectionPoseYaw = 0.0f;
        track.projectionPosePitch = 0.0f;
        track.projectionPoseRoll = 0.0f;
        track.projectionData = null;
        track.stereoMode = -1;
        track.colorSpace = -1;
        track.colorTransfer = -1;
        track.colorRange = -1;
        track.maxContentLuminance = 1000;
        track.maxFrameAverageLuminance = 200;
        track.primaryRChromaticityX = -1.0f;
        track.primaryRChromaticityY = -1.0f;
        track.primaryGChromaticityX = -1.0f;
        track.primaryGChromaticityY = -1.0f;
        track.primaryBChromaticityX = -1.0f;
        track.primaryBChromaticityY = -1.0f;
        track.whitePointChromaticityX = -1.0f;
        track.whitePointChromaticityY = -1.0f;
        track.maxMasteringLuminance = -1.0f;
        track.minMasteringLuminance = -1.0f;
        track.channelCount = 1;
        track.audioBitDepth = -1;
        track.sampleFormat = -1;
        track.sampleRate = 8000;
        track.codecDelayNs = 0L;
        track.seekPreRollNs = 0L;
        track.hasColorInfo = false;
        track.flagDefault = true;
        track.language = "eng";
        parser.currentTrack = track;
        // The doc-type flag is copied when the track is created, so a doc type parsed later does
        // not change this track.
        track.isWebm = parser.isWebm;
        return;
      }
      // Block group values are reset so that a group without these children does not reuse the
      // previous group's.
      parser.blockHasReferenceBlock = false;
      parser.blockGroupDiscardPaddingNs = 0L;
      return;
    }
    // The chapter entry's title and language are cleared, so an entry without those children keeps
    // them null.
    parser.currentChapterEntry(id).title = null;
    parser.currentChapterEntry(id).language = null;
  }

  /**
   * Leaves the delegate null, so any method that casts it and reads a field or calls a method
   * fails until it is set.
   */
  public DispatchHolder(int kind, boolean marker) {
    this.kind = kind;
  }

  /**
   * The object becomes the delegate directly, with no check that its type matches what the kind's
   * methods expect.
   */
  public DispatchHolder(int kind, Object object) {
    this.kind = kind;
    this.delegate = object;
  }

  /**
   * Builds the shared preference-backed instance used by getInstance and setPaidV2Option, creating
   * the shared preference file only if none exists yet.
   */
  public DispatchHolder(Context context) {
    this.kind = 0;
    PreferenceFile preferences = PreferenceFile.instance;
    if (preferences == null) {
      PreferenceFile.instance = new PreferenceFile(context, 1);
    }
    this.delegate = PreferenceFile.instance;
  }

  public DispatchHolder(StreamWriter writer) {
    this.kind = 26;
    this.delegate = writer;
    // The writer's adapter points back here, so writes of nested values go through this holder's
    // methods.
    writer.adapter = this;
  }

  public DispatchHolder(CodedWriter writer) {
    this.kind = 6;
    // A null writer is rejected before any field is set.
    Checks.checkNotNull(writer, "output");
    this.delegate = writer;
    writer.adapter = this;
  }
}
