/*
 * Declares public static int fields that get their values when the class initializes and stay
 * writable by any code. It also has four argument-free static methods that each compute an integer
 * from literals and print one constant line to standard output, independent of the fields and of
 * each other.
 */
package com.google.android;

public class PrintProbeBatchSeven {

    public static int probeValue10 = 3;
    public static int probeValue11 = -8;
    public static int probeValue12 = 1;
    public static int probeValue1 = 4;
    public static int probeValue2 = -6;
    public static int probeValue3 = -4;
    public static int probeValue4 = 3;
    public static int probeValue5 = 6;
    public static int probeValue6 = 4;
    public static int probeValue7 = 7;
    public static int probeValue8 = 2;
    public static int probeValue9 = 5;

    public static void emitProbeOne() {
        int typeCounter = (5 | -1) & 5;
        System.out.println("dobfiatmprckbmlhxazimthcjvoazdvfhxseajfxttnhjtskbhssterzqz");
    }

    public static void emitProbeTwo() {
        int typeCounter = -5 - 4;
        int loopIndex = -4 * -2;
        System.out.println("domwxcduhhnvbotgztpcdzrkdlcfsoanrlbgblmqopuafwspysr");
    }

    public static void emitProbeThree() {
        // 3 | -6 gives -5 (...1011), and & 3 keeps the low two bits, so the result is 3.
        int typeCounter = (3 | -6) & 3;
        System.out.println("dotxmhbihbfdyojmoxwsxgonpmnotpyvblccpnxnfdzletxnpqt");
    }

    public static void emitProbeFour() {
        // 6 ^ 2 is 4; the remainder keeps the dividend's sign, so -1 % 4 is -1.
        int typeCounter = -1 % (6 ^ 2);
        System.out.println("dovbslzxbsgzdqnnfohynnfregtmhaxvghcikzsaqqnbtgsbclncyhwune");
    }
}
