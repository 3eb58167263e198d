/*
 * Ten public static int fields sit beside eight static steps that share no state; each step
 * evaluates constant arithmetic or bit operations into locals, then prints one fixed line to
 * standard output.
 */
package com.google.android;

public class ConstantTableE {

	public static int value10 = 5;
	public static int value1 = 7;
	public static int value2 = 1;
	public static int value3 = 4;
	public static int value4 = 2;
	public static int value5 = -8;
	public static int value6 = 2;
	public static int value7 = 4;
	public static int value8 = -1;
	public static int value9 = 1;

	public static void printStep1() {
		// 1 | 0xfffffffb is 0xfffffffb, whose low bit is set, so & 1 gives 1.
		int variable1 = (1 | 0xfffffffb) & 1;
		System.out.println("docfhzmovgkyqovdfgqjuellvrwrfxgzggyeessxtbrw");
	}

	public static void printStep2() {
		int variable2 = 6 - 7;
		int variable3 = -7 * 0;
		System.out.println("dogujcxvvhilqgkdgmpkqolbmjqiaowjubkgxzwfpmdafvnydci");
	}

	public static void printStep3() {
		// 4 | 3 is 7, and & 4 keeps only bit 2, giving 4.
		int variable4 = (4 | 3) & 4;
		System.out.println("dogzwwtqehudikvlbtylgqhnsughdxyxwjiwsnquxcgapbcaoik");
	}

	public static void printStep4() {
		int variable5 = -5 - 5;
		int variable6 = -5 * 2;
		System.out.println("dolktpvyypijxpyuugexphikxibifakooqejoecfxajl");
	}

	public static void printStep5() {
		// 0xfffffffc ^ 3 is -1, so -8 % -1 is 0; the dividend is not Integer.MIN_VALUE, so no
		// overflow case arises.
		int variable7 = -8 % (0xfffffffc ^ 3);
		System.out.println("dorgqgapkyrkbrpoeyhfnujczqnpjznxvgtqyvojqpzpwvsyiaoqptxoqo");
	}

	public static void printStep6() {
		int variable8 = 5 + 7;
		int variable9 = 7 * -1;
		System.out.println("dortvenvimaknoczleuteegdxwsfwqfkdmyrbtusbpqbfqreknofuqxpso");
	}

	public static void printStep7() {
		int variable10 = -5 - 5;
		// Both factors are negative, so the product is positive 35.
		int variable11 = -5 * -7;
		System.out.println("dotwicceewbnlnmsyfuvhkogpdyaoxxeqrxilebmlmzmmrrskhkfkkjtln");
	}

	public static void printStep8() {
		// Masking with 0 clears every bit, so the OR operand has no effect and the result is 0.
		int variable12 = (0 | 0xfffffff9) & 0;
		System.out.println("dozxbhstyuqjqdujxalsjqqynosqtnpwplyofaesnnzk");
	}
}
