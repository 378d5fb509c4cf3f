/*
 * Feeds level text to LevelParser2 as a UTF-8 stream and checks which list each kind of line lands
 * in and which fields it fills.
 */
package com.quavavan.game.finalbattle.geometry;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LevelParser2Test {

	private static LevelData parse(String text) {
		return new LevelParser2().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void eachTagFamilyLandsInItsList() {
		// Only Ground H, GroundM SH, B3 and B5 become sprites; "note" is not one, and "Ground L"
		// after End is never read.
		LevelData data = parse("T1 5\nGround H 0 960\nT2 30\nGroundM SH 100 50\nSD4 600\nWeapon3 700\n"
				+ "B3 40 200 qiang.png 2\nB5 10 20 fire.png 3\nnote\nEnd\nGround L 0 10\n");
		assertEquals(4, data.getSprites().size());
		SpriteData ground = (SpriteData) data.getSprites().get(0);
		// Ground H gives type 2 and y 960 from its last number; GroundM SH gives type 22.
		assertEquals(2, ground.type);
		assertEquals(960f, ground.y, 0f);
		// T1 before the first ground line is dropped; T2 attaches to "Ground H".
		assertEquals(1, ground.getSubItems().size());
		assertEquals(7, ((SubItem) ground.getSubItems().get(0)).kind);
		assertEquals(22, ((SpriteData) data.getSprites().get(1)).type);
		SpriteData wall = (SpriteData) data.getSprites().get(2);
		assertEquals("qiang.png", wall.imageName);
		assertEquals(2, wall.zOrder);
		assertEquals(3, ((SpriteData) data.getSprites().get(3)).layer);
		Trigger trigger = (Trigger) data.getTriggers().get(0);
		// SD4 600 gives count 4 and value 600, and Weapon3 700 gives level 3 and damage 700.
		assertEquals(4, trigger.getCount());
		assertEquals(600f, trigger.getValue(), 0f);
		Weapon weapon = (Weapon) data.getEvents().get(0);
		assertEquals(3, weapon.getLevel());
		assertEquals(700f, weapon.getDamage(), 0f);
	}

	@Test(expected = NumberFormatException.class)
	public void malformedNumberThrows() {
		// A non-number in a numeric field throws NumberFormatException instead of skipping the
		// line.
		parse("Ground M 12x 40\n");
	}

}
