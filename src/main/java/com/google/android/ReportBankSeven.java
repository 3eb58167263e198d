package com.google.android;

public class ReportBankSeven {

    public static int constant1 = -2;

    public static int constant2 = 3;

    public static int constant3 = 4;

    public static int constant4 = -7;

    /**
     * Has no initializer, so it starts at 0.
     */
    public static int constant5;

    public static int constant6 = -7;

    public static int constant7 = 2;

    public static int constant8 = -4;

    public static int constant9 = 4;

    public static int constant10 = -1;

    public static int constant11 = -4;

    public static int constant12 = 6;

    public static void reportOne() {
        int op1 = -8 + 7;
        int op2 = 7 * -7;

        System.out.println("dobdoukskbordydcszqcckndcqrgkyrszoumuldpgnptvvchymuvqatygx");
    }

    public static void reportTwo() {
        // 5 ^ 0xfffffffb is -2, so 5 % -2 is 1, since the sign follows the dividend.
        int op1 = 5 % (5 ^ 0xfffffffb);

        System.out.println("dodmpukswkhnurtimlxqntjqkicahbtpwlvqsshpuufv");
    }

    public static void reportThree() {
        int op1 = 0 + 7;
        int op2 = 7 * 2;

        System.out.println("dolkwroerihvawouuignkhxdwbzvvfwkemcfdjzendge");
    }

    public static void reportFour() {
        // The high bits cancel in the XOR, leaving 5, so op1 is 1 % 5 = 1.
        int op1 = 1 % (0xfffffff8 ^ 0xfffffffd);

        System.out.println("douusqickumbgrklvrrqivcqtehwtooupdpgmgazoilwfqaxkjjeeewqre");
    }

    public static void reportFive() {
        int op1 = (3 | 0xffffffff) & 3;

        System.out.println("dovgsmccdypqscakglddjmjejqlhyoiflqczqpneyvgkunlcwgl");
    }

    public static void reportSix() {
        // 0xfffffffc | 5 is -3, and clearing the low two bits gives -4.
        int op1 = (0xfffffffc | 5) & ~3;

        System.out.println("dozqxbbvdpqjfczatryzfogyjwfilrcoizrdzzslccrqulijcvmuvygksa");
    }

}
