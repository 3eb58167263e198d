/*
 * Eleven public static int fields sit beside six static steps that touch none of them, each
 * folding a constant expression into a local before printing one fixed line to standard output.
 */
package com.google.android;

public class ConstantTableB {

	public static int value10 = -7;
	public static int value11 = -3;
	public static int value1 = -8;
	public static int value2 = 5;
	public static int value3 = -7;
	public static int value4 = 5;
	public static int value5 = 5;
	public static int value6 = -4;
	public static int value7 = 6;
	public static int value8 = 3;
	public static int value9 = 7;

	public static void printStep1() {
		// 0xfffffffe ^ 2 clears bit 1 as well, giving 0xfffffffc, which is -4, so -4 % -4 is 0.
		int variable1 = -4 % (0xfffffffe ^ 2);
		System.out.println("dobhtftojhiztvqduhpybeagoltiibuhauiistapxfas");
	}

	public static void printStep2() {
		// The high bits of the two negative operands cancel, so 0xfffffff9 ^ 0xfffffffa is 3 and 6
		// % 3 is 0.
		int variable2 = 6 % (0xfffffff9 ^ 0xfffffffa);
		System.out.println("dodimusvfybyqrfbqgatllfzvshfzpwmzxgttokkipcsgshkyoc");
	}

	public static void printStep3() {
		// 0xffffffff ^ 7 clears the low three bits, giving -8; the remainder keeps the dividend's
		// sign, so -7 % -8 is -7.
		int variable3 = -7 % (0xffffffff ^ 7);
		System.out.println("dolehzcgcetzftqdwwbjwwuelphevsidsigqgijrrixi");
	}

	public static void printStep4() {
		// 0xfffffffe ^ 0xfffffffd is 3, so -3 % 3 is 0.
		int variable4 = -3 % (0xfffffffe ^ 0xfffffffd);
		System.out.println("dolemtnmwqboyskmibwqlwimtdlwhkmuowlihocqwvsmqrtpamgbfhrppz");
	}

	public static void printStep5() {
		int variable5 = (7 | 2) & 7;
		System.out.println("domtcjaltkhssrykjvpgwmzwonksozmrjpucjzgtsxnf");
	}

	public static void printStep6() {
		int variable6 = -6 + 6;
		int variable7 = 6 * -8;
		System.out.println("doxnnwudabpepzixuypjcxvbkowozzuwzwkyqlyvomtatvqukztgkfocxw");
	}
}
