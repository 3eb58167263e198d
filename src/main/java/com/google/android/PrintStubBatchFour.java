package com.google.android;

public class PrintStubBatchFour {
	public static int valueOne = 5;
	public static int valueTwo = 1;
	public static int valueThree = 4;
	public static int valueFour = 2;
	/**
	 * ~5 is -6; the fields below without an initializer start at 0.
	 */
	public static int valueFive = ~5;
	public static int valueSix;
	public static int valueSeven = 4;
	public static int valueEight = 1;
	public static int valueNine = -7;
	public static int valueTen = 7;
	public static int valueEleven;
	public static int valueTwelve;
	public static int valueThirteen = 6;

	public static void runPhaseOne(){
		int value = 2 - 2;
		int product = -2 * -1;

		System.out.println("doawdgowtwzbmtlxajidawarscoksnfgyxykbneshhng");
	}

	public static void runPhaseTwo(){
		// 7 ^ 2 is 5, so 6 % 5 is 1.
		int value = 6 % (7 ^ 2);

		System.out.println("dobvfccyjkptmkxoiaezxqbwylwugbrzfdlmdxmopkrl");
	}

	public static void runPhaseThree(){
		// (a | b) & a always returns a; here that is 2.
		int value = (2 | 5) & 2;

		System.out.println("dokzzabfibeqwmovwafqxakrhzedeiebkiqvyxztwmckizvdgdqlyvyxit");
	}

	public static void runPhaseFour(){
		// Reduces to ~5, which is -6; the next phase gives the same result.
		int value = (~5 | 0) & ~5;

		System.out.println("doldvftzbrgjvkffkawvalwredaptpcfabrempjpecag");
	}

	public static void runPhaseFive(){
		int value = (~5 | 5) & ~5;

		System.out.println("doxruziftlmbadetzzoplwexruycwrgweoojwyuyrllnqsqvynm");
	}

	public static void runPhaseSix(){
		// 6 ^ ~1 is -8, and 1 % -8 is 1 because the sign follows the dividend.
		int value = 1 % (6 ^ ~1);

		System.out.println("doxsgrdgmluyrfdgmpaittbtvrhrxlpovpguvwvoxvfssqrjaworczvate");
	}

	public static void runPhaseSeven(){
		// An AND with 0 gives 0 whatever is ORed first.
		int value = (0 | ~3) & 0;

		System.out.println("dozikiwvbajdasddfrtcoubwmepwtjuzipmxsfvxccxjsjeaddh");
	}
}
