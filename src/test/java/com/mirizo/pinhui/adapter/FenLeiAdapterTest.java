package com.mirizo.pinhui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.mirizo.pinhui.R;
import com.mirizo.pinhui.bean.HomePage2Entity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FenLeiAdapterTest {
	@Test
	public void showsARowForEachProductItIsGiven() {
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		list.setAdapter(new FenLeiAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList(new HomePage2Entity(), new HomePage2Entity())));
		assertEquals(2, list.getCount());
		assertNotNull(list.getAdapter().getView(1, null, list).findViewById(R.id.list_commoditylist_tv_name));
	}
}
