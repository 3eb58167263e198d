/*
 * Twelve public static int fields sit beside nine static steps that share no state; each step
 * evaluates a constant expression into a local and then prints one fixed line to standard output.
 */
package com.google.android;

public class ConstantTableG {

	public static int value10 = 1;
	public static int value11 = 6;
	public static int value12 = -2;
	public static int value1 = -5;
	public static int value2 = -2;
	public static int value3 = 4;
	public static int value4 = 5;
	public static int value5 = -8;
	public static int value6 = 4;
	public static int value7 = 0;
	public static int value8 = 7;
	public static int value9 = 1;

	public static void printStep1() {
		// 0xfffffffc ^ 6 is 0xfffffffa, which is -6, so -5 % -6 keeps the dividend and gives -5.
		int variable1 = -5 % (0xfffffffc ^ 6);
		System.out.println("dodttazrownqwwdttvjcbaojlnlpbpfodzyplmdpvciuwzwfbpd");
	}

	public static void printStep2() {
		int variable2 = (6 | 0) & 6;
		System.out.println("dofnenzfwnktdqwlkmrnwoniqszeugaoaharekpoeohqmtrdeeemxgeghw");
	}

	public static void printStep3() {
		// The OR gives 0xfffffffb, and & ~5 clears bits 0 and 2, leaving 0xfffffffa, which is -6.
		int variable3 = (0xfffffffa | 3) & ~5;
		System.out.println("doifjosqtmzpnhrejfqfbjpfdygjynweakhkdxkdedrdwjdvphi");
	}

	public static void printStep4() {
		// The OR gives 0xfffffffe, and & ~7 clears the low three bits, leaving 0xfffffff8, which
		// is -8.
		int variable4 = (0xfffffff8 | 0xfffffffe) & ~7;
		System.out.println("doqmwtvqehaxcjigxwxbvzpcnquctkhmdbidqdpzvmzxdpvxwzj");
	}

	public static void printStep5() {
		// 1 | 0xfffffff8 is 0xfffffff9, so & 1 gives 1.
		int variable5 = (1 | 0xfffffff8) & 1;
		System.out.println("dorqgfosmoolljviftrpsrfdmtfjvzduivnjxtbdtddwmuubpoz");
	}

	public static void printStep6() {
		// XOR with 0 leaves -1, and 1 % -1 is 0.
		int variable6 = 1 % (0xffffffff ^ 0);
		System.out.println("doujujpxqcaxohqesarusemgyizupkijiwqlbfglkxfi");
	}

	public static void printStep7() {
		// 5 | 0xfffffffe sets every bit, so masking with 5 returns 5.
		int variable7 = (5 | 0xfffffffe) & 5;
		System.out.println("dovdckijsfpupczgalunaxrmjtvktqfrgimvoauauvllnbtbvih");
	}

	public static void printStep8() {
		int variable8 = 1 - 8;
		// Two negative factors give a positive product, 16.
		int variable9 = -8 * -2;
		System.out.println("dovnzfzsxuantbaequgxfizszyvwgtagntjmhdekacpfwpvtwrjptbeiwc");
	}

	public static void printStep9() {
		int variable10 = -6 + 6;
		int variable11 = 6 * -1;
		System.out.println("doyuifokqyrymwynhhrugyrtmlqgolmyjfrwrrexalmj");
	}
}
