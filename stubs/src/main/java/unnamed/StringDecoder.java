// Stand-in for the mod's hidden-string decoder, which is not part of its source. It decodes
// nothing: every id gives the placeholder "#" + id (see README), so no hidden text is revealed.
package unnamed;

public final class StringDecoder {
    private StringDecoder() {}

    public static String decodeString(int id) {
        return "#" + id;
    }
}
