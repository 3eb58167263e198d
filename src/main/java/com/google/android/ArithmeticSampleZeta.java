/*
 * Declares ten public static int fields and eight static methods; each method evaluates constant
 * integer expressions into locals and prints one fixed line to standard output.
 */
package com.google.android;

public class ArithmeticSampleZeta
{

	public static int value1 = -5;
	public static int value2 = 3;
	public static int value3 = -6;
	public static int value4 = -6;
	public static int value5 = -1;
	public static int value6 = -1;
	public static int value7 = -2;
	public static int value8 = 5;
	/**
	 * Has no initializer, so it defaults to 0.
	 */
	public static int value9;
	public static int value10 = -3;

	public static void printRoutine1( )
	{
		// -8 ^ -2 is 6, so -2 % 6 gives -2.
		int valueB = -2 % ( -8 ^ -2 );
		System.out.println ( "dodatliwghyxconhwogzcowxzibwpzfffbxjumadyypvsixelxqzxdyobf" );
	}

	public static void printRoutine2( )
	{
		int valueB = -4 - 1;
		int valueC = -1 * 4;
		System.out.println ( "dogcsrbrenkndbeyafrlwkrigiccihplqslrjtzqvnhk" );
	}

	public static void printRoutine3( )
	{
		// -4 | -2 is -2, ~3 is -4, and -2 & -4 gives -4.
		int valueB = ( -4 | -2 ) & ~( 3 );
		System.out.println ( "dogywkehodfndxpaoyboctisopnvolnwpgrcidvdpmvv" );
	}

	public static void printRoutine4( )
	{
		int valueB = 4 + 3;
		int valueC = 3 * 1;
		System.out.println ( "doltqtpksuokgwitcpiyxfnrlcyzpxnkgeordsxdavzh" );
	}

	public static void printRoutine5( )
	{
		// -5 ^ 4 is -1, and any int % -1 is 0.
		int valueB = -3 % ( -5 ^ 4 );
		System.out.println ( "donlnvgzzscipcdwqjvaepsageaubesskaemrocqhkoktapfoswvlnpeym" );
	}

	public static void printRoutine6( )
	{
		int valueB = 3 + 4;
		int valueC = 4 * -3;
		System.out.println ( "doqaajyoboyvjpyiwxywkqmphfbqidgbuoaishocsekdlxpaxfkniqjlha" );
	}

	public static void printRoutine7( )
	{
		int valueB = -6 - 6;
		// -6 * -8 gives 48, while valueB above is -12.
		int valueC = -6 * -8;
		System.out.println ( "dovakyoyqfcgestbihfpvfjiwgxlzneiuwvntjjcahymupguwdqfztzfnn" );
	}

	public static void printRoutine8( )
	{
		// ~5 is -6, so -6 % -6 gives 0.
		int valueB = -6 % ( ~( 5 ) );
		System.out.println ( "doxhwbvppqpivdgfjejqatdsttefobrnutkymvowulhp" );
	}

}
