/*
 * Checks the first screen after launch: the upload count reads 0, and the lite notice and the menu
 * popup are both showing.
 */
package com.fenvinix.android.project.picasa_en_lite_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.DISPLAY)
public class LaunchTest {

	@Test
	public void splashLeadsToTheMainScreen() throws Exception {
		PhotoShower shower = Host.mainScreen();
		assertEquals("0", Host.mainLayout(shower).getUploadCount().getText().toString());
		assertTrue(Host.notice(shower).isShown());
		assertTrue(Host.menu().isShowing());
	}
}
