/*
 * Six static methods each echo their own name to standard output, with constant integer
 * expressions evaluated beforehand and then dropped. The thirteen public static ints are not
 * involved in any method. Because nothing is shared between the methods, they may be called in any
 * order or not at all.
 */
package com.google.android;

// Filler class: public values nothing reads, and methods that compute unused numbers and print a fixed tag.
public class ccqalocv1326 {
    public static int f10_jmkswrpxpyhflmdbgpkanqunkgbw = 6;
    public static int f11_wgboidjmyrwprafmrpuinvxixjss = -2;
    public static int f12_hqpsntsfqcjuohxnkvqoasqgowai = 6;
    public static int f13_rzkroqbgwehnhbnlnznzunncdxpz = 3;
    public static int f1_oddmrwqfgeaeqkvayzopnbwgzbpi = 7;
    public static int f2_ureubeggunwlilniffmnnalaclng = 5;
    public static int f3_npghilmwjpfptdmrdepjytwcuitf = 5;
    public static int f4_rqrzkhxpeazamwqgyuwzizgxxytt = -6;
    public static int f5_mzshrszopjwobzepilwgvwowfvsj = -6;
    public static int f6_clnelrbhtveqsjlalhzchonwniqk = 4;
    public static int f7_bvzqumxjkphdipqspdmdwuosglny = 5;
    public static int f8_qdbqmrzeaywnrarrzzyweyfdgzgh = 2;
    public static int f9_jiyystmgmwxqoofppetwahmobmsx = -4;

    public static void dofpxpweqcactmnxhmkvsialtejtdayrjjtdfyvugcpq() {
        // 5 | 7 is 7, and 7 & 5 is 5.
        int value = (5 | 7) & 5;
        System.out.println("dofpxpweqcactmnxhmkvsialtejtdayrjjtdfyvugcpq");
    }

    public static void doiseulpgfmjfsnaigfnakotwbbrpheqhghalihirzyvmdigbafkhzwjho() {
        // 5 | 3 combines to 7, and masking with 5 gives 5.
        int value = (5 | 3) & 5;
        System.out.println("doiseulpgfmjfsnaigfnakotwbbrpheqhghalihirzyvmdigbafkhzwjho");
    }

    public static void doiwenimactvsfcaqditktjsjrqoqsjpagpwueudaxtblddpebznnzoaoq() {
        // Anything ANDed with 0 is 0, so the OR with 6 has no effect on the result.
        int value = (0 | 6) & 0;
        System.out.println("doiwenimactvsfcaqditktjsjrqoqsjpagpwueudaxtblddpebznnzoaoq");
    }

    public static void dorsjmzdydzrvgnrjbtrdvaxmiydliorbcysmoduckmk() {
        // 7 ^ 0xfffffffa is 0xfffffffd, or -3, so 5 % -3 yields 2.
        int value = 5 % (7 ^ 0xfffffffa);
        System.out.println("dorsjmzdydzrvgnrjbtrdvaxmiydliorbcysmoduckmk");
    }

    public static void dovsbdyvneufaovrqphptivfuyyptipxqejeppmocgknsjcggswvsgkgeq() {
        // 6 ^ 0xfffffffa is -4, and -6 % -4 yields -2 because the remainder follows the negative
        // dividend.
        int value = -6 % (6 ^ 0xfffffffa);
        System.out.println("dovsbdyvneufaovrqphptivfuyyptipxqejeppmocgknsjcggswvsgkgeq");
    }

    public static void doybvcylmpzzwwbltgttupoctjhjytwnepwyatrbjvpl() {
        // -4 - 1 is -5, and -1 * -2 is 2.
        int value = -4 - 1;
        int product = -1 * -2;
        System.out.println("doybvcylmpzzwwbltgttupoctjhjytwnepwyatrbjvpl");
    }
}
