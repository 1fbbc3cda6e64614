/*
 * Saves a list of string maps to one XML file and loads it back; read and write both resolve the
 * path through getFile, so the same name and package reach the same file. write replaces the whole
 * file under a list root, and read walks its start tags, rebuilding one map per item and keeping
 * only the requested keys.
 */
package org.vv.business;

import android.os.Environment;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps a list of string maps as an XML file in the app's data folder: an "item" element per map,
 * with a child element per key.
 */
public class CacheService
{
	/**
	 * For package "org.vv.trueRisk" and name "custom.xml" this gives <data
	 * folder>/data/org.vv.trueRisk/custom.xml.
	 */
	private static File getFile(String fileName, String packageName)
	{
		return new File(Environment.getDataDirectory(), "data/" + packageName + "/" + fileName);
	}

	/** Returns an empty list while the file is not there. */
	public static List<Map<String, String>> read(String fileName, String[] keys, String packageName)
	{
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		File file = getFile(fileName, packageName);
		if (!file.exists())
		{
			return list;
		}
		List<String> keyList = Arrays.asList(keys);
		try (InputStream in = new FileInputStream(file))
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			Map<String, String> map = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event != XmlPullParser.START_TAG)
				{
					continue;
				}
				// Each item tag opens a fresh map; key tags seen before the first item have no map
				// and are skipped.
				if ("item".equals(parser.getName()))
				{
					map = new HashMap<String, String>();
					list.add(map);
				}
				else if (map != null && keyList.contains(parser.getName()))
				{
					// nextText consumes the element's text and its end tag; a repeated key in one
					// item keeps the last value.
					map.put(parser.getName(), parser.nextText());
				}
			}
		}
		catch (Exception e)
		{
			// On a parse or read failure the stack trace is printed and the maps gathered so far
			// are returned.
			e.printStackTrace();
		}
		return list;
	}

	public static void write(List<Map<String, String>> list, String fileName, String packageName)
	{
		File file = getFile(fileName, packageName);
		// mkdirs creates the package folder when missing; the output stream then truncates any
		// earlier file.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file))
		{
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "UTF-8");
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "list");
			for (Map<String, String> map : list)
			{
				serializer.startTag(null, "item");
				for (Map.Entry<String, String> entry : map.entrySet())
				{
					serializer.startTag(null, entry.getKey());
					serializer.text(entry.getValue());
					serializer.endTag(null, entry.getKey());
				}
				serializer.endTag(null, "item");
			}
			serializer.endTag(null, "list");
			serializer.endDocument();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
