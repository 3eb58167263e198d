/*
 * Declares ten mutable public static int fields and eight static methods. Each method evaluates
 * remainder, XOR, OR and AND expressions on literals into a local and prints one fixed string to
 * standard output. The methods touch no shared state, so any call order gives the same output.
 */
package com.google.android;

// Each method evaluates an unused expression and prints a fixed marker string.
public class ArithmeticProbeH {
    /**
     * This field has no initialiser, so its value is the default 0.
     */
    public static int firstValue;
    public static int secondValue = 4;
    public static int thirdValue = -4;
    public static int fourthValue = 7;
    public static int fifthValue = -1;
    public static int sixthValue = 3;
    public static int seventhValue = 5;
    public static int eighthValue = -3;
    public static int ninthValue = -2;
    public static int tenthValue = -7;

    public static void printFirstMarker() {
        // 0xfffffff8 | 0xfffffffb is -5. ~7 clears the low three bits, so the AND gives -8.
        int result = (0xfffffff8 | 0xfffffffb) & ~7;
        System.out.println("doaigqwpcoqitycwoaohsbmphkkyhgjxghzpcoyzqnycgytuufbayeqrjl");
    }
    public static void printSecondMarker() {
        // 7 | 0xfffffff8 sets every bit, giving -1, and & 7 then leaves 7.
        int result = (7 | 0xfffffff8) & 7;
        System.out.println("donnngduuxqnngkrwaqobsybpmepyqvknlbzqgthsdichymlmuh");
    }
    public static void printThirdMarker() {
        // 0xfffffffb ^ 7 flips the low three bits of -5, giving -4. 1 % -4 is 1.
        int result = 1 % (0xfffffffb ^ 7);
        System.out.println("doozcreptgqxuzvqhelzwxzamwnjvwqdjooetgnwxdzylzsxlea");
    }
    public static void printFourthMarker() {
        // 3 ^ 7 is 4. -5 % 4 gives -1, which is negative like the dividend.
        int result = -5 % (3 ^ 7);
        System.out.println("doqmxacnwebfzcflaqhjvyjwtrasddivumogieitefgeacykgaursgfyku");
    }
    public static void printFifthMarker() {
        // 6 ^ 0 is 6, and -7 % 6 gives -1.
        int result = -7 % (6 ^ 0);
        System.out.println("dotvflnoydvhoeqsfwqsqlcjrdogpvomctvuniuqlwixzjdbogf");
    }
    public static void printSixthMarker() {
        // The matching high bits cancel and leave 4, so 7 % 4 gives 3.
        int result = 7 % (0xfffffff9 ^ 0xfffffffd);
        System.out.println("dovftbmynuzcpqedjjjrqdbfiycqhgqnctsfcwmwhvhk");
    }
    public static void printSeventhMarker() {
        // AND with 0 forces the result to 0.
        int result = (0 | 0xfffffffd) & 0;
        System.out.println("dowdtszxabakqnzlffuvbdloxcvjvlksqskcxeqmdarwgnsxcpb");
    }
    public static void printEighthMarker() {
        // 0xfffffffb | 4 fills bit 2, giving -1. ~4 is -5, so the AND gives -5.
        int result = (0xfffffffb | 4) & ~4;
        System.out.println("doygcwofooyzzuiuvkflwsdxwmjpuijedyrxgxikcahs");
    }
}
