/*
 * Nine static methods print their own names as fixed lines and otherwise only fold literal
 * arithmetic into unused locals. The public static ints are separate state that these methods
 * never touch. Calls are independent, so calling order has no effect on what is printed.
 */
package com.google.android;

// Filler class: public values nothing reads, and methods that compute unused numbers and print a fixed tag.
public class bdstlpkzqujl1212 {
    /**
     * These eleven public ints are mutable from any class, but no method here uses them.
     */
    public static int f10_wzaydpchcrttutfpwqrgobmbokly = 3;
    public static int f11_shytxpslilbnqsrusekmtsumhdum = 3;
    public static int f1_xiehpvurcgjbmynihkmfwvthfqzq = -6;
    public static int f2_tldwnkaaypzgacylzvpmzshschbp = -2;
    public static int f3_byvehjuffynnijunzvsuwgvjekbe = 5;
    public static int f4_ugikdwrdbttdfuwczrjmedmjvavc = -1;
    public static int f5_awiqulsecemdkxbyqqmzgetrshqt = -1;
    public static int f6_pdbprbwlnlidxwmwjugkkejjdfvd = 7;
    public static int f7_xmuyfmblotvencfdviiguimkjpkt = 2;
    public static int f8_llftvpyoesjllvbkfxcefhwnxvpa = 2;
    public static int f9_pqcitchplrmhpqqyvjnlzdripldo = -2;

    public static void dogabdevyvpjjwqwtxfuwlkoslkzgzimmrulfwpcdqyzdlqslzobogmnlr() {
        // -4 + 2 evaluates to -2 and 2 * 3 to 6, and the output does not depend on either.
        int value = -4 + 2;
        int product = 2 * 3;
        System.out.println("dogabdevyvpjjwqwtxfuwlkoslkzgzimmrulfwpcdqyzdlqslzobogmnlr");
    }

    public static void dohdibkyilcqhibstrqjdxgubcffvmpsajzldhpibyprjdadynfcrhbnpm() {
        // -8 - 4 is -12 and -4 * 5 is -20, neither used further.
        int value = -8 - 4;
        int product = -4 * 5;
        System.out.println("dohdibkyilcqhibstrqjdxgubcffvmpsajzldhpibyprjdadynfcrhbnpm");
    }

    public static void doiogfrnvfciktsfnyktwbhysomqyfzgobhgtlfvwluafjisxanbwhazjk() {
        int value = 5 + 3;
        int product = 3 * 3;
        System.out.println("doiogfrnvfciktsfnyktwbhysomqyfzgobhgtlfvwluafjisxanbwhazjk");
    }

    public static void donmcspjwipejhqonsjwbohdzwmjwxpwokoulfvqnykrccvrzpbefjjckj() {
        // 0 - 5 gives -5, and the product of two negatives, -5 * -5, gives 25.
        int value = 0 - 5;
        int product = -5 * -5;
        System.out.println("donmcspjwipejhqonsjwbohdzwmjwxpwokoulfvqnykrccvrzpbefjjckj");
    }

    public static void doqfvuilllbsowlghsjfusxryjgbhwjpncvwdukpzgmpmiikptc() {
        // ORing 2 with all ones gives -1, so the AND with 2 returns 2 unchanged.
        int value = (2 | 0xffffffff) & 2;
        System.out.println("doqfvuilllbsowlghsjfusxryjgbhwjpncvwdukpzgmpmiikptc");
    }

    public static void dotdeokjuaxendnfptyjvhwgblzanlltufmzsxjcihzsgfzqepw() {
        // 1 ^ 0xfffffffe flips bit 0 back on, making the divisor -1, so the remainder is 0 for any
        // dividend.
        int value = -5 % (1 ^ 0xfffffffe);
        System.out.println("dotdeokjuaxendnfptyjvhwgblzanlltufmzsxjcihzsgfzqepw");
    }

    public static void dowwjpyipolcihfhokybbhhgmathmwqgilwvtvzocviz() {
        // 0xfffffffd is -3 with bit 2 set, so the OR stays -3, and masking with 4 leaves 4.
        int value = (4 | 0xfffffffd) & 4;
        System.out.println("dowwjpyipolcihfhokybbhhgmathmwqgilwvtvzocviz");
    }

    public static void doyndxsbfqxicqgmlkhurngkgygegznoyjybzmaoyqfirslpfba() {
        // -4 - 8 is -12 and -8 * 5 is -40.
        int value = -4 - 8;
        int product = -8 * 5;
        System.out.println("doyndxsbfqxicqgmlkhurngkgygegznoyjybzmaoyqfirslpfba");
    }

    public static void doztspztvdhwtjdepawaukgvkrfblkbrpkhkkykmwxdltilzgyu() {
        // XOR of 0xfffffffd and 0xfffffffb cancels the shared high bits and leaves 6, so 2 % 6 is
        // 2.
        int value = 2 % (0xfffffffd ^ 0xfffffffb);
        System.out.println("doztspztvdhwtjdepawaukgvkrfblkbrpkhkkykmwxdltilzgyu");
    }
}
