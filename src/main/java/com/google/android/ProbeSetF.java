/*
 * Static no-argument methods compute integers from literals using subtraction, modulo and bit
 * masks, and each then prints one fixed line through System.out.println. They share no state and
 * need no particular order. The fields are public static ints that any class may reassign.
 */
package com.google.android;

public class ProbeSetF {
    public static int constant1 = -5;
    public static int constant2 = -5;
    public static void probe1() {
        int computed = -3 + 0;
        int computed2 = 0 * -1;
        System.out.println("docopvmpvquvlvtzszwntwpzknoqmdfouixuxiopysbeopkhyfu");
    }
    public static int constant3 = -8;
    public static int constant4 = -7;
    public static void probe2() {
        // ~2 is -3, and the remainder keeps the dividend's sign, so -2 % -3 is -2.
        int computed = -2 % ~2;
        System.out.println("domembegsnpydneyknzyrgoauybllgcvjtsvgfbxkrqzobaaxeh");
    }
    public static int constant5 = -3;
    public static int constant6 = -7;
    public static void probe3() {
        // 7 ^ 2 is 5, so 2 % 5 is 2.
        int computed = 2 % (7 ^ 2);
        System.out.println("doubwezjlnjtnbcdotjomfnekdjjoptllakicpguzjatcvpulgi");
    }
    public static int constant7 = -3;
    public static int constant8 = 1;
    public static void probe4() {
        int computed = (0xfffffffe | 0xfffffffc) & ~1;
        System.out.println("dovcdbgwcrlfacxyckkgobvklvdgrgjxajhgzuemjcpjtiohkad");
    }
    public static int constant9 = -1;
    public static int constant10 = 2;
    public static void probe5() {
        // The OR gives 0xfffffff9 (-7). ~7 is -8, which clears the low three bits and leaves -8.
        int computed = (0xfffffff8 | 0xfffffff9) & ~7;
        System.out.println("dovkqiyzfwiofrvqzhfxxmmmrdhvwqcyztlhlodwojxs");
    }
    public static void probe6() {
        int computed = -2 - 1;
        int computed2 = -1 * -8;
        System.out.println("doypqsvqvwtxhnrubynppceucpnoxhgvuujtknzoyinezencdrf");
    }
    public static int constant11 = 3;
    public static void probe7() {
        // This has the same shape as probe5: -8 | 1 is -7, and ANDing with ~7 gives -8.
        int computed = (0xfffffff8 | 1) & ~7;
        System.out.println("dozlknzsulltokujrembozpplsxbngzlkwjwvvunyrweoumqfoncejykgk");
    }

}
