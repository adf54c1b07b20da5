package com.valbeno.zt.mainpage;

import android.util.Log;
import android.util.Xml;

import com.valbeno.zt.ValbeNoApplication;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Lazily created single instance. It holds the last parsed lists and the app reference that the
 * write methods use.
 */
public class PullDesktopParser {
	private static PullDesktopParser instance = null;
	private PullDesktopParser() {
		
	}
	private ValbeNoApplication app = null;
	public PullDesktopParser parser;
	public List<Desktop> desktopList;
	public List<Desktop> showDesktopList;
	
	/**
	 * The result is stored in desktopList. If parsing throws, the exception is logged and the
	 * previous list stays.
	 */
	public void initConfigStream(InputStream is,ValbeNoApplication application) {
		try {
			parser = getInstance();
			app = application;
			desktopList = parser.parse(is);
		} catch (Exception e) {
			Log.e("initConfigStream", "parseError", e);
		}
	}
	
	
	public void initShowConfigStream(InputStream is,ValbeNoApplication application) {
		try {
			parser = getInstance();
			app = application;
			showDesktopList = parser.parse(is);
		} catch (Exception e) {
			Log.e("initShowConfigStream", "parseError", e);
		}
	}
	
		public static PullDesktopParser getInstance(){
		if(instance == null){
			instance = new PullDesktopParser();
		}
		return instance;  
	}
	
		/**
		 * Each known child tag calls next() to step onto its text. An empty element yields null
		 * text, and then parseInt throws. A child tag outside a desktop element has no current
		 * desktop. A non-numeric number aborts the whole parse. Unknown tags are ignored.
		 */
		public List<Desktop> parse(InputStream is) throws Exception{
			List<Desktop> desktops = null;
			Desktop desktop = null;
			// 获取pull解析器
			XmlPullParser parser = Xml.newPullParser();
			// 初始化xml
			parser.setInput(is, "UTF-8");
			
			// 获取事件
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The pull parser's first event is START_DOCUMENT, so the list exists before
					// any desktop is added.
					desktops = new ArrayList<Desktop>();
					break;
					
				case XmlPullParser.START_TAG:
					
					if (parser.getName().equals("desktop")) {
						desktop = new Desktop();
					} else if (parser.getName().equals("id")) {
						eventType = parser.next();
						desktop.setId(Integer.parseInt(parser.getText()));
					} else if (parser.getName().equals("name")) {
						eventType = parser.next();
						desktop.setName(parser.getText());
					} else if (parser.getName().equals("image")) {
						eventType = parser.next();
						desktop.setImage(parser.getText());
					} else if(parser.getName().equals("packageName")){
						eventType = parser.next();
						desktop.setPackageName(parser.getText());
					} else if (parser.getName().equals("placeID")) {
						eventType = parser.next();
						desktop.setPlaceID(Integer.parseInt(parser.getText()));
					} else if (parser.getName().equals("modelId")) {
						eventType = parser.next();
						desktop.setModelId(Integer.parseInt(parser.getText()));
					}
					
					break;

				case XmlPullParser.END_TAG:
					
					if (parser.getName().equals("desktop")) {
						desktops.add(desktop);
						desktop = null;
					}
					
					break;
				}
				// 如果xml没有结束，则导航到下一个一个节点
				eventType = parser.next();
			}
			
			return desktops;
	}
		
		/**
		 * Writes the same tag names that parse reads, so the output can be parsed back. String
		 * concatenation turns a null image or packageName into the text "null", which survives a
		 * reload as that string.
		 */
		public String serialize(List<Desktop> desktops) throws Exception{
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "desktops");
			for ( Desktop desktop : desktops) {
				serializer.startTag("", "desktop");
				
					serializer.startTag("", "id");
					serializer.text(String.valueOf(desktop.getId()));
					serializer.endTag("", "id");
					
					serializer.startTag("", "name");
					serializer.text(desktop.getName());
					serializer.endTag("", "name");
					
					serializer.startTag("", "image");
					serializer.text(desktop.getImage()+ "");
					serializer.endTag("", "image");
					
					serializer.startTag("", "packageName");
					serializer.text(desktop.getPackageName()+ "");
					serializer.endTag("", "packageName");
					
					serializer.startTag("", "placeID");
					serializer.text(String.valueOf(desktop.getPlaceID()) + "");
					serializer.endTag("", "placeID");
					
					serializer.startTag("", "modelId");
					serializer.text(String.valueOf(desktop.getModelId()) + "");
					serializer.endTag("", "modelId");
				
				serializer.endTag("", "desktop");
			}
			serializer.endTag("", "desktops");
			serializer.endDocument();
			
			return writer.toString();
		}
		
		/**
		 * Needs app, set by an earlier init call. Errors are only logged, and the stored value is
		 * left unchanged.
		 */
		public  void writeConfig(List<Desktop> desktops){
			
			try {
				app.setStringValue("desktop_config_xml", serialize(desktops));
			} catch (Exception e) {
				Log.e("writeDeskTopConfig", "writeError");
			}
			
		}

		public  void writeShowConfig(List<Desktop> desktops){
			
			try {
				app.setStringValue("show_desktop_config", serialize(desktops));
			} catch (Exception e) {
				Log.e("writeDeskTopConfig", "writeError");
			} 
		}
}
