/*
 * Downloads an XML feed of events, turns each GeoObject element into a GeoObject and collects them
 * in a list that getEvents returns. handleResult parses the whole stream with DOM, reads each
 * field through getElementValue and passes each built object to addNewCUKEvent, which subclasses
 * override to do more with it. The list is created in onPreExecute, so it is null until execute
 * has run. An object whose id is greater than lastId sets the notification flag that is checked
 * after the download ends.
 */
package mk.ukim.finki.etnc.cuk.tasks;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mk.ukim.finki.etnc.cuk.model.GeoObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DownloadCrisisEventsTask extends NotificationDownloadTask {
	List<GeoObject> events;
	/**
	 * -1 is below any non-negative id, so unless a subclass raises it every parsed event counts as
	 * new.
	 */
	protected long lastId = -1;

	public static final String ACTION_DOWNLOADED_GEO_OBJECTS=  "mk.ukim.finki.etnc.cuk.ACTION_DOWNLOADED_GEO_OBJECTS";

	public DownloadCrisisEventsTask(Context ctx){
		super(ctx,ACTION_DOWNLOADED_GEO_OBJECTS);
	}
	
	@Override
	protected void onPreExecute() {
		events = new ArrayList<GeoObject>();
	}

	@Override
	public void afterBackgroundProcessing() {

	}

	@Override
	protected void handleResult(InputStream in) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// With external entities off, the parser does not fetch other resources named in the
			// feed's DOCTYPE.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignored) {
			// parser does not support these features and does not resolve external entities
		}
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document dom = db.parse(in);
		in.close();
		Element docEle = dom.getDocumentElement();

		// get a nodelist of elements
		NodeList nl = docEle.getElementsByTagName("GeoObject");
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				// A failure in one entry is logged and skips only that entry, and the entries
				// already added stay in the list.
				try {
					Element entry = (Element) nl.item(i);
					
					// A missing or empty numeric field comes back as "" from getElementValue and
					// makes parseLong or parseDouble throw, which drops the whole entry; text
					// fields are kept as "" instead.
					Long id = Long.parseLong(getElementValue(entry, "id"));
					String name = getElementValue(entry, "name");
					String nameMk = getElementValue(entry, "nameMk");
					String nameAl = getElementValue(entry, "nameAl");
					String nameSr = getElementValue(entry, "nameSr");
					String description = getElementValue(entry, "eventDescription");
					String descriptionMk = getElementValue(entry, "eventDescriptionMk");
					String descriptionAl  = getElementValue(entry, "eventDescriptionAl");
					String descriptionSr  = getElementValue(entry, "eventDescriptionSr");
					String addr =  getElementValue(entry,"address");
					String addrMk =  getElementValue(entry,"addressMk");
					String addrAl =  getElementValue(entry,"addressAl");
					String addrSr =  getElementValue(entry,"addressSr");
					Long timestamp = Long.parseLong(getElementValue(entry,"timestamp"));
					Long endTimestamp = Long.parseLong(getElementValue(entry,"endTimestamp"));
					double lat =Double.parseDouble(getElementValue(entry,"latitude"));
					double logn = Double.parseDouble(getElementValue(entry,"longitude"));
					String stat = getElementValue(entry,"status");
					String type = getElementValue(entry,"eventType");
					String category = getElementValue(entry,"eventCategory");
					String reg_center  = getElementValue(entry,"regionalCenter");
					Long lastModified = Long.parseLong(getElementValue(entry,"lastModified"));
					
					// The per-language maps get the mk, al and sr texts after construction, and
					// the address map also gets the English text under "en".
					GeoObject geoObj = new GeoObject(id, name,addr,logn,lat,description, category, type, reg_center, stat, timestamp, endTimestamp);
					geoObj.name.put("mk", nameMk);
					geoObj.name.put("al", nameAl);
					geoObj.name.put("sr", nameSr);
					geoObj.address.put("en", addr);
					geoObj.address.put("mk", addrMk);
					geoObj.address.put("al", addrAl);
					geoObj.address.put("sr", addrSr);
					geoObj.description.put("mk", descriptionMk);
					geoObj.description.put("al", descriptionAl);
					geoObj.description.put("sr", descriptionSr);
					geoObj.lastModified = lastModified;
					geoObj.id = id;
					addNewCUKEvent(geoObj);

				}catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns the text of the first child of the first descendant with the given tag, or "" when
	 * there is no such element or it is empty; if that first child is an element rather than text,
	 * getNodeValue yields null.
	 */
	private String getElementValue(Element entry,String name){
		
		NodeList nl = entry.getElementsByTagName(name);
		String res = "";
		
		if (nl != null && nl.getLength() > 0) {
			Element e = (Element) nl.item(0);
			
			if(e.hasChildNodes())
				res = e.getFirstChild().getNodeValue();
		}
		return res;
	}
	
	/**
	 * This only raises the flag and never lowers it, so one new id in a feed is enough for a
	 * notification.
	 */
	protected void addNewCUKEvent(GeoObject geoObj){
		if (geoObj.id > lastId) {
			setHasNotification(true);
		}		
		events.add(geoObj);		
	}

	public List<GeoObject> getEvents() {
		return events;
	}
}
