package unnamed;
import androidx.documentfile.provider.DocumentFile;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.activity.result.ActivityResultLauncher;
import com.calvirio.ra_meter.R;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.google.android.material.button.MaterialButton;
import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.MainActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

/**
 * File, xml and logging helpers for the hifiapps storage directory
 */
public abstract class FileUtils {
    /**
     * current log file
     */
    public static File logFile = null;
    public static final String separator = File.separator;
    public static final String measurementsLogDir = "measurements" + separator + "logsweeps";
    /**
     * Holds the per-key counts for logErrorLimited; entries are never removed in this class.
     */
    public static final Hashtable logCounts = new Hashtable();


    /**
    * load and return the content of a text file
     * @param _context Context
     * @param _subDir The sub directory in the hifiapps directory
     * @param _fileName The file name
     * @return The file content
     */
    public static String readFile(Context _context, String _subDir, String _fileName) {
        try {
            File file=getHifiFile(_context, _subDir, _fileName);
            FileInputStream fileInputStream= new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            // There is one read into a buffer sized by available(), which for a local file is the
            // number of bytes remaining.
            char[] inputBuffer = new char[fileInputStream.available()];
            int charsRead = inputStreamReader.read(inputBuffer);
            String resultStr = new String(inputBuffer, 0, Math.max(charsRead, 0));
            inputStreamReader.close();
            fileInputStream.close();
            return resultStr;
        } catch (Exception e) {
            // Any failure is logged, and the method returns null.
            logError(_context, "UtilsForStream", "54051 ", e);
        }
        return null;
    }



    /**
     * Loads a xml file in a vector where each value-element consists of a xml-node type and xml-node value
     * followed by a xml-node type and xml-node value and so on.
     * @param _context
     * @param _subDir The sub directory in the hifiapps directory
     * @param _fileName The file name
     * @param _valuev The xml file content
     */
    public static void  loadXmlToList(Context _context, String _subDir, String _fileName, Vector<XmlElement> _valuev) {
        StringBuilder debugStr = new StringBuilder(" _subDir=" + _subDir + " ");
        try {
            File file=getHifiFile(_context, _subDir, _fileName);
            // A missing file leaves _valuev unchanged and logs nothing.
            if (!file.exists()) {
                return;
            }
            FileInputStream fileInputStream= new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            char[] inputBuffer = new char[fileInputStream.available()];
            debugStr.append("inputBuffer["+inputBuffer.length+"]=\n");
            inputStreamReader.read(inputBuffer);
            String xmlStr = new String(inputBuffer).trim();
            debugStr.append(xmlStr);
            inputStreamReader.close();
            fileInputStream.close();
            ByteArrayInputStream xmlStream = new ByteArrayInputStream(xmlStr.getBytes(StandardCharsets.UTF_8));
            final DocumentBuilder builder= DocumentBuilderFactory.newInstance().newDocumentBuilder();
            final Document doc =  builder.parse(xmlStream);
            doc.getDocumentElement().normalize();
            final String rootNodeName=doc.getNodeName();
            NodeList elements=doc.getChildNodes();
            // The document's first child is normally the root element.
            collectXmlNodes(_context, elements.item(0), _valuev);
            // With more than one entry, the root's content was wrapped in its own
            // START_TAG/END_TAG pair, which follows the root's attribute entries and is removed
            // here so only the attributes and content remain. A single entry has no pair and stays.
            NamedNodeMap rootAttributes = elements.item(0).getAttributes();
            int rootAttyCount = (rootAttributes != null) ? rootAttributes.getLength() : 0;
            if (_valuev.size() >= rootAttyCount + 2 && "START_TAG".equals(_valuev.get(rootAttyCount).name)) {
                // remove root node start and end elements
                _valuev.remove(rootAttyCount);
                _valuev.remove(_valuev.size() - 1);
            }
        } catch (Exception e) {
            // The log includes the file name and the raw content read so far.
            logError(_context, "UtilsForStream", "32752 _fn=\"" + _fileName + "\" " + debugStr, e);
        }
    }


    /**
     * Recurse through a folder tree and export the matching files.
     * @param _activity Context used for the media scan of exported files
     * @param _contentResolver Retrieve access to external file
     * @param _fileToExport The folder or file to export
     * @param _safChildDocToExportIn The file(s) needs to be stored in an open SAF folder or subfolder.
     * @param _relativePathsToExport The names to be compared with the current file name
     * @param _dirNameovInSaf The name of the current directory or null to use the file name
     */
    public static void exportMatchingFiles(Activity _activity,
                                    ContentResolver _contentResolver,
                                    File _fileToExport, SafDocument _safChildDocToExportIn, String[] _relativePathsToExport,
                                    String _dirNameovInSaf) {
        // The override name applies only to the top call. Recursive calls pass null and use each
        // file's own name.
        String fileName = (_dirNameovInSaf != null) ? _dirNameovInSaf : _fileToExport.getName();
        if (_fileToExport.isDirectory()) {
            // A directory is created in the SAF tree for every source directory, whether or not
            // any file below it matches.
            SafDocument dirInSaf = _safChildDocToExportIn.createDirectory( fileName);
            File[] filesOrFolders = _fileToExport.listFiles();
            for (File fileToExport : filesOrFolders) {
                exportMatchingFiles(_activity, _contentResolver,
                        fileToExport, dirInSaf, _relativePathsToExport, null);
            }
        } else {
            for (String relativePathToExport : _relativePathsToExport) {
                // Only the plain file name is compared, exactly and case-sensitively. A name
                // listed twice is copied twice into new documents.
                if (relativePathToExport.equals(fileName)) {
                    String errMsg = copyFileToUri(_contentResolver, _fileToExport, _safChildDocToExportIn.getUri(),
                            _fileToExport.getName(), _activity,"recurseExportTree by UFStream");
                }
            }
        }
    }



    /**
     * Collects all xml nodes recursively and their attributes.
     * These attributes are assigned to the enclosed xml-node and are also included in the xml list
     * with the prefix "@" added to the attribute type/name.
     * An opening node e.g. <sweeps .. > is called "START_TAG" and a closing node </sweeps>  is called "END_TAG"
     * @param _startNode The starting node
     * @param _valuev
     */
    public static void  collectXmlNodes(Context _context, Node _startNode, Vector<XmlElement> _valuev) {
        try {
            // type
            short nodeType;
            // node name
            String nodeName;
            // attributes
            NamedNodeMap attributes;
            // value
            String value;

            nodeType=_startNode.getNodeType();
            nodeName=_startNode.getNodeName();
            attributes=_startNode.getAttributes();
            value=_startNode.getTextContent();
            // Whitespace-only text between tags is dropped here. Elements always pass. Comments
            // and other "#" nodes pass only when they have text, and then add nothing, because
            // only text and CDATA nodes create entries below.
            if (!(value != null ? value : "").trim().isEmpty() || (nodeName != null && !nodeName.startsWith("#"))) {
                // get node attributes
                if (attributes != null) {
                    // add attributes as xml element
                    for (int i = 0; i < attributes.getLength(); i++) {
                        Node attyNode = attributes.item(i);
                        // Attributes are emitted before the element's own entries, with an "@"
                        // prefix. This is the order writeXmlFile reads back: "@" entries attach to
                        // the next value element.
                        _valuev.add(new XmlElement("@" + attyNode.getNodeName(), attyNode.getNodeValue()));
                    }
                }
                if (nodeType != Node.ELEMENT_NODE) {
                    if (nodeType == Node.TEXT_NODE) {
                        _valuev.add(new XmlElement(_startNode.getParentNode().getNodeName(), value));
                    } else
                        // node type 4 = cdata
                        if (nodeType == Node.CDATA_SECTION_NODE) {
                            // CDATA content is recorded like text, under the parent's name without
                            // a "CDATA_" prefix, so writing the list back produces plain escaped
                            // text.
                            _valuev.add(new XmlElement(_startNode.getParentNode().getNodeName(), value));
                        }
                } else {
                    Vector<XmlElement> childValuev = new Vector<>();
                    for (int i = 0; i < _startNode.getChildNodes().getLength(); i++) {
                        collectXmlNodes(_context, _startNode.getChildNodes().item(i), childValuev);
                    }
                    // An element with more than one entry is wrapped in START_TAG/END_TAG entries.
                    // With exactly one entry, a single text child, it is added bare, so
                    // <gain>3</gain> becomes ("gain", "3"), named after the text's parent. An
                    // element without text yields only its attribute entries.
                    if (childValuev.size() > 1) {
                        _valuev.add(new XmlElement("START_TAG", nodeName));
                        _valuev.addAll(childValuev);
                        _valuev.add(new XmlElement("END_TAG", nodeName));
                    } else
                        if (childValuev.size() == 1) {
                            _valuev.addAll(childValuev);
                        }
                }
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "36954 ", e);
        }
    }

