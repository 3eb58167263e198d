/*
 * Declares fourteen public static int fields and five static methods; each method computes
 * constant integer values into locals and prints a single fixed line, independent of the fields.
 */
package com.google.android;

public class ArithmeticSampleDelta
{

	public static int value1 = -1;
	public static int value2 = -6;
	public static int value3 = 3;
	public static int value4 = -5;
	public static int value5 = -1;
	public static int value6 = 6;
	public static int value7 = -3;
	public static int value8 = 6;
	public static int value9 = -4;
	public static int value10 = 3;
	public static int value11 = -5;
	public static int value12 = 1;
	public static int value13 = 4;
	public static int value14 = -7;

	public static void printRoutine1( )
	{
		// 4 ^ -7 is -3, so -8 % -3 gives -2, keeping the dividend's sign.
		int valueB = -8 % ( 4 ^ -7 );
		System.out.println ( "doehlmiyhynhwjbvdqeccidcexhrobpwbzquogaxzskpxewlrua" );
	}

	public static void printRoutine2( )
	{
		// -8 ^ 4 is -4, so 6 % -4 gives 2.
		int valueB = 6 % ( -8 ^ 4 );
		System.out.println ( "dohritdfdivplimmfoprvusnrmzrdoiqwrmyjsioxzbpjbptwtwvsexmzt" );
	}

	public static void printRoutine3( )
	{
		// ~7 is -8, so -7 % -8 leaves -7 unchanged.
		int valueB = -7 % ( ~( 7 ) );
		System.out.println ( "donccnfrjgjqfxthhxqgckyoeabwztavvzpshldmsiieggzyskncduzzzz" );
	}

	public static void printRoutine4( )
	{
		// -3 ^ 2 is -1, and any int % -1 is 0.
		int valueB = 1 % ( -3 ^ 2 );
		System.out.println ( "dopaettvocnfauvsdepxgvkrmyruzzprlulxloehvxiq" );
	}

	public static void printRoutine5( )
	{
		int valueB = -4 + 5;
		int valueC = 5 * 4;
		System.out.println ( "doqfnvgiazvudoubuixbcdpfxrbzqsinaaiqsysltqrkriaffxfrabjfck" );
	}

}
