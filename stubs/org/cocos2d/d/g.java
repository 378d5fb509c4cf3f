// Stand-in for the engine's TMX object group: objects as String maps, x/y in y-up map px.
package org.cocos2d.d;

import java.util.ArrayList;
import java.util.HashMap;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class g {
	public ArrayList<HashMap<String, String>> c = new ArrayList<>();

	g(Element grp, int mapHeightPx) {
		NodeList os = grp.getElementsByTagName("object");
		for (int i = 0; i < os.getLength(); i++) {
			Element o = (Element) os.item(i);
			HashMap<String, String> m = new HashMap<>();
			for (String k : new String[] {"name", "type", "width", "height"}) if (o.hasAttribute(k)) m.put(k, o.getAttribute(k));
			m.put("x", String.valueOf(h.num(o, "x")));
			m.put("y", String.valueOf(mapHeightPx - h.num(o, "y") - h.num(o, "height")));
			NodeList ps = o.getElementsByTagName("property");
			for (int j = 0; j < ps.getLength(); j++) {
				Element p = (Element) ps.item(j);
				m.put(p.getAttribute("name"), p.hasAttribute("value") ? p.getAttribute("value") : p.getTextContent());
			}
			c.add(m);
		}
	}

	/** First object whose name is objectName, or null. */
	public HashMap a(String objectName) {
		for (HashMap<String, String> m : c) if (objectName.equals(m.get("name"))) return m;
		return null;
	}
}
