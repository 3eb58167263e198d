/*
 * Five static methods print fixed lines equal to their own names, and each first evaluates literal
 * arithmetic into unused locals. The eleven public ints are mutable static state that no method
 * consults. The methods have no ordering requirements among themselves.
 */
package com.google.android;

// Filler class: public values nothing reads, and methods that compute unused numbers and print a fixed tag.
public class cmecbbnkmgnjs1253 {
    public static int f10_owmngrdsgmqecrhrdkqscplivked = 5;
    public static int f11_svutokcgledkhxqkubdidmoidtyl = -6;
    public static int f1_lkxliifrzrmlfwsoieaaykizhics = -7;
    public static int f2_oqqahiphdvkrqzokgvkpthlnjdbb = -2;
    public static int f3_eafnhkbwlxochfipiilupamscrhe = 7;
    public static int f4_qdgoiyvfejonovxvmmccxbvphjen = -7;
    public static int f5_kqdwsvuhoyhnkdzwgbfpxqfebfpi = -1;
    public static int f6_hztistskrvadnynupmxwtahzxpul = 2;
    public static int f7_vnflqgzoeskglpgemjrrklsrlxgr = 7;
    public static int f8_kczhlwhurwrogkunqhlbulfctoju = 4;
    /**
     * This field has no initializer, so it reads as 0 unless assigned elsewhere.
     */
    public static int f9_atzhuuqkyztykunzddbyevpvpyzw;

    public static void docmcimujvsmpgpfdtzdulzemkjjvlpvxpdvonbhxkwbityzryh() {
        // 0xfffffff9 | 0xfffffffb is 0xfffffffb, and ~6 clears bits 1 and 2, leaving 0xfffffff9,
        // which is -7.
        int value = (0xfffffff9 | 0xfffffffb) & ~6;
        System.out.println("docmcimujvsmpgpfdtzdulzemkjjvlpvxpdvonbhxkwbityzryh");
    }

    public static void dojusvnjywxxbjuiruerhmxruxgbucvdgfbrfovbqiunxxwwwyz() {
        // 3 - 3 is 0, and -3 * -1 is 3.
        int value = 3 - 3;
        int product = -3 * -1;
        System.out.println("dojusvnjywxxbjuiruerhmxruxgbucvdgfbrfovbqiunxxwwwyz");
    }

    public static void dolravplpwbtrvicdczdbyrktwajewdcvtzffnozletymefantvxtekheb() {
        // 6 - 6 is 0, and -6 * 4 is -24.
        int value = 6 - 6;
        int product = -6 * 4;
        System.out.println("dolravplpwbtrvicdczdbyrktwajewdcvtzffnozletymefantvxtekheb");
    }

    public static void dotsyxywdxpozrxfsyprzwlbgjqiraepkffxagnghekv() {
        // XOR with 4 sets the last cleared bit of 0xfffffffb, giving a divisor of -1, so the
        // remainder is 0.
        int value = -3 % (0xfffffffb ^ 4);
        System.out.println("dotsyxywdxpozrxfsyprzwlbgjqiraepkffxagnghekv");
    }

    public static void dovmzooqvknhelsfnivsuxbiavaghmpvlrbtiqktjaojnwdstjuvyfqhqn() {
        // -1 - 6 is -7, and the product is 0 because one factor is 0.
        int value = -1 - 6;
        int product = -6 * 0;
        System.out.println("dovmzooqvknhelsfnivsuxbiavaghmpvlrbtiqktjaojnwdstjuvyfqhqn");
    }
}
