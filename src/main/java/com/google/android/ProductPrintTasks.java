/*
 * Four parameterless static runTask methods compute differences, products, a bit mask and a
 * remainder from literals, and then each prints one fixed line; the fourteen intConstant fields
 * are public and mutable, but none of the methods reads them.
 */
package com.google.android;

public class ProductPrintTasks {
    public static int intConstant1 = -4;
    public static int intConstant2 = -6;
    public static int intConstant3 = 6;
    public static int intConstant4 = 6;
    public static int intConstant5 = 7;
    public static int intConstant6 = 7;
    public static int intConstant7 = -5;
    public static int intConstant8 = -3;
    public static int intConstant9 = 6;
    public static int intConstant10 = 5;
    public static int intConstant11 = -6;
    public static int intConstant12 = 4;
    public static int intConstant13 = 6;
    public static int intConstant14 = 5;

    // Ответ: doeeqfkpqmfogkolozjzrcfthlbaoeedzaoyimnnyzem
    public static void runTask1() {
        int intTempVar = -8 - 3; // intTempVar = -11
        int intTempVar2 = -3 * 6; // intTempVar2 = -18
        System.out.println("doeeqfkpqmfogkolozjzrcfthlbaoeedzaoyimnnyzem");
    }

    // Ответ: dolplnzhzesimgbcppompenukffndpztobtsgdhgsrzjscziick
    public static void runTask2() {
        int intTempVar = -2 - 8; // intTempVar = -10
        int intTempVar2 = -8 * -6; // intTempVar2 = 48
        System.out.println("dolplnzhzesimgbcppompenukffndpztobtsgdhgsrzjscziick");
    }

    // Ответ: dovdreyiickwfdjamicpfwqdbmvbsxssyouftamybsfvyqijozseytrkfr
    public static void runTask3() {
        // -7 | -3 gives -3, ~6 is -7, and -3 & -7 clears bit 2 to leave -7.
        int intTempVar = (0xfffffff9 | 0xfffffffd) & ~6; // intTempVar = -7
        System.out.println("dovdreyiickwfdjamicpfwqdbmvbsxssyouftamybsfvyqijozseytrkfr");
    }

    // Ответ: dovqfghmejfzulniwmhityeechfxeafotkvwwqxbyfmqetiovzgxdrjhsr
    public static void runTask4() {
        // 0 ^ 0xfffffff8 is -8; since 6 is smaller in magnitude than 8 and % keeps the dividend's
        // sign, 6 % -8 is 6.
        int intTempVar = 6 % (0 ^ 0xfffffff8); // intTempVar = 6
        System.out.println("dovqfghmejfzulniwmhityeechfxeafotkvwwqxbyfmqetiovzgxdrjhsr");
    }
}
