/*
 * Declares public static mutable int fields, which are initialized when the class loads and are
 * visible to any caller. It also has seven independent static methods that each work out small
 * integers from literals and print one constant line through System.out. Because no method reads
 * or writes a field, calling them in any order gives identical output.
 */
package com.google.android;

public class PrintProbeBatchFour {

    public static int probeValue10 = 7;
    public static int probeValue11 = 1;
    public static int probeValue12 = 4;
    public static int probeValue1 = -7;
    public static int probeValue2 = -1;
    public static int probeValue3 = -1;
    public static int probeValue4 = 7;
    public static int probeValue5 = 3;
    public static int probeValue6 = -8;
    public static int probeValue7 = 1;
    public static int probeValue8 = -1;
    public static int probeValue9 = 4;

    public static void emitProbeOne() {
        int typeCounter = 5 + 4;
        int loopIndex = 4 * -5;
        System.out.println("dofefxkguzhsxkwajikiypccikrjevfswkmmycavgntktmvsfuumwjksuc");
    }

    public static void emitProbeTwo() {
        int typeCounter = -4 + 2;
        int loopIndex = 2 * -3;
        System.out.println("dohgqfgeqpdzsdmeneulzzbzntujdhgsrtojbftdcvdv");
    }

    public static void emitProbeThree() {
        int typeCounter = -7 - 2;
        int loopIndex = -2 * 1;
        System.out.println("donbkmcdlfacwapmidlqwmofeakgtdbqngcjvrmdjejl");
    }

    public static void emitProbeFour() {
        // -5 is ...1011, so OR with 2 (0010) still gives -5; masking with & 2 keeps only bit 1, so
        // the result is 2.
        int typeCounter = (2 | -5) & 2;
        System.out.println("donmsmwnaodtzsmjetgsnzqknzijimkiiztljqaljjsj");
    }

    public static void emitProbeFive() {
        // -8 | 6 gives ...11110, which is -2, and ~7 is -8 (...11000); ANDing them clears the low
        // three bits, so the result is -8.
        int typeCounter = (-8 | 6) & ~7;
        System.out.println("dowbtbfgwsxasindrfabyvaabdehfirnnpfbyqdeajjsxpmhuqdmmdimyw");
    }

    public static void emitProbeSix() {
        int typeCounter = 0 - 6;
        int loopIndex = -6 * -4;
        System.out.println("doytownykcghoblvsivpzejbswnauswfgpfkvqfqiuvs");
    }

    public static void emitProbeSeven() {
        // OR with -5 fills bit 2, so 7 | -5 is -1, and & 7 then gives 7.
        int typeCounter = (7 | -5) & 7;
        System.out.println("dozqtoyalmiwkbwjhdkoqygrqqihrccctkintnibpgqwmucbnvciswzdni");
    }
}
