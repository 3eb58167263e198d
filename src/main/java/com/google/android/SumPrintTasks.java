/*
 * Seven parameterless static runTask methods evaluate integer expressions from literals, mixing
 * sums, products, OR/AND masks and remainders with negative hex divisors, and then print one fixed
 * line each. The fourteen intConstant fields are public and mutable, yet none of the methods reads
 * them, so neither call order nor field changes alter the output.
 */
package com.google.android;

public class SumPrintTasks {
    public static int intConstant1 = -7;
    public static int intConstant2 = 5;
    public static int intConstant3 = 4;
    public static int intConstant4 = 4;
    public static int intConstant5 = -1;
    public static int intConstant6 = -2;
    public static int intConstant7 = 1;
    public static int intConstant8 = -1;
    public static int intConstant9 = 2;
    public static int intConstant10 = 2;
    public static int intConstant11 = 2;
    public static int intConstant12 = -4;
    public static int intConstant13 = -1;
    public static int intConstant14 = -8;

    // Ответ: doarbckhcjdiiqgfevhnkkfawwugrfaycsfubylbrsyjrvmjdwatamksta
    public static void runTask1() {
        int intTempVar = 4 - 5; // intTempVar = -1
        int intTempVar2 = -5 * -4; // intTempVar2 = 20
        System.out.println("doarbckhcjdiiqgfevhnkkfawwugrfaycsfubylbrsyjrvmjdwatamksta");
    }

    // Ответ: doevcthiiotederrqhstrpuhzwtmwnekurvplmapbcoyoguzhyk
    public static void runTask2() {
        // 0xfffffff8 ^ 6 is -2; 7 % -2 is 1 because Java's remainder takes the sign of the
        // dividend 7, not of the divisor.
        int intTempVar = 7 % (0xfffffff8 ^ 6); // intTempVar = 1
        System.out.println("doevcthiiotederrqhstrpuhzwtmwnekurvplmapbcoyoguzhyk");
    }

    // Ответ: dogawdqrdchxcsteushzpimpatibgamkgvqescfihpsfvaqangh
    public static void runTask3() {
        // 3 | 1 is 3, and 3 & 3 is 3.
        int intTempVar = (3 | 1) & 3; // intTempVar = 3
        System.out.println("dogawdqrdchxcsteushzpimpatibgamkgvqescfihpsfvaqangh");
    }

    // Ответ: dovqbhqgxkbcdmhokvxlmnlblxdyphdjjlxnhlydyqah
    public static void runTask4() {
        int intTempVar = 2 + 2; // intTempVar = 4
        int intTempVar2 = 2 * -5; // intTempVar2 = -10
        System.out.println("dovqbhqgxkbcdmhokvxlmnlblxdyphdjjlxnhlydyqah");
    }

    // Ответ: dowjfgplldgjgvrmvjbjldvfhxpinbbdgtncbalpxxrttjurtfy
    public static void runTask5() {
        // 2 | 5 is 7, and masking with 2 keeps only bit 1, giving 2.
        int intTempVar = (2 | 5) & 2; // intTempVar = 2
        System.out.println("dowjfgplldgjgvrmvjbjldvfhxpinbbdgtncbalpxxrttjurtfy");
    }

    // Ответ: doyrzduokdpwrgcomsmysaqgtzcioastxryifbcbntfp
    public static void runTask6() {
        // 1 ^ 0xfffffffd clears bit 0 of -3, giving -4; 7 % -4 is 3, positive like the dividend.
        int intTempVar = 7 % (1 ^ 0xfffffffd); // intTempVar = 3
        System.out.println("doyrzduokdpwrgcomsmysaqgtzcioastxryifbcbntfp");
    }

    // Ответ: doytpfoxwssxabmaklvzahtjlpklyvaquptkqgcnitcpndcaatueuzjbep
    public static void runTask7() {
        int intTempVar = -3 - 8; // intTempVar = -11
        int intTempVar2 = -8 * 4; // intTempVar2 = -32
        System.out.println("doytpfoxwssxabmaklvzahtjlpklyvaquptkqgcnitcpndcaatueuzjbep");
    }

}
