/*
 * Static no-argument methods each evaluate constant integer arithmetic into locals and print one
 * fixed string to standard output. Nothing is returned or shared between calls, so call order does
 * not matter. The interleaved public static int fields are not final and can be changed from
 * anywhere.
 */
package com.google.android;

public class ProbeSetB {
    public static int constant1 = -4;
    public static int constant2 = -2;
    public static void probe1() {
        // 0xfffffffb | 5 fills every bit, giving -1, and ~4 is -5, so the result is -5.
        int computed = (0xfffffffb | 5) & ~4;
        System.out.println("dobrtbglznqoxoyjtnondgnwlfemusveswsbdmlzznbgsqwnmscoksqqge");
    }
    public static int constant3 = 2;
    public static int constant4 = 2;
    public static void probe2() {
        int computed = -3 + 5;
        int computed2 = 5 * -7;
        System.out.println("doeflgmnzihqjbnfunaondyqpsjzuznhlszkrjsnuwtyrpvkeyp");
    }
    public static int constant5 = 4;
    public static int constant6 = -7;
    public static void probe3() {
        int computed = -8 - 1;
        int computed2 = -1 * -5;
        System.out.println("dogsmwbwwghcooqfhduirzcpgtagbvygxcexunguvqqlvlvdalz");
    }
    public static int constant7 = -5;
    public static int constant8 = 4;
    public static void probe4() {
        // The XOR cancels the high bits and leaves 1101 ^ 1010 = 0111, which is 7. Java's % takes
        // the sign of the dividend, so -5 % 7 is -5.
        int computed = -5 % (0xfffffffd ^ 0xfffffffa);
        System.out.println("domcfyopsateuxckmawszjqycjvmikilbmjsrymsxllxjigoedt");
    }
    public static int constant9 = 7;
    public static int constant10 = -8;
    public static void probe5() {
        int computed = (5 | 4) & 5;
        System.out.println("donqlsvvubibeljsltwznbjruvxwfqvwusykkdcnyzvodtgkthzgelsdkw");
    }
    public static int constant11 = -4;
    public static void probe6() {
        // ANDing with 0 makes the result 0, whatever the OR produces.
        int computed = (0 | 5) & 0;
        System.out.println("doqnqsxmtauaeqbdnlunuqjzyzwyvvjeljkdtetzqhdtdqkejaleniirmr");
    }
    public static void probe7() {
        int computed = -7 + 6;
        int computed2 = 6 * 1;
        System.out.println("dosqfimirhcxkfomsoeanobpkguwpqoycmddarrmbeydnblhnfi");
    }
    public static void probe8() {
        int computed = (7 | 4) & 7;
        System.out.println("douozwdbgisidhoktnoduoxsptcghfqzgwwoxcyqpwedebfyaujfubkbwc");
    }
    public static void probe9() {
        int computed = 5 - 4;
        // Gives 28; computed above it is 1.
        int computed2 = -4 * -7;
        System.out.println("doxrqpvfxkjsvwmmpvhorpukeqdbtqbpcdrpgcnbpzlqbmslvew");
    }
}
