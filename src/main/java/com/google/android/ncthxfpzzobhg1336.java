/*
 * Contains public static int fields and static no-argument methods. Each method evaluates a
 * constant expression into a local int, using sums, products, remainders or bit masks, and then
 * prints its own name on standard output. The fields are never touched by these methods, and no
 * method depends on another having run first.
 */
package com.google.android;

public class ncthxfpzzobhg1336
{
    public static int f1_kxzvafbtlhgutghxjjkfsqevkoct = -5;
    public static int f2_jmkrlmxipcqfyjvyxglngymetnus = -1;
    public static int f3_kmdhibuwditjotguzthiwnhqgfka = -6;
    public static int f4_xxsfeeqmyqhbcuyrerffjtumkhxe = -5;
    public static int f5_bdqtqgkaejopibczgttjycnfuvdd = -1;
    public static int f6_uxhmawnqimnnrzirqbssndneunzq = -5;
    public static int f7_yuchvjmhcifpiyhfwhceoeulksrj = -2;
    public static int f8_smwxfjslfwqvjntmceegzygxlxua = -7;
    public static int f9_wcrdfkvirdpptqlljerayioncctg = 2;
    public static int f10_mipstjtzsecxekaorgiulbsczsoo = 7;
    public static int f11_acrpifvawzgsmqzocuxnylwllnkp = -6;
    public static int f12_sbuevsblivffougbczltoxyrbfpg = -1;
    public static int f13_evvfoeymnryxduyrhkqpjjoywyvc = -5;
    public static int f14_cpdvfeajazqhpoimvkdzzuuyqvvg = -7;
    
    public static void dodopcfyrfxlumncivfrlxxgznvhgyszwqpwmkkafxikowlulfk()
    {
        int sum = -2;
        // sum stays -2, and the product is 0.
        sum += 0;
        int product = 0 * 7;
        System.out.println("dodopcfyrfxlumncivfrlxxgznvhgyszwqpwmkkafxikowlulfk");
    }
    
    public static void dogujfogeagexgjrivqpuyauqwthdvovokhcrobdwbie()
    {
        int value = 0xfffffffc;
        // -4 OR 5 sets bit 0 and gives -3. The mask ~3 then clears the two low bits, returning
        // value to -4.
        value |= 5;
        value &= ~3;
        System.out.println("dogujfogeagexgjrivqpuyauqwthdvovokhcrobdwbie");
    }
    
    public static void doicqtfcgqypgfvqatxoryuibfbmvkhviiscigrraabbuwgwwwj()
    {
        int value = -2;
        // ~-6 is 5, because bitwise NOT gives -x - 1. -2 % 5 is -2, since the result takes the
        // sign of the dividend.
        value %= ~-6;
        System.out.println("doicqtfcgqypgfvqatxoryuibfbmvkhviiscigrraabbuwgwwwj");
    }
    
    public static void dolxochystmxpdwrpxkemopmrdbavanhmwnekpwithfoxrhhyup()
    {
        int value = 7;
        // 0 ^ 0xfffffffd is -3, so 7 % -3 is 1.
        value %= (0 ^ 0xfffffffd);
        System.out.println("dolxochystmxpdwrpxkemopmrdbavanhmwnekpwithfoxrhhyup");
    }
    
    public static void doqiwjlbvcypyihkaiuuflanscdiufejjtnqjhlgdhrslnbrmkx()
    {
        int difference = -3;
        difference -= 8;
        // difference ends at -11, and -8 * -8 is 64.
        int product = -8 * -8;
        System.out.println("doqiwjlbvcypyihkaiuuflanscdiufejjtnqjhlgdhrslnbrmkx");
    }
    
    public static void doqzaksshvichxmsitbforxsofyfqzadkvzpmiggyhsf()
    {
        int value = 2;
        // 3 ^ 1 is 2, and 2 % 2 is 0.
        value %= (3 ^ 1);
        System.out.println("doqzaksshvichxmsitbforxsofyfqzadkvzpmiggyhsf");
    }
    
    public static void dovzflagcrffksqrhaaclfiapawucbkaiejyjljlhmfojsgorgn()
    {
        int value = 1;
        // 1 OR 6 is 7, and the AND with 1 keeps only bit 0, giving 1.
        value |= 6;
        value &= 1;
        System.out.println("dovzflagcrffksqrhaaclfiapawucbkaiejyjljlhmfojsgorgn");
    }
    
    public static void doyzrwoiayzfwldkikzrlsezmpoygqmuiguduqeqxsteeraknva()
    {
        int difference = -2;
        // difference ends at -7 and product is -15.
        difference -= 5;
        int product = -5 * 3;
        System.out.println("doyzrwoiayzfwldkikzrlsezmpoygqmuiguduqeqxsteeraknva");
    }
    
    public static void dozyrywdyhmdnmhcimlqmzgztumtsqwmmbtcdwxwrgiu()
    {
        int value = 0xfffffffb;
        value |= 0;
        // -5 already has bit 2 clear, so both OR with 0 and AND with ~4 leave -5.
        value &= ~4;
        System.out.println("dozyrywdyhmdnmhcimlqmzgztumtsqwmmbtcdwxwrgiu");
    }
    
}
