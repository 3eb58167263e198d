/*
 * Thirteen public static int fields sit beside five static steps that read none of them; each step
 * computes constants into locals and then prints one fixed line to standard output.
 */
package com.google.android;

public class ConstantTableF {

	public static int value10 = 7;
	public static int value11 = -7;
	public static int value12 = 7;
	public static int value13 = 6;
	public static int value1 = 3;
	public static int value2 = 7;
	public static int value3 = -6;
	public static int value4 = 2;
	public static int value5 = 6;
	public static int value6 = -5;
	public static int value7 = -7;
	public static int value8 = -8;
	public static int value9 = -6;

	public static void printStep1() {
		int variable1 = -6 + 4;
		int variable2 = 4 * 6;
		System.out.println("doasrntuqyodvhuzwbtarwmgxisenmgoszmxuuitogho");
	}

	public static void printStep2() {
		int variable3 = 1 + 0;
		// A zero factor makes this product 0 whatever the other operand is.
		int variable4 = 0 * -6;
		System.out.println("doecrcbppgdrroltvdyvtbclmdyyjeylryubswvfbtcgkkiplchupzbyot");
	}

	public static void printStep3() {
		int variable5 = -3 - 1;
		int variable6 = -1 * 6;
		System.out.println("dokirasukbzituaywbcuinhwevsxvnzghbynsytkqvbb");
	}

	public static void printStep4() {
		// 0xffffffff ^ 0xfffffff9 leaves only the differing low bits, giving 6, a nonzero divisor,
		// so 0 % 6 is 0.
		int variable7 = 0 % (0xffffffff ^ 0xfffffff9);
		System.out.println("donudcptnmuumbpyncxgsjasagihpwppxselvhrobbpjmadorqh");
	}

	public static void printStep5() {
		int variable8 = 0 + 5;
		// With the sum above equal to 5, this product is 20.
		int variable9 = 5 * 4;
		System.out.println("doouuxuherwexuwddfljfrtqgzctqzoecvfhwantutxynhdisnncaexvdx");
	}
}
