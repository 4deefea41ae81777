/*
 * One parsed feed record; meme records leave link null.
 */
package app.search;

public class VideoItem {
    public String title;
    public String imageUrl;
    public String link;
}
