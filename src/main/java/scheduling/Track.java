/*
 * Immutable record of a track's text metadata, cover, locations, hash and size in bytes, all set
 * once in the constructor.
 */
package scheduling;

import media.Cover;

public class Track {

    public final int sizeBytes;

    public final Cover cover;

    public final String album, artist, genre, hash, path, title, url;

    /**
     * The parameter order differs from the field declaration order: title comes first and
     * sizeBytes last.
     */
    public Track(String title, String artist, String album, String genre, Cover cover, String url, String path, String hash, int sizeBytes) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.genre = genre;
        this.cover = cover;
        this.url = url;
        this.path = path;
        this.hash = hash;
        this.sizeBytes = sizeBytes;
    }
}
