/*
 * Fourteen public static int fields, all initialized, and seven runPhase methods; each method
 * derives one or two local ints from literals and then prints a fixed string literal with println.
 * The methods neither read nor change the fields, so no phase depends on another.
 */
package com.google.android;

public class ConstantBankThree {
    public static int value1 = 7;
    public static int value2 = 1;
    public static int value3 = 5;
    public static int value4 = 3;
    public static int value5 = -3;
    public static int value6 = 3;
    public static int value7 = -1;
    public static int value8 = 4;
    public static int value9 = -5;
    public static int value10 = -2;
    public static int value11 = 5;
    public static int value12 = -5;
    public static int value13 = 5;
    public static int value14 = 3;

    public static void runPhase1 () {
        int a = 3 - 1;
        // b takes the right operand of a as its first factor: a = 3 - 1 = 2, b = -1 * -6 = 6.
        int b = -1 * -6;
        String ans = "dobqkacfljxnedryupjfnolhqmoilamqfytxotbpgppn";
        System.out.println(ans);
    }

    public static void runPhase2 () {
        int a = 4 - 3;
        int b = -3 * -4;
        String ans = "dodfyjdushgmrjpwtbxfhglwmvppqqjrdbbqgzirdsljdywnage";
        System.out.println(ans);
    }

    public static void runPhase3 () {
        // -5 ^ -3 is 6, and zero divided by any nonzero value leaves remainder 0, so a = 0.
        int a = 0 % (-5 ^ -3);
        String ans = "doedzdwnjdhwjnimedawrgzixmvkdgyinftpfxqjmbjfhahnerjlnxpcyv";
        System.out.println(ans);
    }

    public static void runPhase4 () {
        // 0 ^ -4 is -4, and 4 % -4 = 0 because the division is exact.
        int a = 4 % (0 ^ -4);
        String ans = "dohayojfcycauvepdcwqwwgtnfgahxucwxhumwgmcnjbqmjptiowqbmeoo";
        System.out.println(ans);
    }

    public static void runPhase5 () {
        int a = -1 + 3;
        int b = 3 * -3;
        String ans = "dohjuzjasbhfhlrrrpceujaixcqiflairyfptpohiptxfamtlzsndlyysz";
        System.out.println(ans);
    }

    public static void runPhase6 () {
        int a = -5 + 1;
        int b = 1 * 3;
        String ans = "dowmzzatqzjwkwzvdwvmxudohroibyjhsqmyngufdrjc";
        System.out.println(ans);
    }

    public static void runPhase7 () {
        int a = -2 + 0;
        int b = 0 * 1;
        String ans = "dozgsdtnebyoipiyqutgbovbtozcpjmpjvawrzhfxpoj";
        System.out.println(ans);
    }
}
