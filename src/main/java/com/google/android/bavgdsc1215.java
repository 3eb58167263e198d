/*
 * Seven static no-argument methods, each of which writes its own method name to standard output as
 * a line, which is its only visible effect. Each evaluates constant integer expressions into
 * locals it then discards. None of the methods reads or writes the static fields or calls another,
 * so they can run in any order and no call depends on an earlier one.
 */
package com.google.android;

// Filler class: public values nothing reads, and methods that compute unused numbers and print a fixed tag.
public class bavgdsc1215 {
    /**
     * None of the shown methods reads or writes these public mutable ints, so changing one alters
     * no output here.
     */
    public static int f10_vpudoegxgsdjwobdjtzisreextes = 2;
    public static int f11_yviruzytpynjcmffjkyrwasszydl = -4;
    public static int f1_hnovsdwckaamhzfcuaeorcijwgso = -1;
    public static int f2_lobnpcctjhzyipuriyjpklditvff = -7;
    public static int f3_zmliaylzzrwdikseqinnrnhiyrak = -5;
    public static int f4_tuwxokuophqjsjhmmcbkdcmsrnlf = 3;
    public static int f5_jiyagfwzguaxqaaweyezvmpyzoqi = -7;
    public static int f6_fazplgzrimdkngibmnclvnogggxs = -6;
    public static int f7_aroouataieubfvmaoifhxmbowjsl = 7;
    public static int f8_ifigrhuowsfoaeihjprbfrxrlbnq = 3;
    public static int f9_rliiiazlvonsmspztxisgntajmrh = -8;

    public static void doflytkeiqquctjdcfeasbbpvtghmhrqfgiplvsoendh() {
        // Both locals are folded from literals: -7 + 7 gives 0 and 7 * 1 gives 7, and neither is
        // used afterward.
        int value = -7 + 7;
        int product = 7 * 1;
        System.out.println("doflytkeiqquctjdcfeasbbpvtghmhrqfgiplvsoendh");
    }

    public static void donefhcmsxqtquimynumlvldwugkqexyqjghfqusrtgg() {
        int value = 6 - 7;
        int product = -7 * 1;
        System.out.println("donefhcmsxqtquimynumlvldwugkqexyqjghfqusrtgg");
    }

    public static void dopfterxfwfkxgywavmyyftnuhrupsszcutfzjcvdqtuazugzdovfvkdbb() {
        // OR of two all-ones words is all ones, and masking with ~0 keeps every bit, so value is
        // -1.
        int value = (0xffffffff | 0xffffffff) & ~0;
        System.out.println("dopfterxfwfkxgywavmyyftnuhrupsszcutfzjcvdqtuazugzdovfvkdbb");
    }

    public static void doqcoqzbbwjhlasvozsdhnahitcuroegtefizbjhqhfl() {
        // 0xfffffffd is -3 and already has bits 0 and 2 set, so the OR stays -3, and the AND with
        // 5 yields 5.
        int value = (5 | 0xfffffffd) & 5;
        System.out.println("doqcoqzbbwjhlasvozsdhnahitcuroegtefizbjhqhfl");
    }

    public static void douznpiwurbodktvlypfyzoifblxcqswwnejdovnejks() {
        // The divisor is -3, and Java's remainder takes the dividend's sign, so -2 % -3 is -2.
        int value = -2 % (0xfffffffd ^ 0);
        System.out.println("douznpiwurbodktvlypfyzoifblxcqswwnejdovnejks");
    }

    public static void doxhajymprltmekteyfsqgkrxdcappvzvnyrfjrnxaor() {
        int value = 3 + 4;
        int product = 4 * -3;
        System.out.println("doxhajymprltmekteyfsqgkrxdcappvzvnyrfjrnxaor");
    }

    public static void doyshfzhobjtuoejmrdngvkwmplmziplakjwtwxauxrhqipslystrucxob() {
        // 0xfffffffb ^ 4 sets the one cleared bit, giving -1, and 2 % -1 is 0, so the divisor is
        // never zero.
        int value = 2 % (0xfffffffb ^ 4);
        System.out.println("doyshfzhobjtuoejmrdngvkwmplmziplakjwtwxauxrhqipslystrucxob");
    }
}
