package com.mirizo.pinhui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {
	@Test
	public void nameTakesSixToSixteenCharacters() {
		// 5 and 17 characters fail and 16 passes, so the range 6-16 includes both ends.
		assertFalse(StringUtil.isValidName("abcde"));
		// Each Chinese character counts as one, so these 6 characters pass.
		assertTrue(StringUtil.isValidName("酒友abcd"));
		assertTrue(StringUtil.isValidName("abcdefghijklmnop"));
		assertFalse(StringUtil.isValidName("abcdefghijklmnopq"));
	}

	@Test
	public void passwordTakesSixToSixteenLettersOrDigits() {
		assertFalse(StringUtil.isValidPassword("a1b2c"));
		assertTrue(StringUtil.isValidPassword("a1b2c3"));
		assertTrue(StringUtil.isValidPassword("abcdefgh12345678"));
		assertFalse(StringUtil.isValidPassword("abcdefgh123456789"));
		assertFalse(StringUtil.isValidPassword("abc_123"));
	}

	@Test
	public void emailNeedsNameAtDomainWithDot() {
		assertTrue(StringUtil.isValidEmail("demo01@example.com"));
		assertFalse(StringUtil.isValidEmail("demo01@example"));
		assertFalse(StringUtil.isValidEmail("demo01example.com"));
		assertFalse(StringUtil.isValidEmail("@example.com"));
	}
}
