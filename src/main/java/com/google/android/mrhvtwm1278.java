/*
 * Provides public static int fields and static no-argument methods. Each method derives a local
 * int from constant arithmetic, remainder or bit masks and then writes its own name to standard
 * output. The fields are neither read nor changed by these methods, and the methods do not call
 * one another. The order of calls therefore has no effect on anything but the order of the printed
 * lines.
 */
package com.google.android;

public class mrhvtwm1278
{
    /**
     * There is no initializer, so this field starts at 0.
     */
    public static int f1_fluepzmwaabnfsjlzanfqxgilfzh;
    public static int f2_asmdfjgrhkxwtfwvtkmecarbhxhe = -2;
    public static int f3_skzelahojajdtsqpjwskmsundizb = -1;
    public static int f4_whbbfozysifogjkdbiialxapuzap = -2;
    public static int f5_bdagdmsiboeqrronwgjkkczrazyh = -1;
    public static int f6_hfojmreeicwruauejugmbytqfbyd = -1;
    public static int f7_feolwtiphfajjndmspcfmrfrvkjm = -3;
    public static int f8_eksbudyigyglocogcskqenlwxwoz = 6;
    public static int f9_qmjwsduhhokedlqvuyoqlsrzwsqy = 5;
    public static int f10_eypzmqmxowzuyudzlabubdyzjkxu = 5;
    public static int f11_azmvmdqvfrvexfbpvmynzkspdtaz = -2;
    public static int f12_pbtrnoxmymqnefjfqdxwknyygkph = 1;
    
    public static void doajsrtfvhvrokxydfzyvqmdpsyfsoifxlhnsuoxskvknlxingl()
    {
        int value = 7;
        // 7 OR 7 and 7 AND 7 are both 7, so value stays 7.
        value |= 7;
        value &= 7;
        System.out.println("doajsrtfvhvrokxydfzyvqmdpsyfsoifxlhnsuoxskvknlxingl");
    }
    
    public static void dobepvuosxjicxbmgrsmbjokaclgbinokkbjwjvbwfmfrtelrzuhpdctgq()
    {
        int value = 0;
        // -6 ^ -2 leaves only bit 2 set, so the divisor is 4 and 0 % 4 is 0.
        value %= (0xfffffffa ^ 0xfffffffe);
        System.out.println("dobepvuosxjicxbmgrsmbjokaclgbinokkbjwjvbwfmfrtelrzuhpdctgq");
    }
    
    public static void dobxuzsnmhzpudckfirbfkvcpevpslcjuzojmvaoeexolxrufdbchismby()
    {
        int sum = -4;
        // sum ends at -3 and product is -6.
        sum += 1;
        int product = 1 * -6;
        System.out.println("dobxuzsnmhzpudckfirbfkvcpevpslcjuzojmvaoeexolxrufdbchismby");
    }
    
    public static void docwikbxtlmrfzrhmojkhelserrwclpudvbtdgplpqridlsleod()
    {
        int value = 5;
        // -2 ^ 3 is -3. The remainder keeps the sign of the dividend, so 5 % -3 is 2.
        value %= (0xfffffffe ^ 3);
        System.out.println("docwikbxtlmrfzrhmojkhelserrwclpudvbtdgplpqridlsleod");
    }
    
    public static void dodymuwvanxvuwnpmfcvpfigpcsybpafqufgdxvroktpcylvvpz()
    {
        int value = 0xfffffffb;
        // -5 OR 5 sets bit 2 and reaches -1. The mask ~4 then clears that bit again, giving -5.
        value |= 5;
        value &= ~4;
        System.out.println("dodymuwvanxvuwnpmfcvpfigpcsybpafqufgdxvroktpcylvvpz");
    }
    
    public static void dohbhsomqftdxoofjwwkxmeeeonrdcroixdhwclodvztwcrwkhu()
    {
        int difference = -5;
        difference -= 6;
        // difference ends at -11, and -6 * -7 is 42.
        int product = -6 * -7;
        System.out.println("dohbhsomqftdxoofjwwkxmeeeonrdcroixdhwclodvztwcrwkhu");
    }
    
    public static void doidwtexinofuzlgjhlhhcmkhcwrhwimkfudztfsjfml()
    {
        int value = 0xfffffffb;
        // This reaches the same result through a different mask: -5 OR -4 is -1, and clearing bit
        // 2 gives -5.
        value |= 0xfffffffc;
        value &= ~4;
        System.out.println("doidwtexinofuzlgjhlhhcmkhcwrhwimkfudztfsjfml");
    }
    
    public static void dokkvysvrqxvqqwwjtgxzpbngyhiicffhrircvvumpzjxlymfwx()
    {
        int value = 6;
        // 6 ^ 1 is 7, so 6 % 7 leaves value at 6.
        value %= (6 ^ 1);
        System.out.println("dokkvysvrqxvqqwwjtgxzpbngyhiicffhrircvvumpzjxlymfwx");
    }
    
    public static void doscqgppbmkrecxzhaveijnqccfcdulcypqgtnwyquddtgrhqyqgokymec()
    {
        int value = 0;
        // 7 ^ 0xfffffff8 sets every bit and gives -1, and 0 % -1 is 0.
        value %= (7 ^ 0xfffffff8);
        System.out.println("doscqgppbmkrecxzhaveijnqccfcdulcypqgtnwyquddtgrhqyqgokymec");
    }
    
}
