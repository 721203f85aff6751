/*
 * Immutable width and height pair whose constructor takes width first.
 */
package scheduling;

public class Size {
    public final int height;
    public final int width;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
