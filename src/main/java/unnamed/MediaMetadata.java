/*
 * Immutable set of media metadata values built from a MediaMetadataBuilder, with buildUpon copying
 * them back into a fresh builder for edits. Before storing, the constructor reconciles three
 * linked values: isPlayable, totalTrackCount and the builder's flags code. Whichever of these is
 * missing is filled in from the others. DEFAULT is made from an otherwise empty builder whose
 * ratingInfo is ArrayFlagSet.EMPTY. equals compares the stored fields by content, and hashCode
 * hashes the same fields, so equal instances hash alike.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Objects;

public final class MediaMetadata
{
    /**
     * Shared instance, built in the static block, with every field null except ratingInfo, which
     * is ArrayFlagSet.EMPTY.
     */
    public static final MediaMetadata DEFAULT;



    public final CharSequence title;
    public final CharSequence artist;
    public final CharSequence albumTitle;
    public final CharSequence albumArtist;
    public final CharSequence displayTitle;
    public final byte[] artworkData;
    public final Integer artworkDataType;
    public final Integer artworkIndex;

    public final Integer trackNumber;
    /**
     * Not copied as given. It is -1 when isPlayable is false, and it is derived from flags when
     * isPlayable is true and the builder gave null or -1.
     */
    public final Integer totalTrackCount;
    /**
     * Always holds the same value as releaseYear, since both are assigned builder.recordingYear.
     */
    public final Integer recordingYear;
    public final Integer releaseYear;

    /**
     * Taken from the builder. When the builder left it null but gave a totalTrackCount, it is true
     * exactly when that count is not -1.
     */
    public final Boolean isPlayable;
    public final Integer genre;
    public final Integer writer;
    public final Integer composer;
    public final Integer conductor;
    public final Integer discNumber;
    public final CharSequence compilation;
    public final CharSequence station;
    public final CharSequence mediaType;
    /**
     * Copied straight from builder.folderType; the reconciled numeric code is stored in flags, not
     * here.
     */
    public final CharSequence folderType;

    public final Integer userRating;
    public final Integer overallRating;
    public final FlagSet ratingInfo;

    public final CharSequence browsable;
    public final CharSequence extras;

    /**
     * Reconciled code from builder.flags. When it is null and the item turns out playable from a
     * given count, it is derived from totalTrackCount, for example a count of 3 gives 22.
     */
    public final Integer flags;


    static
    {
        // An empty builder leaves isPlayable and totalTrackCount null, so neither reconciliation
        // branch in the constructor runs for DEFAULT.
        MediaMetadataBuilder builder = new MediaMetadataBuilder();
        builder.ratingInfo = ArrayFlagSet.EMPTY;
        DEFAULT = new MediaMetadata(builder);
        SharedHelpers.keysOf(0, 1, 2, 3, 4);
        SharedHelpers.keysOf(5, 6, 8, 9, 10);
        SharedHelpers.keysOf(11, 12, 13, 14, 15);
        SharedHelpers.keysOf(16, 17, 18, 19, 20);
        SharedHelpers.keysOf(21, 22, 23, 24, 25);
        SharedHelpers.keysOf(26, 27, 28, 29, 30);
        SharedHelpers.keysOf(31, 32, 33, 34, 35);
        CommonUtil.toMaxRadixString(1000);
    }


    /**
     * Reads the builder's current field values once. Reassigning builder fields afterwards does
     * not change this instance, but artworkData still refers to the same array object.
     */
    public MediaMetadata(MediaMetadataBuilder builder)
    {

        Boolean isPlayable2 = builder.isPlayable;
        Integer totalTrackCount2 = builder.totalTrackCount;
        Integer folderType2 = builder.flags;
        // A given isPlayable decides totalTrackCount. Otherwise a given totalTrackCount decides
        // isPlayable and, when flags is missing, flags too.
        if (isPlayable2 != null)
        {
            if (!isPlayable2)
            {
                // Not playable forces the -1 marker, overriding any count the builder supplied.
                totalTrackCount2 = -1;
            }
            else
            {
                // A playable item keeps its own count unless the count is absent or the -1 marker;
                // only then is it taken from flags.
                if (totalTrackCount2 == null || totalTrackCount2 == -1)
                {
                    if (folderType2 != null)
                    {
                        // Flag codes 1 to 19 and 31 to 35 give a count of 1, and 21 to 25 give 2
                        // to 6 in order. Anything else, such as 0, 20 or 26 to 30, gives 0. For
                        // example flags 23 gives 4.
                        switch (folderType2)
                        {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35:
                                totalTrackCount2 = 1;
                                break;
                            case 21:
                                totalTrackCount2 = 2;
                                break;
                            case 22:
                                totalTrackCount2 = 3;
                                break;
                            case 23:
                                totalTrackCount2 = 4;
                                break;
                            case 24:
                                totalTrackCount2 = 5;
                                break;
                            case 25:
                                totalTrackCount2 = 6;
                                break;
                            default:
                                totalTrackCount2 = 0;
                        }

                    }
                    else
                    {
                        // Playable with neither a count nor flags: the count defaults to 0.
                        totalTrackCount2 = 0;
                    }
                }
            }
        }
        else if (totalTrackCount2 != null)
        {
            // Only the -1 marker means not playable; any other count, including 0, means playable.
            isPlayable2 = totalTrackCount2 != -1;
            if (isPlayable2 && folderType2 == null)
            {
                // Inverse of the mapping above for counts 2 to 6, so count 4 gives 23. Count 1
                // gives 0, and any other count, such as 0 or 7, gives 20.
                switch (totalTrackCount2)
                {
                    case 1:
                        folderType2 = 0;
                        break;
                    case 2:
                        folderType2 = 21;
                        break;
                    case 3:
                        folderType2 = 22;
                        break;
                    case 4:
                        folderType2 = 23;
                        break;
                    case 5:
                        folderType2 = 24;
                        break;
                    case 6:
                        folderType2 = 25;
                        break;
                    default:
                        folderType2 = 20;
                }

            }
        }
        title = builder.title;
        artist = builder.artist;
        albumTitle = builder.albumTitle;
        albumArtist = builder.albumArtist;
        displayTitle = builder.displayTitle;
        artworkData = builder.artworkData;
        artworkDataType = builder.artworkDataType;
        artworkIndex = builder.artworkIndex;
        trackNumber = builder.trackNumber;
        totalTrackCount = totalTrackCount2;
        isPlayable = isPlayable2;
        // Both year fields take builder.recordingYear, so they can never differ.
        releaseYear = recordingYear = builder.recordingYear;
        genre = builder.genre;
        writer = builder.writer;
        composer = builder.composer;
        conductor = builder.conductor;
        discNumber = builder.discNumber;
        compilation = builder.compilation;
        station = builder.station;
        mediaType = builder.mediaType;
        folderType = builder.folderType;
        userRating = builder.userRating;
        overallRating = builder.overallRating;
        extras = builder.extras;
        browsable = builder.browsable;
        // Stores the reconciled code, which differs from builder.flags when that was null and a
        // code was derived from the count.
        flags = folderType2;
        ratingInfo = builder.ratingInfo;
    }


    /**
     * Copies every field into a new builder, so building from the result gives an instance equal
     * to this one. The stored isPlayable, totalTrackCount and flags are already consistent, so the
     * constructor keeps them as they are.
     */
    public final MediaMetadataBuilder buildUpon()
    {
        MediaMetadataBuilder metadata = new MediaMetadataBuilder();
        metadata.title = this.title;
        metadata.artist = this.artist;
        metadata.albumTitle = this.albumTitle;
        metadata.albumArtist = this.albumArtist;
        metadata.displayTitle = this.displayTitle;
        metadata.artworkData = this.artworkData;
        metadata.artworkDataType = this.artworkDataType;
        metadata.artworkIndex = this.artworkIndex;
        metadata.trackNumber = this.trackNumber;
        metadata.totalTrackCount = this.totalTrackCount;
        metadata.isPlayable = this.isPlayable;
        // releaseYear goes back in as recordingYear, and the constructor sets both year fields
        // from it.
        metadata.recordingYear = this.releaseYear;
        metadata.genre = this.genre;
        metadata.writer = this.writer;
        metadata.composer = this.composer;
        metadata.conductor = this.conductor;
        metadata.discNumber = this.discNumber;
        metadata.compilation = this.compilation;
        metadata.station = this.station;
        metadata.mediaType = this.mediaType;
        metadata.userRating = this.userRating;
        metadata.folderType = this.folderType;
        metadata.overallRating = this.overallRating;
        metadata.extras = this.extras;
        metadata.browsable = this.browsable;

        metadata.flags = this.flags;

        metadata.ratingInfo = this.ratingInfo;

        return metadata;

    }


    /**
     * Equal only to another MediaMetadata whose compared fields all match. Text fields match by
     * characters through TextUtils.equals, boxed numbers, flags and ratingInfo through
     * Objects.equals, and artworkData by array contents. recordingYear needs no separate check
     * because it always equals releaseYear.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj != null && MediaMetadata.class == obj.getClass())
            {
            MediaMetadata metadata = (MediaMetadata) obj;
            return TextUtils.equals(title, metadata.title)
                    && TextUtils.equals(artist,  metadata.artist)
                    && TextUtils.equals(albumTitle, metadata.albumTitle)
            && TextUtils.equals(albumArtist, metadata.albumArtist)
                    && TextUtils.equals(null,null)
                    && TextUtils.equals(null,null)
                    && TextUtils.equals(displayTitle, metadata.displayTitle)
                    && Arrays.equals(artworkData, metadata.artworkData)
                    && Objects.equals(artworkDataType, metadata.artworkDataType)
                    && Objects.equals(artworkIndex, metadata.artworkIndex)
                    && Objects.equals(trackNumber, metadata.trackNumber)
                    && Objects.equals(totalTrackCount, metadata.totalTrackCount)
                    && Objects.equals(isPlayable, metadata.isPlayable)
                    && Objects.equals(releaseYear, metadata.releaseYear)
                    && Objects.equals(genre, metadata.genre)
                    && Objects.equals(writer, metadata.writer)
                    && Objects.equals(composer, metadata.composer)
                    && Objects.equals(conductor, metadata.conductor)
                    && Objects.equals(discNumber, metadata.discNumber)
                    && TextUtils.equals(compilation, metadata.compilation)
                    && TextUtils.equals(station, metadata.station)
                    && TextUtils.equals(mediaType, metadata.mediaType)
                    && TextUtils.equals(folderType, metadata.folderType)
                    && Objects.equals(userRating, metadata.userRating)
                    && Objects.equals(overallRating, metadata.overallRating)
                    && TextUtils.equals(extras, metadata.extras)
                    && TextUtils.equals(null, null)
                    && TextUtils.equals(browsable, metadata.browsable)

                    && Objects.equals(flags, metadata.flags)
                    && Objects.equals(ratingInfo, metadata.ratingInfo);
        }
        else
            {
            return false;
        }
    }

    /**
     * Puts the fields that equals compares into fixed slots of a 36-entry array and hashes it with
     * Objects.hash. artworkData contributes its content hash, so arrays with the same bytes hash
     * alike, in line with Arrays.equals. The null and constant slots add the same amount for every
     * instance.
     */
    @Override
    public final int hashCode()
    {
        Object[] values = new Object[36];
        values[0] = title;
        values[1] = artist;
        values[2] = albumTitle;
        values[3] = albumArtist;
        values[4] = null;
        values[5] = null;
        values[6] = displayTitle;
        values[7] = null;
        values[8] = null;
        values[9] = null;
        values[10] = Arrays.hashCode(artworkData);
        values[11] = artworkDataType;
        values[12] = null;
        values[13] = artworkIndex;
        values[14] = trackNumber;
        values[15] = totalTrackCount;
        values[16] = isPlayable;
        values[17] = null;
        values[18] = releaseYear;
        values[19] = genre;
        values[20] = writer;
        values[21] = composer;
        values[22] = conductor;
        values[23] = discNumber;
        values[24] = compilation;
        values[25] = station;
        values[26] = mediaType;
        values[27] = folderType;
        values[28] = userRating;
        values[29] = overallRating;
        values[30] = extras;
        values[31] = null;
        values[32] = browsable;

        values[33] = flags;

        values[34] = true;
        values[35] = ratingInfo;
        return Objects.hash(values);
    }
}
