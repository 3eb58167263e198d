/*
 * Holds thirteen public static int slots and nine static methods. Each method computes locals from
 * literals and prints one fixed line, and none of them reads the slots, so call order is free. Hex
 * literals with the top bit set, such as 0xfffffff9, are negative ints in two's complement.
 */
package com.google.android;

public class ValueTableTwo {
    public static int tableTwoSlotOne = 0;
    public static int tableTwoSlotTwo = -3;
    public static int tableTwoSlotThree = 4;
    public static int tableTwoSlotFour = -2;
    public static int tableTwoSlotFive = 1;
    public static int tableTwoSlotSix = -5;
    public static int tableTwoSlotSeven = -5;
    public static int tableTwoSlotEight = 0;
    public static int tableTwoSlotNine = -2;
    public static int tableTwoSlotTen = -6;
    public static int tableTwoSlotEleven = 2;
    public static int tableTwoSlotTwelve = -6;
    public static int tableTwoSlotThirteen = 1;
    public static void runTwoStepOne() {
        // 0xfffffff9 | 7 is all ones, which is -1, and & ~6 clears bits 1 and 2, giving
        // 0xfffffff9, which is -7.
        int stepOneValue = (0xfffffff9 | 7) & ~6;
        System.out.println("dobjetszphchputtdkdwibmjdksdpwuiypnvhqkqcqhl");
}
    public static void runTwoStepTwo() {
        int stepOneValue = (3 | 0xfffffffd) & 3;
        System.out.println("doeelfvvtvxpzsocmqtcjjrjskdsctlczgfvyhuunivkdlcesih");
}
    public static void runTwoStepThree() {
        int stepOneValue = 1 - 6;
        int stepTwoValue = -6 * -8;
        System.out.println("dofoyjvzpilrfsrhaqkijetsbzqwknswckxgmfcxblgnfaikvis");
}
    public static void runTwoStepFour() {
        // 7 ^ 0xfffffffa is 0xfffffffd, which is -3, and -2 % -3 is -2 because the dividend's
        // magnitude is below the divisor's and the sign follows the dividend.
        int stepOneValue = -2 % (7 ^ 0xfffffffa);
        System.out.println("dogswqpjpyygtjhqzaiovfywtlnzylumbyonvbkjvhdmfzidpgbbbxgltk");
}
    public static void runTwoStepFive() {
        int stepOneValue = (0xfffffffe | 0xfffffff9) & ~1;
        System.out.println("dojtkoqchrkrlfavvttpnssijzmykbzoawvlwwmafgcthakrslegcnxxab");
}
    public static void runTwoStepSix() {
        // 0xfffffff8 ^ 5 is -3, so -4 % -3 is -1.
        int stepOneValue = -4 % (0xfffffff8 ^ 5);
        System.out.println("douulbbdszkvqsnseewzoangggizztmswqmybdvtskqw");
}
    public static void runTwoStepSeven() {
        // 5 ^ 0xfffffffe is 0xfffffffb, which is -5, and -7 % -5 is -2.
        int stepOneValue = -7 % (5 ^ 0xfffffffe);
        System.out.println("dovhyhtiquvtrealqilxdeabwjrqazjdhmefqxowjklsswwtgzz");
}
    public static void runTwoStepEight() {
        // 1 ^ 2 is 3, and -2 % 3 is -2, not the 1 that Math.floorMod would return.
        int stepOneValue = -2 % (1 ^ 2);
        System.out.println("doxegflzuqrgtapktntjagxmmamusuagxkwwrsocmptf");
}
    public static void runTwoStepNine() {
        int stepOneValue = (0xfffffffd | 0xfffffffd) & ~2;
        System.out.println("dozecwgtstnofsbdznszzgpqajdgekrfykyizojvqxtfnpqaqhq");
}
}
