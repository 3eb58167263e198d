package com.google.android;

/**
 * None of these methods writes a field, so calling them in any order prints the same lines.
 */
public class ConstantTableZeta {
    public static int value1 = -7;
    public static int value2 = -6;
    public static int value3 = -2;
    public static int value4 = 5;
    public static int value5 = -8;
    public static int value6 = -2;
    public static int value7 = 2;
    public static int value8 = 0;
    public static int value9 = -4;
    public static int value10 = -6;
    public static int value11 = -3;
    public static int value12 = -1;

    public static void logStepOne() {
        // 2 ^ -8 is -6. -7 % -6 is -1 because the result takes the dividend's sign.
        int port = -7 % (2 ^ (-8));
        System.out.println("doaevdrxzpndmndbxfjhjqnbtxthqiwobqvmocpzjfje");
    }

    public static void logStepTwo() {
        // (a | b) & a always equals a, so this is -7.
        int port = ((-7) | (-8)) & (-7);
        System.out.println("dobkwpgmjktqymyoxhjbuenepnktytqssyejmgabtiijiaioera");
    }

    public static void logStepThree() {
        int ip = -7 - 5;
        int pm = -5 * -6;
        System.out.println("dobxvjenoquayahpbrgiimwdvofwogtnurymiolqxftrphchgpqivqsnvx");
    }

    public static void logStepFour() {
        int ip = -5 - 5;
        int pm = -5 * -7;
        System.out.println("doewabcwvgkflqreqmhmzipabwkfwfthtynpgldaciuogdddpoj");
    }

    public static void logStepFive() {
        int ip = 6 - 3;
        int pm = -3 * -3;
        System.out.println("dofgxtrmfccwrdtxnwgegkuyzewhmgguicbbgjjdiejxrmyjbrs");
    }

    public static void logStepSix() {
        // ORing with 0 changes nothing, so the result is -7.
        int port = ((-7) | 0) & (-7);
        System.out.println("dogdztshcfzbfxyjqyczuxeoxwpjezauegcgbwpzyixusjxexor");
    }

    public static void logStepSeven() {
        int ip = 0 + 1;
        int pm = 1 * -7;
        System.out.println("doixgggbvhmgplcseonmxpyqkreylqkmempgluibvglidcffqvqjpugsar");
    }

    public static void logStepEight() {
        // The same identity gives 1.
        int port = (1 | (-1)) & 1;
        System.out.println("domsgcejcdeexzusiujcbmakwozklphxaqpztiqmvofu");
    }

    public static void logStepNine() {
        // Multiplying by 0 makes pm 0 whatever the other factor is.
        int ip = 5 + 0;
        int pm = 0 * -1;
        System.out.println("dooqevytnmzkykkgrtybvrqnuqjxdgizqfdhbrssdwhaosqpzzskcbwyib");
    }
}
