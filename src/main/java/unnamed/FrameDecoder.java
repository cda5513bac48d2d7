/*
 * Decodes one binary frame into a DecodeResult, with the format chosen by kind. Kind 0 walks a
 * section with table id 0x74 made of entries, each with descriptors that supply a base URL and a
 * path, which are joined into one AitControl per entry. Any other kind reads two terminated
 * strings, two longs and the remaining bytes as one TimedEvent. Kind 0 returns null when the table
 * id differs or when no entry yields both parts.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class FrameDecoder extends CodecBase {
    public final int kind;

    public FrameDecoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final DecodeResult decode(InputFrame source, ByteBuffer frame) {
        switch (this.kind) {
            case 0: {
                // Only sections with table id 0x74 are parsed
                if (frame.get() != 0x74) return null;

                byte[] data = frame.array();
                int limit = frame.limit();
                BitReader bits = new BitReader(limit, data);

                bits.skipBits(12);
                int section_length = bits.readBits(12);
                // The entry loop stops at this byte offset. For example, a section_length of 20
                // read with the reader at byte 3 ends the entries at byte 19.
                int endOfSection = bits.bytePosition() + section_length - 4; // trailing 4 bytes excluded

                bits.skipBits(44);
                bits.skipBytes(bits.readBits(12)); // skip the length-prefixed block
                bits.skipBits(16);

                ArrayList<AitControl> records = new ArrayList<>();
                while (bits.bytePosition() < endOfSection) {
                    // Each entry has 48 skipped bits, an 8-bit id and 4 more skipped bits, then a
                    // 12-bit length that bounds its descriptors.
                    bits.skipBits(48);
                    int application_id = bits.readBits(8);
                    bits.skipBits(4);

                    int application_descriptors_length = bits.readBits(12);
                    int endOfApplication = bits.bytePosition() + application_descriptors_length;

                    String baseUrl = null;
                    String initialPath = null;

                    // Parse descriptors of this entry
                    while(bits.bytePosition() < endOfApplication) {
                        int descriptorType = bits.readBits(8);
                        int descriptorLength = bits.readBits(8);
                        int endOfDescriptor = bits.bytePosition() + descriptorLength;

                        // Only descriptor types 0x02 and 0x15 are read; any other type is passed
                        // over by the seek at the end of the loop.
                        if (descriptorType == 0x02) {
                            int protocolId = bits.readBits(16);
                            bits.skipBits(8);

                            if (protocolId == 0x0003) {
                                // Each pass reads one length-prefixed URL, then a count of
                                // length-prefixed blocks to skip. If several URLs appear, the last
                                // one read becomes baseUrl.
                                while(bits.bytePosition() < endOfDescriptor) {
                                    int urlLength = bits.readBits(8);
                                    Charset charset = StandardCharsets.US_ASCII;
                                    byte[] urlb = new byte[urlLength];
                                    bits.readBytes(urlLength, urlb);
                                    baseUrl = new String(urlb, charset);

                                    int ith = bits.readBits(8);
                                    for(int i=0; i<ith; i++) {
                                        int tlen = bits.readBits(8);
                                        bits.skipBytes(tlen);
                                    }
                                }
                            }
                        } else if (descriptorType == 0x15) {
                            Charset charset = StandardCharsets.US_ASCII;
                            byte[] urlbb = new byte[descriptorLength];
                            bits.readBytes(descriptorLength, urlbb);
                            initialPath = new String(urlbb, charset);
                        }
                        // Seeking to the declared end keeps the reader aligned even when a
                        // descriptor was read only partly or not at all.
                        bits.seekToBit(endOfDescriptor * 8); // Seek to end of descriptor
                    }
                    bits.seekToBit(endOfApplication * 8); // Seek to end of entry

                    // An entry contributes only if it had both parts, and a later descriptor of
                    // the same type overwrites an earlier one. A base "x/" and a path "y" give a
                    // record holding "x/y".
                    if (baseUrl != null && initialPath != null) {
                        initialPath = baseUrl + initialPath;
                        records.add(new AitControl(application_id, initialPath));
                    }
                }

                return records.isEmpty() ? null : new DecodeResult(records);
            }
            default: {
                Object empty = ByteReader.EMPTY;
                byte[] data = frame.array();
                int limit = frame.limit();
                ByteReader in = new ByteReader(limit, data);
                String scheme = in.readTerminatedString();
                // getClass throws NullPointerException if the reader returned null, so a missing
                // string aborts decoding instead of producing an event.
                scheme.getClass();
                String value = in.readTerminatedString();
                value.getClass();
                long duration = in.readLong();
                long id = in.readLong();
                // remaining bytes form the payload
                byte[] payload = Arrays.copyOfRange(in.data, in.position, in.limit);
                ResultEntry[] entries = {new TimedEvent(scheme, value, duration, id, payload)};
                return new DecodeResult(entries);
            }
        }
    }
}
