/*
 * Reads a raw AC-4 elementary stream as a single audio track. sniff skips any leading ID3 tags and
 * then accepts the input only if four consecutive frames with AC-4 sync words are found within
 * 8192 bytes of search. init must run before read, because it creates the track inside the shared
 * ac4Reader and publishes a seek map built from Long.MIN_VALUE + 1. read then feeds 16384-byte
 * chunks into that reader, and seek clears seenFirstSample so the next chunk restarts timing at
 * zero.
 */
package unnamed;

public final class AacExtractor implements Extractor2 {
    public final Ac4Reader ac4Reader=new Ac4Reader(0,1,null,"audio/ac4");
    /**
     * Capacity matches the 16384-byte read in read, so one read always fits the backing array.
     */
    public final ByteReader scratch=new ByteReader(16384);
    /**
     * Cleared by seek, so the first read after a seek resets ac4Reader.timeUs.
     */
    public boolean seenFirstSample;

    @Override
    public final void release(){
    }

    @Override
    public final int read(ExtractorInput2 input,PositionHolder seekPosition)throws ParseError,ReadError,EndOfInput,HttpException,SeekError,TrackError{
        ByteReader scr;
        scr=this.scratch;
        // A return of -1 marks end of input and is passed straight back to the caller.
        int bytesRead=input.read(scr.data,0,16384);
        if(bytesRead==-1){
            return -1;
        }else{
            // Position and limit bound the buffer to the freshly read bytes so that consume never
            // sees stale data from an earlier, longer read.
            scr.setPosition(0);
            scr.setLimit(bytesRead);
            if(!this.seenFirstSample){
                this.ac4Reader.timeUs=0L;
                this.seenFirstSample=true;
            }
            Ac4Reader ac4r=this.ac4Reader;
            ac4r.consume(scr);
            // Returning 0 tells the caller to keep reading.
            return 0;
        }
    }

    @Override
    public final boolean sniff(ExtractorInput2 input){
        // Ten bytes holds a full ID3 header, and also the 7-byte AC-4 frame header peeked below.
        ByteReader bytReader=new ByteReader(10);
        int skipBytes=0;
        while(true){
            byte[]buf=bytReader.data;
            DefaultExtractorInput extin=(DefaultExtractorInput)input;
            extin.peekFully(buf,0,10,false);
            bytReader.setPosition(0);
            // 4801587 is the "ID3" tag header
            if(bytReader.readUnsignedInt24()!=4801587){
                // Rewinds the peek, then moves past every ID3 tag counted so far in skipBytes.
                extin.peekPosition=0;
                extin.advancePeekPosition(skipBytes,false);
                int framesDiscovered=0;
                int searchOffset=skipBytes;
                while(true){
                    byte[]buf2=bytReader.data;
                    int headerSize=7;
                    extin.peekFully(buf2,0,7,false);
                    bytReader.setPosition(0);
                    int syncInt=bytReader.readUnsignedShort();
                    // AC-4 sync words 0xAC40 and 0xAC41 (the latter with CRC)
                    if(syncInt!=44096&&syncInt!=44097){
                        extin.peekPosition=0;
                        searchOffset++;
                        // The frame search tries offsets up to 8192 bytes past the tags and then
                        // gives up by falling through to return false.
                        if(searchOffset-skipBytes<8192){
                            extin.advancePeekPosition(searchOffset,false);
                            // A mismatch resets the count, so the four frames must be back to
                            // back.
                            framesDiscovered=0;
                            continue;
                        }
                    }else{
                        if(++framesDiscovered>=4){
                            return true;
                        }
                        byte[]buf3=bytReader.data;
                        int frameSize;
                        if(buf3.length<7){
                            frameSize=-1;
                        }else{
                            // Bytes 2–3 hold the frame size with a 4-byte header. The value 65535
                            // instead means a 24-bit size in bytes 4–6 with a 7-byte header, and
                            // the CRC sync word adds 2. Example: bytes 2–3 are 0x0100 with sync
                            // 0xAC40, so frameSize is 256 + 4 = 260.
                            int frameSize2=(buf3[2]&255)<<8|buf3[3]&255;
                            if(frameSize2==65535){
                                frameSize2=(buf3[4]&255)<<16|(buf3[5]&255)<<8|buf3[6]&255;
                            }else{
                                headerSize=4;
                            }
                            if(syncInt==44097){
                                headerSize+=2;
                            }
                            frameSize=frameSize2+headerSize;
                        }
                        if(frameSize!=-1){
                            // The 7 header bytes were already peeked, so only the rest of the
                            // frame is skipped.
                            extin.advancePeekPosition(frameSize-7,false);
                            continue;
                        }
                    }
                    return false;
                }
            }
            // Skips the version and flag bytes, then reads the 28-bit synchsafe tag size.
            // skipBytes grows by the 10-byte header plus the body, and the loop peeks again for
            // another tag.
            bytReader.skip(3);
            int tagLength=bytReader.readSynchSafeInt();
            skipBytes+=tagLength+10;
            extin.advancePeekPosition(tagLength,false);
        }
    }

    @Override
    public final void seek(long position,long timeUs){
        this.seenFirstSample=false;
        this.ac4Reader.seek();
    }

    @Override
    public final void init(ExtractorOutput output){
        TrackFormat trackf=new TrackFormat(0,1);
        this.ac4Reader.createTracks(output,trackf);
        // endTracks comes after the track has been created.
        output.endTracks();
        output.seekMap(new SeekMapImpl(-9223372036854775807L));
    }
}
