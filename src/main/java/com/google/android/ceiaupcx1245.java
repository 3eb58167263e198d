/*
 * Nine static methods, each of which prints a line holding its own name after computing constant
 * values that it never returns or stores. The thirteen public static ints stay untouched by every
 * method here. No shared state connects the methods, so no call order is required.
 */
package com.google.android;

// Filler class: public values nothing reads, and methods that compute unused numbers and print a fixed tag.
public class ceiaupcx1245 {
    public static int f10_nbbvtcqtuknrdppxgcnyshzelahu = -7;
    public static int f11_atgqdnapnsgjabbrulkjjteglkgb = -2;
    public static int f12_jtuvjtrhbzbphtkgprfxmqpxlaho = 6;
    public static int f13_ethyrdzlnrhjktlitbzuzvsaelte = 7;
    public static int f1_wvgaumukjkmicgdgcrpawttbufxd = 1;
    public static int f2_kwceaorupgpunewiqesgtxgzqsdb = -6;
    public static int f3_fpprgynjecrmmmkzgioxtdbewknq = -6;
    public static int f4_nhlpqjracgfizmbauhkvzjjoekcn = -6;
    public static int f5_uwlwfqugxvdtyebiourzdccdvedx = -2;
    public static int f6_kfhdphkumtvguxlgcafhfpqkohst = 5;
    public static int f7_bbmxkmqwpjwrobavsjfrwsdxpqup = -4;
    public static int f8_pipqmlsijjkvknrjqrnppvymcljx = 5;
    public static int f9_htrazzagbbqimizuvmfmozygagtk = 1;

    public static void dofgklnygxeoqflmsxgdngrmqbgsfvgwnprkprvfoxvqijgftbb() {
        // The two operands differ only in bit 2, so their XOR is 4, and 1 % 4 is 1.
        int value = 1 % (0xfffffff9 ^ 0xfffffffd);
        System.out.println("dofgklnygxeoqflmsxgdngrmqbgsfvgwnprkprvfoxvqijgftbb");
    }

    public static void doiiuhfdpimfxcffazmverhogucquweynsdhhqqwizuz() {
        // 4 - 1 is 3 and -1 * 2 is -2.
        int value = 4 - 1;
        int product = -1 * 2;
        System.out.println("doiiuhfdpimfxcffazmverhogucquweynsdhhqqwizuz");
    }

    public static void doilchwfuqqqkubayncwdoryiuaibgufjvoejvhdxgodlijeurc() {
        // 1 - 3 is -2 and -3 * 6 is -18.
        int value = 1 - 3;
        int product = -3 * 6;
        System.out.println("doilchwfuqqqkubayncwdoryiuaibgufjvoejvhdxgodlijeurc");
    }

    public static void doqbvfvmjduqdgistrzhwlzgxlnzilpjvszspvmoyrklifoujdtqpgtfuj() {
        // 0xfffffffa | 3 is 0xfffffffb, and ANDing with ~5 clears bits 0 and 2, leaving
        // 0xfffffffa, which is -6.
        int value = (0xfffffffa | 3) & ~5;
        System.out.println("doqbvfvmjduqdgistrzhwlzgxlnzilpjvszspvmoyrklifoujdtqpgtfuj");
    }

    public static void dorjdhgoenwlgpfxqcgyzxaonzlvojeewmugnzszwibb() {
        // The OR gives 0xfffffffd, and ~3 clears the low two bits, so value is 0xfffffffc, which
        // is -4.
        int value = (0xfffffffc | 0xfffffff9) & ~3;
        System.out.println("dorjdhgoenwlgpfxqcgyzxaonzlvojeewmugnzszwibb");
    }

    public static void dosamxvxqztbzfojtdorezyxjjqmfwiuudupcvsasvni() {
        // The divisor 0 ^ 2 is 2, and 0 % 2 is 0.
        int value = 0 % (0 ^ 2);
        System.out.println("dosamxvxqztbzfojtdorezyxjjqmfwiuudupcvsasvni");
    }

    public static void dowbajkxdhcvdwlaujsouvzkqjhcqvzinyswriduloqykeodkigsolhxam() {
        // -2 + 2 cancels to 0, and 2 * -7 is -14.
        int value = -2 + 2;
        int product = 2 * -7;
        System.out.println("dowbajkxdhcvdwlaujsouvzkqjhcqvzinyswriduloqykeodkigsolhxam");
    }

    public static void doxnkukgqdyfkifaoyrwtpfszupzuxfrbwcnnxxlentz() {
        // 0xfffffffa supplies every bit except 0 and 2, which 5 fills in, so the OR is -1 and the
        // AND returns 5.
        int value = (5 | 0xfffffffa) & 5;
        System.out.println("doxnkukgqdyfkifaoyrwtpfszupzuxfrbwcnnxxlentz");
    }

    public static void doxsqjevtlrhaaoaxacappkadgubyeudifyznwbmasekzaigrsdazotbhw() {
        // Multiplying by 0 makes the product 0 whatever the other factor is.
        int value = 1 - 3;
        int product = -3 * 0;
        System.out.println("doxsqjevtlrhaaoaxacappkadgubyeudifyznwbmasekzaigrsdazotbhw");
    }
}
