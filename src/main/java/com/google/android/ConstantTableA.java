/*
 * Eleven public static int fields sit beside six static steps that read none of them, so the steps
 * need no call order; each step computes a constant into a local and then prints one fixed line to
 * standard output.
 */
package com.google.android;

public class ConstantTableA {

	/**
	 * The fields are not final, so any class can reassign them at run time.
	 */
	public static int value10 = 4;
	public static int value11 = 2;
	public static int value1 = 0;
	public static int value2 = 2;
	public static int value3 = 4;
	public static int value4 = 5;
	public static int value5 = 4;
	public static int value6 = -8;
	public static int value7 = 5;
	public static int value8 = 4;
	public static int value9 = 5;

	public static void printStep1() {
		int variable1 = -7 + 4;
		int variable2 = 4 * -6;
		System.out.println("doecluqhqnozfvudwicdcdwqeepdriuqsvbealiegeau");
	}

	public static void printStep2() {
		// 2 | 0xfffffffd sets every bit, giving -1, so masking with 2 leaves exactly 2.
		int variable3 = (2 | 0xfffffffd) & 2;
		System.out.println("dofjzmfudithwrvbwqxzydjlbkyiyfbgdjifnjnavepgythuxkg");
	}

	public static void printStep3() {
		int variable4 = 3 - 6;
		int variable5 = -6 * 5;
		System.out.println("doiwsnoexpvhbmlmhywqjudiumekglvezrhrcrgxhqtpllzmala");
	}

	public static void printStep4() {
		// 0xfffffff9 ^ 3 is 0xfffffffa, which is -6; Java's remainder takes the sign of the
		// dividend, so 3 % -6 is 3.
		int variable6 = 3 % (0xfffffff9 ^ 3);
		System.out.println("doizcgidxmuqiketkqsyjtbnwinskvkcaekijdpapeshvudohgakbemnyu");
	}

	public static void printStep5() {
		int variable7 = -3 - 3;
		int variable8 = -3 * 2;
		System.out.println("dojtjpdgilnxhenpisxhkupclaywydcokbkjhplbpossmnaztosbemtldg");
	}

	public static void printStep6() {
		int variable9 = (7 | 1) & 7;
		System.out.println("doyuiooxwxgmdmjpnndweundmhcdkozkvurfgtaylxir");
	}
}
