/*
 * Twelve public static int fields sit beside nine static steps that share no state; each step
 * evaluates a constant expression into a local and then prints one fixed line to standard output.
 */
package com.google.android;

public class ConstantTableC {

	public static int value10 = -8;
	public static int value11 = 3;
	public static int value12 = -1;
	public static int value1 = -6;
	public static int value2 = -6;
	public static int value3 = 2;
	public static int value4 = -3;
	public static int value5 = 5;
	public static int value6 = 6;
	public static int value7 = 5;
	public static int value8 = -1;
	public static int value9 = -2;

	public static void printStep1() {
		// 0xfffffffd | 3 gives -1, and & ~2 clears bit 1 again, so the result is 0xfffffffd, which
		// is -3.
		int variable1 = (0xfffffffd | 3) & ~2;
		System.out.println("doatnbhgtcxvxvohzevrnedrridorqxtzhtcssjunafs");
	}

	public static void printStep2() {
		// 0xfffffff8 ^ 7 fills the low bits to give -1, and any int % -1 here is 0.
		int variable2 = 4 % (0xfffffff8 ^ 7);
		System.out.println("dochdnxormksxdmeqqnnnmwdcxbkgqwbeunfdnrljsmiexmhiki");
	}

	public static void printStep3() {
		int variable3 = -7 + 6;
		int variable4 = 6 * 1;
		System.out.println("dodgkgucjtgdkvmbomgubjdhdnqslmjubponobquvmovmrgrrzkrhgmppv");
	}

	public static void printStep4() {
		// 0xfffffff8 ^ 1 is 0xfffffff9, which is -7, so -1 % -7 keeps the dividend and gives -1.
		int variable5 = -1 % (0xfffffff8 ^ 1);
		System.out.println("doixpyjwmvbqlzvtlvuhtqwqbribwcvijfvqebdblfzkjwzmtvx");
	}

	public static void printStep5() {
		// The OR gives 0xfffffffe, and & ~3 clears the two low bits, leaving 0xfffffffc, which is
		// -4.
		int variable6 = (0xfffffffc | 0xfffffffa) & ~3;
		System.out.println("dokbzzvsjlstahxnqwuocgkoudvbbbncuqllrpfjphnztavclfkmlmooiw");
	}

	public static void printStep6() {
		int variable7 = (0 | 0) & 0;
		System.out.println("doogoittwnilrgsayedvmknicdmgribbqpxptuqndayd");
	}

	public static void printStep7() {
		// Bit 2 is already clear in 0xfffffffb, so neither the OR with 2 nor the mask ~4 changes
		// it; the result is -5.
		int variable8 = (0xfffffffb | 2) & ~4;
		System.out.println("dopyeglmhapincpgbczcdvaozfktcwiwigfcqfikzxkltwjjsbi");
	}

	public static void printStep8() {
		int variable9 = (0xfffffffe | 1) & ~1;
		System.out.println("douswypiajzsgfeeojssvnqmhfrwibfvwuurwmffmdfp");
	}

	public static void printStep9() {
		int variable10 = (2 | 0xfffffffc) & 2;
		System.out.println("dowjmcvhymmvmzouiumhzamcsmucyysytetvrlzolksmxwuhyugbqpqbfu");
	}
}
