/*
 * Declares public static int fields and a few static no-argument methods. Each method computes a
 * local int by addition, masking or remainder and then prints its own name on standard output. The
 * methods share no state with each other or with the fields.
 */
package com.google.android;

public class mtmnuelizn1229
{
    public static int f1_thcqmmgjwhzbysnceoejhxqrfsvn = -3;
    public static int f2_pdmwozgodlqzrtuczppwrdescbwq = -6;
    public static int f3_ltqtfhdnfkthoacokqewpgcfqmly = -2;
    public static int f4_tncpesrzgllqpufwpddcerkruueq = 4;
    public static int f5_csveslwqrkhkpeesfzmxjbjhwpbc = -2;
    public static int f6_vjobndsqmwjifxswrpngzovstbaj = -2;
    /**
     * There is no initializer, so this field is 0.
     */
    public static int f7_idjufvbsjbalctddodeqkeaovlgo;
    public static int f8_hlcjcdtznzbrdinmvxvrpeywscdc = 5;
    public static int f9_yuonxbpybzpjdaeczhwmbaolwgcn = 4;
    public static int f10_qzarfpfndggyotxfhmetutvgpsyg = -5;
    public static int f11_qrzbskapsxlyovaqonhqgotyulxd = -7;
    public static int f12_cmqyknphxwiwqposvfxvpbfrpwcx = 4;
    
    public static void dognwuqluzeiljqrytpzfgzgzieagzjnkrgqpuavycxv()
    {
        int sum = -8;
        // sum ends at -7 and product is -2.
        sum += 1;
        int product = 1 * -2;
        System.out.println("dognwuqluzeiljqrytpzfgzgzieagzjnkrgqpuavycxv");
    }
    
    public static void dojlobwcxnsasuximgexlixtgwrtikpnrtmcjsrxaqkgnezrvyx()
    {
        int value = 4;
        // 4 OR 5 is 5, and the AND with 4 keeps only bit 2, giving 4.
        value |= 5;
        value &= 4;
        System.out.println("dojlobwcxnsasuximgexlixtgwrtikpnrtmcjsrxaqkgnezrvyx");
    }
    
    public static void dokmocmbqleudqszmoclptqrmwhpsdfzwshuffslsgja()
    {
        int value = 0xfffffffa;
        value |= 0xfffffffa;
        // -6 ORed with itself is -6. Its bits 0 and 2 are already clear, so the mask ~5 leaves -6.
        value &= ~5;
        System.out.println("dokmocmbqleudqszmoclptqrmwhpsdfzwshuffslsgja");
    }
    
    public static void doosvhcsuianoqpevqrxtcabdtubcidfkyyqsgnfizmiphlfiyc()
    {
        int value = -3;
        // 0xfffffffa ^ 2 is -8. Because 3 is less than 8, -3 % -8 keeps the dividend, -3.
        value %= (0xfffffffa ^ 2);
        System.out.println("doosvhcsuianoqpevqrxtcabdtubcidfkyyqsgnfizmiphlfiyc");
    }
    
}
