/*
 * Keeps two Object slots and two int slots whose meaning depends on the constructor or method that
 * last filled them. The Context constructor fills the slots with Vectors of input and output
 * AudioDeviceEntry items, plus indexes matched against names saved in shared preferences; the
 * HTML, save and getter methods read them back. parseVvcConfig puts parsed VVC configuration
 * bytes, NAL length size, codec string and bit depth in the same slots, and loadWavSamples
 * replaces them with normalized sample arrays. The write methods treat microphones as a byte
 * buffer and micIndex as the write position. Each method casts the slots to the types it expects,
 * so it must only be called on an instance that holds them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Vector;

public final class AudioDeviceSelection {
	/**
	 * Holds the output device Vector, wrapped VVC NAL bytes, normalized left samples, the log
	 * payload or an entry array, depending on which constructor or method set it.
	 */
	public Object speakers;
	/**
	 * Selected output index, where -1 means nothing saved and -2 means a saved name that no device
	 * matched. Holds the NAL length field size after parseVvcConfig, and is only passed on to
	 * WriteException by the write methods.
	 */
	public int speakerIndex;
	/**
	 * Holds the input device Vector, the VVC codec string, normalized right samples, a
	 * LogConnection or the byte buffer that the write methods fill.
	 */
	public Object microphones;
	/**
	 * Selected input index with the same -1 and -2 meanings as speakerIndex. Holds the bit depth
	 * after parseVvcConfig, and the next write position in the write methods.
	 */
	public int micIndex;

	/**
	 * Builds both device lists from AudioManager, adding every device so that list position i
	 * matches device i. Each index is set to the position whose deviceName equals the string saved
	 * in preferences.
	 */
	public AudioDeviceSelection(Context context) {
		Vector<AudioDeviceEntry> speakerList = new Vector<>();
		speakers = speakerList;
		Vector<AudioDeviceEntry> microphoneList = new Vector<>();
		microphones = microphoneList;
		speakerIndex = -1;
		micIndex = -1;

		SharedPreferences sharedPref = context.getSharedPreferences(
			"com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// default is empty string to add a warning if input isn't found
		String micName = sharedPref.getString("key_device_mic", "");
		// If several devices share a name, the last match wins, because micIndex is overwritten on
		// each match.
		AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
		micIndex = -1;
		for (int i = 0; i < devices.length; i++) {
			AudioDeviceInfo info = devices[i];
			if (deviceName(info).equals(micName)) {
				micIndex = i;
			}
			microphoneList.add(new AudioDeviceEntry(info, deviceName(info)));
		}
		// if something was stored in preferences but not found here
		if ((micIndex == -1) && !micName.isEmpty()) {
			micIndex = -2;
		}

		// default is empty string to add a warning if output isn't found
		String speakerName = sharedPref.getString("key_device_spkr", "");
		devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
		speakerIndex = -1;
		for (int i = 0; i < devices.length; i++) {
			AudioDeviceInfo info = devices[i];
			if (deviceName(info).equals(speakerName)) {
				speakerIndex = i;
			}
			speakerList.add(new AudioDeviceEntry(info, deviceName(info)));
		}
		// The extra entry with a null device is appended after the real outputs, so its index is
		// devices.length; getSpeakersHtml shows it as .wav instead of a number.
		speakerList.add(new AudioDeviceEntry(null, context.getString(StringRes.upnp_speaker)));
		//  pick the last item if found
		speakerIndex = context.getString(StringRes.upnp_speaker).equals(speakerName) ? speakerList.size() - 1 : speakerIndex;
		if ((speakerIndex == -1) && !speakerName.isEmpty()) {
			// saved item not found
			speakerIndex = -2;
		}
	}

    /**
     * Reads a VVC decoder configuration record in two passes over its NAL unit arrays. The first
     * pass sums each unit's length plus a 4 byte prefix, and the second copies prefix and unit
     * into one array of exactly that size. The result holds the bytes in speakers, the length
     * field size in speakerIndex, the codec string in microphones and the bit depth in micIndex.
     */
    public static AudioDeviceSelection parseVvcConfig(ParsableBytes buffer) throws ParserException2 {
        try {
            // VVC decoder configuration record
            int version = buffer.readVersion();
            if (version != 0) {
                throw ParserException2.createException(null, "Unsupported VVC version");
            }
            // The bits above the lowest hold the length size minus one, masked to two bits when
            // the result is built. The lowest bit says whether profile, tier and level information
            // follows.
            int firstByte = buffer.readUInt8();
            int lengthSizeMinusOne = firstByte >> 1;
            String tier = "L";
            int bitDepthMinus8;
            int generalProfileIdc;
            int generalLevelIdc;
            if ((firstByte & 0x01) != 0) {
                buffer.skip(1);
                // Keeps the upper four bits here; they are masked to the low three further down.
                int numSublayers = buffer.readUInt8() >> 4;
                bitDepthMinus8 = buffer.readUInt8() >> 5;
                // The low six bits give the byte count of the rest of the profile-tier-level
                // block, which is skipped after the level byte.
                int ptlLen = buffer.readUInt8() & 0b111111;
                int ptlMisc = buffer.readUInt8();
                // The bits above the lowest give the general profile idc, and a set lowest bit
                // switches the tier from L to H.
                generalProfileIdc = ptlMisc >> 1;
                if ((ptlMisc & 0x1) != 0) {
                    tier = "H";
                }
                generalLevelIdc = buffer.readUInt8();
                buffer.skip(ptlLen);
                numSublayers &= 0b111;
                // With more than one sublayer a flag byte follows, and each set bit, taken from
                // the top, for the first numSublayers - 1 sublayers adds one byte to skip.
                // Example: 3 sublayers with flags 0b10000000 skip one byte.
                if (numSublayers > 1) {
                    int sublayerFlags = buffer.readUInt8();
                    for (int i = 0; i < (numSublayers - 1); i++) {
                        if ((sublayerFlags >> (7 - i) & 0x1) != 0) {
                            buffer.skip(1);
                        }
                    }
                }
                // Skips a counted run of 4 byte entries and then six fixed bytes, which leaves the
                // buffer at the array count.
                buffer.skip(buffer.readUInt8() * 4);
                buffer.skip(6);
            } else {
                // Without the information bit, profile and level are 0 and the bit depth comes out
                // as 8.
                bitDepthMinus8 = 0;
                generalLevelIdc = 0;
                generalProfileIdc = 0;
            }
            int numArrays = buffer.readUInt8();
            // Remembers where the arrays start, so the second pass can read the same counts and
            // lengths again.
            int startPosition = buffer.position;
            int nalUnitLength = 0;
            for (int i = 0; i < numArrays; i++) {
                int nalUnitType = buffer.readUInt8() & 0x1f;
                // DCI and OPI arrays hold a single NAL unit without a count
                int numNalus = (nalUnitType != 13 && nalUnitType != 12) ? buffer.readVarint() : 1;
                for (int j = 0; j < numNalus; j++) {
                    int length = buffer.readVarint();
                    // Keeps the running total within int range: length plus 4 plus the total so
                    // far must not pass Integer.MAX_VALUE, and a negative length is rejected as
                    // well.
                    if (length < 0 || length > Integer.MAX_VALUE - 4 - nalUnitLength) {
                        throw ParserException2.createException(null, "Invalid VVC NAL unit length");
                    }
                    // Example: two units of 10 and 20 bytes give 4 + 10 + 4 + 20 = 38.
                    nalUnitLength = length + 4 + nalUnitLength;  // 4 = start code prefix
                    buffer.skip(length);
                }
            }
            // The second pass walks the same structure, so the copy offsets line up with the sizes
            // summed in the first pass.
            buffer.seek(startPosition);
            byte[] data = new byte[nalUnitLength];
            int offset = 0;
            for (int i = 0; i < numArrays; i++) {
                int nalUnitType = buffer.readUInt8() & 0x1f;
                int numNalus = (nalUnitType != 13 && nalUnitType != 12) ? buffer.readVarint() : 1;
                for (int j = 0; j < numNalus; j++) {
                    int length = buffer.readVarint();
                    // Each unit is preceded by the first 4 bytes of StringCodec.header, which is
                    // the prefix counted in the first pass.
                    System.arraycopy(StringCodec.header, 0, data, offset, 4);
                    offset += 4;
                    buffer.readBytes(data, offset, length);
                    offset += length;
                }
            }

            // Example: profile 1, tier bit clear and level 51 give vvc1.1.L51.
            String codecs = "vvc1." + generalProfileIdc + "." + tier + generalLevelIdc;
            AudioDeviceSelection vvcConfig = new AudioDeviceSelection();
            vvcConfig.speakers = Boxes.wrapBytes(data);
            // The low two bits plus one give a length field size from 1 to 4 bytes.
            vvcConfig.speakerIndex = (lengthSizeMinusOne & 3) + 1;
            vvcConfig.microphones = codecs;
            vvcConfig.micIndex = bitDepthMinus8 + 8;
            return vvcConfig;
        } catch (ArrayIndexOutOfBoundsException e) {
            // An ArrayIndexOutOfBoundsException from either pass is rethrown as a ParserException2
            // that keeps the cause.
            throw ParserException2.createException(e, "Error parsing VVC configuration");
        }
    }

    // number of bytes of the varint encoding of the value
    public static int intThreshold(int i) {
        // A value with b significant bits needs ceil(b / 7) bytes, and (352 - 9 * leadingZeros)
        // >>> 6 computes that without a loop. Example: 0 has 32 leading zeros, so (352 - 288) >>>
        // 6 = 1; 128 gives (352 - 216) >>> 6 = 2; any negative value gives 352 >>> 6 = 5.
        return 352 - Integer.numberOfLeadingZeros(i)*9>>>6;
    }

    // number of bytes of the varint encoding of the value
    public static int longThreshold(long l) {
        // The same formula for 64 bits: 0 gives (640 - 576) >>> 6 = 1, and a negative value gives
        // 640 >>> 6 = 10.
        return 640 - Long.numberOfLeadingZeros(l)*9>>>6;
    }

    /**
     * Builds an HTML list of microphone labels numbered from 1, with the entry at micIndex bolded.
     * A hint follows for -1, or for -2 a red not-found note naming the saved string.
     */
    public String getMicrophonesHtml(Context context) {
        Vector<AudioDeviceEntry> inputs = (Vector<AudioDeviceEntry>) microphones;
		StringBuilder infoText = new StringBuilder();
		infoText.append("<b>" + AudioUtil2.pickLocalized("Microphones", "Mikrofone") + "</b><br/>");

		for (int i = 0; i < inputs.size(); i++) {
			// number strings from 1 to n instead of using indexes 0 to (n-1)
			infoText
				.append(i + 1)
				.append((i == micIndex) ? AudioUtil2.pickLocalized("<b>(selected)", "<b>(ausgewählt)") : "").append(": ")
				.append(inputs.get(i).label)
				.append((i == micIndex) ? "</b>" : "")
				.append("<br/>\n");
		}

		if (micIndex == -1) {
			infoText.append(AudioUtil2.pickLocalized(
				"Please select or check with test signal if Android uses the required one.",
				"Bitte auswählen oder mit Testsignal prüfen, ob Android das Gewünschte verwendet.") + " <br/>");
		} else if (micIndex == -2) {
			// The saved name is read from preferences again because the -2 index keeps no copy of
			// it.
			SharedPreferences sharedPref = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
			String micStore = sharedPref.getString("key_device_mic", "");
			infoText
				.append(AudioUtil2.pickLocalized(
					"Saved selection \"" + micStore + "\"" + " <span style=\"background-color:#ff0000;\">not found</span>" + "<br/>",
					"Gespeicherte Auswahl \"" + micStore + "\"" + " <span style=\"background-color:#ff0000;\">nicht gefunden</span>" + "<br/>"));
		}
		return infoText.toString();
	}

	/**
	 * Builds the same HTML list for outputs, with the same hints for -1 and -2.
	 */
	public String getSpeakersHtml(Context context) {
		Vector<AudioDeviceEntry> outputs = (Vector<AudioDeviceEntry>) speakers;
		StringBuilder infoText = new StringBuilder();
		infoText.append("<b>" + AudioUtil2.pickLocalized("Speakers", "Lautsprecher") + "</b><br/>");

		for (int i = 0; i < outputs.size(); i++) {
			AudioDeviceEntry entry = outputs.get(i);
			infoText
				// test signal instead of real output device
				.append((entry.device == null) ? ".wav" : "" + (i + 1))
				.append((i == speakerIndex) ?
					AudioUtil2.pickLocalized("<b>(selected)", "<b>(ausgewählt)") : "").append(": ")
				.append(entry.label)
				.append((i == speakerIndex) ? "</b>" : "")
				.append("<br/>\n");
		}

		if (speakerIndex == -1) {
			infoText.append(AudioUtil2.pickLocalized(
				"Please select or check with test signal if Android uses the required one.",
				"Bitte auswählen oder mit Testsignal prüfen, ob Android das Gewünschte verwendet.") + " <br/>");
		} else if (speakerIndex == -2) {
			SharedPreferences sharedPref = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
			String speakerStore = sharedPref.getString("key_device_spkr", "");
			infoText
				.append(AudioUtil2.pickLocalized(
					"Saved selection \"" + speakerStore + "\"" + " <span style=\"background-color:#ff0000;\">not found</span>" + "<br/>",
					"Gespeicherte Auswahl \"" + speakerStore + "\"" + " <span style=\"background-color:#ff0000;\">nicht gefunden</span>" + "<br/>"));
		}
		return infoText.toString();
	}

    /**
     * Reads the left and right raw sample resources and scales each channel by its own peak
     * absolute value, so samples fall in -1..1. The left channel is stored in speakers and the
     * right in microphones as double arrays, and both indexes are reset to 0.
     */
    public synchronized void loadWavSamples(FrequencyGeneratorSettings genSettings, Context context) {
        speakerIndex = 0;
        micIndex = 0;
		XmlElement error = new XmlElement("", "");
        int[] waveLeft = ConvolutionJob.readRawSamples(genSettings.balanceChannels.leftWavRes, context, error);
        int[] waveRight = ConvolutionJob.readRawSamples(genSettings.balanceChannels.rightWavRes, context, error);
        // Both reads share one error holder, so the dialog shows whatever value the holder has
        // after the second read.
        if (!error.value.isEmpty()) {
            Dialogs.showMessageForType(context, null,
				AudioUtil2.pickLocalized("Wav ressource not readable: ", "Wav ressource nicht lesbar: ")
					+ (null == error.value ? "" : error.value),
				null, 3);
        }

		// Example: a peak of 16384 maps a sample of 8192 to 0.5. A channel that is all zero stays
		// zero instead of dividing by zero.
		double amplitudeValue = 0.0;
		for (int sample : waveLeft) {
			amplitudeValue = Math.max(amplitudeValue, Math.abs(sample));
		}
		double micAmplitudeValue = 0.0;
		for (int sample : waveRight) {
			micAmplitudeValue = Math.max(micAmplitudeValue, Math.abs(sample));
		}
        speakers = new double[waveLeft.length];
        microphones = new double[waveRight.length];
        for (int i = 0; i < ((double[]) speakers).length; i++) {
			((double[]) speakers)[i] = amplitudeValue == 0.0 ? 0.0 : waveLeft[i] / amplitudeValue;
        }
        for (int i = 0; i < ((double[]) microphones).length; i++) {
			((double[]) microphones)[i] = micAmplitudeValue == 0.0 ? 0.0 : waveRight[i] / micAmplitudeValue;
        }
	}

    /**
     * Stores the labels of the selected entries under the keys the constructor reads, so the next
     * constructor can match them again. A negative index stores an empty string, so -1 and -2 both
     * clear the saved choice; apply() writes in the background.
     */
    public void savePreferences(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(
            "com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();

        prefsEditor.putString("key_device_spkr", speakerIndex >= 0 ? ((Vector<AudioDeviceEntry>) speakers).get(speakerIndex).label : "");
	    prefsEditor.putString("key_device_mic", micIndex >= 0 ? ((Vector<AudioDeviceEntry>) microphones).get(micIndex).label : "");

        prefsEditor.apply();
	}

    public AudioDeviceInfo getSelectedMicrophone() {
    	// A negative index, -1 or -2, returns null as no selection.
    	if (micIndex >= 0) {
			// The lookup reads the list and index of ChannelHelperDialog.deviceSelection, not this instance.
			// Only the sign check uses this instance's index.
			AudioDeviceSelection channelHelper = ChannelHelperDialog.deviceSelection;
			return ((Vector<AudioDeviceEntry>) channelHelper.microphones).get(channelHelper.micIndex).device;
		}
		return null;
    }

	public AudioDeviceInfo getSelectedSpeaker() {
		// The sign comes from this instance and the list and index from
		// ChannelHelperDialog.deviceSelection, as in the microphone getter. The appended .wav
		// entry has a null device, so selecting it also returns null.
		if (speakerIndex >= 0) {
			AudioDeviceSelection channelHelper = ChannelHelperDialog.deviceSelection;
			return ((Vector<AudioDeviceEntry>) channelHelper.speakers).get(channelHelper.speakerIndex).device;
		}
		return null;
	}

    /**
     * Works on an instance from the LogConnection constructor. Only when the connection is enabled
     * does it hand the byte payload and both indexes to the client, then call prepare and send in
     * that order. A RemoteException is logged at debug level and not rethrown.
     */
    public synchronized void sendClearcutLog() {
        try {
            LogConnection connection = (LogConnection) microphones;
            if (connection.enabled) {
                LogClient client = connection.client;
                client.setPayload((byte[]) speakers);
                client.setSpeakerSelection(speakerIndex);
                client.setMicSelection(micIndex);

                client.prepare();
                client.send();
            }
        }
        catch (RemoteException ex) {
            Log.d("GASS", "Clearcut log failed", ex);
        }
    }

    /**
     * The write methods below need microphones to be a byte array and micIndex to be the next free
     * position in it.
     */
    public void writeRawByte(byte value) throws WriteException {
        int position = this.micIndex;
        try {
            ((byte[]) microphones)[position++] = value;
        } catch (IndexOutOfBoundsException e) {
            throw new WriteException(position, speakerIndex, 1, e, 3);
        }
        // The position is stored only after a successful write, so a failed write leaves micIndex
        // unchanged.
        this.micIndex = position;
    }

    public void writeRawBytes(final byte[] value, int offset, int length) throws WriteException {
        try {
            // Copies length bytes starting at offset to the current position and advances it only
            // if the copy succeeds.
            System.arraycopy(value, offset, ((byte[]) microphones), micIndex, length);
        } catch (IndexOutOfBoundsException e) {
            throw new WriteException(micIndex, speakerIndex, length, e, 3);
        }
        micIndex += length;
    }

    public void writeFixed32Field(int fieldNumber, int value) throws WriteException {
        // wire type 5: fixed 32 bit
        writeRawVarint32((fieldNumber << 3) | 5);
        writeFixed32(value);
    }

    /**
     * Writes the value little-endian, lowest byte first. Example: 0x12345678 is written as 78 56
     * 34 12 and micIndex advances by 4; if a later byte fails, the earlier ones stay written but
     * micIndex does not move.
     */
    public void writeFixed32(int value) throws WriteException {
        final int position = this.micIndex;
        try {
            byte[] buffer = (byte[]) this.microphones;
            buffer[position] = (byte)(value      );
            buffer[position + 1] = (byte)(value >>  8);
            buffer[position + 2] = (byte)(value >> 16);
            buffer[position + 3] = (byte)(value >> 24);
        }
        catch (IndexOutOfBoundsException e) {
            throw new WriteException(position, this.speakerIndex, 4, e, 3);
        }
        this.micIndex = position + 4;
    }

    public void writeFixed64Field(int fieldNumber, long value) throws WriteException {
        // wire type 1: fixed 64 bit
        writeRawVarint32((fieldNumber << 3) | 1);
        writeFixed64(value);
    }

    /**
     * Writes eight bytes little-endian, lowest first, and advances micIndex by 8 only when all
     * eight fit.
     */
    public void writeFixed64(long value) throws WriteException {
        final int position = this.micIndex;
        try {
            byte[] buffer = (byte[]) this.microphones;
            buffer[position    ] = (byte)(value      );
            buffer[position + 1] = (byte)(value >>  8);
            buffer[position + 2] = (byte)(value >> 16);
            buffer[position + 3] = (byte)(value >> 24);
            buffer[position + 4] = (byte)(value >> 32);
            buffer[position + 5] = (byte)(value >> 40);
            buffer[position + 6] = (byte)(value >> 48);
            buffer[position + 7] = (byte)(value >> 56);
        }
        catch (IndexOutOfBoundsException e) {
            throw new WriteException(position, this.speakerIndex, 8, e, 3);
        }
        this.micIndex = position + 8;
    }

    public void writeInt32Field(int fieldNumber, int value) throws WriteException {
        // The tag has wire type 0, the varint type, in its low three bits.
        writeRawVarint32(fieldNumber << 3);
        writeInt32NoTag(value);
    }

    public void writeInt32NoTag(int value) throws WriteException {
        // A non-negative value takes the short varint path.
        if (value >= 0) {
            writeRawVarint32(value);
            return;
        }
        // Must sign-extend.
        int position = this.micIndex;
        // A negative int is written as its 64-bit two's complement varint, which is always 10
        // bytes. Example: -1 gives nine 0xFF bytes and a final 0x01.
        long longValue = value;
        try {
            byte[] buffer = (byte[]) this.microphones;
            buffer[position++] = (byte)((int) longValue | 0x80);
            buffer[position++] = (byte)((int) (longValue >>>  7) | 0x80);
            buffer[position++] = (byte)((int) (longValue >>> 14) | 0x80);
            buffer[position++] = (byte)((int) (longValue >>> 21) | 0x80);
            buffer[position++] = (byte)((int) (longValue >>> 28) | 0x80);
            buffer[position++] = -1;
            buffer[position++] = -1;
            buffer[position++] = -1;
            buffer[position++] = -1;
            buffer[position++] = 1;
        }
        catch (IndexOutOfBoundsException e) {
            throw new WriteException(position, this.speakerIndex, 10, e, 3);
        }
        this.micIndex = position;
    }

    public void writeTag(int fieldNumber, int wireType) throws WriteException {
        // wireType is ORed into the low three bits, so it must be below 8 to leave the field
        // number intact.
        writeRawVarint32(fieldNumber << 3 | wireType);
    }

    public void writeUInt32Field(int fieldNumber, int value) throws WriteException {
        writeRawVarint32(fieldNumber << 3);
        // The value is treated as unsigned, so a negative int takes five bytes here.
        writeRawVarint32(value);
    }

    /**
     * Writes seven bits per byte, lowest group first, with the high bit set on every byte except
     * the last, for one to five bytes. Example: 300 becomes 0xAC 0x02.
     */
    public void writeRawVarint32(int value) throws WriteException {
        int position = this.micIndex;
        byte[] buffer = (byte[]) this.microphones;
        // The mask tests whether any bit above the low seven is set.
        if ((value & 0xFFFFFF80) == 0) {
            try {
                buffer[position++] = (byte)value;
            } catch (IndexOutOfBoundsException e) {
                throw new WriteException(position, this.speakerIndex, 1, e, 3);
            }
        }
        else {
            try {
                buffer[position++] = (byte)(value | 0x80);
                value >>>= 7;
                if ((value & 0xFFFFFF80) == 0) {
                    buffer[position++] = (byte) value;
                } else {
                    buffer[position++] = (byte) (value | 0x80);
                    value >>>= 7;
                    if ((value & 0xFFFFFF80) == 0) {
                        buffer[position++] = (byte) value;
                    } else {
                        buffer[position++] = (byte) (value | 0x80);
                        value >>>= 7;
                        if ((value & 0xFFFFFF80) == 0) {
                            buffer[position++] = (byte) value;
                        } else {
                            buffer[position++] = (byte) (value | 0x80);
                            value >>>= 7;
                            // After four shifts of an int at most four bits remain, so the fifth
                            // byte needs no continuation bit.
                            buffer[position++] = (byte) value;
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                throw new WriteException(position, this.speakerIndex, 1, e, 3);
            }
        }
        this.micIndex = position;
    }

    public void writeUInt64Field(int fieldNumber, long value) throws WriteException {
        writeRawVarint32(fieldNumber << 3);
        writeRawVarint64(value);
    }

    /**
     * Uses the same scheme for longs, up to ten bytes, and each early return sets micIndex just
     * past the last byte written. Example: 1L << 35 has 36 significant bits and takes six bytes.
     */
    public void writeRawVarint64(long value) throws WriteException {
        final int position = this.micIndex;
        byte[] buffer = (byte[]) this.microphones;

        if ((value & 0xFFFFFFFFFFFFFF80L) == 0) {
            try {
                buffer[position    ] = (byte)value;
            } catch (IndexOutOfBoundsException e) {
                throw new WriteException(position, this.speakerIndex, 1, e, 3);
            }
            this.micIndex = position + 1;
            return;
        }
        try {
            buffer[position    ] = (byte)(value        | 0x80L);
            value >>>= 7;
            if ((value & 0xFFFFFFFFFFFFFF80L) == 0) {
                buffer[position + 1] = (byte) value;
                this.micIndex = position + 2;
                return;
            }
            buffer[position + 1] = (byte) (value | 0x80);
            value >>>= 7;
            if ((value & 0xFFFFFFFFFFFFFF80L) == 0) {
                buffer[position + 2] = (byte) value;
                this.micIndex = position + 3;
                return;
            }
            buffer[position + 2] = (byte) (value | 0x80);
            value >>>= 7;
            if ((value & 0xFFFFFFFFFFFFFF80L) == 0) {
                buffer[position + 3] = (byte) value;
                this.micIndex = position + 4;
                return;
            }
            buffer[position + 3] = (byte) (value | 0x80);
            value >>>= 7;
            if ((value & 0xFFFFFFFFFFFFFF80L) == 0) {
                buffer[position + 4] = (byte) value;
                this.micIndex = position + 5;
                return;
            }
            buffer[position + 4] = (byte) (value | 0x80);
            value >>>= 7;
            if ((value & 0xFFFFFFFFFFFFFF80L) == 0) {
                buffer[position + 5] = (byte) value;
                this.micIndex = position + 6;
                return;
            }
            buffer[position + 5] = (byte) (value | 0x80);
            value >>>= 7;
            if ((value & 0xFFFFFFFFFFFFFF80L) == 0) {
                buffer[position + 6] = (byte) value;
                this.micIndex = position + 7;
                return;
            }
            buffer[position + 6] = (byte) (value | 0x80);
            value >>>= 7;
            if ((value & 0xFFFFFFFFFFFFFF80L) == 0) {
                buffer[position + 7] = (byte) value;
                this.micIndex = position + 8;
                return;
            }
            buffer[position + 7] = (byte) (value | 0x80);
            value >>>= 7;
            if ((value & 0xFFFFFFFFFFFFFF80L) == 0) {
                buffer[position + 8] = (byte) value;
                this.micIndex = position + 9;
                return;
            }
            buffer[position + 8] = (byte) (value | 0x80);
            value >>>= 7;

            // After nine shifts only the original bit 63 can remain, so the tenth byte is 0 or 1.
            buffer[position + 9] = (byte) value;
        } catch (IndexOutOfBoundsException e) {
            throw new WriteException(position, this.speakerIndex, 1, e, 3);
        }

        this.micIndex = position + 10;
    }

    /**
     * Pairs a log connection with a byte payload for sendClearcutLog; both indexes stay 0.
     */
    public AudioDeviceSelection(LogConnection microphones, byte[] speakers) {
        this.microphones = microphones;
        this.speakers = speakers;
    }

    public AudioDeviceSelection(int speakerIndex, float[] speakers, float[] microphones, int micIndex) {
        this.speakerIndex = speakerIndex;
        // Requires speakers.length * 2 to equal microphones.length * 3, computed in long so large
        // lengths cannot overflow. Example: lengths 6 and 4 pass because both products are 12.
        Checks.checkArgument(speakers.length * 2L == microphones.length * 3L);
        this.speakers = speakers;
        this.microphones = microphones;
        this.micIndex = micIndex;
    }

    public AudioDeviceSelection(int speakerIndex, ArrayList speakers, int micIndex, EntryMetadata microphones) {
        this.speakerIndex = speakerIndex;
        this.speakers = speakers;
        this.micIndex = micIndex;
        this.microphones = microphones;
    }

    /**
     * Kind 6 allocates a SlotEntry array of the given capacity and any other kind a PoolEntry
     * array; micIndex starts at 0 in both cases.
     */
    public AudioDeviceSelection(int capacity, int kind) {
        switch (kind) {
            case 6:
                speakers = new SlotEntry[capacity];
                micIndex = 0;
                return;
            default:
                speakers = new PoolEntry[capacity];
                micIndex = 0;
                return;
        }
    }

    /**
     * Leaves both slots null and both indexes 0; parseVvcConfig fills them itself.
     */
    public AudioDeviceSelection() {}

    /**
     * Builds the label used both for display and for matching saved preferences: the product name
     * followed by the type name in parentheses, such as (TYPE_BUILTIN_SPEAKER). A null device
     * gives a fixed placeholder, and unlisted types keep ??.
     */
    public static String deviceName(AudioDeviceInfo info) {
		if (info == null) {
			return " -unknown device- ";
		}
		// use Android device type constant strings
		String typeText = "??";
		switch (info.getType()) {
			case AudioDeviceInfo.TYPE_AUX_LINE: typeText = "AUX_LINE"; break;
			case AudioDeviceInfo.TYPE_BLE_HEADSET: typeText = "BLE_HEADSET"; break;
			case AudioDeviceInfo.TYPE_BLE_SPEAKER: typeText = "BLE_SPEAKER"; break;
			case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP: typeText = "BLUETOOTH_A2DP"; break;
			case AudioDeviceInfo.TYPE_BLUETOOTH_SCO: typeText = "BLUETOOTH_SCO"; break;
			case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE: typeText = "BUILTIN_EARPIECE"; break;
			case AudioDeviceInfo.TYPE_BUILTIN_MIC: typeText = "BUILTIN_MIC"; break;
			case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER: typeText = "BUILTIN_SPEAKER"; break;
			case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE: typeText = "BUILTIN_SPEAKER_SAFE"; break;
			case AudioDeviceInfo.TYPE_BUS: typeText = "BUS"; break;
			case AudioDeviceInfo.TYPE_DOCK: typeText = "DOCK"; break;
			case AudioDeviceInfo.TYPE_FM: typeText = "FM"; break;
			case AudioDeviceInfo.TYPE_FM_TUNER: typeText = "M_TUNER"; break;
			case AudioDeviceInfo.TYPE_HDMI: typeText = "HDMI"; break;
			case AudioDeviceInfo.TYPE_HDMI_ARC: typeText = "HDMI_ARC"; break;
			case AudioDeviceInfo.TYPE_HEARING_AID: typeText = "HEARING_AID"; break;
			case AudioDeviceInfo.TYPE_IP: typeText = "IP"; break;
			case AudioDeviceInfo.TYPE_LINE_ANALOG: typeText = "LINE_ANALOG"; break;
			case AudioDeviceInfo.TYPE_LINE_DIGITAL: typeText = "LINE_DIGITAL"; break;
			case AudioDeviceInfo.TYPE_REMOTE_SUBMIX: typeText = "REMOTE_SUBMIX"; break;
			case AudioDeviceInfo.TYPE_TELEPHONY: typeText = "TELEPHONY"; break;
			case AudioDeviceInfo.TYPE_TV_TUNER: typeText = "TV_TUNER"; break;
			case AudioDeviceInfo.TYPE_USB_ACCESSORY: typeText = "USB_ACCESSORY"; break;
			case AudioDeviceInfo.TYPE_USB_DEVICE: typeText = "USB_DEVICE"; break;
			case AudioDeviceInfo.TYPE_USB_HEADSET: typeText = "USB_HEADSET"; break;
			case AudioDeviceInfo.TYPE_WIRED_HEADPHONES: typeText = "WIRED_HEADPHONES"; break;
			case AudioDeviceInfo.TYPE_WIRED_HEADSET: typeText = "WIRED_HEADSET"; break;
			case AudioDeviceInfo.TYPE_UNKNOWN: typeText = "UNKNOWN"; break;
			default:
				// keep unknown text
				break;
		}
		// Saved preferences hold this exact string, so changing the format makes names saved
		// earlier stop matching and yields index -2.
		return  info.getProductName() + " (TYPE_" + typeText + ")";
	}
}
