/*
 * Holds the 26 capital letters A to Z as string constants, each equal to its own name, plus a
 * per-instance counter. The constants are fixed; count is the only state and belongs to each
 * object separately.
 */
package com.mirizo.pinhui.bean;

/**
 * 品牌索引的字母 A-Z，count 记录已生成的字母按钮个数
 */
public class BrandViewPagerEntity {
	public static final String A = "A";
	public static final String B = "B";
	public static final String C = "C";
	public static final String D = "D";
	public static final String E = "E";
	public static final String F = "F";
	public static final String G = "G";
	public static final String H = "H";
	public static final String I = "I";
	public static final String J = "J";
	public static final String K = "K";
	public static final String L = "L";
	public static final String M = "M";
	public static final String N = "N";
	public static final String O = "O";
	public static final String P = "P";
	public static final String Q = "Q";
	public static final String R = "R";
	public static final String S = "S";
	public static final String T = "T";
	public static final String U = "U";
	public static final String V = "V";
	public static final String W = "W";
	public static final String X = "X";
	public static final String Y = "Y";
	public static final String Z = "Z";

	/**
	 * A plain public field. Each instance starts at 0, and nothing bounds it or guards it across
	 * threads.
	 */
	public int count = 0;
}
