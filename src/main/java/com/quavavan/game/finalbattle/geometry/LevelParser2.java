/*
 * Reads a line-based level description and builds a LevelData from it. Each line is matched by
 * prefix in a fixed if-else chain; the first matching prefix picks the record kind and its numeric
 * type code, and lines that match nothing are skipped. Ground lines add sprites and become the
 * current ground, to which later T lines attach sub-items; SD lines add triggers, Weapon lines add
 * events, and B lines add more sprites. Reading stops at an End line or at the end of the input.
 */
package com.quavavan.game.finalbattle.geometry;

import java.io.InputStream;
import java.util.Scanner;

public class LevelParser2 implements LevelParser {
	
	@Override
	public LevelData parse(InputStream in) {
		assert in != null;
		LevelData result = new LevelData();
		Scanner scanner = new Scanner(in);
		// Most recent ground sprite, null until the first Ground line, so T lines before any
		// ground are dropped; SD, Weapon and B lines leave it unchanged.
		SpriteData lastGround = null;
		while (scanner.hasNextLine()) {
			String line = scanner.nextLine();
			// Split on single spaces, so values sit at fixed indices; two spaces in a row give an
			// empty token that Float.parseFloat rejects with NumberFormatException, and a missing
			// field throws ArrayIndexOutOfBoundsException.
			String[] vals = line.split(" ");
			
			// Ground keys are two words, so the numbers are at indices 2 and 3: "Ground M 120 40"
			// gives type 1, x 120, y 40.
			if (line.startsWith("Ground M")) {
				lastGround = new SpriteData();
				lastGround.type = 1;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("Ground H")) {
				lastGround = new SpriteData();
				lastGround.type = 2;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("Ground L")) {
				lastGround = new SpriteData();
				lastGround.type = 0;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("Ground SH")) {
				lastGround = new SpriteData();
				lastGround.type = 21;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("GroundM L")) {
				lastGround = new SpriteData();
				lastGround.type = 17;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("GroundM M")) {
				lastGround = new SpriteData();
				lastGround.type = 18;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("GroundM H")) {
				lastGround = new SpriteData();
				lastGround.type = 19;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("GroundM SH")) {
				lastGround = new SpriteData();
				lastGround.type = 22;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("GroundC L")) {
				lastGround = new SpriteData();
				lastGround.type = 23;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("GroundC M")) {
				lastGround = new SpriteData();
				lastGround.type = 24;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("GroundC H")) {
				lastGround = new SpriteData();
				lastGround.type = 25;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("GroundC SH")) {
				lastGround = new SpriteData();
				lastGround.type = 26;
				lastGround.x = Float.parseFloat(vals[2]);
				lastGround.y = Float.parseFloat(vals[3]);
				result.addSprite(lastGround);
			} else if (line.startsWith("T1")) {
				SubItem subItem = new SubItem();
				subItem.kind = 6;
				subItem.offsetX = Float.parseFloat(vals[1]);
				if (lastGround != null) {
					lastGround.addSubItem(subItem);
				}
			} else if (line.startsWith("T2")) {
				SubItem subItem = new SubItem();
				subItem.kind = 7;
				subItem.offsetX = Float.parseFloat(vals[1]);
				if (lastGround != null) {
					lastGround.addSubItem(subItem);
				}
			} else if (line.startsWith("T3")) {
				SubItem subItem = new SubItem();
				subItem.kind = 8;
				subItem.offsetX = Float.parseFloat(vals[1]);
				if (lastGround != null) {
					lastGround.addSubItem(subItem);
				}
			} else if (line.startsWith("T4")) {
				SubItem subItem = new SubItem();
				subItem.kind = 9;
				subItem.offsetX = Float.parseFloat(vals[1]);
				if (lastGround != null) {
					lastGround.addSubItem(subItem);
				}
			} else if(line.startsWith("SD3")){
				Trigger trigger = new Trigger();
				trigger.setCount(3);
				trigger.setValue(Float.parseFloat(vals[1]));
				result.addTrigger(trigger);
			}else if(line.startsWith("SD2")){
				Trigger trigger = new Trigger();
				trigger.setCount(2);
				trigger.setValue(Float.parseFloat(vals[1]));
				result.addTrigger(trigger);
			}else if(line.startsWith("SD1")){
				Trigger trigger = new Trigger();
				trigger.setCount(1);
				trigger.setValue(Float.parseFloat(vals[1]));
				result.addTrigger(trigger);
			}else if(line.startsWith("SD4")){
				Trigger trigger = new Trigger();
				trigger.setCount(4);
				trigger.setValue(Float.parseFloat(vals[1]));
				result.addTrigger(trigger);
			}else if(line.startsWith("SD5")){
				Trigger trigger = new Trigger();
				trigger.setCount(5);
				trigger.setValue(Float.parseFloat(vals[1]));
				result.addTrigger(trigger);
			}else if(line.startsWith("Weapon2")){
				Weapon event = new Weapon();
				event.setLevel(2);
				event.setDamage(Float.parseFloat(vals[1]));
				result.addEvent(event);
			}else if(line.startsWith("Weapon3")){
				Weapon event = new Weapon();
				event.setLevel(3);
				event.setDamage(Float.parseFloat(vals[1]));
				result.addEvent(event);
			}else if(line.startsWith("Weapon4")){
				Weapon event = new Weapon();
				event.setLevel(4);
				event.setDamage(Float.parseFloat(vals[1]));
				result.addEvent(event);
			}else if(line.startsWith("Weapon5")){
				Weapon event = new Weapon();
				event.setLevel(5);
				event.setDamage(Float.parseFloat(vals[1]));
				result.addEvent(event);
			}else if (line.startsWith("B1")) {
				SpriteData sprite = new SpriteData();
				sprite.type = 10; 
				sprite.x = Float.parseFloat(vals[1]);
				if (vals.length > 2) {
					sprite.imageName = vals[2];
					if (vals.length > 3)
						sprite.zOrder = Integer.parseInt(vals[3]);
				}
				result.addSprite(sprite);
			} 
			else if (line.startsWith("B2")) {
				SpriteData sprite = new SpriteData();
				sprite.type = 11; 
				sprite.x = Float.parseFloat(vals[1]);
				if (vals.length > 2) {
					sprite.imageName = vals[2];
					if (vals.length > 3)
						sprite.zOrder = Integer.parseInt(vals[3]);
				}
				result.addSprite(sprite);
			}else if (line.startsWith("B3")) {
				SpriteData sprite = new SpriteData();
				sprite.type = 12;
				sprite.x = Float.parseFloat(vals[1]);
				sprite.y = Float.parseFloat(vals[2]);
				if (vals.length > 3) {
					sprite.imageName = vals[3];
					if (vals.length > 4)
						sprite.zOrder = Integer.parseInt(vals[4]);
				}
				result.addSprite(sprite);
			} else if (line.startsWith("B4")) {
				SpriteData sprite = new SpriteData();
				sprite.type = 13;
				sprite.x = Float.parseFloat(vals[1]);
				sprite.y = Float.parseFloat(vals[2]);
				sprite.imageName = vals[3];
				if (vals.length > 4)
					sprite.zOrder = Integer.parseInt(vals[4]);
				result.addSprite(sprite);
			} else if (line.startsWith("B5")) {
				SpriteData sprite = new SpriteData();
				sprite.type = 14;
				sprite.x = Float.parseFloat(vals[1]);
				sprite.y = Float.parseFloat(vals[2]);
				sprite.imageName = vals[3];
				if (vals.length > 4)
					sprite.layer = Integer.parseInt(vals[4]);
				result.addSprite(sprite);
			} else if (line.startsWith("End")) {
				break;
			}
		}
		// Closing the Scanner also closes the InputStream it wraps.
		scanner.close();
		return result;
	}
}
