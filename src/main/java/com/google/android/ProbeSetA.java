/*
 * Each static method works out a few integer expressions made only from literals, stores them in
 * locals, and then prints one fixed line with System.out.println. The methods take no arguments
 * and return nothing. They share no state, so they can be called in any order. The int fields
 * between them are public, static and not final, so any class can reassign them.
 */
package com.google.android;

public class ProbeSetA {
    public static int constant1 = -5;
    public static int constant2 = -8;
    public static void probe1() {
        // 0xfffffffb is -5 (bits ...11111011), so ORing in 3 changes nothing, and ANDing with 3
        // leaves 3.
        int computed = (3 | 0xfffffffb) & 3;
        System.out.println("dodleujikhvlodwhjttjkpkxateeraghijvxxbxkekom");
    }
    public static int constant3 = -5;
    public static int constant4 = -8;
    public static void probe2() {
        int computed = 6 - 3;
        // Gives -12; computed above it is 3.
        int computed2 = -3 * 4;
        System.out.println("doesvujuhacscyjwvyxdpdltobkbjaerdycbmbeosztnsuwgjjt");
    }
    public static int constant5 = 5;
    public static int constant6 = 2;
    public static void probe3() {
        // 0xfffffff8 | 7 sets every bit, giving -1, so ANDing with 7 yields 7.
        int computed = (7 | 0xfffffff8) & 7;
        System.out.println("dogqazirqyodwciumhwzdjxtskzohiyfwfmiiqdosvbvppqatkjbazcovn");
    }
    public static int constant7 = 1;
    public static int constant8 = -2;
    public static void probe4() {
        int computed = -3 + 5;
        int computed2 = 5 * 6;
        System.out.println("doizjhrqamvdhgihcectyuxzxewcymurnoxlsvfizktxnxstugt");
    }
    public static int constant9 = 6;
    public static int constant10 = -5;
    public static void probe5() {
        int computed = 6 - 7;
        int computed2 = -7 * 3;
        System.out.println("domjcekornseqtiwogyutobalamdhstkvqmyzjtbxlsfeigzkyrmlcdnyl");
    }
    public static int constant11 = 3;
    public static int constant12 = 3;
    public static void probe6() {
        int computed = (2 | 2) & 2;
        System.out.println("dorcqvieoxxnhqnhkkuwngdbkxdnvsjpikmqixwqiebhwxpislpprcbzsp");
    }
    public static int constant13 = -4;
    public static int constant14 = -7;
    public static void probe7() {
        // 0xfffffffe and ~1 are both -2, so the whole expression stays -2.
        int computed = (0xfffffffe | 0xfffffffe) & ~1;
        System.out.println("downhfwdxymndnifvfniuujdtyfjnxsgeynufuossfvmccnostx");
    }
    public static void probe8() {
        int computed = -1 + 7;
        int computed2 = 7 * 1;
        System.out.println("doyuhjagkxfnwwhvwvctnsjbgzsmzznlrjpetlxzgsza");
    }
    public static void probe9() {
        // Yields 1, and computed2 below it yields 18.
        int computed = -5 + 6;
        int computed2 = 6 * 3;
        System.out.println("dozsujznqzgfjfzoabquppzxarkqruaicubnumzfsfpv");
    }

}
