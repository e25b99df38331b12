package com.mirizo.pinhui;

import static org.junit.Assert.assertEquals;

import com.mirizo.pinhui.bean.LoginEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void setUp() {
		LoginEntity.userid = "0";
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void eachRadioButtonSelectsItsTab() {
		int[] buttons = { R.id.radio_button1, R.id.radio_button2, R.id.radio_button4, R.id.radio_button0 };
		String[] tabs = { "B", "C", "E", "A" };
		for (int i = 0; i < buttons.length; i++) {
			MainActivity.group.check(buttons[i]);
			assertEquals(tabs[i], MainActivity.tabHost.getCurrentTabTag());
		}
	}

	@Test
	public void fourthButtonOpensLoginUntilSomebodyLogsIn() {
		MainActivity.radio_button3.setChecked(true);
		assertEquals("D", MainActivity.tabHost.getCurrentTabTag());
		MainActivity.group.check(R.id.radio_button0);
		LoginEntity.userid = "7";
		MainActivity.radio_button3.setChecked(true);
		assertEquals("F", MainActivity.tabHost.getCurrentTabTag());
	}
}
