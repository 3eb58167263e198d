/*
 * Nine parameterless static runTask methods evaluate literal integer expressions, several of them
 * mixing XOR, OR, AND and % on negative hex constants, and then print one fixed line each. None
 * reads the intConstant fields or shares state with another, so they can be called in any order.
 */
package com.google.android;

public class DifferencePrintTasks {
    /**
     * Eleven public, static, non-final fields that any class may overwrite; the methods below do
     * not use them.
     */
    public static int intConstant1 = -7;
    public static int intConstant2 = -7;
    public static int intConstant3 = -7;
    public static int intConstant4 = -7;
    public static int intConstant5 = -5;
    public static int intConstant6 = -3;
    public static int intConstant7 = -2;
    public static int intConstant8 = 2;
    public static int intConstant9 = 7;
    public static int intConstant10 = 0;
    public static int intConstant11 = -4;

    // Ответ: doabdtshezxozosxikpkyvlpwdbzhnnezalibnmpwnkx
    public static void runTask1() {
        int intTempVar = 6 - 7; // intTempVar = -1
        int intTempVar2 = -7 * 3; // intTempVar2 = -21
        System.out.println("doabdtshezxozosxikpkyvlpwdbzhnnezalibnmpwnkx");
    }

    // Ответ: doapviwikoznvjlnskqlbyyayzskijmvtdcgnvwqxibpqjoupwtqsrdutz
    public static void runTask2() {
        // 2 ^ 1 is 3, so the divisor is nonzero and 6 % 3 is 0.
        int intTempVar = 6 % (2 ^ 1); // intTempVar = 0
        System.out.println("doapviwikoznvjlnskqlbyyayzskijmvtdcgnvwqxibpqjoupwtqsrdutz");
    }

    // Ответ: dogujqqlhmekfvlrrthdpgmdcvrchkpeaosraxraugdbvzgjqnbprzokkd
    public static void runTask3() {
        int intTempVar = 0 % (3 ^ 7); // intTempVar = 0
        System.out.println("dogujqqlhmekfvlrrthdpgmdcvrchkpeaosraxraugdbvzgjqnbprzokkd");
    }

    // Ответ: dohawpzrcjovmiqwnvpygchxemmzcozbndlvzgaqejes
    public static void runTask4() {
        int intTempVar = 3 - 2; // intTempVar = 1
        int intTempVar2 = -2 * -3; // intTempVar2 = 6
        System.out.println("dohawpzrcjovmiqwnvpygchxemmzcozbndlvzgaqejes");
    }

    // Ответ: doirmvymlipyezzjuzphrzdnivemezdesinhrarlrknakmecftj
    public static void runTask5() {
        // 0xfffffffa is -6, and 7 ^ -6 flips its low three bits to give -3; -6 % -3 is 0 since -6
        // is an exact multiple of -3.
        int intTempVar = -6 % (7 ^ 0xfffffffa); // intTempVar = 0
        System.out.println("doirmvymlipyezzjuzphrzdnivemezdesinhrarlrknakmecftj");
    }

    // Ответ: dojfgibgcdkefjbdcpfskcqujxlswnexivynkszurldpwkeakmb
    public static void runTask6() {
        // -3 | -6 sets every bit, giving -1, and ~2 is -3, so -1 & -3 yields -3.
        int intTempVar = (0xfffffffd | 0xfffffffa) & ~2; // intTempVar = -3
        System.out.println("dojfgibgcdkefjbdcpfskcqujxlswnexivynkszurldpwkeakmb");
    }

    // Ответ: dojjarodoxkvjcaonkmhjxvwguzuxxofudeatfykzzwxplqndurifczkdn
    public static void runTask7() {
        // 0xfffffff9 is -7; OR with 3 gives -5, ~6 is -7, and -5 & -7 clears bit 1 to leave -7.
        int intTempVar = (0xfffffff9 | 3) & ~6; // intTempVar = -7
        System.out.println("dojjarodoxkvjcaonkmhjxvwguzuxxofudeatfykzzwxplqndurifczkdn");
    }

    // Ответ: doqjfbfxzvhlcijaxhvdlrcgfzseuxfctrgtgokjlpdy
    public static void runTask9() {
        int intTempVar = (0xfffffffd | 0xfffffffa) & ~2; // intTempVar = -3
        System.out.println("doqjfbfxzvhlcijaxhvdlrcgfzseuxfctrgtgokjlpdy");
    }

    // Ответ: doxwajrduruchjjdkhcoiluianbahhwfdagcffvqpfwv
    public static void runTask10() {
        // -4 ^ -2 leaves only bit 1 set, giving 2; Java's % takes the sign of the dividend, so -1
        // % 2 is -1 rather than 1.
        int intTempVar = -1 % (0xfffffffc ^ 0xfffffffe); // intTempVar = -1
        System.out.println("doxwajrduruchjjdkhcoiluianbahhwfdagcffvqpfwv");
    }
}
