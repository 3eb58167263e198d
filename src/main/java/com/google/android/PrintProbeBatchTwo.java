/*
 * Declares public static int fields that are assigned during class initialization and stay open to
 * change from any code. It also has nine static methods without arguments, each evaluating integer
 * expressions made only of literals and then printing one fixed line to standard output. The
 * methods do not touch the fields or one another, so they can be called in any order and each
 * always prints the same text.
 */
package com.google.android;

public class PrintProbeBatchTwo {

    public static int probeValue10 = -2;
    public static int probeValue11 = 5;
    public static int probeValue1 = -2;
    public static int probeValue2 = -7;
    public static int probeValue3 = -5;
    public static int probeValue4 = -3;
    public static int probeValue5 = -4;
    public static int probeValue6 = 2;
    public static int probeValue7 = -1;
    public static int probeValue8 = 3;
    public static int probeValue9 = 2;

    public static void emitProbeOne() {
        // -4 | -2 gives -2 (...1110), and ~3 is -4 (...1100), so ANDing them yields -4.
        int typeCounter = (-4 | -2) & ~3;
        System.out.println("dofaoyrtlvcpwpoiszbpknvashnygohhzzroxrmgwkdkhktfxgvsczchdf");
    }

    public static void emitProbeTwo() {
        int typeCounter = -2 + 0;
        int loopIndex = 0 * 5;
        System.out.println("dollfrsugdwpgvgasaqliwjxavjrdtrozyksdyxgckpo");
    }

    public static void emitProbeThree() {
        // -4 (...1100) XOR -2 (...1110) leaves only bit 1, giving 2, and 1 % 2 is 1.
        int typeCounter = 1 % (-4 ^ -2);
        System.out.println("donlapfjwispvxqemhlvxculahzddydegqcizfrqbihy");
    }

    public static void emitProbeFour() {
        int typeCounter = -6 - 5;
        int loopIndex = -5 * -1;
        System.out.println("doodzqpapptrhzobdohnsbfdyiyuulsekmtojcxvfvrhcdygrbu");
    }

    public static void emitProbeFive() {
        // 2 ^ -8 gives ...11010, which is -6. The remainder follows the dividend's sign, so -7 %
        // -6 is -1.
        int typeCounter = -7 % (2 ^ -8);
        System.out.println("doqieprdyrnyntmdoymkcrdzscogalgmiikpvvirnlmqsggrdgaffjegrr");
    }

    public static void emitProbeSix() {
        int typeCounter = (1 | 0) & 1;
        System.out.println("doqitntdernkjhbrnmiqhkoxtckjyhvnnygqmkxafvga");
    }

    public static void emitProbeSeven() {
        int typeCounter = (3 | -4) & 3;
        System.out.println("dosbbbxosmtpqckexwawkakfdoiklenheolhfftlqjoe");
    }

    public static void emitProbeEight() {
        // ORing with -1 gives -1, and ~5 is -6, so the AND gives -6.
        int typeCounter = (-6 | -1) & ~5;
        System.out.println("dotmgbonuneibalkafdobajtxikvczkollmdrbendofjapulpns");
    }

    public static void emitProbeNine() {
        int typeCounter = -1 + 7;
        int loopIndex = 7 * 3;
        System.out.println("downvqxyalamvtzjktioibztoeawjkrjfvexgwluwgwvugggcxs");
    }
}
