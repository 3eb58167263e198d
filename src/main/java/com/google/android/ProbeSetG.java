/*
 * Each static method evaluates one or two integer expressions built from literals, using OR/AND
 * masks, XOR, modulo or plain arithmetic, and then prints one fixed line to standard output. No
 * method takes input, returns a value or reads another's result, so the methods can run in any
 * order. The public static int fields placed between them are not final.
 */
package com.google.android;

public class ProbeSetG {
    public static int constant1 = -1;
    public static int constant2 = 4;
    public static void probe1() {
        // 1 | 4 is 5, and 5 & 1 is 1.
        int computed = (1 | 4) & 1;
        System.out.println("dohldbvfqmbyoffbiykzsxsqfakiengotyfijryhsjpq");
    }
    public static int constant3 = 5;
    public static int constant4 = -5;
    public static void probe2() {
        // Bit 1 is already set in 0xfffffffb (-5), so the OR leaves -5 and ANDing with 2 gives 2.
        int computed = (2 | 0xfffffffb) & 2;
        System.out.println("doijpgwdzfjjhaokaaeemcauryyarpcrmzwmgncfymfcdbuzrmx");
    }
    public static int constant5 = -5;
    public static int constant6 = -8;
    public static void probe3() {
        int computed = -8 + 6;
        int computed2 = 6 * 2;
        System.out.println("dojyfsizgorifwkrrfsqzhtwkbvcywinknezpwslmdajmzsenjo");
    }
    public static int constant7 = 3;
    public static int constant8 = -7;
    public static void probe4() {
        int computed = -7 - 3;
        int computed2 = -3 * -5;
        System.out.println("doktjjoyqlqfcrnadgnfpzxsqzdhjhcbzgnnuuwfeapwslvqeimkcafwxr");
    }
    public static int constant9 = -4;
    public static void probe5() {
        // 1 ^ 7 is 6, and -3 % 6 keeps the dividend's sign, giving -3.
        int computed = -3 % (1 ^ 7);
        System.out.println("dooodduzzpuysuzqkokwkldsdbpcyhqyxsrkmsbkhkqf");
    }
    public static int constant10 = -1;
    public static int constant11 = -1;
    public static void probe6() {
        int computed = 4 + 4;
        int computed2 = 4 * -8;
        System.out.println("dopuhkjdhsbzxilmgazmlvxjamkemjvfzorzmoopvseckbthhkzdmudacg");
    }
    public static int constant12 = -8;
    public static int constant13 = -1;
    public static void probe7() {
        int computed = (2 | 7) & 2;
        System.out.println("douzsxzrmdwkcosaszwazcpdrmaozuyducgydhxbybfg");
    }
    public static void probe8() {
        // 4 ^ 2 is 6, and 0 % 6 is 0.
        int computed = 0 % (4 ^ 2);
        System.out.println("dovnnewfajfdysslbunhdvhjjlirpoihpsmqdcjnogcqeibambi");
    }
    public static int constant14 = -8;
    public static void probe9() {
        // -4 | -8 is -4 (bits ...1100), and ~3 is also -4, so the result is -4.
        int computed = (0xfffffffc | 0xfffffff8) & ~3;
        System.out.println("doywwzjrmasljqsquyytcxckssfkrxfutprbgfobjqujgrcdljh");
    }

}
