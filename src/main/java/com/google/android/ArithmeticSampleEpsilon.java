/*
 * Declares eleven public static int fields and seven static methods, each evaluating constant
 * integer expressions into locals before printing one fixed line to standard output.
 */
package com.google.android;

public class ArithmeticSampleEpsilon
{

	/**
	 * Has no initializer, so it starts at 0, as does value10.
	 */
	public static int value5;
	public static int value6 = -3;
	public static int value7 = -2;
	public static int value8 = -7;
	public static int value9 = 6;
	public static int value10;
	public static int value11 = 2;

	public static int value1 = 6;
	public static int value2 = 5;
	public static int value3 = -5;
	public static int value4 = -2;

	public static void printRoutine1( )
	{
		int valueB = ( 7 | 0 ) & 7;
		System.out.println ( "dodfvyafqvwgcctcqooxmpuyhgkhnapggkyatuwsncjlsbjyuyxoiukgef" );
	}

	public static void printRoutine2( )
	{
		int valueB = 1 - 8;
		int valueC = -8 * 1;
		System.out.println ( "dohemermerbtawineaunkdugolojyedqxnfpllsjloximbinjqumubdkxb" );
	}

	public static void printRoutine3( )
	{
		int valueB = -7 + 2;
		int valueC = 2 * -2;
		System.out.println ( "doivndvtwcsxjvqeegdsolngtwsucboicprcfzxgzovgbjcduomvxgadjc" );
	}

	public static void printRoutine4( )
	{
		// ~4 equals -5, so -5 & -5 gives -5.
		int valueB = ( -5 | 0 ) & ~( 4 );
		System.out.println ( "doqfqzsdtjwrvjjgjffxmmpdaxmzsvovheulsfcbqubpbxmkbavztragbn" );
	}

	public static void printRoutine5( )
	{
		// 1 ^ 0 is 1, and any int % 1 is 0.
		int valueB = 1 % ( 1 ^ 0 );
		System.out.println ( "dosxgztnbnhdtpiihgbqphufirlfvtiuzbceqgnbthtqeodacanujksezn" );
	}

	public static void printRoutine6( )
	{
		// 6 | 5 is 7, and masking with 6 gives 6.
		int valueB = ( 6 | 5 ) & 6;
		System.out.println ( "dovokvudnzejxsaqgfkuoanpslvonscxgvzxzsrnizgpimanand" );
	}

	public static void printRoutine7( )
	{
		// -2 ^ -4 is 2, so -8 % 2 gives 0 with no sign to carry.
		int valueB = -8 % ( -2 ^ -4 );
		System.out.println ( "doxuajrpxndddgslacdkbyszobqdojfajoyjduanvudmrwqkiua" );
	}

}
