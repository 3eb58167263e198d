/*
 * Each static method evaluates literal integer arithmetic into locals and prints one fixed string.
 * The methods are independent of one another. The public static int fields in between are
 * reassignable by any class.
 */
package com.google.android;

public class ProbeSetE {
    public static int constant1 = -7;
    public static int constant2 = 4;
    public static void probe1() {
        int computed = -2 - 1;
        int computed2 = -1 * -3;
        System.out.println("doebbqepceocofbmogfqpvaiqohwhymlidaclubssuefbjusntihfgjwrw");
    }
    public static int constant3 = 6;
    public static int constant4 = 4;
    public static int constant5 = -2;
    public static int constant6 = -7;
    public static void probe3() {
        int computed = 1 - 7;
        int computed2 = -7 * 3;
        System.out.println("doerdtleybtfnxuqvhguojoqefctekojojknanxqjoos");
    }
    public static int constant7 = -8;
    public static int constant8 = 5;
    public static int constant9 = 6;
    public static int constant10 = -5;
    public static void probe5() {
        // 0xffffffff is already -1, and ~0 is also -1, so the result is -1.
        int computed = (0xffffffff | 7) & ~0;
        System.out.println("domhryxckjpmackycyfkovaxfcsvpvcjwkhjqmjyogwo");
    }
    public static int constant11 = 4;
    public static int constant12 = 1;
    public static void probe6() {
        // 0xfffffffa | 5 fills the low bits and gives -1, so ANDing with 5 gives 5.
        int computed = (5 | 0xfffffffa) & 5;
        System.out.println("dovtlvukmuxohyaxybwwcyxnbnyszcelofocuawligxaizuccez");
    }
    public static int constant13 = 7;

}
