/*
 * Small static helpers that join strings, append to a caller's StringBuilder, store a string pair
 * in a SparseArray or hand a joined string to a receiver. Each method works on its own; none keeps
 * state.
 */
package app.text;

import android.util.Pair;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;
import androidx.fragment.app.Fragment;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    public static int lengthPlus(String str, int i) {
        // String.valueOf turns null into the text null, so lengthPlus(null, 2) returns 6 rather
        // than throwing.
        return String.valueOf(str).length() + i;
    }

    public static String concatWithCapacity(int capacity, String p1, String p2, String p3) {
        // capacity only sizes the builder's first buffer; a longer result still grows it.
        return new StringBuilder(capacity).append(p1).append(p2).append(p3).toString();
    }

    /**
     * The caller's builder keeps the appended text, and the returned string is the builder's whole
     * content, not just the part added here.
     */
    @NonNull
    public static String appendUnitAndSymbol(@NonNull UnitAndSymbol source, StringBuilder stringBuilder) {
        stringBuilder.append(source.unit());
        stringBuilder.append(source.symbol());
        return stringBuilder.toString();
    }

    @NonNull
    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concat(String p1, String s) {
        return p1 + s;
    }

    public static void putPair(String first, String second, @NonNull SparseArray sparseArray, int i) {
        // An existing entry under key i is replaced.
        sparseArray.put(i, new Pair<>(first, second));
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    @NonNull
    public static String appendTwo(StringBuilder str1, String str2, String str3) {
        str1.append(str2);
        str1.append(str3);
        return str1.toString();
    }

    @NonNull
    public static String appendPositionDescription(@NonNull XmlPullParser xmlPullParser, StringBuilder stringBuilder, String str) {
        stringBuilder.append(xmlPullParser.getPositionDescription());
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    @NonNull
    public static StringBuilder newBuilder(String s1) {
        return new StringBuilder().append(s1);
    }

    public static void checkMessage(int capacity, String p1, int p2, boolean condition) {
        // The message is built even when condition holds; when it is false, checkArgument throws
        // IllegalArgumentException whose message is p1 followed by p2, so p1 "size " and p2 3 give
        // size 3.
        Preconditions.checkArgument(condition, StringUtils.concatWithCapacity(capacity, p1, "", "" + p2));
    }

    public static void sendConcatenated(String s1, String s2, @NonNull TextReceiver target) {
        target.receive(concat(s1, s2));
    }

    @NonNull
    public static String concatInt(String str, int i) {
        return str + i;
    }
}
