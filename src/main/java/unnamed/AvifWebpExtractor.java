/*
 * Detects and extracts images in one of two modes, chosen by `kind`. `sniff` compares the input's
 * leading bytes with a pair of four-byte signature values, and reading, seeking and output setup
 * are all passed to a `ContainerExtractor` built in the constructor. Kind 1 builds that delegate
 * with an empty first argument, while any other kind passes "image/avif". `sniff` runs the case-0
 * check only for kind 0 and the other check for every other kind. Each `sniff` call reuses the
 * same four-byte scratch buffer.
 */
package unnamed;

public final class AvifWebpExtractor implements Extractor2 {

    public AvifWebpExtractor(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                // The buffer holds exactly one 32-bit word, which is all that each signature
                // comparison reads at a time.
                ByteReader byteReader1 = new ByteReader(4);
                this.scratch = byteReader1;
                this.delegate = new ContainerExtractor("", -1, -1);
                return;
            default:
                ByteReader byteReader2 = new ByteReader(4);
                this.scratch = byteReader2;
                this.delegate = new ContainerExtractor("image/avif", -1, -1);
                return;
        }
    }


    private void noOp() {}

    private void noOpSecond() {}

    public final int kind;
    /**
     * Every signature comparison fills the first four bytes of this buffer through `g` and reads
     * them back as an unsigned 32-bit value in a long, so large signatures still compare as
     * positive numbers.
     */
    public final ByteReader scratch;
    public final ContainerExtractor delegate;

    @Override
    public int read(ExtractorInput2 extractorInput2, go0 positionHolder) {
        // Both branches forward identically, so reading behaves the same in either mode.
        switch (kind) {
            case 0:
                return delegate.read(extractorInput2, positionHolder);
            default:
                return delegate.read(extractorInput2, positionHolder);
        }
    }

    @Override
    public void release() {
        // There is nothing to free in either mode.
        switch (kind) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override public boolean sniff(ExtractorInput2 extractorInput2) {
        switch (kind) {
            case 0:
                // "ftyp" box with the "avif" brand
                ByteReader b = this.scratch;
                // Kind 0 calls `a(4, false)` before its first read, whereas the other branch reads
                // its first word and calls `a(4, false)` only between the two words.
                a60 input = (a60) extractorInput2;
                input.a(4, false);
                b.skip(4);
                byte[] data = b.data;
                input.g(data, 0, 4, false);
                // The second word is read and compared only when the first matches; a mismatch on
                // either returns false.
                if (b.readUnsignedInt() == 1718909296L) {
                    b.skip(4);
                    byte[] data2 = b.data;
                    input.g(data2, 0, 4, false);
                    return b.readUnsignedInt() == 1635150182L;
                }
                return false;
            default:
                // "RIFF" container of type "WEBP"
                ByteReader b2 = this.scratch;
                b2.skip(4);
                byte[] data3 = b2.data;
                a60 input2 = (a60) extractorInput2;
                input2.g(data3, 0, 4, false);
                // Like the case-0 branch, it needs both words to match before reporting true.
                if (b2.readUnsignedInt() == 1380533830L) {
                    input2.a(4, false);
                    b2.skip(4);
                    byte[] data4 = b2.data;
                    input2.g(data4, 0, 4, false);
                    return b2.readUnsignedInt() == 1464156752L;
                }
                return false;
        }
    }

    @Override public void seek(long position, long time) {
        // Seeking is forwarded unchanged in both modes.
        switch (kind) {
            case 0:
                this.delegate.seek(position, time);
                return;
            default:
                this.delegate.seek(position, time);
                return;
        }
    }

    @Override public void init(al0 output) {
        // Output setup is forwarded unchanged in both modes.
        switch (kind) {
            case 0:
                this.delegate.init(output);
                return;
            default:
                this.delegate.init(output);
                return;
        }
    }
}
