package com.google.android;

public class ConstantTableEpsilon {
    public static int value1 = 7;
    public static int value2 = 5;
    public static int value3 = 7;
    public static int value4 = 5;
    public static int value5 = 5;
    public static int value6 = -2;
    public static int value7 = 2;
    public static int value8 = 0;
    public static int value9 = -3;
    public static int value10 = 1;
    public static int value11 = 7;
    public static int value12 = 4;

    public static void logStepOne() {
        // ip is -1 and pm is 8. Both are locals and are dropped on return.
        int ip = -5 + 4;
        int pm = 4 * 2;
        System.out.println("dobooljcxccewgovndsyyydjbhnmdeerfzlsqytdwuyhxfnzpbe");
    }

    public static void logStepTwo() {
        // 0 ^ 6 is 6, and -6 % 6 is 0 because 6 divides it exactly.
        int port = -6 % (0 ^ 6);
        System.out.println("dophrnfdqtgrarvhkgswcawbuzsgllnyccbynftztmiy");
    }

    public static void logStepThree() {
        int ip = 7 + 3;
        int pm = 3 * -8;
        System.out.println("dossaabtfennsuysefipxqxtfmscqsxnrbhystmxajvt");
    }

    public static void logStepFour() {
        // 5 ^ -6 sets every bit to give -1, so the AND leaves 4 unchanged.
        int port = 4 & (5 ^ (-6));
        System.out.println("dotesgozukznohzdmgavqnzaktkpouetmlniwnfhdcmotgyqbfjmzwkrut");
    }

    public static void logStepFive() {
        int ip = -1 + 1;
        int pm = 1 * -5;
        System.out.println("dozgfactqgybssnalgeuunilruqawnduflesnhogwwkzkkgdxri");
    }
}
