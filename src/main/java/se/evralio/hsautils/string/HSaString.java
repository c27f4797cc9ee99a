/*
 * Returns original with insertString placed at index, which must lie between 0 and original's
 * length.
 */
package se.evralio.hsautils.string;

public class HSaString {
    public static String insert(String insertString, int index, String original) {
        String string =  original.substring(0,index);
        string += insertString;
        string += original.substring(index);
        return string;
    }
}
