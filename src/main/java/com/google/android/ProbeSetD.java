/*
 * Static methods each compute an integer from literals with XOR, modulo, multiplication or masks,
 * and then print one fixed line to standard output. No method takes arguments, returns a value or
 * depends on another, so any call order works. The neighbouring fields are public, static and not
 * final.
 */
package com.google.android;

public class ProbeSetD {
    public static int constant1 = -5;
    public static void probe1() {
        // 5 ^ 1 is 4, and -4 % 4 is 0.
        int computed = -4 % (5 ^ 1);
        System.out.println("dobmkekybevwilbsmfrnjzszvuvjlupeyztyjmnhjfnerlycsry");
    }
    public static int constant2 = -2;
    public static void probe2() {
        // 3 ^ 3 is 0, so the product is 0.
        int computed = -4 * (3 ^ 3);
        System.out.println("dojugtjlqbjhnmmgkhneupdztqqqcxllabvraffefoiuruxbrcn");
    }
    public static int constant3 = -7;
    public static int constant4 = -2;
    public static void probe3() {
        // 0xfffffffc | 7 is -1 and ~3 is -4, so the AND gives -4.
        int computed = (0xfffffffc | 7) & ~3;
        System.out.println("doljbpctitpygmqvgfbiyghihysoyajtdiqmfqdqbmfpftollww");
    }
    public static int constant5 = -6;
    public static int constant6 = -4;
    public static void probe4() {
        int computed = 6 - 7;
        int computed2 = -7 * 7;
        System.out.println("doplnntguxwigkdlcchmnbmdbjdvfqcazujlyxludoinihntjla");
    }
    public static int constant7 = -8;
    public static int constant8 = 4;
    public static void probe5() {
        int computed = (4 | 0xfffffffb) & 4;
        System.out.println("doqiyexlmpevhtpksluuozavceululgxhvgjalxpzywbcloeixz");
    }
    public static int constant9 = -3;
    public static int constant10 = 4;
    public static void probe6() {
        // 2 ^ 0 is 2, and -8 % 2 is 0.
        int computed = -8 % (2 ^ 0);
        System.out.println("doscqpibmgoryjsciarjddmnhjwtquvtxjjrggvxyisg");
    }
    public static int constant11 = 6;
    public static int constant12 = -3;

}
