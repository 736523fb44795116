package net.mivorio.dev859428.app977284;

/**
 * One row of the track list: the artist and title shown for a track, and its image resource.
 */
public class ItemProperty
{
    private String artist, title;
    private int image;

    public ItemProperty(String artist, String title, int image) {
        this.artist = artist;
        this.title = title;
        this.image = image;
    }

    public String getArtist() {
        return artist;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
