/*
 * Thirteen public static int fields sit beside five static steps that read none of them; each step
 * computes a constant into a local and then prints one fixed line to standard output.
 */
package com.google.android;

public class ConstantTableD {

	public static int value10 = -7;
	public static int value11 = 0;
	public static int value12 = -4;
	public static int value13 = 6;
	public static int value1 = -3;
	public static int value2 = -6;
	public static int value3 = 6;
	public static int value4 = -5;
	public static int value5 = 2;
	public static int value6 = -3;
	public static int value7 = -2;
	public static int value8 = -1;
	public static int value9 = 1;

	public static void printStep1() {
		// 0xfffffffd ^ 0xfffffff8 cancels the high bits, leaving 5, so 6 % 5 is 1.
		int variable1 = 6 % (0xfffffffd ^ 0xfffffff8);
		System.out.println("doewpxdaogvoxxslvcvoclbuvvzcgxabyhplfciulzrlsonzudd");
	}

	public static void printStep2() {
		// The OR gives -1, and & ~2 clears bit 1, so the result is 0xfffffffd, which is -3.
		int variable2 = (0xfffffffd | 0xfffffffe) & ~2;
		System.out.println("dokkbtyatqfuqqhgfsubccupbgiziduqdwxxaubovkfagyxxsoxkpvygxu");
	}

	public static void printStep3() {
		int variable3 = 0 + 3;
		int variable4 = 3 * -2;
		System.out.println("dokzzkbiziqsvggzlsqrrqiwufveftdreygcxiniihha");
	}

	public static void printStep4() {
		// Both OR operands are negative with all high bits set, so the OR is -1, and & ~0 keeps
		// all bits, so the result stays -1.
		int variable5 = (0xffffffff | 0xfffffffd) & ~0;
		System.out.println("doqwoquskfkrffrxujcjlhufjbhxrzflgdxroerhdehintjqhjdlglzryl");
	}

	public static void printStep5() {
		// 0xfffffffd ^ 1 is 0xfffffffc, which is -4; 1 % -4 keeps the dividend's sign and gives 1.
		int variable6 = 1 % (0xfffffffd ^ 1);
		System.out.println("dormtwvrgtnftpxcgfyoxzebdehjjjhjbuqlogkvigajkdutkfavoenfoq");
	}
}
