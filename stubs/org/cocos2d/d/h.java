// Stand-in for the engine's TMX tiled map (CCTMXTiledMap): loads an orthogonal .tmx (CSV tile data) from assets.
package org.cocos2d.d;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class h extends org.cocos2d.f.g {
	final int cols, rows, tw, th;
	/** Tilesets in file order: first gid, tile width/height, image file. */
	final ArrayList<Object[]> sets = new ArrayList<>();
	private final HashMap<String, c> layers = new HashMap<>();
	private final HashMap<String, g> groups = new HashMap<>();

	/**
	 * Orientation is never read, so every map is laid out orthogonally; the engine's map also
	 * handles isometric and hexagonal maps.
	 */
	h(Element m) {
		cols = num(m, "width");
		rows = num(m, "height");
		tw = num(m, "tilewidth");
		th = num(m, "tileheight");
		setContentSize(cols * tw, rows * th);
		int z = 0;
		for (Node n = m.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) continue;
			Element e = (Element) n;
			String tag = e.getTagName(), name = e.getAttribute("name");
			if (tag.equals("tileset")) {
				Element img = (Element) e.getElementsByTagName("image").item(0);
				sets.add(new Object[] {num(e, "firstgid"), e.hasAttribute("tilewidth") ? num(e, "tilewidth") : tw,
						e.hasAttribute("tileheight") ? num(e, "tileheight") : th, img == null ? null : img.getAttribute("source")});
			} else if (tag.equals("layer")) {
				// Only CSV layer data is parsed; the engine also decodes base64 data.
				c l = new c(this, num(e, "width"), num(e, "height"), e.getElementsByTagName("data").item(0).getTextContent());
				l.setVisible(!"0".equals(e.getAttribute("visible")));
				layers.put(name, l);
				addChild(l, z++);
			} else if (tag.equals("objectgroup")) groups.put(name, new g(e, rows * th));
		}
	}

	static int num(Element e, String a) {
		String s = e.getAttribute(a);
		return s.isEmpty() ? 0 : Math.round(Float.parseFloat(s));
	}

	public static h a(String tmxAsset) {
		try (InputStream in = org.cocos2d.f.c.e().b().getAssets().open(tmxAsset)) {
			return new h(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
		} catch (Exception ex) {
			throw new RuntimeException("tmx " + tmxAsset, ex);
		}
	}

	/** Map size in tiles. */
	public org.cocos2d.k.f a() { return new org.cocos2d.k.f(cols, rows); }

	/** Tile size in px. */
	public org.cocos2d.k.f b() { return new org.cocos2d.k.f(tw, th); }

	public c b(String layerName) { return layers.get(layerName); }

	public g c(String groupName) { return groups.get(groupName); }
}
