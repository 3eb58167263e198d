package com.google.android;

public class ReportBankEight {

    public static int constant1 = -8;

    public static int constant2 = -4;

    public static int constant3 = 2;

    public static int constant4 = 2;

    public static int constant5 = 1;

    public static int constant6 = -2;

    public static int constant7 = 3;

    public static int constant8 = 7;

    public static int constant9 = 2;

    public static int constant10 = -7;

    public static int constant11 = 7;

    public static int constant12 = -5;

    public static void reportOne() {
        // The OR gives -1, and clearing bit 1 leaves -3.
        int op1 = (0xfffffffd | 2) & ~2;

        System.out.println("doagybxljgoinwvmhvpbhbicxsjxkczttukghqdxbsxecmvzxpthvvrtnx");
    }

    public static void reportTwo() {
        // The OR gives -5, whose bit 1 is set, so masking with 2 yields 2.
        int op1 = (2 | 0xfffffff9) & 2;

        System.out.println("docszvddrcirwanfqlmtkoyfaiteweiygnlceyoifpeouvoiobfcyeiiax");
    }

    public static void reportThree() {
        int op1 = (0xfffffffe | 3) & ~1;

        System.out.println("dogsyjhryswcipmgzrddkpioscfeawjfgicgqoejtwqdnkjbhwn");
    }

    public static void reportFour() {
        int op1 = (0xfffffffa | 0xfffffffa) & ~5;

        System.out.println("dohgvotlofqrrapeeakxkzvisxycqtjhxfbrqyhycnik");
    }

    public static void reportFive() {
        // 0 ^ 4 is 4, and % keeps the dividend's sign, so -5 % 4 is -1, not 3.
        int op1 = -5 % (0 ^ 4);

        System.out.println("dontklipkbswdoujkkeukqvyfabedbggxghirukkftdz");
    }

    public static void reportSix() {
        int op1 = 2 - 2;
        int op2 = -2 * -2;

        System.out.println("dopjwyihafyoxqqvvvjulzxngsmuxqkfctcaajnioybl");
    }

    public static void reportSeven() {
        int op1 = 2 + 7;
        int op2 = 7 * 6;

        System.out.println("dosmouvsweccdmnjjutlenpuliafnxlvwieifdwlhbgvyhjwbos");
    }

    public static void reportEight() {
        // The XOR cancels the high bits, leaving 5, so op1 is 5 % 5 = 0.
        int op1 = 5 % (0xfffffff9 ^ 0xfffffffc);

        System.out.println("dowxbgtpeytggvhfefyhedhtveyeeyfuxydjmhcprrwhcsboowkmsrtcnc");
    }

}
