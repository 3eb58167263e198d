package com.google.android;

public class PrintStubBatchSeven {
	public static int valueOne = 6;
	/**
	 * ~0 is -1 and ~3 below is -4.
	 */
	public static int valueTwo = ~0;
	public static int valueThree = 6;
	public static int valueFour = -3;
	public static int valueFive = -7;
	public static int valueSix = -8;
	public static int valueSeven = ~3;
	public static int valueEight = 2;
	public static int valueNine = 6;
	public static int valueTen = 5;
	public static int valueEleven = 3;

	public static void runPhaseOne(){
		// (a | b) & a always yields a, so this is ~6, which is -7.
		int value = (~6 | ~5) & ~6;

		System.out.println("dojchlhtmsypuvlfbstluwopawgpjbvcuyfvgygbuvbhblhhgmoqurnkdt");
	}

	public static void runPhaseTwo(){
		int value = -4 + 0;
		int product = 0 * 5;

		System.out.println("dolwwuwpqycmsrzuhnoozixmfidkvsmwvxblqkfrlrqnlebzoqw");
	}

	public static void runPhaseThree(){
		// Only bits of 7 survive the AND, giving 7.
		int value = (7 | 2) & 7;

		System.out.println("domzrnrluylgqvqnewhxdisjaagewfwgizsrzrtraaxsbfofjam");
	}

	public static void runPhaseFour(){
		// 0 - 7 is -7; the product of two negatives is 28.
		int value = 0 - 7;
		int product = -7 * -4;

		System.out.println("dopuqprgyefuovexonzizvdggniloobyjhbrfqxfmnpbnmboozzbccsrqj");
	}

	public static void runPhaseFive(){
		int value = 4 - 6;
		int product = -6 * -6;

		System.out.println("dorcyqhmoocfxqdyomdpxckaiumavvtwhrgvzxscknlipvixckmzvjtqlr");
	}

	public static void runPhaseSix(){
		int value = -8 - 6;
		int product = -6 * -8;

		System.out.println("dotvfyfjhyquafjrckmmoxkjuaxyqkidoydvsnkxcovmveudjyjhhrpjhj");
	}

	public static void runPhaseSeven(){
		// Reduces to 1, since the AND keeps only the bits of 1.
		int value = (1 | ~3) & 1;

		System.out.println("dowqnfcbnzpzpjabynpftosbawxjuoimfwvvzvizscwythrhohjwlyhsav");
	}
}
