/*
 * Declares eleven public static int fields and nine static methods, each computing constant
 * integer expressions into locals and printing one fixed line to standard output; the methods
 * share no state.
 */
package com.google.android;

public class ArithmeticSampleGamma
{

	public static int value1 = 2;
	public static int value2 = -1;
	public static int value3 = -7;
	public static int value4 = -5;
	public static int value5 = 7;
	public static int value6 = -6;
	public static int value7 = 5;
	public static int value8 = 5;
	public static int value9 = 4;
	public static int value10 = 4;
	public static int value11 = -7;

	public static void printRoutine1( )
	{
		// -5 ^ -7 is 2, so -7 % 2 gives -1, taking the dividend's sign.
		int valueB = -7 % ( -5 ^ -7 );
		System.out.println ( "doaatnokjtbvcstrykfiovqhaizilxypqhvsuslcnmspfxfrdjh" );
	}

	public static void printRoutine2( )
	{
		// 6 ^ 6 is zero, so the product is 0.
		int valueB = 4 * ( 6 ^ 6 );
		System.out.println ( "dokfgnpvgivzbbrcutxnjlpnvupqgnsmtoxdeulmkpsk" );
	}

	public static void printRoutine3( )
	{
		// 6 ^ 1 is 7, and 1 % 7 is 1.
		int valueB = 1 % ( 6 ^ 1 );
		System.out.println ( "dorqxksagepqdzrxgmstxoerrhvgjmewmaplncaptfustenkydxkrxskpz" );
	}

	public static void printRoutine4( )
	{
		int valueB = 2 + 6;
		int valueC = 6 * -4;
		System.out.println ( "dotsakofymumeuwaxgycubcacddifbqtmowcybsaohogutskucmbfahjqs" );
	}

	public static void printRoutine5( )
	{
		int valueB = -8 - 2;
		int valueC = -2 * 5;
		System.out.println ( "douasedkfkdlczrulyntligotfohewoekbhozsazkztttypybqd" );
	}

	public static void printRoutine6( )
	{
		int valueB = -4 + 7;
		int valueC = 7 * 2;
		System.out.println ( "dowtmhmoryhgnoilivksgegwmmphgnbzcgznqrtdierijeffubrffuainz" );
	}

	public static void printRoutine7( )
	{
		// -2 | 1 is -1, so the result equals ~1, which is -2.
		int valueB = ( -2 | 1 ) & ~( 1 );
		System.out.println ( "doxuuowczjsfdobbmyfwkpbhdqoffsxzmgaxjvrkpadw" );
	}

	public static void printRoutine8( )
	{
		// 2 ^ -4 is -2, a nonzero divisor, so 0 % -2 yields 0 without an ArithmeticException.
		int valueB = 0 % ( 2 ^ -4 );
		System.out.println ( "doxvbapyubvnynnnwgiktocppnlhmlflvsjgqkttcmab" );
	}

	public static void printRoutine9( )
	{
		// -3 ^ 7 is -6, and -2 % -6 stays -2 because the dividend is smaller in magnitude.
		int valueB = -2 % ( -3 ^ 7 );
		System.out.println ( "dozvkdwmrowjlxzosqjfndnxahlduseqbxcjhshjwbgp" );
	}

}
