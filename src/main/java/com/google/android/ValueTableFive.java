/*
 * Holds eleven public static int slots and seven static methods. Each method folds a constant
 * integer expression into locals and prints one fixed line to standard output. The methods read
 * none of the slots and share no state, so they can be called in any order.
 */
package com.google.android;

public class ValueTableFive {
    /**
     * Because the slots are static and not final, each is a single value for the loaded class that
     * any code can reassign.
     */
    public static int tableFiveSlotOne = -1;
    public static int tableFiveSlotTwo = 2;
    public static int tableFiveSlotThree = 2;
    public static int tableFiveSlotFour = 6;
    public static int tableFiveSlotFive = -7;
    public static int tableFiveSlotSix = -3;
    public static int tableFiveSlotSeven = 7;
    public static int tableFiveSlotEight = 3;
    public static int tableFiveSlotNine = -4;
    public static int tableFiveSlotTen = 3;
    public static int tableFiveSlotEleven = 2;
    public static void runFiveStepOne() {
        // Both OR operands are 0xfffffff8, which is -8, and ~7 is that same mask, so the result
        // stays -8.
        int stepOneValue = (0xfffffff8 | 0xfffffff8) & ~7;
        System.out.println("docdzvltwyujkpyvumbebobydkvmndyczmgzavnshdlkyivtxkmtmyheve");
}
    public static void runFiveStepTwo() {
        int stepOneValue = -8 + 4;
        int stepTwoValue = 4 * 0;
        System.out.println("doekikxwxcbaykkucbnfyxconkomecmxreafeagoiuyq");
}
    public static void runFiveStepThree() {
        int stepOneValue = (0 | 0xfffffffd) & 0;
        System.out.println("doklfovytzqxywkrvqeitkfqbuyxdymosxiitrgivfhg");
}
    public static void runFiveStepFour() {
        int stepOneValue = 3 % (0xfffffffe ^ 0xfffffffc);
        System.out.println("dokzwfrpitzzojqokpfzdoqwodyipkdnndluvgzhtproeobffdtqdxkpdn");
}
    public static void runFiveStepFive() {
        int stepOneValue = -3 + 6;
        int stepTwoValue = 6 * 0;
        System.out.println("dorahvtrkapswwxdvjfydtqlrkhpyabtnehojwkrpnffvmleaidnpovrdf");
}
    public static void runFiveStepSix() {
        int stepOneValue = 0 % (4 ^ 7);
        System.out.println("doymuivrnxzdhbkadszogdsbrgjkwwwrinjzzoadsiawrmifqglehaylzx");
}
    public static void runFiveStepSeven() {
        // 0xfffffff9 ^ 6 sets every bit and gives -1, and any int % -1 is 0, so this yields 0
        // without an exception.
        int stepOneValue = -8 % (0xfffffff9 ^ 6);
        System.out.println("doyplmkxvseqxgnwbszbsdmrnkptvqivfajptzsbrhjkpzfrwtculrofnh");
}
}