    /**
     * Delete the file
     * @param _context Context
     * @param _subDir The sub directory in the hifiapps directory
     * @param _fileName The file name
     */
    public static void  deleteFile(Context _context, String _subDir, String _fileName) {
        try {
            File myFile = getHifiFile(_context, _subDir, _fileName);
            // A missing file is not an error: delete() returns false, which is ignored.
            myFile.delete();
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "54983 ",e);
        }
    }

    /**
     * Remove the "inverse_fir" files from a measurement sub directory unless they are white listed.
     * @param _hostActivity Activity used as context
     * @param _relativeSubDir The sub directory in measurements root path
     * @param _whiteListStr Files to keep, each name enclosed in "*"
     * @param _debugCheckStr Collects the names of the removed files
     */
    public static void purgeFiles(AppCompatActivity _hostActivity, String _relativeSubDir, String _whiteListStr, StringBuffer _debugCheckStr) {
        try {
            // Only files are listed (filter 2), not directories, from hifiapps/measurements/<sub>.
            Vector<String> filev = listSortedFiles(_hostActivity, "measurements" + FileUtils.separator + _relativeSubDir, 2, 2);
            for (String file:filev) {
                // Any file whose name contains "inverse_fir" anywhere is a candidate.
                if (file.indexOf("inverse_fir") >= 0) {
                    // Each whitelisted name is enclosed in "*" on both sides, so
                    // "*inverse_fir_1.txt*" keeps inverse_fir_1.txt but not inverse_fir_1.txt.bak.
                    // Neighbouring names may share a star, as in "*a.txt*b.txt*".
                    if (_whiteListStr.indexOf("*"+file+"*") == -1) {
                        deleteFile(_hostActivity, "measurements" + FileUtils.separator + _relativeSubDir, file);
                        _debugCheckStr.append(" purged " + file + " ");
                    }
                }
            }
        } catch (Exception e) {
            logError(_hostActivity, "UtilsForStream", "54113 removeFiles_DIR_HA _subdir=" + _relativeSubDir +
                    " _removePattern=inverse_fir _whiteList=" + _whiteListStr, e);
        }
    }


    /*
     * Delete a file or a directory tree inside the hifiapps directory.
     * @param _context Context
     * @param _subDir The sub path in the hifiapps directory
     */
    public static void deleteHifiDir(Context _context, String _subDir) {
        try {
            deleteRecursive(getHifiFile(_context, null, _subDir));
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "34731 ", e);
        }
    }


    /** deleteHifiDir under the name TaskDispatcher uses (a DRC folder's temporary files). */
    public static void purge(Context _context, String _subDir) {
        deleteHifiDir(_context, _subDir);
    }


    /*
     * Delete a file or a directory tree inside the measurements directory.
     * @param _context Context
     * @param _subDir The sub path in measurements root path
     */
    public static void deleteMeasurementDir(Context _context, String _subDir) {
        try {
            deleteRecursive(getMeasurementFile(_context, null, _subDir));
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "34731 ", e);
        }
    }


    /**
     * Log any setting to the app tracker
     * @param _context Context or Null
     * @param _view View to be logged
     * @param _value Content to be logged
     */
    public static void logViewSetting(Context _context, View _view, String _value) {
        // Tracker reporting happens only while isFirstLaunch is set. Any failure there is
        // swallowed, so a logging problem never reaches the caller.
        if (SetupPreferenceActivity.isFirstLaunch) {
            String logValue = _view.getClass().getSimpleName().concat(" ");
            try {
                // getClass().equals matches only the exact class, so subclasses such as
                // MaterialButton need their own branch. Any other view class logs the placeholder
                // text, including subclasses of CompoundButton such as CheckBox.
                if (_view.getClass().equals(Button.class)) {
                    logValue += ((Button)_view).getText();
                } else if (_view.getClass().equals(MaterialButton.class)) {
                    logValue += ((MaterialButton)_view).getText();
                } else if (_view.getClass().equals(CheckBoxItem.class)) {
                    logValue += ((CheckBoxItem)_view).getText();
                } else if (_view.getClass().equals(CompoundButton.class)) {
                    logValue += ((CompoundButton)_view).getText();
                } else {
                    logValue += "todo35065";
                }
                SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm:ss.SSS", Locale.ENGLISH);
                String key = eventTag(1);
                String message = "DlgChH: " + logValue + " " + _value + timeFormat.format(new Date());
                FirebaseCrashlytics.getInstance().setCustomKey(key, message);
            } catch (Exception e) {
            }
        }
        // This runs regardless of the flag, and writes to the log file only with a non-null
        // context.
        logInfo(_context, "DlgChH", "setting " + eventTag(1) + "=" + _value);
    }


    /**
     * Name under which a logged setting is reported: hint 1 is the last UI action, every other
     * hint gets its own "last_event_" key.
     */
    private static String eventTag(int _hint) {
        return _hint == 1 ? "last_UI_action" : "last_event_" + _hint;
    }


    /**
     * Log any setting to the app tracker
     * @param _context Context or Null
     * @param _logStatusFlag Also write the setting to the log
     * @param _caller
     * @param _hint Tag number, see eventTag
     * @param _value Content to be logged
     */
    public static void logSetting(Context _context, boolean _logStatusFlag, String _caller, int _hint, String _value) {
        if (SetupPreferenceActivity.isFirstLaunch) {
            try {
                SimpleDateFormat timeFormat = new SimpleDateFormat(" HH:mm:ss.SSS", Locale.ENGLISH);
                String key = eventTag(_hint);
                String message = _caller + ": " + _value + timeFormat.format(new Date());
                FirebaseCrashlytics.getInstance().setCustomKey(key, message);
            } catch (Exception e) {
            }
        }
        if (_logStatusFlag) {
            logInfo(_context, _caller, "setting " + eventTag(_hint) + "=" + _value);
        }
    }


    /**
     * Report a key and a value to the app tracker
     * @param _activity Activity
     * @param _msg Key
     * @param _value Value
     */
    public static void logDebugEvent(GuidedMeasurementActivity _activity, String _msg, String _value) {
        if (SetupPreferenceActivity.isFirstLaunch) {
            try {
                FirebaseCrashlytics.getInstance().setCustomKey(_msg, _value);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Replace non alphanumeric characters in string with _
     * @param _str The string to be sanitized
     * @param _i The start character number
     * @param _ubnd The end character number (exclusive)
     * @param _exc Chars not to be converted
     * @return The sanitized string
     */
    public static String sanitizeFileName(String _str, int _i, int _ubnd, char... _exc) {
        // The range covers positions _i to _ubnd - 1. The caller must keep 0 <= _i and _ubnd <=
        // length, or charAt throws and the exception is not caught. An empty range gives "".
        // Example: ("a:b/c.d", 0, 7) gives "a_b_c.d", and with ':' in _exc it gives "a:b_c.d".
        // Letters and digits of any script are kept.
        boolean exception = false;
        String retValue = "";
        for (; _i < _ubnd; _i++) {
            exception = false;
            for (char exc : _exc) {
                exception |= _str.charAt(_i) == exc;
            }
            if (!exception && !Character.isLetterOrDigit(_str.charAt(_i))
                    && !Character.toString(_str.charAt(_i)).equals("_")
                    && !Character.toString(_str.charAt(_i)).equals(".")
                    && !Character.toString(_str.charAt(_i)).equals(",")
                    && !Character.toString(_str.charAt(_i)).equals("-")
                ) {
                // cases to be replaced by "_": ":", "&", "?" , "/" etc.
                retValue=retValue.concat("_");
            } else {
                retValue= new StringBuilder(retValue).append(_str.charAt(_i)).toString();
            }
        }
        return retValue;
    }


    /**
     * Generate from the samples a data file and save it to disk
     * @param _context Context
     * @param _samples Data to be saved to file
     * @param _fileName Path and File name
     */
    public static void writeFloatFile(Context _context, float[] _samples, String _fileName){
        try {
            // _fileName is a full path and is not resolved below the hifiapps directory. An
            // existing file is overwritten.
            FileOutputStream fileOutputStream= new FileOutputStream(_fileName);
            DataOutputStream dataOutStream = new DataOutputStream(fileOutputStream);
            // Each float takes 4 bytes, little-endian, so 1000 samples give a 4000-byte file.
            ByteBuffer bytes = ByteBuffer.allocate(_samples.length * 4);
            bytes.order(ByteOrder.LITTLE_ENDIAN);
            for (final float f : _samples) {
                bytes.putFloat(f);
            }

            dataOutStream.write(bytes.array());
            try {
                dataOutStream.flush();
                dataOutStream.close();
                fileOutputStream.close();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "72514 _fileName="+_fileName, e);
            return;
        }
    }


    /**
     * Save external file
     * @param _contentResolver Content resolver
     * @param _context Context
     * @param _destFolderUri File is stored in an open SAF folder or subfolder.
     * @param _commitedText Text to be written
     * @param _displayName File name
     */
    public static void writeFileToExternal2(ContentResolver _contentResolver, Context _context, Uri _destFolderUri, String _commitedText, String _displayName){
        try {
            Uri createdDocumentUri = DocumentsContract.createDocument(_contentResolver,
                    _destFolderUri, "*/*", _displayName);
            ParcelFileDescriptor pfd = _contentResolver.openFileDescriptor(createdDocumentUri,
                    "w");
            FileOutputStream os = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] textBytes = _commitedText.getBytes();
            os.write(textBytes);
            os.close();
            pfd.close();
        } catch (Exception e) {
            logError(_context, "UtilsForStream","57847 writeFileToExternal(_destFolderUri="+_destFolderUri+" _fn="+_displayName+")", e);
        }
    }



    /**
     * Save a text file in the App directory
     * @param _context Context
     * @param _subDirOrNull Store file inside a sub folder or null
     * @param _fileName File name
     * @param _content Content to be saved to file
     */
    public static void writeTextFile(Context _context, String _subDirOrNull, String _fileName, String _content) {
        try {
            // Parent directories are created first, since FileOutputStream cannot create them.
            ensureDir(_context, _subDirOrNull, "writeFile_DIR_HA with _subDirOrNull="+_subDirOrNull+" and _fn="+_fileName);
            File myFile = getHifiFile(_context, _subDirOrNull, _fileName);
            FileOutputStream fOut = new FileOutputStream(myFile);
            PrintWriter pwriter = new PrintWriter(fOut);
            pwriter.print(_content);
            pwriter.flush();
            pwriter.close();
            fOut.close();
            // Make the content visible on the file manager after saving the file to device
            if (_context != null) {
                if (Build.VERSION.SDK_INT < 29) {
                    MediaScannerConnection.scanFile(_context, new String[]{myFile.getPath()}, null, null);
                }
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "27126 _subDirOrNull=" + _subDirOrNull + " _fn=" + _fileName, e);
        }
    }


    /**
     * Save a text file in the measurement directory
     * @param _context Context
     * @param _dirMeasurementOrNull Store file inside a sub folder or null
     * @param _fileName File name
     * @param _content Content to be saved to file
     */
    public static void writeMeasurementFile(Context _context, String _dirMeasurementOrNull, String _fileName, String _content) {
        try {
            // With a null sub directory nothing is created, so the measurements directory must
            // already exist.
            if (_dirMeasurementOrNull != null) {
                // The message from ensureMeasurementDir is not checked. A failure shows up as the
                // exception from FileOutputStream below.
                ensureMeasurementDir(_context, _dirMeasurementOrNull, "writeFile_DIR_HA_MEAS");
            }
            File myFile = getMeasurementFile(_context, _dirMeasurementOrNull, _fileName);
            FileOutputStream fOut = new FileOutputStream(myFile);
            PrintWriter pwriter = new PrintWriter(fOut);
            pwriter.print(_content);
            pwriter.flush();
            pwriter.close();
            fOut.close();
            // Make the content visible on the file manager after saving the file to device
            if (_context != null) {
                if (Build.VERSION.SDK_INT < 29) {
                    MediaScannerConnection.scanFile(_context, new String[]{myFile.getPath()}, null, null);
                }
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "27420 ", e);
        }
    }


    /**
     * Store appended content in the app directory or if the file is not yet available create a new one and store the content
     * @param _context Context
     * @param _subDir The sub directory in the hifiapps directory
     * @param _fileName The file name
     * @param _content Content to be appended to the file
     */
    public static void appendFile(Context _context, String _subDir, String _fileName, String _content){
        try {

            File myFile = getHifiFile(_context, _subDir, _fileName);
            // Parent directories and an empty file are created first, then FileWriter in append
            // mode adds to the end.
            if(!myFile.exists()){
                String filepath = myFile.getParent();
                File dir = new File(filepath);
                if(!dir.exists()){
                    dir.mkdirs();
                }
                myFile.createNewFile();
            }

            FileWriter writer = new FileWriter(myFile, true);
            writer.append(_content);
            writer.close();

        } catch (Exception e) {
            logError(_context, "UtilsForStream", "36154 ", e);
        }
    }

    /**
     * Save a xml file in the App directory
     * @param _context Activity context
     * @param _dirSubDirOrNull The sub directory in the hifiapps directory
     * @param _fileName The file name
     * @param _rootNode The xml root node (e.g. config)
     * @param _contentv Content to be saved to file
     * @return Null or Exception message
     */
    public static String writeXmlFile(Context _context, String _dirSubDirOrNull, String _fileName, String _rootNode, Vector<XmlElement> _contentv){
        try {
            // The condition holds unless the sub directory contains the
            // "*ERR_PLEASE_SAVE_IN_TMPDIR*" marker. The message carries the current stack trace,
            // taken from a new IOException.
            AudioUtil2.checkAssertion("46768 _dirSub="+_dirSubDirOrNull+"  trace="+Log.getStackTraceString(new IOException()), !(_dirSubDirOrNull != null && _dirSubDirOrNull.indexOf("*ERR_PLEASE_SAVE_IN_TMPDIR*")>=0));
            // With no context and debugEnabled set, the DOM writer is used instead.
            if (_context == null && PluginDataManager.useDefaults) {
                return writeXmlFileDom(_context, _dirSubDirOrNull, _fileName, _rootNode, _contentv);
            }
            File myFile = getHifiFile(_context, _dirSubDirOrNull, _fileName);
            ensureDir(_context, _dirSubDirOrNull, "writeXmlFile_DIR_HA with _dirSub="+_dirSubDirOrNull+" _fn="+_fileName);

            // The whole document is serialized into memory first. The file is opened, and so
            // truncated, only after serialization has finished, so an exception from the
            // serializer leaves an existing file unchanged.
            ByteArrayOutputStream memoryByteStream = new ByteArrayOutputStream();
            XmlSerializer mXmlSerializer = Xml.newSerializer();
            XmlElement xmlElement;
            mXmlSerializer.setOutput(memoryByteStream, "UTF-8");
            // The declaration is written with standalone="yes".
            mXmlSerializer.startDocument(null, Boolean.valueOf(true));
            // and the formatting information
            mXmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            Vector<XmlElement> _attributesToAddv=new Vector();
            mXmlSerializer.startTag(null, _rootNode);


            for (int i=0; i<_contentv.size(); i++) {
                xmlElement=_contentv.get(i);
                // BubbleCoordinate's key names are hidden (empty) in this code: such an element is left out, the room position isn't saved
                if (xmlElement.name.isEmpty()) continue;
                if (xmlElement.name.equals("START_TAG")) {
                    mXmlSerializer.startTag(null, xmlElement.value);
                } else if (xmlElement.name.equals("END_TAG")) {
                    mXmlSerializer.endTag(null, xmlElement.value);
                } else if (xmlElement.name.startsWith("@")) {
                    // attribute of the next element
                    XmlElement attyXmlEl = new XmlElement(xmlElement.name.substring(1), xmlElement.value);
                    _attributesToAddv.add(attyXmlEl);
                } else {
                    boolean cddata = xmlElement.name.startsWith("CDATA_");
                    String tagNodeStr=xmlElement.name;
                    if (cddata)
                        tagNodeStr=tagNodeStr.substring("CDATA_".length());
                    // The caller's element is changed in place: the "CDATA_" prefix is removed
                    // from its name. Writing the same vector again therefore produces escaped text
                    // instead of a CDATA section.
                    xmlElement.name=tagNodeStr;
                    mXmlSerializer.startTag(null, xmlElement.name);
                    for (XmlElement attyXmlEl : _attributesToAddv) {
                        mXmlSerializer.attribute(null, attyXmlEl.name, attyXmlEl.value);
                    }
                    _attributesToAddv.clear();
                    String contentStr=xmlElement.value;
                    if (cddata) {
                        // A null value is written as an empty element.
                        if (contentStr == null) {
                            contentStr = "";
                        }
                        mXmlSerializer.cdsect(contentStr);
                    } else {
                        if (contentStr == null) {
                            contentStr = "";
                        }
                        mXmlSerializer.text(contentStr);
                    }
                    mXmlSerializer.endTag(null, xmlElement.name);
                }
            }
            mXmlSerializer.endTag(null, _rootNode);
            mXmlSerializer.endDocument();
            mXmlSerializer.flush();
            FileOutputStream fOut = new FileOutputStream(myFile);
            fOut.write(memoryByteStream.toByteArray());
            fOut.close();
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "36534 writeXmlFile_DIR_HA("+_dirSubDirOrNull+", "+_fileName+")", e);
            // The returned message can be null for exceptions created without one.
            return e.getMessage();
        }
        return null;
    }


    /**
     * Save a xml file in the App directory
     * @param _context Activity context
     * @param _dirSubDirOrNull The sub directory in the hifiapps directory
     * @param _fileName The file name
     * @param _rootNode The xml root node (e.g. config)
     * @param _contentv Content to be saved to file
     * @return Null or Exception message
     */
    public static String writeXmlFileDom(Context _context, String _dirSubDirOrNull, String _fileName, String _rootNode, Vector<XmlElement> _contentv){
        try {
            File myFile = getHifiFile(_context, _dirSubDirOrNull, _fileName);
            ensureDir(_context, _dirSubDirOrNull, "writeXmlFile_DIR_HA with _dirSub="+_dirSubDirOrNull+" _fn="+_fileName);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();
            Element mRoot;
            mRoot = doc.createElement(_rootNode);
            doc.appendChild(mRoot);

            Element parentNode=mRoot;
            XmlElement xmlElement;
            Vector<XmlElement> attributeNodesToAddv=new Vector();
            for (int i=0; i<_contentv.size(); i++) {
                xmlElement=_contentv.get(i);
                // hidden (empty) key names are left out, as in writeXmlFile
                if (xmlElement.name.isEmpty()) continue;
                if (xmlElement.name.equals("START_TAG")) {
                    // Every START_TAG element is appended to the root, and END_TAG returns to the
                    // root, so this writer reproduces only one level of nesting below the root.
                    parentNode=doc.createElement(xmlElement.value);
                    mRoot.appendChild(parentNode);
                } else if (xmlElement.name.equals("END_TAG")) {
                    parentNode=mRoot;
                } else if (xmlElement.name.startsWith("@")) {
                    // attribute of the next element
                    XmlElement attyXmlEl = new XmlElement(xmlElement.name.substring(1), xmlElement.value);
                    attributeNodesToAddv.add(attyXmlEl);
                } else {
                    boolean cddata = xmlElement.name.startsWith("CDATA_");
                    String tagNodeStr=xmlElement.name;
                    if (cddata)
                        tagNodeStr=tagNodeStr.substring("CDATA_".length());
                    Element tagNode=doc.createElement(tagNodeStr);
                    String cddataOrTextStr=xmlElement.value;
                    if (cddata) {
                        tagNode.appendChild(doc.createCDATASection(cddataOrTextStr));
                    } else {
                        tagNode.setTextContent(cddataOrTextStr);
                    }
                    for (XmlElement attyXmEl : attributeNodesToAddv) {
                        tagNode.setAttribute(attyXmEl.name, attyXmEl.value);
                    }
                    parentNode.appendChild(tagNode);
                    attributeNodesToAddv.clear();
                }
            }

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            // Nested elements are indented by four spaces.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            try (FileOutputStream fOut = new FileOutputStream(myFile)) {
                transformer.transform(new DOMSource(doc), new StreamResult(fOut));
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "36535 writeXmlFile_DIR_HA2("+_dirSubDirOrNull+", "+_fileName+")", e);
            return e.getMessage();
        }
        return null;
    }


    /**
     * Save daily log messages in a log file
     * @param _context Context
     * @param _msg a String
     */
    public static synchronized void logToFile(Context _context, String _msg) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        // The log file is chosen once per process from the month and day of its first use. A
        // process that runs past midnight keeps appending to the earlier day's file. The same name
        // comes back each year, and an existing file of that name is then appended to.
        if (logFile == null) {
            // create the daily log file inside the hifiapps folder
            SimpleDateFormat formatter= new SimpleDateFormat( "MM-dd", Locale.ENGLISH);
            Date today = new Date();
            String logFileName = "logs" + formatter.format(today) + ".log";
            logFile = getHifiFile(_context, null, logFileName);
            if (!logFile.exists()) {
                try {
                    File dir = new File(logFile.getParent());
                    if(!dir.exists()) {
                        File file = new File(dir.toString());
                        file.mkdirs();
                    }
                    TypedHolder2 appModeStatus = SetupPreferenceActivity.getBuildConfig();
                    // delete the older log files in this mode unless all tests are running
                    if (appModeStatus.position == 2 && !EnumSet.of(AppMode.all_test).contains((AppMode) appModeStatus.data)) {
                        Vector<String> filev = listSortedFiles(_context, "", 1, 2);
                        for (String file:filev) {
                            if (file.startsWith("logs")) {
                                File removeFile = getHifiFile(_context, null, file);
                                removeFile.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                }

                try{
                    logFile.createNewFile();
                } catch (Exception e) {
                }
            }
            // logFile is already assigned at this point, so the nested logToFile calls from
            // logDeviceInfo skip this block instead of recursing. The class lock is reentrant, so
            // the same thread may enter again. Device details are written before the message that
            // caused the file to be created.
            logDeviceInfo(_context);
        }

        try {
            FileWriter writer = new FileWriter(logFile, true);
            // append timestamp and message to the log file
            writer.append(timeFormat.format(new Date()) + " : " + _msg + "\r\n");
            writer.close();
        } catch (IOException e) {
            logError(null, "UtilsForStream", "36554 ", e);
        }
    }


    /**
     * Registers the export contract for an activity result and returns its launcher.
     * @param _activityHost The host to register the result contract at
     * @param _toExport_DIR_HA The name of a file or directory inside the hifiapps folder
     * @param _nameOfThisDirInExport A directory name of a directory where the exported file needs to be stored in this directory.
     * @param _relativeSubDirsToExport Names of the files to be exported
     * @return null or resultLauncher
     */
    public static ActivityResultLauncher registerExportLauncher(Fragment _activityHost, String _toExport_DIR_HA,
                                                   String _nameOfThisDirInExport, String _relativeSubDirsToExport[]) {
        ActivityResultLauncher resultLauncher;
        try {
            ExportResultCallback resultCallback = new ExportResultCallback(1);
            AppCompatActivity hostActivity = (AppCompatActivity) _activityHost.getActivity();
            resultLauncher = _activityHost.registerForActivityResult(
                    new ExportContract(hostActivity, _toExport_DIR_HA,
                            _relativeSubDirsToExport, _nameOfThisDirInExport, 10),
                    resultCallback);
        } catch (Exception e) {
            logError(_activityHost.getActivity(), "UtilsForStream", "54102 callRegisterForActivityResult(_DIR_HA_toExport=\"" + _toExport_DIR_HA +
                    "\" _nameOfThisDirInExport=\"" +_nameOfThisDirInExport + "\")",e);
            return null;
        }
        return resultLauncher;
    }


    /**
     * Compares two names by the numbers they contain and, if these are equal, by the remaining text
     * @param _nameA
     * @param _nameB
     * @return true if _nameA is sorted after _nameB
     */
    public static boolean compareNames(String _nameA, String _nameB) {
        boolean aGreaterThanB = false;
        String nAStr="";
        String nBStr="";
        String txtAStr="";
        String txtBStr="";

        for (int i=0; i<_nameA.length(); i++) {
            char c=_nameA.charAt(i);
            // Codes 48 to 57 are the digits '0' to '9'. All digits of a name are joined into one
            // number wherever they occur, e.g. "take2_v10" gives 210 and the text "take_v".
            if (c==48 || (c>=49 && c<=57)) {
                nAStr=nAStr+c;
            } else {
                txtAStr=txtAStr+c;
            }
        }
        for (int i=0; i<_nameB.length(); i++) {
            char c=_nameB.charAt(i);
            if (c==48 || (c>=49 && c<=57)) {
                nBStr=nBStr+c;
            } else {
                txtBStr=txtBStr+c;
            }
        }
        // A name without digits, or with a digit run too long for an int, counts as 0. Example:
        // "s2.wav" against "s10.wav" compares 2 with 10 and returns false, so "s2.wav" sorts
        // first. Equal numbers fall back to comparing the remaining text.
        int nA=0;
        try { nA=Integer.parseInt(nAStr); } catch (Exception e) {}
        int nB=0;
        try { nB=Integer.parseInt(nBStr); } catch (Exception e) {}

        if (nA == nB) {
            aGreaterThanB = txtAStr.compareTo(txtBStr) > 0;
        } else {
            aGreaterThanB = nA > nB;
        }
        return aGreaterThanB;
    }


    /**
     * Copy an external document into the measurement directory
     * @param _contentResolver Retrieve access to external file
     * @param _context Context
     * @param _sourceFileUri Uri of the existing document to be copied
     * @param _destDir The sub directory relative to measurements root path
     * @param _caller Used in error log
     * @return Null or the exception message
     */
    public static String copyExternalFile(ContentResolver _contentResolver, Context _context, Uri _sourceFileUri,
                                   String _destDir, String _caller ) {
        String errorMessage=null;
        String destFileName=null;

        InputStream in = null;
        FileOutputStream out = null;

        try {
            destFileName = DocumentFile.fromSingleUri(_context, _sourceFileUri).getName();
            // getName() strips any directory part of the provider's display name, e.g. "../x.wav"
            // becomes "x.wav". The canonical check then rejects names such as ".." that would
            // still resolve outside the target directory.
            File destFile = FileUtils.getMeasurementFile(_context, _destDir, new File(destFileName).getName());
            File destParentDir = destFile.getParentFile().getCanonicalFile();
            if (!destParentDir.equals(destFile.getCanonicalFile().getParentFile())) {
                throw new IOException("Invalid file name: " + destFileName);
            }
            in = _contentResolver.openInputStream(_sourceFileUri);
            // The result is not needed, because FileOutputStream truncates an existing file
            // anyway. The target directory is not created here and must already exist.
            boolean fileCreated = destFile.createNewFile();

            out = new FileOutputStream(destFile);

            byte[] buffer = new byte[16384];
            int read;
            while((read = in.read(buffer)) != -1){
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "54867 copyExternalFileTo_DIR_HA_MEAS(_sourceFileUri=" + _sourceFileUri +
                    " _destDir=" + _destDir + " _caller=" + _caller + ") fileName=" + destFileName, e);
            errorMessage="Error: Source URI=\"" + _sourceFileUri + "\" Message=" + e.getMessage() + "\n";
        } finally {
            try { if (out != null) out.close(); } catch (IOException closeE) {}
            try { if (in != null) in.close(); } catch (IOException closeE) {}
        }
        return errorMessage;
    }


    /**
     * Copy a file into a new document of an open SAF folder
     * @return Null or the error message
     */
    public static String copyFileToUri(ContentResolver _contentResolver, File _sourceFile,
                                Uri _destFolderUri, String _displayName, Context _context, String _caller) {


        try {
            // A missing source returns a message without logging.
            if (!_sourceFile.exists()) {
                return "Source file does not exist";
            }
            try (FileChannel inChannel = new FileInputStream(_sourceFile).getChannel()) {

                Uri createdDocUri = DocumentsContract.createDocument(_contentResolver, _destFolderUri
                        , "*/*", _displayName);
                ParcelFileDescriptor pfd = _contentResolver.openFileDescriptor(createdDocUri, "w");
                try (FileChannel outChannel = new FileOutputStream(pfd.getFileDescriptor()).getChannel()) {

                    // Files are copied in 128 MiB chunks. Each transferFrom writes at the next
                    // target position and reads from the source channel's current position, which
                    // advances. The loop ends when a call copies nothing, e.g. 300 MiB goes as 128
                    // + 128 + 44 MiB.
                    final int maxTransferSize = 128 * 1024 * 1024;
                    long actualBytesTransferred;

                    // Transfer in chunks to avoid issues with very large files
                    if (inChannel.size() > maxTransferSize) {
                        for (long startPosition = 0;
                             outChannel.transferFrom(inChannel, startPosition, maxTransferSize) > 0;
                             startPosition += maxTransferSize) {
                        }
                    } else {
                        // Standard approach for smaller files
                        actualBytesTransferred = outChannel.transferFrom(inChannel, 0, inChannel.size());
                        // Only the single-call path checks the byte count. A short copy throws and
                        // is reported by the IOException branch below.
                        if (actualBytesTransferred != inChannel.size()) {
                            throw new IOException(String.format(Locale.ENGLISH,
                                    "only %d out of %d bytes copied", actualBytesTransferred, inChannel.size()));
                        }
                    }
                }
                // The descriptor is closed after the output channel, which the try-with-resources
                // has already closed.
                pfd.close();

                // wav files are scanned to be registered in the media store
                if (_displayName.endsWith(".wav")){
                    MediaScannerConnection.scanFile(_context,
                            new String[]{createdDocUri.getPath()}, null, null);
                }
            }
        }  catch (IOException ioE) {
            logError(_context, "UtilsForStream", "57845 _caller=" + _caller, ioE);
            return  ioE + " Maybe the file is yet in a public directory: " + ((_sourceFile != null) ? _sourceFile.getPath() : " NULL");
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "57846 _caller=" + _caller, e);
            return e.toString();
        }
        return null;
    }



    /**
     * Copy recursively all files and directories from the source to the destination directory.
     * @param _context Context required to get the files directory
     * @param _srcDir_HA Details of the source file: relative subpath below the hifiapps directory
     * @param _dstDir_HA Details of the target file: relative subpath below the hifiapps directory
     */

    public static void copyTreeRecursive(Context _context,
                                  String _srcDir_HA, String _dstDir_HA) {
        try {
            File sourceFile=getHifiFile(_context, null, _srcDir_HA);
            File destinationFile=getHifiFile(_context, null, _dstDir_HA);
            Path sourceDirectory = sourceFile.toPath();
            Path destinationDirectory = destinationFile.toPath();
            try (Stream<Path> walk = Files.walk(sourceDirectory)) {
                // Files.walk yields each directory before its contents, so parent directories are
                // reached before the files inside them. java.nio.file requires API level 26.
                walk
                        .forEach(new CopyTreeVisitor(sourceDirectory, destinationDirectory, _context,
                                _srcDir_HA, _dstDir_HA));
            } catch (FileAlreadyExistsException fileAlreadyExistsException) {
                logError(_context, "UtilsForStream", "46732 copyTreeRecursive_DIR_HA(" + _srcDir_HA + ", " + _dstDir_HA + ") ", fileAlreadyExistsException);
            } catch (IOException traversingException) {
                logError(_context, "UtilsForStream", "46733 copyTreeRecursive_DIR_HA(" + _srcDir_HA + ", " + _dstDir_HA + ") ", traversingException);
            }

        } catch (Exception e) {
            logError(_context, "UtilsForStream", "46734 copyTreeRecursive_DIR_HA(" + _srcDir_HA + ", " + _dstDir_HA + ") ", e);
        }
    }

    /**
     * Adjust the content of this help page to the current language
     * @param _htmlHelpContentStr Help page including html code
     * @return _htmlHelpContentStr after processing the language specific text section
     */
    public static String selectLanguageSections (String _htmlHelpContentStr) {
        // The language counts as German when the default locale's language code starts with "de".
        String language = Locale.getDefault().getLanguage();
        language = (language == null) ? "" : language;
        String deStr="de";
        boolean lokIsDe=language.startsWith(deStr);
        int prefixLen="<!--BEGIN_LANGUAGE ".length();
        int endTagLen="<!--END_LANGUAGE-->".length();
        // The loop runs only while a marker occurs after index 0, and it handles at most 50 blocks
        // per call.
        for (int i=0; _htmlHelpContentStr != null && i<50 && (_htmlHelpContentStr.indexOf("<!--BEGIN_LANGUAGE ") > 0); i++) {
            int blockBgn=_htmlHelpContentStr.indexOf("<!--BEGIN_LANGUAGE ");
            int commentEnd=_htmlHelpContentStr.indexOf("-->", blockBgn);
            String _htmlCommentStr=_htmlHelpContentStr.substring(blockBgn+prefixLen, commentEnd);
            // A section marked exactly "de" is kept only on a German device, and every other
            // section only on other devices. Example: "<!--BEGIN_LANGUAGE
            // en-->Hi<!--END_LANGUAGE-->" becomes "Hi" on a non-German device and disappears on a
            // German one. Both markers are removed from a kept section.
            boolean keepSection=deStr.equals(_htmlCommentStr) && lokIsDe
                    || !deStr.equals(_htmlCommentStr) && !lokIsDe;
            int blockEnd=_htmlHelpContentStr.indexOf("<!--END_LANGUAGE-->", commentEnd);
            if (keepSection) {
                _htmlHelpContentStr=_htmlHelpContentStr.substring(0, blockBgn)
                        + _htmlHelpContentStr.substring(commentEnd+"-->".length(), blockEnd)
                        + _htmlHelpContentStr.substring(blockEnd+endTagLen);
            } else {
                _htmlHelpContentStr=_htmlHelpContentStr.substring(0, blockBgn)
                        + _htmlHelpContentStr.substring(blockEnd+endTagLen);
            }
        }
        return _htmlHelpContentStr;
    }


    /**
     * Recursive delete all files and folders including the given one
     * @param _fileOrDirectory Full path to a single folder or a single file
     */
    public static void deleteRecursive(File _fileOrDirectory) {
        // listFiles() is null for a plain file or an unreadable directory. Children are deleted
        // first because a non-empty directory cannot be deleted. Failures are not reported.
        File[] files = _fileOrDirectory.listFiles();
        if (files != null) {
            for (final File file : files) {
                deleteRecursive(file);
            }
        }
        _fileOrDirectory.delete();
    }

    /**
     * Does the file exist?
     * @param _context Context
     * @param _subDir The sub directory in the hifiapps directory
     * @param _fileName The file name
     * @return true if existing
     */
    public static boolean fileExists(Context _context, String _subDir, String _fileName) {
        try {
            File myFile = getHifiFile(_context, _subDir, _fileName);
            if (myFile.exists()) {
                return true;
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "54982 ",e);
        }
        return false;
    }


    /**
     * Does this file exist inside the measurement directory?
     * @param _context Context
     * @param _subDir The sub directory in measurements root path
     * @param _fileName The file name
     * @return true if the file exists
     */
    public static boolean measurementFileExists(Context _context, String _subDir, String _fileName) {
        String retValue="";
        try {
            // A null sub directory means the file is looked up directly in the measurements
            // directory.
            retValue = "measurements";
            if (_subDir != null) {
                retValue+= separator + _subDir;
            }
            return fileExists(_context, retValue, _fileName);
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "54983 ",e);
        }
        return false;
    }


    /**
     * Return a file inside the hifiapps directory
     * @param _context Context
     * @param _subDirOrNull The sub directory in the hifiapps directory or null
     * @param _fileName The file name
     * @return  The file inside the hifiApps directory including an optionally appended subdir
     */
    public static File getHifiFile(Context _context, String _subDirOrNull, String _fileName) {
        File retValue = null;
        // _fileName may itself contain separators. With a null sub directory, the file lies
        // directly in the hifiapps directory. File collapses duplicate separators created by the
        // joining.
        File rootDir = SetupPreferenceActivity.getStorageDir(_context);
        String calvirioAppended="hifiapps";
        String appendStr = separator + calvirioAppended;
        if (_subDirOrNull != null) {
            retValue = new File(rootDir + appendStr + separator + _subDirOrNull, _fileName);
        } else {
            retValue = new File(rootDir + appendStr, _fileName);
        }
        return retValue;
    }


    /**
     * Return a file inside the measurement directory
     * @param _context Context
     * @param _dirMeasurementornull The sub directory in the measurement directory or null
     * @param _fileName The file name
     * @return The file inside the measurement folder
     */
    public static File getMeasurementFile(Context _context, String _dirMeasurementornull, String _fileName) {
        File retValue = null;
        File dir = SetupPreferenceActivity.getStorageDir(_context);
        String appendStr = Utils.appendAll(new StringBuilder(), separator, "hifiapps", separator, "measurements");
        if (_dirMeasurementornull != null) {
            retValue = new File(dir + appendStr + separator + _dirMeasurementornull, _fileName);
        } else {
            retValue = new File(dir + appendStr, _fileName);
        }
        return retValue;
    }

    /**
     * Returns the hifiapps directory
     * @param _activity The activity
     * @return hifiapps directory
     */
    public static File getAppDir(MainActivity _activity) {
        File retValue;
        File dir = SetupPreferenceActivity.getStorageDir(_activity);
        String calvirioAppended = separator + "hifiapps";
        retValue = new File(dir+calvirioAppended);
        return retValue;
    }


    /**
     * List files in a container directory
     * @param _context Context
     * @param _dirPath The sub directory in the hifiapps directory
     * @param _sortBy Sort kind: 1 by date, 2 by name, 3 by the numbers in the name
     * @param _filterType 1 directories, 2 files, 3 files with their size
     * @return The names of the listed files
     */
    public static Vector listSortedFiles(Context _context, String _dirPath, int _sortBy, int _filterType) {
        Vector<String> retValue=new Vector<>();
        File dirFile = getHifiFile(_context, null, _dirPath);
        // A missing directory gives null here, and so an empty result.
        File fileList[] = dirFile.listFiles();
        File swap;
        // bubble sort
        for (int a=0; fileList != null && a<fileList.length; a++) {
            for (int b=0; b<fileList.length-1; b++) {
                boolean swapFlag=false;
                // Sort kinds other than 0 to 2 leave the order returned by listFiles, which is
                // unspecified.
                switch (_sortBy - 1) {
                    case 0: // by date
                        if (fileList[b].lastModified() > fileList[b+1].lastModified()) {
                            swapFlag=true;
                        }
                        break;
                    case 1: // by name
                        if (fileList[b].getName().compareTo(fileList[b+1].getName()) > 0) {
                            swapFlag=true;
                        }
                        break;
                    case 2: // by the numbers in the name, then by name
                        swapFlag=compareNames(fileList[b].getName(), fileList[b+1].getName());
                        break;
                }
                if (swapFlag) {
                    swap=fileList[b];
                    fileList[b]=fileList[b+1];
                    fileList[b+1]=swap;
                }
            }
        }
        for (int a=0; fileList != null && a<fileList.length; a++) {
            boolean isDirectory = fileList[a].isDirectory();
            // Any other filter value yields an empty list.
            if (_filterType == 1 && isDirectory) {
                retValue.add(fileList[a].getName());
            } else if (_filterType == 2 && !isDirectory) {
                retValue.add(fileList[a].getName());
            } else if (_filterType == 3 && !isDirectory) {
                String lenStr=""+fileList[a].length();
                // Sizes up to 9999 bytes are shown in bytes, larger ones in whole KiB with a
                // trailing space: 512 gives "a.txt(512)" and 12345 gives "a.txt(12k )".
                if (fileList[a].length() > 9999)
                    lenStr=(fileList[a].length() / 1024)+"k ";
                lenStr="("+lenStr+")";
                retValue.add(fileList[a].getName()+lenStr);
            }
        }
        for (int i=0; i<retValue.size(); i++) {
        }
        return retValue;
    }

    /**
     * Log information about current device
     * @param _context Context
     */
    public static void logDeviceInfo(Context _context) {
        // This is called from logToFile while its lock is held. Each line becomes a separate
        // timestamped entry.
        logToFile(_context, "Model : " + Build.MODEL);
        logToFile(_context, "Brand : " + Build.BRAND);
        logToFile(_context, "Product : " + Build.PRODUCT);
        logToFile(_context, "Device : " + Build.DEVICE);
        logToFile(_context, "Codename : " + Build.VERSION.CODENAME);
        logToFile(_context, "Release : " + Build.VERSION.RELEASE);
    }


    /**
     * Logs errors
     * @param _context Context
     * @param _sourceFile
     * @param _comment
     * @param _e
     */
    public static void logError(Context _context, String _sourceFile, String _comment, Exception _e) {
        String cause = "";
        // A null exception is allowed and is logged as " _e=NULL".
        if (_e == null) {
            cause=" _e=NULL";
        } else {
            cause=" "+_e;
            // Stack traces are added only in debug builds.
            if (SetupPreferenceActivity.isDebugBuild) {
                cause += "\n == Stacktrace == \n" + Log.getStackTraceString(_e);
            }
        }
        // Without a context nothing goes to the log file.
        if (_context != null) {
            logToFile(_context, _sourceFile + " : Error " +_comment+cause);
        }
        if (_context != null & SetupPreferenceActivity.isDebugBuild) {
            Log.e(_sourceFile, "Error "+_comment+cause);
        }
        // Everything sent to the tracker is guarded so that logging never throws to the caller.
        try {
            if (SetupPreferenceActivity.isFirstLaunch) {
                String exceptionMessage = "Error:" + _sourceFile + " " + _comment + cause;
                FirebaseCrashlytics.getInstance().log(exceptionMessage);
                if (_e != null) {
                    FirebaseCrashlytics.getInstance().recordException(_e);
                }
            }
            if (PluginDataManager.useDefaults) {
                System.out.println("log_e Error:" + _sourceFile + " " + _comment + cause);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Logs an error that may appear excessively at most _maximum times per key
     * @param _context Context
     * @param _sourceFile
     * @param _comment
     * @param _e
     * @param _fileName Key of the counter
     * @param _maximum
     */
    public static void logErrorLimited(Context _context, String _sourceFile, String _comment, Exception _e, String _fileName, int _maximum) {
        // Counting per key starts at 1 and never resets. With _maximum 3, the first three calls
        // are logged as "1/3 ...", "2/3 ..." and "3/3 ...", and later calls only raise the count.
        // The first call is logged even when _maximum is 0 or less.
        Integer counter=(Integer)logCounts.get(_fileName);
        if (counter == null) {
            counter=Integer.valueOf(1);
            logCounts.put(_fileName, counter);
        } else {
            counter=Integer.valueOf(counter.intValue()+1);
            logCounts.put(_fileName, counter);
            if (counter.intValue() > _maximum) {
                return;
            }
        }
        logError(_context, _sourceFile, counter + "/" + _maximum + " " + _comment, _e);
    }


    /**
     * Logs information messages
     * @param _context Context
     * @param _sourceFile
     * @param _comment Message
     */
    public static void logInfo(Context _context, String _sourceFile, String _comment) {
        if (_context != null) {
            logToFile(_context, _sourceFile + " : " + _comment);
        }
        try {
            if (SetupPreferenceActivity.isFirstLaunch) {
                String exceptionMessage = _sourceFile + " " + _comment;
                FirebaseCrashlytics.getInstance().log(exceptionMessage);
            }
        } catch (Exception e) {
        }
        if (_context != null && SetupPreferenceActivity.isDebugBuild) {
            Log.v(_sourceFile, _comment);
        }
    }


    /**
     * Creates the measurement inside the measurements directory if not exists
     * @param _context Context
     * @param _dirMeasurementornull The directory name in the measurements hifiapps directory
     * @param _from Caller, used in the log
     * @return Null if the directory exists or has been created or a failure message
     */
    public static String ensureMeasurementDir(Context _context, String _dirMeasurementornull, String _from) {
        try {
            // The directory name is passed as the file name, giving
            // measurements/<_dirMeasurementornull>; nested parts are allowed.
            File dir = getMeasurementFile(_context, null, _dirMeasurementornull);
            if (!dir.exists()){
                logInfo(_context, "UtilsForStream", "mkdir_DIR_HA_MEAS _caller="+_from+" _dirMeasurement=" + _dirMeasurementornull);
                // mkdirs() also creates missing parents. A false result returns a localized
                // message.
                if(!dir.mkdirs()){
                    String errMsg = _dirMeasurementornull + AudioUtil2.pickLocalized(": Directory could not be created", ": Verzeichnis konnte nicht angelegt werden.");
                    return errMsg;
                }
            }
            return null;
        } catch (Exception e) {
            // An exception is logged and null is returned, the same as on success.
            logError(_context, "UtilsForStream","27982",e);
            return null;
        }
    }


    /**
     * Creates the directory including subdirectories inside the hifiapps directory if not exists
     * @param _context Context
     * @param _subDirOrNull Create this folder in the application directory and subdirectories if
     *                      not existing, or the application directory itself if null
     * @param _from Caller, used in the log
     */
    public static void ensureDir(Context _context, String _subDirOrNull, String _from) {
        try {
            // With null, the hifiapps directory itself is created. mkdirs results are ignored.
            if (_subDirOrNull == null) {
                File dir = SetupPreferenceActivity.getStorageDir(_context);
                dir = new File(dir, "hifiapps");
                dir.mkdirs();
            } else {
                File dir = getHifiFile(_context, null, _subDirOrNull);
                if(!dir.exists()){
                    dir.mkdirs();
                }
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "27957 _caller="+_from+" _subDirs=" + _subDirOrNull,e);
        }
    }


    /**
     * Returns the relative path to the directory containing the specified file
     * @param _relativeSubPath
     * @return null or the relative path to the parent (or an empty string if it has no parent)
     */
    public static String parentPath(String _relativeSubPath) {
        if (_relativeSubPath == null)
            return null;
        int dirEndIdx;
        // This uses the platform separator, "/" on Android: "a/b/c.xml" gives "a/b", "c.xml" gives
        // "", and "/c.xml" gives "".
        dirEndIdx = _relativeSubPath.lastIndexOf(FileUtils.separator);
        String relDir=_relativeSubPath.substring(0, Math.max(0, dirEndIdx));
        return relDir;
    }


    /**
     * Helper function to read some file content
     * @param _context Context
     * @param _sSamples Number of bytes to be read
     * @param _fileInputStream Input stream
     * @param _useFastMethod Read little endian values from a byte buffer instead of big endian values from a data stream
     * @return Array of doubles or null on error
     */
    public static double[] readDoubles(Context _context, long _sSamples, FileInputStream _fileInputStream, boolean _useFastMethod){
        int i=0;
        DataInputStream din = null;
        double[] inputDoubleBuffer;

        try {
            // _sSamples is a byte count: 100 bytes give 12 doubles, and the 4 trailing bytes are
            // ignored.
            inputDoubleBuffer = new double[(int)_sSamples/8];

            din = new DataInputStream(_fileInputStream);

            if (_useFastMethod) {
                byte byteBuffer[] = new byte[(int)_sSamples];
                _fileInputStream.read(byteBuffer);
                for (i=0; i<_sSamples/8; ++i) {
                    // The fast path decodes little-endian values and the stream path big-endian
                    // ones, so the flag must match how the file was written. writeFloatFile writes
                    // little-endian.
                    inputDoubleBuffer[i] = ByteBuffer.wrap(byteBuffer).order(ByteOrder.LITTLE_ENDIAN).getDouble((int)i*8);
                }
            } else {
                for (i = 0; i < (int)_sSamples / 8; ++i) {
                    inputDoubleBuffer[i] = din.readDouble();
                }
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "32515 _fileLength="+_sSamples,e);
            return null;
        }
        try {
            // On success the caller's stream is closed here, and the caller must not use it
            // afterwards.
            din.close();
            _fileInputStream.close();
        } catch (Exception e) {
        }
        return inputDoubleBuffer;
    }


    /**
     * Helper function to read some file content
     * @param _context Context
     * @param _sSamples Number of bytes to be read
     * @param _fileInputStream Input stream
     * @param _useFastMethod Read little endian values from a byte buffer instead of big endian values from a data stream
     * @return Array of floats
     */
    public static float[] readFloats(Context _context, long _sSamples, InputStream _fileInputStream, boolean _useFastMethod){
        int i=-1;
        float[] inputFloatBuffer;
        DataInputStream din = null;
        // The array is allocated before the try, so on failure the partly filled array is returned
        // instead of null, unlike the other readers. The logged i shows where reading stopped.
        inputFloatBuffer = new float[(int)_sSamples/4];

        try {
            din = new DataInputStream(_fileInputStream);

            if (_useFastMethod) {
                byte byteBuffer[] = new byte[(int)_sSamples];
                _fileInputStream.read(byteBuffer);
                for (i=0; i<_sSamples/4; ++i) {
                    inputFloatBuffer[i] = ByteBuffer.wrap(byteBuffer).order(ByteOrder.LITTLE_ENDIAN).getFloat(i*4);
                }
            } else {
                for (i = 0; i < (int)_sSamples / 4; ++i) {
                    inputFloatBuffer[i] = din.readFloat();
                }
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "32514 i=" + i + " _fileLength=" + _sSamples,e);
            return inputFloatBuffer;
        }
        try {
            din.close();
            _fileInputStream.close();
        } catch (Exception e) {
        }
        return inputFloatBuffer;
    }
    /**
     * Reads some file content
     * @param _context Context
     * @param _sSamples Number of bytes to be read
     * @param _fileInputStream Input stream
     * @param _useFastMethod Read little endian values from a byte buffer instead of big endian values from a data stream
     * @return Array of ints or null on error
     */
    public static int[] readInts(Context _context, long _sSamples, FileInputStream _fileInputStream, boolean _useFastMethod){
        int i=0;
        DataInputStream din = null;
        int[] inputIntBuffer;

        try {
            inputIntBuffer = new int[(int)_sSamples/4];

            din = new DataInputStream(_fileInputStream);

            if (_useFastMethod) {
                byte byteBuffer[] = new byte[(int)_sSamples];
                _fileInputStream.read(byteBuffer);
                for (i=0; i<_sSamples/4; ++i) {
                    inputIntBuffer[i] = ByteBuffer.wrap(byteBuffer).order(ByteOrder.LITTLE_ENDIAN).getInt(i*4);
                }
            } else {
                for (i = 0; i < (int)_sSamples / 4; ++i) {
                    inputIntBuffer[i] = din.readInt();
                }
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "32516 _fileLength="+_sSamples,e);
            return null;
        }
        try {
            din.close();
            _fileInputStream.close();
        } catch (Exception e) {
        }
        return inputIntBuffer;
    }


    /**
     * Helper function to read some file content
     * @param _context Context
     * @param _sSamples Number of bytes to be read
     * @param _fileInputStream Input stream
     * @param _useFastMethod Read little endian values from a byte buffer instead of big endian values from a data stream
     * @return Array of shorts or null on error
     */
    public static short[] readShorts(Context _context, long _sSamples, FileInputStream _fileInputStream, boolean _useFastMethod){
        int i=0;
        DataInputStream din = null;
        short[] inputDoubleBuffer;

        try {
            inputDoubleBuffer = new short[(int)_sSamples/2];

            din = new DataInputStream(_fileInputStream);

            if (_useFastMethod) {
                byte byteBuffer[] = new byte[(int)_sSamples];
                _fileInputStream.read(byteBuffer);
                for (i=0; i<_sSamples/2; ++i) {
                    inputDoubleBuffer[i] = ByteBuffer.wrap(byteBuffer).order(ByteOrder.LITTLE_ENDIAN).getShort(i*2);
                }
            } else {
                for (i = 0; i < (int)_sSamples / 2; ++i) {
                    inputDoubleBuffer[i] = din.readShort();
                }
            }
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "32517 _fileLength="+_sSamples,e);
            return null;
        }
        try {
            din.close();
            _fileInputStream.close();
        } catch (Exception e) {
        }
        return inputDoubleBuffer;
    }


    /**
     * Read app help page and text
     * @param _context Context
     * @param _rawResId Raw resource id
     * @return help page and text
     */
    public static String readRawResource (Context _context, int _rawResId) {
        try {
            // in debug mode this page is read from the project sources
            if (PluginDataManager.useDefaults && _rawResId == R.raw.htmlzzresult_sp_setup) {
                FileInputStream fileInputStream = new FileInputStream("C:\\Users\\developer\\AndroidStudioProjects\\HifiApps\\app\\src\\main\\res\\raw\\htmlzzresult_sp_setup");
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
                char[] inputBuffer = new char[fileInputStream.available()];
                inputStreamReader.read(inputBuffer);
                String resultStr3 = new String(inputBuffer);
                inputStreamReader.close();
                fileInputStream.close();
                return resultStr3;
            }
            InputStream inStream = _context.getResources().openRawResource(_rawResId);
            InputStreamReader inputStreamReader = new InputStreamReader(inStream);
            char[] inputBuffer = new char[inStream.available()];
            inputStreamReader.read(inputBuffer);
            String resultStr2 = new String(inputBuffer);
            inputStreamReader.close();
            inStream.close();
            return resultStr2;
        } catch (Exception e) {
            logError(_context, "UtilsForStream", "23531 ",e);
            return null;
        }
    }
}
