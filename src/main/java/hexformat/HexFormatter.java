/*
 * Formats an int's low 24 bits as six uppercase hex digits; for example, -1 gives FFFFFF.
 */
package hexformat;

public class HexFormatter
{
    public static String toHexString(int number)
    {
        return String.format("%06X", (0xFFFFFF & number));
    }
}
