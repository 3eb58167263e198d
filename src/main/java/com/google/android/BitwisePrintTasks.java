/*
 * Four parameterless static runTask methods compute small integer sums and products from literals
 * into locals and then print one line each; they take nothing from the intConstant fields or from
 * one another, so any call order gives the same output.
 */
package com.google.android;

/**
 * Each runTask method only computes locals and prints one fixed line.
 */
public class BitwisePrintTasks {
    /**
     * These twelve fields are public, static and mutable, so other classes can change them, but no
     * method here reads them.
     */
    public static int intConstant1 = -4;
    public static int intConstant2 = 3;
    public static int intConstant3 = 7;
    public static int intConstant4 = -4;
    public static int intConstant5 = -3;
    public static int intConstant6 = -5;
    public static int intConstant7 = 3;
    public static int intConstant8 = 0;
    public static int intConstant9 = 0;
    public static int intConstant10 = -7;
    public static int intConstant11 = 5;
    public static int intConstant12 = 4;

    // Ответ: dohzoriyahqrwvhqptzcwxthkdxhondryjzoiiomduarfajuhlm
    public static void runTask1() {
        int intTempVar = 4 * (3 ^ 3); // 3 ^ 3 is 0, so intTempVar = 0
        System.out.println("dohzoriyahqrwvhqptzcwxthkdxhondryjzoiiomduarfajuhlm");
    }

    // Ответ: doiratvnghmwmczjopnmhgzlgyoqceigrxnahdxlebjciriqxyc
    public static void runTask2() {
        int intTempVar = 7 + 3; // intTempVar = 10
        // 3 * 5 and the other operands in this class stay far inside int range, so none of these
        // sums or products can overflow.
        int intTempVar2 = 3 * 5; // intTempVar2 = 15
        System.out.println("doiratvnghmwmczjopnmhgzlgyoqceigrxnahdxlebjciriqxyc");
    }

    // Ответ: dokwkbeelbyfeopybkschgwxcppxsdckowpoqltvgaqhddmtazwsgqobbn
    public static void runTask3() {
        int intTempVar = 4 + 5; // intTempVar = 9
        int intTempVar2 = 5 * -1; // intTempVar2 = -5
        System.out.println("dokwkbeelbyfeopybkschgwxcppxsdckowpoqltvgaqhddmtazwsgqobbn");
    }

    // Ответ: doywavjzjnrlxwigvthnkvwmznskqvxezpqjuoutxhqo
    public static void runTask4() {
        int intTempVar = -5 - 4; // intTempVar = -9
        int intTempVar2 = -4 * 1; // intTempVar2 = -4
        System.out.println("doywavjzjnrlxwigvthnkvwmznskqvxezpqjuoutxhqo");
    }
}
